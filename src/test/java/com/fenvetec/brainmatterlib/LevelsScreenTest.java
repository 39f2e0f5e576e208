/*
 * Tests of the levels screen, built by open after storing a 0.8 score for levels 0 to n. The first
 * walks the grid row by row. It checks the numbering, the level order, which of the lock and the
 * star bar shows, the lock art, the star fill and the credit text. The second taps a locked level,
 * a paid level and a level that costs credits, and follows the last one into the instructions
 * screen. The third, under the full application class, checks that credits are hidden and paid
 * locks are absent. The last checks that cancelling the please-wait dialog cancels its task.
 */
package com.fenvetec.brainmatterlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;

import com.fenvetec.android_util.view.comp.IndeterminateProgressDialog;
import com.fenvetec.game.sc.android.comp.GoldStar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The levels screen: the grid, its locks and stars, and what a tap does. */
@RunWith(RobolectricTestRunner.class)
public class LevelsScreenTest {

    /** Levels 0 to n scored 0.8, which unlocks levels 0 to n + 1. */
    private static LevelsActivity open(int n) {
        for (int i = 0; i <= n; i++) {
            // awaitSetup runs on each pass, and storeScores waits until the app returns each
            // score.
            MenuTestSupport.storeScores(AppTestSupport.awaitSetup(), 0.8f, i);
        }
        LevelsActivity a = Robolectric.buildActivity(LevelsActivity.class).setup().get();
        LinearLayout area = a.findViewById(R.id.levelArea);
        // The level rows are added after the activity is set up, so it polls up to 100 times 50 ms
        // until the first row appears.
        for (int i = 0; i < 100 && area.getChildCount() == 0; i++) {
            AppTestSupport.idle(50);
        }
        return a;
    }

    private static boolean locked(LevelsActivity.LevelView v) {
        // Exactly one of the lock image and the rating bar must be visible; the XOR fails if both
        // or neither are.
        assertTrue(v.getLockImage().getVisibility() == View.VISIBLE ^ v.getLevelRatingBar().getVisibility() == View.VISIBLE);
        return v.getLockImage().getVisibility() == View.VISIBLE;
    }

    @Test
    public void gridInOrderWithLocksStarsAndCredits() {
        LevelsActivity a = open(1);
        BrainMatterMemApp app = AppTestSupport.app();
        LinearLayout area = a.findViewById(R.id.levelArea);
        int n = 0;
        int lastOrder = -1;
        for (int r = 0; r < area.getChildCount(); r++) {
            LinearLayout row = (LinearLayout) area.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                LevelsActivity.LevelView v = (LevelsActivity.LevelView) row.getChildAt(c);
                n++;
                // The button numbers run 1, 2, 3… across all rows, while the level order may only
                // stay the same or rise.
                assertEquals(String.valueOf(n), v.getLevelButton().getText().toString());
                assertTrue(v.getLevel().getOrder() >= lastOrder);
                lastOrder = v.getLevel().getOrder();
                assertEquals(!app.isUnlocked(v.getLevel()), locked(v));
                int lock = shadowOf(v.getLockImage().getDrawable()).getCreatedFromResId();
                // Free levels use the locko drawable, the others the lock drawable.
                assertEquals(v.getLevel().isFreeLevel() ? R.drawable.locko : R.drawable.lock, lock);
            }
        }
        assertEquals(app.getLevels().size(), n);
        // open(1) scores levels 0 and 1, so view 2 is the last unlocked level and view 3 the first
        // locked one.
        assertFalse(locked(a.views.get(2)));
        assertTrue(locked(a.views.get(3)));
        // 0.8 of three stars: two full and 40 % of the third. GoldStar draws the outline art over
        // the gold fill, so the fill shows only where the outline is see-through.
        LinearLayout stars = a.views.get(0).getLevelRatingBar();
        assertEquals(40f, ((GoldStar) stars.getChildAt(2)).getTargetPercent(), 0.01f);
        assertEquals(100f, ((GoldStar) stars.getChildAt(1)).getTargetPercent(), 0.01f);
        Bitmap outline = BitmapFactory.decodeResource(a.getResources(), R.drawable.goldstar_empty);
        // The outline's centre pixel has zero alpha, which is where the gold fill shows through.
        assertEquals(0, Color.alpha(outline.getPixel(outline.getWidth() / 2, outline.getHeight() / 2)));
        View credits = a.findViewById(R.id.creditText);
        assertEquals(View.VISIBLE, credits.getVisibility());
        assertEquals("5,000", ((android.widget.TextView) credits).getText().toString());
    }

    @Test
    public void tapLockedShowsRequirementsPaidOffersFullCostedAsksThenPlays() {
        // Scores for levels 0 to 4 leave level 5 unlocked and level 6 locked.
        LevelsActivity a = open(4);
        BrainMatterMemApp app = AppTestSupport.app();
        a.views.get(6).getLevelButton().performClick();
        String msg = MenuTestSupport.dialogText();
        // The locked-level message names level 6, the level before it, and the figure 70.
        assertTrue(msg, msg.contains(app.getLevel(6).getName()) && msg.contains(app.getLevel(5).getName()) && msg.contains("70"));
        a.views.get(14).getLevelButton().performClick();
        // In this edition level 14 is paid, so tapping it offers the full version instead of
        // requirements.
        assertTrue(MenuTestSupport.dialogText().contains(a.getString(R.string.buyFullVersionLevels)));
        // Level 5 costs 5 credits: asked first, then played.
        a.views.get(5).getLevelButton().performClick();
        assertTrue(MenuTestSupport.dialogText().contains("5,000"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // awaitNext returns the next activity the screen started, waiting for it if needed.
        assertEquals(InstructionsActivity.class.getName(), AppTestSupport.awaitNext(a).getComponent().getClassName());
        assertEquals(5, app.getCurrentGame().getLevel().getId());
    }

    @Test
    @Config(application = BrainMatterAppFull.class)
    public void withoutAdsNoCreditsNoPaidLocksAndUnlockedPlays() {
        LevelsActivity a = open(0);
        assertEquals(View.GONE, a.findViewById(R.id.creditText).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.creditLabel).getVisibility());
        assertEquals(R.drawable.locko, shadowOf(a.views.get(14).getLockImage().getDrawable()).getCreatedFromResId());
        // open(0) unlocks level 1, and tapping it goes straight to the instructions without a cost
        // dialog.
        a.views.get(1).getLevelButton().performClick();
        assertEquals(InstructionsActivity.class.getName(), AppTestSupport.awaitNext(a).getComponent().getClassName());
        assertEquals(1, AppTestSupport.app().getCurrentGame().getLevel().getId());
    }

    @Test
    public void cancellingThePleaseWaitDialogCancelsItsTask() {
        IndeterminateProgressDialog wait = new IndeterminateProgressDialog(open(0));
        AsyncTask<String, Void, Object> task = new AsyncTask<String, Void, Object>() {
            @Override
            protected Object doInBackground(String... args) {
                return null;
            }
        };
        // The task is never executed; cancelling the dialog must still mark it cancelled once
        // posted work has run.
        wait.setTask(task);
        wait.cancel();
        AppTestSupport.idle(0);
        assertTrue(task.isCancelled());
    }
}

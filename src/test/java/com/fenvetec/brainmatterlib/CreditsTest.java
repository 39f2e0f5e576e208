/*
 * Drives the default (ad) edition through the new game, levels and level-over screens to check how
 * credits are handled. First, scores stored by passLevels unlock levels 0 to 4. Then clicks on the
 * custom button and on locked or costly level buttons are checked by reading the latest dialog's
 * text through dialogTexts and latestDialogText. The single test then confirms a paid start,
 * answers every step of the Game as correct and builds the level-over screen. After each stage it
 * checks the credit balance, which the settings share across screens.
 */
package com.fenvetec.brainmatterlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvetec.game.general.Score;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Credits in the ad editions: charged when a level starts, won at its end, checked before play. */
@RunWith(RobolectricTestRunner.class)
public class CreditsTest {

    /** The TextViews of the latest dialog, which must be showing. */
    private static List<TextView> dialogTexts() {
        // Fails here if the latest dialog is not showing, so the text of a dismissed dialog is
        // never read; a null latest dialog would throw.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        List<TextView> found = new ArrayList<TextView>();
        List<View> todo = new ArrayList<View>();
        todo.add(d.getWindow().getDecorView());
        // Breadth-first walk: removing from the front and appending children visits the tree level
        // by level, so a TextView at any depth is collected.
        while (!todo.isEmpty()) {
            View v = todo.remove(0);
            if (v instanceof TextView) {
                found.add((TextView) v);
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                todo.add(((ViewGroup) v).getChildAt(i));
            }
        }
        return found;
    }

    /**
     * Joins every dialog text with newlines so a message can be checked with contains(), whichever
     * view holds it.
     */
    private static String latestDialogText() {
        StringBuilder b = new StringBuilder();
        for (TextView t : dialogTexts()) {
            b.append(t.getText()).append('\n');
        }
        return b.toString();
    }

    /** Best scores of 1.0 for the levels given, stored as the level-over screen stores them. */
    private static void passLevels(BrainMatterMemApp app, int... ids) {
        for (int id : ids) {
            Score s = new Score();
            s.setLevel(id);
            s.setScore(1f);
            s.setScoreDate(new Date());
            app.saveOrUpdate(s);
        }
        // Polls until the last id's score reads back, at most 100 rounds of about 50 ms, running
        // the main looper between checks; only the last id is checked, and an empty ids would fail
        // on index -1.
        for (int i = 0; i < 100 && app.getScore(ids[ids.length - 1]) == null; i++) {
            AppTestSupport.idle(50);
        }
    }

    /**
     * Waits up to 100 rounds of 50 ms for the levels screen to fill its views before looking up
     * the id.
     */
    private static LevelsActivity.LevelView levelView(LevelsActivity a, int id) {
        for (int i = 0; i < 100 && a.views.isEmpty(); i++) {
            AppTestSupport.idle(50);
        }
        return a.views.get(id);
    }

    @Test
    public void costTakenAtStartWonAtEndAndPaidOrUnaffordablePlayRefused() {
        // Perfect scores on levels 0 to 4 come first so the later clicks reach a costly level
        // rather than a locked one.
        BrainMatterMemApp app = AppTestSupport.awaitSetup();
        passLevels(app, 0, 1, 2, 3, 4);
        NewGameActivity newGame = Robolectric.buildActivity(NewGameActivity.class).setup().get();
        // In this edition the custom game button shows the full-version-only message instead of
        // starting a game.
        newGame.findViewById(R.id.custButton).performClick();
        assertTrue(latestDialogText().contains(newGame.getString(R.string.featureOnlyAvailableInFullVersion)));
        // the link under the message opens the premium page
        for (TextView t : dialogTexts()) {
            if (t.getText() instanceof Spanned) {
                for (URLSpan span : ((Spanned) t.getText()).getSpans(0, t.length(), URLSpan.class)) {
                    span.onClick(t);
                }
            }
        }
        Intent market = shadowOf(newGame).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(newGame.getString(R.string.premiumURL), market.getDataString());

        // Only the first level that is not free is clicked; its dialog must offer the full
        // version's levels.
        LevelsActivity levels = Robolectric.buildActivity(LevelsActivity.class).setup().get();
        for (BrainMatterMemApp.Level l : app.getLevels()) {
            if (!l.isFreeLevel()) {
                levelView(levels, l.getId()).getLevelButton().performClick();
                break;
            }
        }
        assertTrue(latestDialogText().contains(levels.getString(R.string.buyFullVersionLevels)));

        // Level 5 costs 5 credits, so with 4 the click is refused with the need-more-credits
        // message.
        BrainMatterMemApp.Level level = app.getLevel(5);
        assertEquals(5, level.getCreditsToPlay());
        app.getSettings().setCredits(4);
        levelView(levels, 5).getLevelButton().performClick();
        assertTrue(latestDialogText().contains(levels.getString(R.string.needMoreCredits)));

        // With 100 credits the confirm dialog names cost and balance; accepting starts the game,
        // awaited up to 100 rounds of 100 ms, leaving 100 - 5 = 95 credits.
        app.getSettings().setCredits(100);
        levelView(levels, 5).getLevelButton().performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(latestDialogText().contains("costs 5 credits. You have 100"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 100 && app.getCurrentGame() == null; i++) {
            AppTestSupport.idle(100);
        }
        BrainMatterMemApp.Game game = app.getCurrentGame();
        assertEquals(level, game.getLevel());
        assertEquals(95, app.getCredits());
        assertNotNull(shadowOf(levels).getNextStartedActivity());

        // every mini game answered right, as the mini game screens report it: a perfect score,
        // worth 4 credits on this level
        while (game.getNextMiniGameIntent(BrainMatterMemApp.Game.Result.CORRECT) != null) {
        }
        // The empty loop above feeds CORRECT to the Game until it returns no next intent, so every
        // step is answered right and the game is won.
        assertTrue(game.isWon());
        // Only building the level-over screen adds the winnings: 95 + 4 = 99 credits.
        Robolectric.buildActivity(LevelOverActivity.class).setup();
        assertEquals(99, app.getCredits());
    }
}

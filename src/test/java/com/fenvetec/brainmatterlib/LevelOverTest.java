/*
 * Tests of the level-over screen after a won level 1. winLevel1 feeds the game's mini-game results
 * directly to getNextMiniGameIntent, without showing any mini game screen, and then opens the
 * screen. The first test reads the stats table row by row, checks the credits added and the star
 * bars, and waits for the new-record dialog. It also waits for the work done in the background:
 * the best score, the unlocked level 2, and the score and settings stored through a GameDaoImpl.
 * The second checks that re-creating the screen does not award the credits twice.
 */
package com.fenvetec.brainmatterlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fenvetec.game.sc.android.comp.GoldStar;
import com.fenvetec.game.sc.android.comp.GoldStarBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The level-over screen after a won level: stats, rating, credits won, record, saving, unlocking. */
@RunWith(RobolectricTestRunner.class)
public class LevelOverTest {

    /**
     * JUnit runs this after each test, whether it passed or failed.
     */
    @After
    public void close() {
        AppTestSupport.closeAll();
    }

    /**
     * Reads the second cell of a stats row, trimmed; the cell must be a TextView or the cast
     * throws.
     */
    static String number(TableLayout stats, int row) {
        return ((TextView) ((TableRow) stats.getChildAt(row)).getChildAt(1)).getText().toString().trim();
    }

    /**
     * Averages the target percents of the star bar in the second cell, so three stars at 100, 100
     * and 40 give 80. An empty bar divides 0 by 0 and gives NaN.
     */
    private static float stars(TableLayout stats, int row) {
        GoldStarBar bar = (GoldStarBar) ((TableRow) stats.getChildAt(row)).getChildAt(1);
        float sum = 0;
        for (int i = 0; i < bar.getChildCount(); i++) {
            sum += ((GoldStar) bar.getChildAt(i)).getTargetPercent();
        }
        return sum / bar.getChildCount();
    }

    /** Plays level 1 with every step but the last (140 of 920 points) right, as the mini games report it. */
    private static LevelOverActivity winLevel1() {
        BrainMatterMemApp app = AppTestSupport.app();
        BrainMatterMemApp.Game game = app.generateNewGame(app.getLevel(1));
        app.setCurrentGame(game);
        // The first call passes null because no mini game has reported yet; the seven CORRECT
        // results that follow cover the next steps.
        game.getNextMiniGameIntent(null);
        for (int i = 1; i < 8; i++) {
            game.getNextMiniGameIntent(BrainMatterMemApp.Game.Result.CORRECT);
        }
        // The eighth result, INCORRECT, returns null, meaning no further mini game, and the game
        // still counts as won.
        assertEquals(null, game.getNextMiniGameIntent(BrainMatterMemApp.Game.Result.INCORRECT));
        assertTrue(game.isWon());
        return AppTestSupport.open(new Intent(app, LevelOverActivity.class));
    }

    /**
     * Turns any exception from getSettings into an AssertionError, so the lambdas given to waitFor
     * can call it.
     */
    private static GameSettings stored(GameDaoImpl dao) {
        try {
            return (GameSettings) dao.getSettings();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aWinShowsRatingCreditsAndStarsSavesTheRecordAndUnlocksTheNextLevel() {
        BrainMatterMemApp app = AppTestSupport.awaitSetup();
        int credits = app.getCredits();
        assertFalse(app.isUnlocked(app.getLevel(2)));

        LevelOverActivity over = winLevel1();
        assertEquals(over.getString(R.string.gameOverWin), ((TextView) over.findViewById(R.id.headerText)).getText().toString());
        TableLayout stats = (TableLayout) ((ViewGroup) over.findViewById(R.id.statsArea)).getChildAt(0);
        // 920 points less the 140 of the missed step leaves 780; 780 / 920 is 84.78 %, shown
        // rounded as "85 %" and matched by the star average in row 4.
        assertEquals("780", number(stats, 0));
        assertEquals("920", number(stats, 1));
        assertEquals("85 %", number(stats, 2));
        assertEquals("2", number(stats, 3));
        assertEquals(credits + 2, app.getCredits());
        assertEquals(84.78f, stars(stats, 4), 0.01f);
        assertEquals(0f, stars(stats, 5), 0f);

        // The dialog is not shown by the time the activity opens, so the test polls for it.
        AppTestSupport.waitFor("new-record dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog record = ShadowDialog.getLatestDialog();
        assertNotNull(AppTestSupport.find(record.getWindow().getDecorView(), TextView.class, over.getString(R.string.newRecord) + "!!"));

        AppTestSupport.waitFor("best score kept", () -> app.getScore(1) != null);
        assertTrue(app.isUnlocked(app.getLevel(2)));
        // A separate DAO reads what was persisted, not the app's in-memory state. The score
        // threshold 0.84 sits just below 780 / 920.
        GameDaoImpl dao = new GameDaoImpl(app, "brainMatterFree", 1);
        AppTestSupport.waitFor("score stored", () -> dao.getScore(1).getScore() > 0.84f);
        AppTestSupport.waitFor("last level and credits stored", () -> stored(dao).getLastLevel() == 1 && stored(dao).getCredits() == credits + 2);
        over.findViewById(R.id.levelSelect).performClick();
        assertTrue(over.isFinishing());
    }

    @Test
    public void turningTheScreenDoesNotAwardTheCreditsAgain() {
        BrainMatterMemApp app = AppTestSupport.awaitSetup();
        int credits = app.getCredits();
        LevelOverActivity over = winLevel1();
        assertEquals(credits + 2, app.getCredits());
        // recreate rebuilds the activity, and idle(0) runs the work it posted; the credit total
        // must still show only the first award.
        over.recreate();
        AppTestSupport.idle(0);
        assertEquals(credits + 2, app.getCredits());
    }
}

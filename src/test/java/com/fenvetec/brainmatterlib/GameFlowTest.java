package com.fenvetec.brainmatterlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import com.fenvetec.android_util.view.util.Rotate3dAnimation;
import com.fenvetec.brainmatterlib.games.FlashCardActivity;
import com.fenvetec.brainmatterlib.games.MiniGameActivity;
import com.fenvetec.game.general.Score;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/** Starting a level and the Game leading from one mini game to the next. */
@RunWith(RobolectricTestRunner.class)
public class GameFlowTest {

    @After
    public void close() {
        AppTestSupport.closeAll();
    }

    @Test
    public void nextLevelShowsPleaseWaitTakesItsCostAndOpensTheFirstMiniGameUnderTheInstructions() {
        final BrainMatterMemApp app = AppTestSupport.awaitSetup();
        for (int id = 0; id <= 4; id++) {
            Score s = new Score();
            s.setLevel(id);
            s.setScore(1f);
            s.setScoreDate(new Date());
            app.saveOrUpdate(s);
        }
        AppTestSupport.waitFor("level 5 unlocked", () -> app.isUnlocked(app.getLevel(5)));
        app.getSettings().setLastLevel(4);
        int credits = app.getCredits();

        NewGameActivity newGame = Robolectric.buildActivity(NewGameActivity.class).setup().get();
        newGame.findViewById(R.id.nextButton).performClick();
        AppTestSupport.idle(0);
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait instanceof ProgressDialog && wait.isShowing());

        AppTestSupport.waitFor("game started", () -> app.getCurrentGame() != null && !wait.isShowing());
        assertEquals(5, app.getCurrentGame().getLevel().getId());
        assertEquals(credits - 5, app.getCredits());
        // started last, so on top
        Intent instructions = shadowOf(newGame).getNextStartedActivity();
        assertEquals(InstructionsActivity.class.getName(), instructions.getComponent().getClassName());
        Intent first = shadowOf(newGame).getNextStartedActivity();
        assertEquals(app.getLevel(5).getMiniGames()[0].getIntent().getComponent(), first.getComponent());
        assertEquals(1, app.getCurrentGame().getStep());
    }

    @Test
    public void eachOfTheSixMiniGamesTurnsInShowsItsTimeLimitAndPassesOnTimeOutUntilTheLevelIsLost() {
        BrainMatterMemApp app = AppTestSupport.awaitSetup();
        BrainMatterMemApp.Level level = app.getLevel(0);
        BrainMatterMemApp.Game game = app.generateNewGame(level);
        app.setCurrentGame(game);
        Intent step = game.getNextMiniGameIntent(null);
        Set<String> played = new HashSet<>();
        for (BrainMatterMemApp.MiniGame expected : level.getMiniGames()) {
            assertEquals(expected.getIntent().getComponent(), step.getComponent());
            MiniGameActivity a = AppTestSupport.open(step);
            played.add(a.getClass().getSimpleName());
            if (!(a instanceof FlashCardActivity)) {
                assertTrue(a.getMainView().getAnimation() instanceof Rotate3dAnimation);
            }
            AppTestSupport.waitFor("time limit shown", () -> AppTestSupport.timeLeft(a) > 0 && AppTestSupport.timeLeft(a) < 10000);
            // the time limit runs out: its timer is one tick from the end
            ReflectionHelpers.setField(ReflectionHelpers.getField(a, "secondaryTimer"), "time", 100L);
            step = AppTestSupport.awaitNext(a);
            assertEquals(a.getString(R.string.timesup) + ".", ShadowToast.getTextOfLatestToast());
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            assertTrue(a.isFinishing());
        }
        assertEquals(6, played.size());
        assertEquals(LevelOverActivity.class.getName(), step.getComponent().getClassName());
        assertEquals(BrainMatterMemApp.Game.State.LOST, game.getState());

        LevelOverActivity over = AppTestSupport.open(step);
        assertEquals(over.getString(R.string.gameOverLose), ((TextView) over.findViewById(R.id.headerText)).getText().toString());
        TableLayout stats = (TableLayout) ((ViewGroup) over.findViewById(R.id.statsArea)).getChildAt(0);
        assertEquals(2, stats.getChildCount());
        assertEquals("0", LevelOverTest.number(stats, 0));
        assertEquals("690", LevelOverTest.number(stats, 1));
        AppTestSupport.waitFor("last level saved", () -> 0 == app.getSettings().getLastLevel());
        assertNull(app.getScore(0));
    }
}

/*
 * Plays Games from start to finish through real activity instances. Levels come either from the
 * app's own levels or from AppTestSupport.startGame, and each step's intent is opened with
 * AppTestSupport.open. The tests drive the shared controls: the pause button and dialog, the More
 * menu, Pass, and the time limit shown in the title bar's progress bar. The app's current game is
 * shared across screens, so state() reads its state after each action. The @After hook closes
 * every opened activity, and each step's next intent is taken from the previous activity's started
 * activities.
 */
package com.fenvetec.brainmatterlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import com.fenvetec.android_util.view.util.Rotate3dAnimation;
import com.fenvetec.brainmatterlib.BrainMatterMemApp.Game.State;
import com.fenvetec.brainmatterlib.games.FlashCardActivity;
import com.fenvetec.brainmatterlib.games.MathActivity;
import com.fenvetec.brainmatterlib.games.MiniGameActivity;
import com.fenvetec.game.general.Score;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/** Starting a level, the controls every mini game shares, and the Game leading from step to step. */
@RunWith(RobolectricTestRunner.class)
public class GameFlowTest {
    private static final int MATH = BrainMatterAppFull.MINI_GAME_MATH;

    @After
    public void close() {
        AppTestSupport.closeAll();
    }

    /**
     * Throws if no game is current.
     */
    private static State state() {
        return AppTestSupport.app().getCurrentGame().getState();
    }

    /** Chooses an item of the menu that the More button opens (the framework opens it once per screen). */
    private static void chooseFromMore(MiniGameActivity a, int item) {
        // The menu's open state and the menu itself are read from the window's options panel
        // through reflection, and the chosen item is performed on that menu; idle(0) then runs
        // what the item posted without sleeping.
        a.findViewById(R.id.moreButton).performClick();
        Object panel = ReflectionHelpers.callInstanceMethod(a.getWindow(), "getPanelState",
                ClassParameter.from(int.class, Window.FEATURE_OPTIONS_PANEL), ClassParameter.from(boolean.class, false));
        assertTrue("More opens the menu", (Boolean) ReflectionHelpers.getField(panel, "isOpen"));
        assertTrue(((Menu) ReflectionHelpers.getField(panel, "menu")).performIdentifierAction(item, 0));
        AppTestSupport.idle(0);
    }

    /** The pause dialog is up and the game paused; presses Continue (positive) or Exit. */
    private static void answerPauseDialog(int button) {
        // The latest alert dialog must be showing with the game PAUSED; after the click and a
        // looper run, the positive button must give PLAYING and any other button TERMINATED.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        assertEquals(State.PAUSED, state());
        d.getButton(button).performClick();
        AppTestSupport.idle(0);
        assertEquals(button == DialogInterface.BUTTON_POSITIVE ? State.PLAYING : State.TERMINATED, state());
    }

    @Test
    public void nextLevelShowsPleaseWaitTakesItsCostAndOpensTheFirstMiniGameUnderTheInstructions() {
        final BrainMatterMemApp app = AppTestSupport.awaitSetup();
        // Perfect scores on levels 0 to 4 unlock level 5, and with the last level set to 4 the
        // Next button starts level 5.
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
        // idle(0) lets the click raise its progress dialog; the test then waits until the game
        // exists and that dialog is gone.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait instanceof ProgressDialog && wait.isShowing());
        AppTestSupport.waitFor("game started", () -> app.getCurrentGame() != null && !wait.isShowing());
        assertEquals(5, app.getCurrentGame().getLevel().getId());
        // Level 5 costs 5 credits, taken by the time the game has started.
        assertEquals(credits - 5, app.getCredits());
        Intent instructions = shadowOf(newGame).getNextStartedActivity(); // started last, so on top
        assertEquals(InstructionsActivity.class.getName(), instructions.getComponent().getClassName());
        // The mini game was started before the instructions, so it is the second intent read, and
        // the game is already at step 1.
        Intent first = shadowOf(newGame).getNextStartedActivity();
        assertEquals(app.getLevel(5).getMiniGames()[0].getIntent().getComponent(), first.getComponent());
        assertEquals(1, app.getCurrentGame().getStep());
    }

    @Test
    public void timeLimitRunsInTheTitleBarAndStopsWhileTheInstructionsFromMoreAreUp() {
        AppTestSupport.awaitSetup();
        // This activity is built with its own controller rather than open, so it can be paused and
        // resumed by hand as the covering instructions screen would cause.
        ActivityController<MathActivity> c = Robolectric.buildActivity(MathActivity.class,
                AppTestSupport.startGame(BrainMatterMemApp.Difficulty.EASY, MATH)).setup();
        MathActivity a = c.get();
        // The secondary progress counts down from 10000, full; a value strictly between 0 and
        // 10000 means the limit is running, and the next wait checks it falls.
        AppTestSupport.waitFor("time limit shown", () -> AppTestSupport.timeLeft(a) > 0 && AppTestSupport.timeLeft(a) < 10000);
        int shown = AppTestSupport.timeLeft(a);
        AppTestSupport.waitFor("time runs", () -> AppTestSupport.timeLeft(a) < shown);

        // Choosing Instructions starts that screen with the pause action extra, and pausing the
        // controller stands for it covering the game.
        chooseFromMore(a, R.id.instructionsMenuItem);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(InstructionsActivity.ACTION_PAUSE, i.getIntExtra(InstructionsActivity.FLAG_ACTION, 0));
        c.pause(); // covered by the instructions
        assertEquals(State.PAUSED, state());
        // Two readings 400 ms apart must match while paused, so the time limit stops while the
        // instructions are up.
        AppTestSupport.idle(200);
        int paused = AppTestSupport.timeLeft(a);
        AppTestSupport.idle(400);
        assertEquals(paused, AppTestSupport.timeLeft(a));

        InstructionsActivity instructions = AppTestSupport.open(i);
        // With the pause action the instructions' start button reads Continue; clicking it
        // finishes that screen, and resuming the game restores PLAYING and the running time.
        Button cont = instructions.findViewById(R.id.startButton);
        assertEquals(instructions.getString(R.string.cont), cont.getText().toString());
        cont.performClick();
        assertTrue(instructions.isFinishing());
        c.resume();
        assertEquals(State.PLAYING, state());
        AppTestSupport.waitFor("time runs again", () -> AppTestSupport.timeLeft(a) < paused);
        // A new 30 s secondary timer resets the bar to 10000 whatever the previous limit had left.
        a.startSecondaryTimer(30000, () -> { });
        assertEquals("a new time limit starts full", 10000, AppTestSupport.timeLeft(a));
        // Ended by hand because this activity was not opened through open, so closeAll would not
        // destroy it.
        c.pause().stop().destroy();
    }

    @Test
    public void pauseButtonAndMenuPauseUntilContinuePassOpensTheNextStepWhoseMenuExitEndsTheGame() {
        AppTestSupport.awaitSetup();
        // Two Math steps, so passing the first leads to another Math screen rather than the
        // level-over screen.
        MathActivity a = AppTestSupport.open(AppTestSupport.startGame(BrainMatterMemApp.Difficulty.EASY, MATH, MATH));
        // The pause button and the More menu's pause item must both raise the pause dialog, and
        // Continue resumes each time.
        a.findViewById(R.id.pauseButton).performClick();
        answerPauseDialog(DialogInterface.BUTTON_POSITIVE);
        chooseFromMore(a, R.id.pauseMenuItem);
        answerPauseDialog(DialogInterface.BUTTON_POSITIVE);

        // Pass scores nothing, shows a toast starting with the passed text and disables itself;
        // the screen finishes only after the looper runs 500 ms more.
        a.findViewById(R.id.passButton).performClick();
        Intent next = AppTestSupport.awaitNext(a);
        assertEquals(MathActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, AppTestSupport.app().getCurrentGame().getCorrectPoints());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(a.getString(R.string.passed)));
        assertFalse(a.findViewById(R.id.passButton).isEnabled());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(a.isFinishing());

        MathActivity second = AppTestSupport.open(next);
        // Exit from More raises the same dialog; its negative button terminates the game and
        // finishes the screen.
        chooseFromMore(second, R.id.exitMenuItem);
        answerPauseDialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(second.isFinishing());
    }

    @Test
    public void eachOfTheSixMiniGamesTurnsInShowsItsTimeLimitAndPassesOnTimeOutUntilTheLevelIsLost() {
        BrainMatterMemApp app = AppTestSupport.awaitSetup();
        // Level 0's game is made and set current directly, without the new game screen, and each
        // of its mini games is opened in turn.
        BrainMatterMemApp.Level level = app.getLevel(0);
        BrainMatterMemApp.Game game = app.generateNewGame(level);
        app.setCurrentGame(game);
        Intent step = game.getNextMiniGameIntent(null);
        for (BrainMatterMemApp.MiniGame expected : level.getMiniGames()) {
            assertEquals(expected.getIntent().getComponent(), step.getComponent());
            MiniGameActivity a = AppTestSupport.open(step);
            Animation turn = a.getMainView().getAnimation();
            if (!(a instanceof FlashCardActivity)) { // the board turns in over a second as it is drawn
                assertTrue(turn instanceof Rotate3dAnimation);
                AppTestSupport.waitFor("the turn runs", turn::hasEnded);
                // The turn's length is measured from its start time to the animation clock now,
                // which must be at least 1000 ms.
                assertTrue(AnimationUtils.currentAnimationTimeMillis() - turn.getStartTime() >= 1000);
            }
            AppTestSupport.waitFor("time limit shown", () -> AppTestSupport.timeLeft(a) > 0 && AppTestSupport.timeLeft(a) < 10000);
            // the time limit runs out: its timer is one tick from the end
            ReflectionHelpers.setField(ReflectionHelpers.getField(a, "secondaryTimer"), "time", 100L);
            // The timeout passes the step: the toast reads the timesup text plus a period, and the
            // next intent becomes step for the following round.
            step = AppTestSupport.awaitNext(a);
            assertEquals(a.getString(R.string.timesup) + ".", ShadowToast.getTextOfLatestToast());
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            assertTrue(a.isFinishing());
        }
        // Every step timed out, so after the last one the Game leads to the level-over screen and
        // is LOST.
        assertEquals(LevelOverActivity.class.getName(), step.getComponent().getClassName());
        assertEquals(State.LOST, game.getState());

        // The level-over screen shows the lose header and a two-row stats table whose numbers read
        // 0 and 690, and a lost level stores no score for level 0.
        LevelOverActivity over = AppTestSupport.open(step);
        assertEquals(over.getString(R.string.gameOverLose), ((TextView) over.findViewById(R.id.headerText)).getText().toString());
        TableLayout stats = (TableLayout) ((ViewGroup) over.findViewById(R.id.statsArea)).getChildAt(0);
        assertEquals(2, stats.getChildCount());
        assertEquals("0", LevelOverTest.number(stats, 0));
        assertEquals("690", LevelOverTest.number(stats, 1));
        assertNull(app.getScore(0));
    }
}

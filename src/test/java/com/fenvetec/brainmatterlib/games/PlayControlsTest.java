package com.fenvetec.brainmatterlib.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.Button;

import com.fenvetec.android_util.view.util.Rotate3dAnimation;
import com.fenvetec.brainmatterlib.AppTestSupport;
import com.fenvetec.brainmatterlib.BrainMatterAppFull;
import com.fenvetec.brainmatterlib.BrainMatterMemApp;
import com.fenvetec.brainmatterlib.BrainMatterMemApp.Game.State;
import com.fenvetec.brainmatterlib.InstructionsActivity;
import com.fenvetec.brainmatterlib.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.concurrent.TimeUnit;

/** What every mini game shares (MiniGameActivity), played on the math quiz. */
@RunWith(RobolectricTestRunner.class)
public class PlayControlsTest {
    private static final int MATH = BrainMatterAppFull.MINI_GAME_MATH;

    @After
    public void close() {
        AppTestSupport.closeAll();
    }

    private static MathActivity start() {
        AppTestSupport.awaitSetup();
        return AppTestSupport.open(AppTestSupport.startGame(BrainMatterMemApp.Difficulty.EASY, MATH, MATH));
    }

    private static State state() {
        return AppTestSupport.app().getCurrentGame().getState();
    }

    /** Chooses an item of the menu that the More button opens (the framework opens it once per screen). */
    private static void chooseFromMore(MiniGameActivity a, int item) {
        a.findViewById(R.id.moreButton).performClick();
        Object panel = ReflectionHelpers.callInstanceMethod(a.getWindow(), "getPanelState",
                ClassParameter.from(int.class, Window.FEATURE_OPTIONS_PANEL), ClassParameter.from(boolean.class, false));
        assertTrue("More opens the menu", (Boolean) ReflectionHelpers.getField(panel, "isOpen"));
        assertTrue(((Menu) ReflectionHelpers.getField(panel, "menu")).performIdentifierAction(item, 0));
        AppTestSupport.idle(0);
    }

    private static void answerPauseDialog(int button) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        assertEquals(State.PAUSED, state());
        d.getButton(button).performClick();
        AppTestSupport.idle(0);
    }

    @Test
    public void timeLimitRunsInTheTitleBarAndStopsWhileTheInstructionsFromMoreAreUp() {
        AppTestSupport.awaitSetup();
        ActivityController<MathActivity> c = Robolectric.buildActivity(MathActivity.class,
                AppTestSupport.startGame(BrainMatterMemApp.Difficulty.EASY, MATH)).setup();
        MathActivity a = c.get();
        AppTestSupport.waitFor("time limit shown", () -> AppTestSupport.timeLeft(a) > 0 && AppTestSupport.timeLeft(a) < 10000);
        int shown = AppTestSupport.timeLeft(a);
        AppTestSupport.waitFor("time runs", () -> AppTestSupport.timeLeft(a) < shown);

        chooseFromMore(a, R.id.instructionsMenuItem);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(InstructionsActivity.ACTION_PAUSE, i.getIntExtra(InstructionsActivity.FLAG_ACTION, 0));
        c.pause();
        assertEquals(State.PAUSED, state());
        AppTestSupport.idle(200);
        int paused = AppTestSupport.timeLeft(a);
        AppTestSupport.idle(400);
        assertEquals(paused, AppTestSupport.timeLeft(a));

        InstructionsActivity instructions = AppTestSupport.open(i);
        Button cont = instructions.findViewById(R.id.startButton);
        assertEquals(instructions.getString(R.string.cont), cont.getText().toString());
        cont.performClick();
        assertTrue(instructions.isFinishing());
        c.resume();
        assertEquals(State.PLAYING, state());
        AppTestSupport.waitFor("time runs again", () -> AppTestSupport.timeLeft(a) < paused);
        c.pause().stop().destroy();
    }

    @Test
    public void pauseButtonBackKeyAndMenuPauseUntilContinuePassOpensTheNextStepWhoseMenuExitEndsTheGame() {
        MathActivity a = start();
        a.findViewById(R.id.pauseButton).performClick();
        answerPauseDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(State.PLAYING, state());
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        answerPauseDialog(DialogInterface.BUTTON_POSITIVE);
        chooseFromMore(a, R.id.pauseMenuItem);
        answerPauseDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(State.PLAYING, state());

        a.findViewById(R.id.passButton).performClick();
        Intent next = AppTestSupport.awaitNext(a);
        assertEquals(MathActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, AppTestSupport.app().getCurrentGame().getCorrectPoints());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(a.getString(R.string.passed)));
        assertFalse(a.findViewById(R.id.passButton).isEnabled());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(a.isFinishing());

        MathActivity second = AppTestSupport.open(next);
        chooseFromMore(second, R.id.exitMenuItem);
        answerPauseDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(State.TERMINATED, state());
        assertTrue(second.isFinishing());
    }

    @Test
    public void theBoardTurnsInWithA3dRotationThatRunsItsSecondAsTheScreenIsDrawn() {
        MathActivity a = start();
        Animation turn = a.getMainView().getAnimation();
        assertTrue(turn instanceof Rotate3dAnimation);
        long now = AnimationUtils.currentAnimationTimeMillis();
        AppTestSupport.waitFor("the turn ran", () -> turn.hasStarted() && turn.hasEnded());
        assertTrue(AnimationUtils.currentAnimationTimeMillis() - turn.getStartTime() >= 1000);

        turn.reset();
        turn.setStartTime(now);
        Transformation t = new Transformation();
        turn.getTransformation(now + 500, t);
        assertFalse(turn.hasEnded());
        turn.getTransformation(now + 1000, t);
        assertTrue(turn.hasEnded());
    }
}

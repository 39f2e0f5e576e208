/*
 * Robolectric tests under BrainAWakeApp of the alarm going off. fireAlarm triggers the first
 * scheduled alarm and returns the screen the app started, and the tests check the wake lock, the
 * ringtone and vibration of the alarm dialog, which level each PlayMode starts, how long each
 * AlertMode lets the ring play, and snoozing when an alarm game runs out of time.
 * withShortAlertMode cuts the one-minute alert limit to 300 ms through reflection and puts it back
 * afterwards, because the constant is shared by every test.
 */
package com.fenvetec.brainmatterlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.os.Vibrator;

import com.fenvetec.brainmatterlib.GameSettings.AlertMode;
import com.fenvetec.brainmatterlib.GameSettings.PlayMode;
import com.fenvetec.brainmatterlib.GameSettings.SnoozeMode;
import com.fenvetec.brainmatterlib.GameSettings.VibrationMode;

import com.fenvetec.brainmatterlib.games.MathActivity;
import com.fenvetec.game.general.Score;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The alarm going off: AlarmReceiver, the alarm dialog on the main screen, the alarm-mode game. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BrainAWakeApp.class)
public class AlarmGoingOffTest {
    /**
     * Runs before each test, so that AlarmTestSupport.lastPlayer can return the players the
     * screens create.
     */
    @Before
    public void recordPlayers() {
        AlarmTestSupport.recordPlayers();
    }

    /** Fires the alarm that is set; returns the screen it opened, or null. */
    static Intent fireAlarm(BrainMatterMemApp app) {
        // Only the first scheduled alarm is fired; get(0) fails if none is scheduled.
        AlarmTestSupport.alarms().fireAlarm(AlarmTestSupport.alarms().getScheduledAlarms().get(0));
        AppTestSupport.idle(10);
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call sees only
        // what this firing started; null means nothing was started.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void firedAlarmWakesTheScreenAndOpensTheMainScreenInAlarmModeUnlessAGameIsPlayed() {
        BrainMatterMemApp app = AppTestSupport.awaitSetup();
        Intent opened = fireAlarm(app);
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        assertSame(lock, app.getWakeLock());
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra(MainActivity.ALARM_MODE_EXTRA_KEY, false));
        // The screen is started from outside any activity, which Android allows only with
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // With a game set as current and unpaused, firing must start no screen, yet an alarm is
        // scheduled again for the next time.
        BrainMatterMemApp.Game game = app.generateNewGame(0);
        app.setCurrentGame(game);
        game.doUnPause();
        assertNull(fireAlarm(app));
        assertEquals("re-armed", 1, AlarmTestSupport.alarms().getScheduledAlarms().size());
    }

    @Test
    public void alarmDialogRingsAndVibratesThenDismissStartsTheGameOfThePlayMode() {
        BrainMatterMemApp app = AppTestSupport.awaitSetup();
        GameSettings s = app.getSettings();
        s.setVibrationMode(VibrationMode.PULSE);
        s.setTargetPoints(800);
        Score won = new Score(); // level 0 won: levels 0 and 1 are open, and 1 is next
        won.setLevel(0);
        won.setScore(1f);
        won.setScoreDate(new Date());
        app.saveOrUpdate(won);
        // The saved score may not be readable at once, so the test polls up to 50 times, 50 ms
        // apart, until getScore(0) returns it.
        for (int i = 0; i < 50 && app.getScore(0) == null; i++) {
            AppTestSupport.idle(50);
        }
        Intent opened = fireAlarm(app);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, opened).setup();
        MainActivity main = c.get();
        // The player recorded last is the one the alarm dialog started.
        AlertDialog d = AlarmTestSupport.awaitDialog();

        MediaPlayer ring = AlarmTestSupport.lastPlayer();
        assertEquals(State.STARTED, shadowOf(ring).getState());
        assertTrue(ring.isLooping());
        // The ring must play the ringtone chosen in settings, looping until it is stopped.
        assertEquals(DataSource.toDataSource(app, s.getRingTone()), shadowOf(ring).getDataSource());
        Vibrator v = (Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE);
        // PULSE vibrates with that mode's own pattern array.
        assertArrayEquals(VibrationMode.PULSE.getArray(), shadowOf(v).getPattern());

        s.setPlayMode(PlayMode.NEXT);
        // Dismissing the dialog releases the player (END) and cancels the vibration; NEXT then
        // starts level 1, the one after the won level 0.
        AlarmTestSupport.dismissAndAwaitGame(d, main);
        assertEquals(State.END, shadowOf(ring).getState());
        assertTrue(shadowOf(v).isCancelled());
        assertEquals(1, app.getCurrentGame().getLevel().getId());

        // Each later round reopens the dialog with showAlarmMessage on the same main screen.
        s.setPlayMode(PlayMode.RANDOM);
        main.showAlarmMessage();
        AlarmTestSupport.dismissAndAwaitGame(AlarmTestSupport.awaitDialog(), main);
        BrainMatterMemApp.Level random = app.getCurrentGame().getLevel();
        // RANDOM must pick one of the app's own Level objects, and only an unlocked one.
        assertTrue(app.getLevel(random.getId()) == random && app.isUnlocked(random));

        s.setPlayMode(PlayMode.CUSTOM);
        main.showAlarmMessage();
        AlarmTestSupport.dismissAndAwaitGame(AlarmTestSupport.awaitDialog(), main);
        BrainMatterMemApp.Level custom = app.getCurrentGame().getLevel();
        // CUSTOM builds a level named after the alarm string that does not use target points.
        assertEquals(main.getString(R.string.alarm), custom.getName());
        assertFalse(custom.isTargetPointsMode());

        s.setPlayMode(PlayMode.CUSTOM_TARGET);
        main.showAlarmMessage();
        AlarmTestSupport.dismissAndAwaitGame(AlarmTestSupport.awaitDialog(), main);
        BrainMatterMemApp.Level targeted = app.getCurrentGame().getLevel();
        assertEquals(main.getString(R.string.alarm), targeted.getName());
        // CUSTOM_TARGET builds the same kind of level but with target points, taking the 800 set
        // at the start.
        assertTrue(targeted.isTargetPointsMode());
        assertEquals(800, targeted.getTargetPoints());

        PowerManager.WakeLock lock = app.getWakeLock();
        // Destroying the main screen must release the wake lock taken when the alarm fired and
        // clear the app's reference to it.
        c.pause().stop().destroy();
        assertFalse(lock.isHeld());
        assertNull(app.getWakeLock());
    }

    /** Runs the test with the shortest alert mode (a minute) cut to 300 ms, so that it is quick. */
    private static void withShortAlertMode(Runnable test) throws Exception {
        // timeout belongs to the shared AlertMode constant, so changing it affects every use until
        // the finally block restores it.
        Field timeout = AlertMode.class.getDeclaredField("timeout");
        timeout.setAccessible(true);
        int minute = AlertMode.TIMEOUT_1_MIN.getTimeout();
        timeout.setInt(AlertMode.TIMEOUT_1_MIN, 300);
        try {
            test.run();
        } finally {
            // Restores the one-minute value even when the test throws, so later tests see the real
            // limit.
            timeout.setInt(AlertMode.TIMEOUT_1_MIN, minute);
        }
    }

    @Test
    public void alertModeDecidesHowLongTheRingtonePlays() throws Exception {
        BrainMatterMemApp app = AppTestSupport.awaitSetup();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        withShortAlertMode(() -> {
            app.getSettings().setAlertMode(AlertMode.TIMEOUT_1_MIN);
            main.showAlarmMessage();
            AlertDialog shortAlert = AlarmTestSupport.awaitDialog();
            MediaPlayer shortRing = AlarmTestSupport.lastPlayer();
            app.getSettings().setAlertMode(AlertMode.PLAY_TILL_DONE);
            main.showAlarmMessage();
            MediaPlayer longRing = AlarmTestSupport.lastPlayer();
            // Polls for up to 5 s until the shortened 300 ms ring ends; the PLAY_TILL_DONE ring
            // started after it must still be playing then.
            for (int i = 0; i < 50 && shadowOf(shortRing).getState() != State.END; i++) {
                AppTestSupport.idle(100);
            }
            assertEquals(State.END, shadowOf(shortRing).getState());
            assertTrue("the dialog stays", shortAlert.isShowing());
            assertEquals(State.STARTED, shadowOf(longRing).getState());
            assertNull("vibration is off", shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());
        });
    }

    @Test
    public void alarmGameTimeOutWithSnoozeOnTimeOutRingsUnderTheScreenUntilDismissOpensTheNextStep() throws Exception {
        BrainMatterMemApp app = AppTestSupport.awaitSetup();
        // With ON_GAME_TIMEOUT, running out of time in an alarm game shows the alarm dialog
        // instead of moving on to the next step.
        app.getSettings().setSnoozeMode(SnoozeMode.ON_GAME_TIMEOUT);
        app.getSettings().setAlertMode(AlertMode.TIMEOUT_1_MIN);
        Intent first = AppTestSupport.startGame(BrainMatterMemApp.Difficulty.EASY,
                BrainAWakeApp.MINI_GAME_MATH, BrainAWakeApp.MINI_GAME_MATH);
        // Only an alarm-mode game brings up the dialog on a time-out.
        app.getCurrentGame().setAlarmMode(true);
        withShortAlertMode(() -> {
            try {
                MathActivity a = AppTestSupport.open(first);
                // Waits until the time-limit display shows between 0 and 10 s, so the secondary
                // timer is running before it is pushed to its end.
                AppTestSupport.waitFor("time limit shown", () -> AppTestSupport.timeLeft(a) > 0 && AppTestSupport.timeLeft(a) < 10000);
                // the time limit runs out: its timer is one tick from the end
                ReflectionHelpers.setField(ReflectionHelpers.getField(a, "secondaryTimer"), "time", 100L);
                AlertDialog d = AlarmTestSupport.awaitDialog();
                // After 600 ms of looper time, twice the shortened alert limit, the timed-out
                // screen must still be open with pass disabled and no next screen started.
                ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
                assertFalse("the timed-out screen stays under the dialog", a.isFinishing());
                assertFalse(a.findViewById(R.id.passButton).isEnabled());
                assertNull(shadowOf(a).peekNextStartedActivity());
                MediaPlayer ring = AlarmTestSupport.lastPlayer();
                // The shortened alert limit ends the ring, but the dialog stays until the user
                // answers it.
                AppTestSupport.waitFor("the alert limit stops the ring", () -> shadowOf(ring).getState() == State.END);
                assertTrue(d.isShowing());

                // Only dismissing opens the next step, a MathActivity because both mini games are
                // math, and the timed-out screen then finishes.
                d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                assertEquals(MathActivity.class.getName(), AppTestSupport.awaitNext(a).getComponent().getClassName());
                AppTestSupport.waitFor("the timed-out screen finishes", a::isFinishing);
            } finally {
                // Runs even when an assertion fails, so no game screen opened here is left over
                // for the next test.
                AppTestSupport.closeAll();
            }
        });
    }
}

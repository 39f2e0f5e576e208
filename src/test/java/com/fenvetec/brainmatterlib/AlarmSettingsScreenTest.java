/*
 * Robolectric tests of AlarmSettingsActivity under BrainAWakeApp. open sets the screen up and
 * waits for the log line it writes once its widgets are filled, and shown and pick read and change
 * its spinners. closeAndReadStored closes the screen and polls the database until the expected
 * value is stored. Ringing is checked through the MediaPlayer objects that AlarmTestSupport
 * records before each test.
 */
package com.fenvetec.brainmatterlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TimePicker;

import com.fenvetec.android_util.view.comp.VolumeComp;
import com.fenvetec.brainmatterlib.GameSettings.AlarmMode;
import com.fenvetec.brainmatterlib.GameSettings.AlertMode;
import com.fenvetec.brainmatterlib.GameSettings.PlayMode;
import com.fenvetec.brainmatterlib.GameSettings.SnoozeMode;
import com.fenvetec.brainmatterlib.GameSettings.VibrationMode;
import com.fenvetec.brainmatterlib.games.MimicActivity;
import com.fenvetec.game.general.Settings;
import com.fenvetec.util.DateTimeUtil;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The alarm settings screen, opened by Set alarm on the main screen of the alarm edition. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BrainAWakeApp.class)
public class AlarmSettingsScreenTest {

    /**
     * Runs before each test, so that AlarmTestSupport.lastPlayer can return the players this
     * screen creates.
     */
    @Before
    public void recordPlayers() {
        AlarmTestSupport.recordPlayers();
    }

    /**
     * Waits up to 50 times 100 ms for the "doUpdate Done" log line under the AlarmSettingsActivity
     * tag; if it never comes, the screen is returned anyway and the later checks fail.
     */
    private static ActivityController<AlarmSettingsActivity> open(Intent intent) {
        ActivityController<AlarmSettingsActivity> c = Robolectric.buildActivity(AlarmSettingsActivity.class, intent).setup();
        // The screen fills its widgets from a timer thread.
        for (int i = 0; i < 50 && ShadowLog.getLogsForTag("AlarmSettingsActivity").stream().noneMatch(l -> l.msg.equals("doUpdate Done")); i++) {
            AppTestSupport.idle(100);
        }
        return c;
    }

    private static ActivityController<AlarmSettingsActivity> open() {
        return open(null);
    }

    /**
     * Returns the selected item as text; String.valueOf turns an Integer item such as 800 into
     * "800" and a null selection into "null".
     */
    private static String shown(Activity a, int spinner) {
        return String.valueOf(((Spinner) a.findViewById(spinner)).getSelectedItem());
    }

    /**
     * Selects the first position whose item equals the given object, so the object must be of the
     * same type as the items: a label String for most spinners, an Integer for the target-score
     * one.
     */
    private static void pick(Activity a, int spinner, Object item) {
        Spinner s = a.findViewById(spinner);
        for (int i = 0; i < s.getCount(); i++) {
            if (s.getItemAtPosition(i).equals(item)) {
                s.setSelection(i);
                return;
            }
        }
        throw new AssertionError(item + " not offered");
    }

    /** Closes the screen; returns the settings then stored in the database. */
    private static Settings closeAndReadStored(ActivityController<AlarmSettingsActivity> c, String key, String expected) throws Exception {
        // The full pause, stop and destroy sequence is run because the screen saves its settings
        // when it closes.
        c.pause().stop().destroy();
        // A separate GameDaoImpl reads back what the app stored, so these checks cover the
        // database and not only the in-memory GameSettings.
        GameDaoImpl dao = new GameDaoImpl(AppTestSupport.app(), "brainMatter", 1);
        Settings stored = dao.getSettings();
        // Saving can finish after destroy returns, so the settings are read again up to 50 times,
        // 50 ms apart, until key holds expected; if it never does, the last read is returned and
        // the caller's assertions fail.
        for (int i = 0; i < 50 && !expected.equals(stored.getStringSetting(key, null)); i++) {
            AppTestSupport.idle(50);
            stored = dao.getSettings();
        }
        return stored;
    }

    @Test
    public void loadsEachSettingAndClosingSavesThemAndReArmsTheAlarm() throws Exception {
        BrainMatterMemApp app = AppTestSupport.awaitSetup();
        GameSettings s = app.getSettings();
        s.setAlarmMode(AlarmMode.WEEKDAYS);
        s.setPlayMode(PlayMode.RANDOM);
        s.setTargetPoints(800);
        s.setSnoozeMode(SnoozeMode.ON_GAME_TIMEOUT);
        s.setVibrationMode(VibrationMode.PULSE);
        s.setAlertMode(AlertMode.TIMEOUT_3_MIN);
        s.setAlarmHr(6);
        s.setAlarmMin(45);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Button setAlarm = main.findViewById(R.id.setAlarmButton1);
        // Set alarm may start disabled, so the test waits up to 5 s for it to become enabled
        // before clicking.
        for (int i = 0; i < 50 && !setAlarm.isEnabled(); i++) {
            AppTestSupport.idle(100);
        }
        setAlarm.performClick();
        // The intent Set alarm started is used to open the settings screen as the app would.
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<AlarmSettingsActivity> c = open(intent);
        AlarmSettingsActivity a = c.get();
        assertEquals(a.getString(R.string.weekdays), shown(a, R.id.alarmModePicker));
        assertEquals(a.getString(R.string.playRandomLevel), shown(a, R.id.playModePicker));
        assertEquals("800", shown(a, R.id.targetScoreSpinner));
        assertEquals(a.getString(R.string.onGameTimeOut), shown(a, R.id.snoozeModePicker));
        assertEquals(a.getString(R.string.pulse), shown(a, R.id.vibModePicker));
        assertEquals(a.getString(R.string.playMin3), shown(a, R.id.alertModePicker));
        TimePicker time = a.findViewById(R.id.alarmTimePicker);
        assertEquals(6, (int) time.getCurrentHour());
        assertEquals(45, (int) time.getCurrentMinute());

        // Each new value is chosen by its label, except the target score, which is chosen with the
        // Integer 400.
        pick(a, R.id.alarmModePicker, a.getString(R.string.on));
        pick(a, R.id.playModePicker, a.getString(R.string.playCustLevelTargeted));
        pick(a, R.id.targetScoreSpinner, 400);
        pick(a, R.id.snoozeModePicker, a.getString(R.string.off));
        pick(a, R.id.vibModePicker, a.getString(R.string.normal));
        pick(a, R.id.alertModePicker, a.getString(R.string.playMin5));
        time.setCurrentHour(19);
        time.setCurrentMinute(5);
        ((Button) a.findViewById(R.id.okButton)).performClick();
        assertTrue(a.isFinishing());
        Date before = new Date();
        // before is taken after OK but before the screen closes, since closing re-arms the alarm.
        Settings stored = closeAndReadStored(c, GameSettings.ALARM_HR_KEY, "19");

        assertEquals(a.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
        // The same values are checked on the in-memory settings and on the stored copy, which
        // getSettings returns as a GameSettings.
        for (GameSettings saved : new GameSettings[] {s, (GameSettings) stored}) {
            assertEquals(AlarmMode.ON, saved.getAlarmMode());
            assertEquals(PlayMode.CUSTOM_TARGET, saved.getPlayMode());
            assertEquals(400, (int) saved.getTargetPoints());
            assertEquals(SnoozeMode.OFF, saved.getSnoozeMode());
            assertEquals(VibrationMode.NORMAL, saved.getVibrationMode());
            assertEquals(AlertMode.TIMEOUT_5_MIN, saved.getAlertMode());
            assertEquals(19, (int) saved.getAlarmHr());
            assertEquals(5, (int) saved.getAlarmMin());
        }
        // Closing with ON at 19:05 arms the alarm for the first 19:05 after before.
        assertEquals(DateTimeUtil.getFirstDateOccurrenceAfter(before, 19, 5, 0).getTime(), AlarmTestSupport.armedAt());
    }

    @Test
    public void volumeButtonSetsAndStoresTheAlarmVolume() throws Exception {
        BrainMatterMemApp app = AppTestSupport.awaitSetup();
        ActivityController<AlarmSettingsActivity> c = open();
        assertEquals(GameSettings.DEFAULT_VOLUME, app.getSoundService().getVolume());
        ((Button) c.get().findViewById(R.id.volumeButton)).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup panel = (ViewGroup) shadowOf(d).getView();
        // The volume dialog's second child is the VolumeComp; two volume-up presses followed by
        // the positive button must leave the volume at 3.
        VolumeComp vol = (VolumeComp) panel.getChildAt(1);
        vol.getVolUp().performClick();
        vol.getVolUp().performClick();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle(10);
        assertEquals(3, app.getSettings().getVolume());
        // The stored volume is read as text, so 3 is expected as the string "3".
        assertEquals("3", closeAndReadStored(c, GameSettings.VOLUME_KEY, "3").getStringSetting(GameSettings.VOLUME_KEY, null));
    }

    @Test
    public void ringtoneButtonOpensTheSystemPickerAndStoresThePick() throws Exception {
        BrainMatterMemApp app = AppTestSupport.awaitSetup();
        ActivityController<AlarmSettingsActivity> c = open();
        Uri before = app.getSettings().getRingTone();
        ((Button) c.get().findViewById(R.id.ringtoneSelectButton)).performClick();
        // The ringtone button must start the system ringtone picker for a result, passing the
        // current ringtone as the existing choice.
        IntentForResult asked = shadowOf(c.get()).getNextStartedActivityForResult();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, asked.intent.getAction());
        assertEquals(before, asked.intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI));

        // A cancelled result leaves the ringtone as it was; only RESULT_OK with
        // EXTRA_RINGTONE_PICKED_URI replaces it.
        shadowOf(c.get()).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        assertEquals(before, app.getSettings().getRingTone());
        Uri picked = Uri.parse("content://media/internal/audio/media/7");
        shadowOf(c.get()).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, picked));
        assertEquals(picked, app.getSettings().getRingTone());
        // The picked URI is stored as its string form under RING_TONE_KEY.
        Settings stored = closeAndReadStored(c, GameSettings.RING_TONE_KEY, picked.toString());
        assertEquals(picked.toString(), stored.getStringSetting(GameSettings.RING_TONE_KEY, null));
    }

    @Test
    public void testSoundShowsTheAlarmDialogWithTheRingtone() {
        BrainMatterMemApp app = AppTestSupport.awaitSetup();
        ActivityController<AlarmSettingsActivity> c = open();
        ((Button) c.get().findViewById(R.id.testSoundButton)).performClick();
        AlertDialog d = AlarmTestSupport.awaitDialog();
        MediaPlayer ring = AlarmTestSupport.lastPlayer();
        assertEquals(State.STARTED, shadowOf(ring).getState());
        assertEquals(DataSource.toDataSource(app, app.getSettings().getRingTone()), shadowOf(ring).getDataSource());
        // Pressing the dialog's positive button must stop the ring: after idling, the player is in
        // END, that is, released.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle(10);
        assertEquals(State.END, shadowOf(ring).getState());
    }

    @Test
    public void testPlayRunsTheAlarmFlowIntoAGame() {
        BrainMatterMemApp app = AppTestSupport.awaitSetup();
        ActivityController<AlarmSettingsActivity> c = open();
        AlarmSettingsActivity a = c.get();
        pick(a, R.id.playModePicker, a.getString(R.string.playNextLevel));
        ((Button) a.findViewById(R.id.testPlayButton)).performClick();
        // Test play must first copy the spinner's play mode into the settings, as the check right
        // after the click shows.
        assertEquals(PlayMode.NEXT, app.getSettings().getPlayMode());
        Intent first = AlarmTestSupport.dismissAndAwaitGame(AlarmTestSupport.awaitDialog(), a);
        // Here NEXT starts level 0, while in AlarmGoingOffTest, after level 0 was won, the same
        // mode starts level 1.
        assertEquals(0, app.getCurrentGame().getLevel().getId());
        Robolectric.buildActivity(MimicActivity.class, first).setup();
        // Setting up the game screen from the returned intent must move the current game into
        // PLAYING.
        assertEquals(BrainMatterMemApp.Game.State.PLAYING, app.getCurrentGame().getState());
    }

    @Test
    public void custLevelSettingsButtonOpensThatScreen() {
        AppTestSupport.awaitSetup();
        AlarmSettingsActivity a = open().get();
        ((Button) a.findViewById(R.id.custLevelSettingsButton)).performClick();
        assertEquals(CustomLevelSettingsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Robolectric tests of alarm scheduling under BrainAWakeAppFree, with one test under
 * BrainMatterAppFree. saveSettings and the boot broadcast must arm the alarm at exactly the time
 * DateTimeUtil computes for the alarm mode, and OFF must leave nothing scheduled. nextAlarmRules
 * pins those DateTimeUtil rules with fixed times. Each expected time is computed from a Date taken
 * just before the call under test.
 */
package com.fenvetec.brainmatterlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fenvetec.brainmatterlib.GameSettings.AlarmMode;
import com.fenvetec.util.DateTimeUtil;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Setting the alarm through saveSettings (free alarm edition), the next-alarm rules it rests on, and re-arming at boot. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BrainAWakeAppFree.class)
public class AlarmScheduleTest {

    /**
     * Shorthand for DateTimeUtil.getDate with the seconds fixed at 0.
     */
    private static Date at(int y, int mo, int d, int h, int mi) {
        return DateTimeUtil.getDate(y, mo, d, h, mi, 0);
    }

    @Test
    public void saveSettingsArmsTheNextAlarmForTheModeAndCancelsItWhenOff() {
        BrainMatterMemApp app = AppTestSupport.awaitSetup();
        GameSettings s = app.getSettings();
        s.setAlarmHr(6);
        s.setAlarmMin(45);

        s.setAlarmMode(AlarmMode.WEEKDAYS);
        Date before = new Date();
        app.saveSettings();
        // armedAt gives the trigger time, in milliseconds, of the alarm just scheduled.
        long at = AlarmTestSupport.armedAt();
        assertEquals(DateTimeUtil.getFirstWorkDateOccurrenceAfter(before, 6, 45, 0).getTime(), at);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(at);
        // The armed time must be later than now, fall on a work day, and keep hour 6 and minute
        // 45.
        assertTrue(at > before.getTime() && DateTimeUtil.isWorkDay(c.getTime()));
        assertEquals(6, c.get(Calendar.HOUR_OF_DAY));
        assertEquals(45, c.get(Calendar.MINUTE));

        s.setAlarmMode(AlarmMode.ON);
        before = new Date();
        app.saveSettings();
        assertEquals(DateTimeUtil.getFirstDateOccurrenceAfter(before, 6, 45, 0).getTime(), AlarmTestSupport.armedAt());

        s.setAlarmMode(AlarmMode.OFF);
        app.saveSettings();
        // OFF must cancel the alarm armed just before, not leave it scheduled.
        assertTrue(AlarmTestSupport.alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    @Config(application = BrainMatterAppFree.class)
    public void editionsWithoutTheAlarmSetNone() {
        BrainMatterMemApp app = AppTestSupport.awaitSetup();
        // This edition has no alarm, so even AlarmMode.ON schedules nothing.
        app.getSettings().setAlarmMode(AlarmMode.ON);
        app.saveSettings();
        assertTrue(AlarmTestSupport.alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void nextAlarmRules() {
        // 2024-06-05 is a Wednesday, 06-07 a Friday, 06-08 a Saturday, 06-10 a Monday.
        assertEquals(at(2024, 5, 5, 8, 30), DateTimeUtil.getFirstWorkDateOccurrenceAfter(at(2024, 5, 5, 7, 0), 8, 30, 0));
        // The result is strictly after the start: starting at 8:30 exactly on Wednesday gives
        // Thursday's 8:30, while starting at 7:00 gives Wednesday's own.
        assertEquals(at(2024, 5, 6, 8, 30), DateTimeUtil.getFirstWorkDateOccurrenceAfter(at(2024, 5, 5, 8, 30), 8, 30, 0));
        // From Friday after 8:30, and from Saturday at any hour, the weekend is skipped and
        // Monday's 8:30 is returned.
        assertEquals(at(2024, 5, 10, 8, 30), DateTimeUtil.getFirstWorkDateOccurrenceAfter(at(2024, 5, 7, 9, 0), 8, 30, 0));
        assertEquals(at(2024, 5, 10, 8, 30), DateTimeUtil.getFirstWorkDateOccurrenceAfter(at(2024, 5, 8, 7, 0), 8, 30, 0));
        // Without the work-day rule, Saturday's own 8:30 counts when starting at 7:00, and
        // starting at 8:30 exactly moves it to Sunday.
        assertEquals(at(2024, 5, 8, 8, 30), DateTimeUtil.getFirstDateOccurrenceAfter(at(2024, 5, 8, 7, 0), 8, 30, 0));
        assertEquals(at(2024, 5, 9, 8, 30), DateTimeUtil.getFirstDateOccurrenceAfter(at(2024, 5, 8, 8, 30), 8, 30, 0));
    }

    @Test
    public void bootSetsTheAlarmAgain() {
        BrainMatterMemApp app = AppTestSupport.awaitSetup();
        GameSettings s = app.getSettings();
        s.setAlarmMode(AlarmMode.OFF);
        // Starts with nothing scheduled, so any alarm found later can only come from the boot
        // broadcast.
        app.setAlarm();
        assertTrue(AlarmTestSupport.alarms().getScheduledAlarms().isEmpty());
        s.setAlarmMode(AlarmMode.WEEKDAYS);
        Date before = new Date();
        // The boot broadcast must lead to the WEEKDAYS alarm being armed at the stored hour and
        // minute once the looper has idled.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        AppTestSupport.idle(100);
        assertEquals(DateTimeUtil.getFirstWorkDateOccurrenceAfter(before, s.getAlarmHr(), s.getAlarmMin(), 0).getTime(), AlarmTestSupport.armedAt());
    }
}

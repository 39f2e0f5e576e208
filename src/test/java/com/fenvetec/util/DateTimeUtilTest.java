/*
 * Checks DateTimeUtil's alarm and work-day arithmetic, its day and month names, and its minute and
 * day spans, all on dates around Friday 7 June 2024.
 */
package com.fenvetec.util;

import static org.junit.Assert.assertEquals;

import java.util.Date;

import org.junit.Test;

public class DateTimeUtilTest {

    /** Friday 7 June 2024 at h:m, local time. */
    private static Date friday(int h, int m) {
        // The month argument is zero-based, so 5 is June.
        return DateTimeUtil.getDate(2024, 5, 7, h, m, 0);
    }

    @Test
    public void nextAlarmIsTodayIfAheadElseTomorrowOrNextWorkDay() {
        assertEquals(friday(7, 30), DateTimeUtil.getFirstDateOccurrenceAfter(friday(6, 0), 7, 30, 0));
        // A time equal to the alarm is not after it, so 7:30 on Friday gives Saturday 8 at 7:30.
        assertEquals(DateTimeUtil.getDate(2024, 5, 8, 7, 30, 0),
                DateTimeUtil.getFirstDateOccurrenceAfter(friday(7, 30), 7, 30, 0));
        assertEquals(friday(7, 30), DateTimeUtil.getFirstWorkDateOccurrenceAfter(friday(6, 0), 7, 30, 0));
        // Friday 20:00 is past the alarm and the weekend is skipped, so the next work-day alarm is
        // Monday 10.
        assertEquals(DateTimeUtil.getDate(2024, 5, 10, 7, 30, 0),
                DateTimeUtil.getFirstWorkDateOccurrenceAfter(friday(20, 0), 7, 30, 0));
    }

    @Test
    public void workDaysSkipTheWeekend() {
        // Two working days after Friday skips Saturday and Sunday: Monday 10 then Tuesday 11.
        assertEquals(DateTimeUtil.getDate(2024, 5, 11, 9, 0, 0), DateTimeUtil.getNthWorkingDateAfter(friday(9, 0), 2));
        // Zero working days returns the same date.
        assertEquals(friday(9, 0), DateTimeUtil.getNthWorkingDateAfter(friday(9, 0), 0));
        assertEquals("Saturday", DateTimeUtil.getDayOfWeekString(DateTimeUtil.addDays(friday(9, 0), 1)));
        // The length argument cuts the name to 3 letters.
        assertEquals("Fri", DateTimeUtil.getDayOfWeekString(friday(9, 0), 3));
        assertEquals("Jun", DateTimeUtil.getMonthString(friday(9, 0), 3));
    }

    @Test
    public void spansAndFieldsOfADate() {
        // Half a minute backwards reads -1.
        assertEquals(-1, DateTimeUtil.getMinsSince(friday(9, 0).getTime(), friday(9, 0).getTime() - 30000));
        assertEquals(90, DateTimeUtil.getMinsSince(friday(9, 0), friday(10, 30)));
        assertEquals(3, DateTimeUtil.dayDiff(friday(9, 0), DateTimeUtil.addDays(friday(9, 0), 3)));
        // Takes the day from the first date and the time of day from the second.
        assertEquals(friday(14, 45), DateTimeUtil.getDate(friday(0, 0), DateTimeUtil.getDate(2000, 0, 1, 14, 45, 0)));
        // 14:00 is 2 on the 12-hour clock.
        assertEquals(2, DateTimeUtil.getAMPMHr(friday(14, 0)));
        assertEquals("PM", DateTimeUtil.getAMPMString(friday(14, 0)));
    }
}

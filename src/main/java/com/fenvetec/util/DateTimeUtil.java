/*
 * Calendar-based helpers for elapsed time, for reading date fields and their English names, for
 * building dates from fields, and for stepping forward to the next alarm time or Monday to Friday
 * work day. Calendars are created per call, so the methods share no state. Everything uses the JVM
 * default time zone, except the two overloads that take a TimeZone. The alarm helpers pin a time
 * of day with getDate, move forward with addDays or getFirstWorkingDateAfter, and test the day
 * with isWorkDay.
 */
package com.fenvetec.util;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateTimeUtil {

    // minutes since start time
    public static int getMinsSince(Date start, Date now) {
        return getMinsSince(start.getTime(), now.getTime());
    }

    // seconds since start time
    public static int getSecsSince(Date start, Date now) {
        return getSecsSince(start.getTime(), now.getTime());
    }

    // minutes since start time
    public static int getMinsSince(long start, long now) {
        // Floors the difference in minutes, so 90,000 ms gives 1 and -30,000 ms gives -1 rather
        // than 0.
        double diff = (double)(now-start)/(60*1000);
        return (int)Math.floor(diff);
    }

    // seconds since start time
    public static int getSecsSince(long start, long now) {
        // Floors likewise: 1,500 ms gives 1 and -500 ms gives -1.
        double diff = (double)(now-start)/(1000);
        return (int)Math.floor(diff);
    }

    /**
     * Sets date to time portion of time param.
     */
    public static Date getDate(Date date, Date time) {
        // Keeps the calendar day of date, takes hour, minute and second from time, and sets
        // milliseconds to zero.
        return getDate(date, getHrOfDay(time), getMin(time), getSec(time));
    }

    public static int getHrOfDay(Date d,TimeZone timeZone ) {
        Calendar now = Calendar.getInstance(timeZone);
        now.setTime(d);
        return now.get(Calendar.HOUR_OF_DAY);
    }

    public static int getHrOfDay(Date d) {
        Calendar now = Calendar.getInstance();
        now.setTime(d);
        return now.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * HOUR is the 12-hour field, 0 to 11, so noon and midnight both give 0.
     */
    public static int getAMPMHr(Date d) {
        Calendar now = Calendar.getInstance();
        now.setTime(d);
        return now.get(Calendar.HOUR);
    }

    public static int getMin(Date d) {
        Calendar now = Calendar.getInstance();
        now.setTime(d);
        return now.get(Calendar.MINUTE);
    }

    public static int getSec(Date d) {
        Calendar now = Calendar.getInstance();
        now.setTime(d);
        return now.get(Calendar.SECOND);
    }

    public static int getYear(Date d) {
        Calendar now = Calendar.getInstance();
        now.setTime(d);
        return now.get(Calendar.YEAR);
    }

    /**
     * Zero-based, as Calendar numbers months: January is 0 and December 11.
     */
    public static int getMonth(Date d) {
        Calendar now = Calendar.getInstance();
        now.setTime(d);
        return now.get(Calendar.MONTH);
    }

    /**
     * Cuts the English name to len characters, e.g. len 3 gives Jan. A len at or above the name's
     * length returns the whole name, and a negative len makes substring throw.
     */
    public static String getMonthString(Date d, int len) {
        String str = getMonthString(d);
        if (len < str.length()) {
            str = str.substring(0, len);
        }
        return str;
    }

    public static String getMonthString(Date d) {
        int mo = getMonth(d);
        String s;
        if (mo == 0) {
            s = "January";
        } else if (mo == 1) {
            s = "February";
        } else if (mo == 2) {
            s = "March";
        } else if (mo == 3) {
            s = "April";
        } else if (mo == 4) {
            s = "May";
        } else if (mo == 5) {
            s = "June";
        } else if (mo == 6) {
            s = "July";
        } else if (mo == 7) {
            s = "August";
        } else if (mo == 8) {
            s = "September";
        } else if (mo == 9) {
            s = "October";
        } else if (mo == 10) {
            s = "November";
        } else if (mo == 11) {
            s = "December";
        } else {
            throw new IllegalArgumentException("Unknown month");
        }
        return s;
    }

    public static int getDayOfMonth(Date d) {
        Calendar now = Calendar.getInstance();
        now.setTime(d);
        return now.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Counts whole 86,400,000 ms periods between the two instants, truncated toward zero, so 36
     * hours gives 1 and -36 hours gives -1.
     */
    public static int dayDiff(Date d0, Date d1) {
        return (int)((d1.getTime()-d0.getTime())/(1000*60*60*24));
    }
    
    /**
     * @return java.util.Calendar.SUNDAY, etc.
     */
    public static int getDayOfWeek(Date d,TimeZone timeZone) {
        Calendar now = Calendar.getInstance(timeZone);
        now.setTime(d);
        return now.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * @return java.util.Calendar.SUNDAY, etc.
     */
    public static int getDayOfWeek(Date d) {
        Calendar now = Calendar.getInstance();
        now.setTime(d);
        return now.get(Calendar.DAY_OF_WEEK);
    }

    public static String getDayOfWeekString(Date d, int len) {
        String str = getDayOfWeekString(d);
        if (len < str.length()) {
            str = str.substring(0, len);
        }
        return str;
    }

    /**
     * @return name of the day of week, e.g. "Sunday"
     */
    public static String getDayOfWeekString(Date d) {
        int day = getDayOfWeek(d);
        String s;
        if (day == 1) {
            s = "Sunday";
        } else if (day == 2) {
            s = "Monday";
        } else if (day == 3) {
            s = "Tuesday";
        } else if (day == 4) {
            s = "Wednesday";
        } else if (day == 5) {
            s = "Thursday";
        } else if (day == 6) {
            s = "Friday";
        } else if (day == 7) {
            s = "Saturday";
        } else {
            throw new IllegalArgumentException("Unknown day of week");
        }

        return s;
    }

    public static String getAMPMString(Date d) {
        Calendar now = Calendar.getInstance();
        now.setTime(d);
        int ampm = now.get(Calendar.AM_PM);
        return (ampm==0)?"AM":"PM";
    }

    /**
     * Keeps dt's day and replaces its time of day. The lenient default calendar normalises
     * out-of-range values, e.g. hour 24 becomes midnight of the next day.
     */
    public static Date getDate(Date dt, int hrOfDay, int min, int sec) {
        Calendar now = Calendar.getInstance();
        now.setTime(dt);
        now.set(Calendar.HOUR_OF_DAY, hrOfDay);
        now.set(Calendar.MINUTE, min);
        now.set(Calendar.SECOND, sec);
        now.set(Calendar.MILLISECOND, 0);
        return now.getTime();
    }

    public static Date getDate(int hrOfDay, int min, int sec) {
        Calendar now = Calendar.getInstance();
        now.setTime(new Date());
        now.set(Calendar.HOUR_OF_DAY, hrOfDay);
        now.set(Calendar.MINUTE, min);
        now.set(Calendar.SECOND, sec);
        now.set(Calendar.MILLISECOND, 0);
        return now.getTime();
    }
    
    public static Date getDate(int year, int mo, int day, int hrOfDay, int min, int sec) {
        // Only the upper bound is checked, and mo is zero-based. Negative months or overflowing
        // days are rolled forward, e.g. mo 1 with day 30 lands in March.
        if (mo >= 12) {
            throw new IllegalArgumentException("Month must be <12");
        }
        // getInstance starts from the current time, so every field down to milliseconds is set to
        // make the result depend only on the arguments.
        Calendar now = Calendar.getInstance();
        now.set(Calendar.YEAR, year);
        now.set(Calendar.MONTH, mo);
        now.set(Calendar.DAY_OF_MONTH, day);
        now.set(Calendar.HOUR_OF_DAY, hrOfDay);
        now.set(Calendar.MINUTE, min);
        now.set(Calendar.SECOND,sec);
        now.set(Calendar.MILLISECOND, 0);
        return now.getTime();
    }

    /**
     * Returns the first instant strictly after now at that wall-clock time: at 08:00 an alarm of
     * 07:30 gives 07:30 tomorrow, and an alarm equal to now also moves to tomorrow.
     */
    public static Date getFirstDateOccurrenceAfter(Date now, int alarmHr, int alarmMin, int sec) {
        Date next = getDate(now, alarmHr, alarmMin, sec);
        if (next.getTime() <= now.getTime()) {  //Time already passed today, use tomorrow
            next = getDate(addDays(now, 1), alarmHr, alarmMin, sec);
        }
        return next;
    }

    /**
     * Friday 18:00 with an alarm of 07:00 gives Monday 07:00. Saturday 06:00 gives Monday 07:00
     * too, because Saturday's 07:00 is still ahead but is not a work day.
     */
    public static Date getFirstWorkDateOccurrenceAfter(Date now, int alarmHr, int alarmMin, int sec) {
        Date next = getDate(now, alarmHr, alarmMin, sec);
        // Today is used only when it is a work day and its time is still ahead.
        if (next.getTime() <= now.getTime() || !isWorkDay(next)) {  //Time already passed today, use the next work day (M-F)
            next = getDate(getFirstWorkingDateAfter(now), alarmHr, alarmMin, sec);
        }
        return next;
    }
    
    public static Date addDays(Date dt, int days) {
        Calendar now = Calendar.getInstance();
        now.setTime(dt);
        now.add(Calendar.DAY_OF_MONTH, days);
        return now.getTime();
    }

    /**
     * Calendar numbers days from Sunday 1 to Saturday 7, so this range covers Monday 2 through
     * Friday 6.
     */
    public static boolean isWorkDay(Date d) {
        int dayOfWeek = getDayOfWeek(d);
        return dayOfWeek >= Calendar.MONDAY && dayOfWeek <= Calendar.FRIDAY;
    }

    /**
     * Returns the first Monday-Friday after evalDate
     * @param evalDate
     * @return
     */
    public static Date getFirstWorkingDateAfter(Date evalDate) {
        return getNthWorkingDateAfter(evalDate, 1);
    }

    /**
     * Returns the nth Monday-Friday after evalDate
     * @param evalDate
     * @param days
     * @return
     */
    public static Date getNthWorkingDateAfter(Date evalDate,
        int days)
    {
        // Works on a copy, and the time of day carries through each step.
        Date calculatedDate = (Date) evalDate.clone();
        int workDaysFound = 0;
        // Steps one day at a time and counts only Monday to Friday: from a Friday, a days of 1
        // gives Monday and 2 gives Tuesday. A days of 0 or less returns the unchanged copy.
        while (workDaysFound < days) {
            calculatedDate = add(calculatedDate, 0,0,1,0,0,0,0);
            if (isWorkDay(calculatedDate)) {
                ++workDaysFound;
            }
        }
        return calculatedDate;
    }

    /**
     * Fields are added largest first, and the order matters: on 30 January of a non-leap year, one
     * month then one day gives 1 March, while adding the day first would give 28 February.
     */
    public static Date add(Date dt, int yrs, int mos, int days, int hrs, int mins, int secs, int mills) {
        Calendar now = Calendar.getInstance();
        now.setTime(dt);
        now.add(Calendar.YEAR, yrs);
        now.add(Calendar.MONTH, mos);
        now.add(Calendar.DATE, days);
        now.add(Calendar.HOUR_OF_DAY, hrs);
        now.add(Calendar.MINUTE, mins);
        now.add(Calendar.SECOND, secs);
        now.add(Calendar.MILLISECOND, mills);
        return now.getTime();
    }
}

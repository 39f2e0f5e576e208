/*
 * Free alarm edition with ads shown, the alarm audio stream and fixed interstitial ids. Its banner
 * ad id is chosen once, at construction, from the current day of week and hour in the EST zone.
 */
package com.fenvetec.brainmatterlib;

import android.media.AudioManager;

import com.fenvetec.util.DateTimeUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Free alarm edition of the app; the banner ad id depends on the day of week and hour (EST)
 */
public class BrainAWakeAppFree extends BrainMatterAppFull {
    /**
     * Twelve banner ids used in blocks of three, one per time band. Sunday and Thursday use 1 to
     * 3, Monday and Friday 4 to 6, Tuesday and Saturday 7 to 9, and Wednesday 10 to 12.
     */
    public static final String AD1 = "BANNER_APID_1";
    public static final String AD2 = "BANNER_APID_2";
    public static final String AD3 = "BANNER_APID_3";
    public static final String AD4 = "BANNER_APID_4";
    public static final String AD5 = "BANNER_APID_5";
    public static final String AD6 = "BANNER_APID_6";
    public static final String AD7 = "BANNER_APID_7";
    public static final String AD8 = "BANNER_APID_8";
    public static final String AD9 = "BANNER_APID_9";
    public static final String AD10 = "BANNER_APID_10";
    public static final String AD11 = "BANNER_APID_11";
    public static final String AD12 = "BANNER_APID_12";

    public BrainAWakeAppFree() {
        //Set showAds
        setShowAds(true);
        setVersion(Version.ALARM);
        setStreamType(AudioManager.STREAM_ALARM);

        setInterstitialAdId("INTERSTITIAL_APID");
        setInterstitialAdIdGoodBye("GOODBYE_INTERSTITIAL_APID");

        // Default that stays in place when the day matches none of the Calendar day constants
        // below.
        setBannerAdId(AD8);

        Date now = new Date();
        // Java's "EST" zone is a fixed UTC-5 offset with no daylight saving, so during US daylight
        // time these hours run one behind Eastern clock time.
        int dofW = DateTimeUtil.getDayOfWeek(now, TimeZone.getTimeZone("EST"));
        int hr = DateTimeUtil.getHrOfDay(now, TimeZone.getTimeZone("EST"));

        // Each day splits into hours 0 to 9, 10 to 13 and 14 to 23. For example, Tuesday at 12:30
        // gives hr 12, which is under 14 but not under 10, so AD8. The choice is made only once,
        // so a long-running process keeps the id picked at its start.
        if (dofW == Calendar.SUNDAY) {
            if (hr < 10) {
                setBannerAdId(AD1);
            } else if (hr < 14) {
                setBannerAdId(AD2);
            } else {
                setBannerAdId(AD3);
            }
        } else if (dofW == Calendar.MONDAY) {
            if (hr < 10) {
                setBannerAdId(AD4);
            } else if (hr < 14) {
                setBannerAdId(AD5);
            } else {
                setBannerAdId(AD6);
            }
        } else if (dofW == Calendar.TUESDAY) {
            if (hr < 10) {
                setBannerAdId(AD7);
            } else if (hr < 14) {
                setBannerAdId(AD8);
            } else {
                setBannerAdId(AD9);
            }
        } else if (dofW == Calendar.WEDNESDAY) {
            if (hr < 10) {
                setBannerAdId(AD10);
            } else if (hr < 14) {
                setBannerAdId(AD11);
            } else {
                setBannerAdId(AD12);
            }
        } else if (dofW == Calendar.THURSDAY) {
            if (hr < 10) {
                setBannerAdId(AD1);
            } else if (hr < 14) {
                setBannerAdId(AD2);
            } else {
                setBannerAdId(AD3);
            }
        } else if (dofW == Calendar.FRIDAY) {
            if (hr < 10) {
                setBannerAdId(AD4);
            } else if (hr < 14) {
                setBannerAdId(AD5);
            } else {
                setBannerAdId(AD6);
            }
        } else if (dofW == Calendar.SATURDAY) {
            if (hr < 10) {
                setBannerAdId(AD7);
            } else if (hr < 14) {
                setBannerAdId(AD8);
            } else {
                setBannerAdId(AD9);
            }
        }
    }
}

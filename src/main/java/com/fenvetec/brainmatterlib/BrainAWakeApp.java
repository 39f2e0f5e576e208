package com.fenvetec.brainmatterlib;

import android.media.AudioManager;

/**
 * Alarm edition of the app, without ads
 */
public class BrainAWakeApp extends BrainMatterAppFull {

    /**
     * Alarm edition with no ads; sounds use the alarm stream.
     */
    public BrainAWakeApp() {
        //Set showAds
        setShowAds(false);
        setVersion(Version.ALARM);
        setStreamType(AudioManager.STREAM_ALARM);
    }
}

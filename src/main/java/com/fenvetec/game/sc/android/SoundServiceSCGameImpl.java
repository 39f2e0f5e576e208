/*
 * Sound service for this game: public int constants name each sound, and initSounds maps each
 * constant to a raw resource in the app package through an android.resource URI. Callers such as
 * SCGameApp pass these constants to playSound.
 */
package com.fenvetec.game.sc.android;

import android.content.Context;
import android.net.Uri;

import com.fenvetec.android_util.view.util.SoundService;

/**
 * Implementation of {@link SoundService}
 * specifically designed for use with this game.
 *
 *
 */
public class SoundServiceSCGameImpl extends SoundService {
    /**
     * Ids 1 to 12 are all distinct; a new sound needs an unused id and a matching add call in
     * initSounds.
     */
    public static final int SOUND_FLIP = 7;

    public static final int SOUND_BLEEP = 12;

    public static final int SOUND_COUNT_1 = 8;
    public static final int SOUND_COUNT_5 = 9;
    public static final int SOUND_COUNT_10 = 10;
    public static final int SOUND_COUNT_20 = 11;

    public static final int SOUND_CANNON_FIRE = 2;
    public static final int SOUND_AA = 1;
    public static final int SOUND_EXP1 = 4;
    public static final int SOUND_EXP2 = 5;
    public static final int SOUND_EXP3 = 6;

    public static final int SOUND_CLICK = 3;

    private static final String Tag = SoundServiceSCGameImpl.class.getSimpleName();

    /**
     * The stream type goes straight to the base class; SCGameApp passes AudioManager.STREAM_MUSIC.
     */
    public SoundServiceSCGameImpl(Context context, int streamMusic) {
        super(context, streamMusic);
    }

    @Override
    protected void initSounds() {
        add(SOUND_AA, Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + "aa"));
        add(SOUND_CANNON_FIRE, Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + "cannon_fire"));
        add(SOUND_CLICK, Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + "click"));
        add(SOUND_EXP1, Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + "explode1"));
        add(SOUND_EXP2, Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + "explode2"));
        add(SOUND_EXP3, Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + "explode3"));

        add(SOUND_FLIP, Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + "flip"));

        add(SOUND_COUNT_1, Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + "cling1"));
        add(SOUND_COUNT_5, Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + "cling5"));
        add(SOUND_COUNT_10, Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + "cling10"));
        add(SOUND_COUNT_20, Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + "cling20"));
        add(SOUND_BLEEP, Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + "bleep"));
    }
}

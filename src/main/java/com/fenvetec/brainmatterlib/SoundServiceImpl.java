package com.fenvetec.brainmatterlib;

import android.content.Context;
import android.net.Uri;

import com.fenvetec.android_util.view.util.SoundService;

public class SoundServiceImpl extends SoundService {

    private static final String Tag = "SoundServiceImpl";

    /**
     * Keys under which initSounds registers each sound. They are not contiguous, so only these
     * seven values are registered here.
     */
    public final static int SOUND_CLICK = 3;
    public final static int SOUND_FLIP = 7;
    public final static int SOUND_COUNT_1 = 8;
    public final static int SOUND_COUNT_5 = 9;
    public final static int SOUND_COUNT_10 = 10;
    public final static int SOUND_COUNT_20 = 11;
    public final static int SOUND_BLEEP = 12;

    public SoundServiceImpl(Context context, int streamType) {
        super(context, streamType);
    }

    /**
     * Each add pairs one key with one raw resource name, for example SOUND_COUNT_5 with cling5.
     */
    @Override
    protected void initSounds() {
        add(SOUND_CLICK, Uri.parse("android.resource://" + context.getPackageName() + "/raw/click"));
        add(SOUND_FLIP, Uri.parse("android.resource://" + context.getPackageName() + "/raw/flip"));
        add(SOUND_COUNT_1, Uri.parse("android.resource://" + context.getPackageName() + "/raw/cling1"));
        add(SOUND_COUNT_5, Uri.parse("android.resource://" + context.getPackageName() + "/raw/cling5"));
        add(SOUND_COUNT_10, Uri.parse("android.resource://" + context.getPackageName() + "/raw/cling10"));
        add(SOUND_COUNT_20, Uri.parse("android.resource://" + context.getPackageName() + "/raw/cling20"));
        add(SOUND_BLEEP, Uri.parse("android.resource://" + context.getPackageName() + "/raw/bleep"));
    }

}

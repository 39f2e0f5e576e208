/*
 * Stand-in for the banner ad SDK's entry point (an ad service that can't be had here). No network:
 * initializing does nothing, and the default ad view id is a fixed view id.
 */
package com.millennialmedia.android;

import android.content.Context;

public final class MMSDK {

    private MMSDK() {
    }

    public static void initialize(Context context) {
    }

    public static int getDefaultAdId() {
        return 0x0A0D;
    }
}

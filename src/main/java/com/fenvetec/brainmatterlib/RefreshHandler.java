package com.fenvetec.brainmatterlib;

import android.os.Handler;
import android.os.Looper;

import com.millennialmedia.android.MMAdView;

/**
 * Asks one banner view for a new ad every REFRESH_INTERVAL ms while its activity is resumed.
 */
public class RefreshHandler extends Handler {
    public static final long REFRESH_INTERVAL = 30000;

    private final MMAdView adView;

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            adView.getAd();
            postDelayed(this, REFRESH_INTERVAL);
        }
    };

    public RefreshHandler(MMAdView adView) {
        super(Looper.getMainLooper());
        this.adView = adView;
    }

    public void onResume() {
        removeCallbacks(refresh);
        postDelayed(refresh, REFRESH_INTERVAL);
    }

    public void onPause() {
        removeCallbacks(refresh);
    }
}

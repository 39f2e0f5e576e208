/*
 * Stand-in for the second ad network's banner view: a plain placeholder that shows it is an ad.
 * displayInterstitialAd puts such a placeholder into the layout it is given.
 */
package com.inneractive.api.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class InneractiveAd extends TextView {

    public enum IaAdType {
        Banner, Interstitial
    }

    public InneractiveAd(Context context, String appId, IaAdType adType, int refreshSeconds) {
        super(context);
        setText(adType == IaAdType.Banner ? "Ad" : "Interstitial ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.YELLOW);
    }

    public static boolean displayInterstitialAd(Context context, LinearLayout layout, String appId) {
        layout.addView(new InneractiveAd(context, appId, IaAdType.Interstitial, 0));
        return true;
    }
}

/*
 * Stand-in for the banner ad SDK's banner view: a plain placeholder that shows it is an ad, sized
 * in dp as the app asks. getAd counts the requests instead of fetching anything.
 */
package com.millennialmedia.android;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class MMAdView extends TextView {

    private int adRequests;

    public MMAdView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setApid(String apid) {
    }

    public void setMMRequest(MMRequest request) {
    }

    public void getAd() {
        adRequests++;
    }

    public int getAdRequests() {
        return adRequests;
    }

    public void setWidth(int widthDp) {
        super.setWidth((int) (widthDp * getResources().getDisplayMetrics().density));
    }

    public void setHeight(int heightDp) {
        super.setHeight((int) (heightDp * getResources().getDisplayMetrics().density));
    }
}

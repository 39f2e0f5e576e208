/*
 * Stand-in for the banner ad SDK's full-screen interstitial. There is no ad network here, so a
 * fetch never makes one available and there is never one to display.
 */
package com.millennialmedia.android;

import android.content.Context;

public class MMInterstitial {

    private MMRequest request;

    public MMInterstitial(Context context) {
    }

    public void setMMRequest(MMRequest request) {
        this.request = request;
    }

    public MMRequest getMMRequest() {
        return request;
    }

    public void setApid(String apid) {
    }

    public void fetch() {
    }

    public boolean isAdAvailable() {
        return false;
    }

    public void display() {
    }
}

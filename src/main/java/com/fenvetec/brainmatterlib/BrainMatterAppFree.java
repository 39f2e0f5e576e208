package com.fenvetec.brainmatterlib;

/**
 * Free edition of the app, with ads
 */
public class BrainMatterAppFree extends BrainMatterAppFull {

    /**
     * Ads on with one fixed banner id; version and stream type are left as inherited.
     */
    public BrainMatterAppFree() {
        //Set showAds
        setShowAds(true);
        setBannerAdId("FREE_BANNER_APID");
    }
}

/*
 * Robolectric test under BrainMatterMemApp: leaving LevelOverActivity through levelSelect, and
 * GoodbyeActivity through okButton, must add an InneractiveAd as the last child of mainLayout and
 * finish the screen, and neither screen shows one before that.
 */
package com.fenvetec.brainmatterlib;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;

import com.inneractive.api.ads.InneractiveAd;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Leaving the level-over and goodbye screens shows an interstitial. */
@RunWith(RobolectricTestRunner.class)
public class AdInterstitialsTest {

    /**
     * An empty layout makes getChildAt(-1) return null, and null is no InneractiveAd, so the check
     * is false.
     */
    private static boolean showsInterstitial(AppActivity a) {
        LinearLayout main = a.findViewById(R.id.mainLayout);
        return main.getChildAt(main.getChildCount() - 1) instanceof InneractiveAd;
    }

    @Test
    @Config(application = BrainMatterMemApp.class)
    public void levelOverAndGoodbyeShowTheBannerIdInterstitialWhenNoneIsFetched() {
        AppTestSupport.awaitSetup();
        LevelOverActivity over = Robolectric.buildActivity(LevelOverActivity.class).setup().get();
        assertFalse(showsInterstitial(over));
        over.findViewById(R.id.levelSelect).performClick();
        assertTrue(showsInterstitial(over));
        assertTrue(over.isFinishing());

        GoodbyeActivity bye = Robolectric.buildActivity(GoodbyeActivity.class).setup().get();
        // Three seconds of main-looper time pass first, so any work the goodbye screen posts with
        // a delay has run, and still no interstitial may be showing.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(showsInterstitial(bye));
        bye.findViewById(R.id.okButton).performClick();
        assertTrue(showsInterstitial(bye));
        assertTrue(bye.isFinishing());
    }
}

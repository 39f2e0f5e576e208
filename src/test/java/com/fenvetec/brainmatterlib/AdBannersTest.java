/*
 * Robolectric tests of the ad banners on NewGameActivity and LevelOverActivity. Seeding
 * AppActivity.RND fixes whether the bottom banner or the third one is shown, the gender setting is
 * checked on the interstitial's request, and advancing the main looper clock by
 * RefreshHandler.REFRESH_INTERVAL counts the ad requests across pause and resume.
 */
package com.fenvetec.brainmatterlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;

import com.inneractive.api.ads.InneractiveAd;
import com.millennialmedia.android.MMAdView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Banners on the screens with ad areas in the ad editions. */
@RunWith(RobolectricTestRunner.class)
public class AdBannersTest {

    /**
     * The banner is child 0 of its ad layout; the cast expects an MMAdView there.
     */
    private static MMAdView banner(AppActivity a, int layoutId) {
        return (MMAdView) ((LinearLayout) a.findViewById(layoutId)).getChildAt(0);
    }

    @Test
    public void topAndBottomBannersRefreshWhileResumedWithTheGenderSetting() {
        AppTestSupport.awaitSetup().getSettings().setGender(true);
        AppActivity.RND.setSeed(0); // first pick 0: the bottom banner, not the third one
        ActivityController<NewGameActivity> c = Robolectric.buildActivity(NewGameActivity.class).setup();
        NewGameActivity a = c.get();
        MMAdView top = banner(a, R.id.adLayout1);
        MMAdView bottom = banner(a, R.id.adLayout2);
        // With the bottom banner picked, the third layout is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.adLayout3).getVisibility());
        assertEquals("male", a.interstitial.getMMRequest().getGender());
        // One request has been made by setup; each REFRESH_INTERVAL of idle main-looper time while
        // resumed adds one, because RefreshHandler posts itself again after each request.
        assertEquals(1, top.getAdRequests());
        ShadowLooper.idleMainLooper(RefreshHandler.REFRESH_INTERVAL, TimeUnit.MILLISECONDS);
        assertEquals(2, top.getAdRequests());
        assertEquals(2, bottom.getAdRequests());
        // Once paused, no refresh may run: three full intervals later both counts are still 2.
        c.pause();
        ShadowLooper.idleMainLooper(3 * RefreshHandler.REFRESH_INTERVAL, TimeUnit.MILLISECONDS);
        assertEquals(2, top.getAdRequests());
        assertEquals(2, bottom.getAdRequests());
        // RefreshHandler.onResume posts its first refresh after a delay rather than at once, so
        // one more interval is needed for the third request.
        c.resume();
        ShadowLooper.idleMainLooper(RefreshHandler.REFRESH_INTERVAL, TimeUnit.MILLISECONDS);
        assertEquals(3, top.getAdRequests());
        assertEquals(3, bottom.getAdRequests());
    }

    @Test
    @Config(application = BrainAWakeAppFree.class)
    public void thirdBannerTakesTheBottomPlaceWhenPicked() {
        AppTestSupport.awaitSetup().getSettings().setGender(false);
        AppActivity.RND.setSeed(3); // first pick 4: the third banner
        LevelOverActivity a = Robolectric.buildActivity(LevelOverActivity.class).setup().get();
        assertNotNull(banner(a, R.id.adLayout1));
        // When the third banner is picked, it takes the bottom place: the bottom layout is hidden
        // and the third layout holds an InneractiveAd.
        assertEquals(View.GONE, a.findViewById(R.id.adLayout2).getVisibility());
        assertTrue(((LinearLayout) a.findViewById(R.id.adLayout3)).getChildAt(0) instanceof InneractiveAd);
        assertEquals("female", a.interstitial.getMMRequest().getGender());
    }
}

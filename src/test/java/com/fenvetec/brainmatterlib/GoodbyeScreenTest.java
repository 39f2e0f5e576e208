/*
 * Robolectric tests of the goodbye screen. The first reaches it through the main screen's exit
 * button. It checks that the OK button stays disabled while its label counts down from three, that
 * Back does not close the screen, and that the button enables after three seconds and finishes the
 * screen when clicked. The second clicks every sibling of the buy button, records the VIEW intent
 * each handled click starts, and compares them in order with the market URLs. It also checks that
 * the buy button has an animation after a minute of main-looper time.
 */
package com.fenvetec.brainmatterlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The goodbye screen that the ad editions open on exit. */
@RunWith(RobolectricTestRunner.class)
public class GoodbyeScreenTest {

    @Test
    public void exitWaitsThreeSecondsCountingDownAndBackDoesNothing() {
        AppTestSupport.awaitSetup();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.exitButton).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodbyeActivity.class.getName(), next.getComponent().getClassName());

        GoodbyeActivity bye = Robolectric.buildActivity(GoodbyeActivity.class, next).setup().get();
        Button exit = bye.findViewById(R.id.okButton);
        assertFalse(exit.isEnabled());
        assertEquals(bye.getString(R.string.exit) + " 3", exit.getText().toString());
        // Polls at most 50 times, about 5 s of idling, and stops as soon as the label no longer
        // ends in " 3". The check after the loop then catches the label at " 2" rather than at a
        // later count.
        for (int i = 0; i < 50 && exit.getText().toString().endsWith(" 3"); i++) {
            AppTestSupport.idle(100); // the count-down runs on a thread, once a second
        }
        assertEquals(bye.getString(R.string.exit) + " 2", exit.getText().toString());
        // A full Back press, down then up, must leave the screen open while the count-down runs.
        bye.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        bye.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(bye.isFinishing());
        // Splitting the wait into 2900 ms and 100 ms checks that the button is still disabled just
        // before the three seconds end and enabled right after.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertFalse(exit.isEnabled());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(exit.isEnabled());
        exit.performClick();
        assertTrue(bye.isFinishing());
    }

    @Test
    public void productLinksOpenTheirMarketPagesAndBuyButtonShakes() {
        AppTestSupport.awaitSetup();
        // Seeding the shared random source makes the screen's random timing repeatable, such as
        // the first shake delay checked at the end.
        GoodbyeActivity.RND.setSeed(0);
        GoodbyeActivity bye = Robolectric.buildActivity(GoodbyeActivity.class).setup().get();
        View buy = bye.findViewById(R.id.buyFullVersionButton);
        List<String> opened = new ArrayList<String>();
        ViewGroup links = (ViewGroup) buy.getParent();
        for (int i = 0; i < links.getChildCount(); i++) {
            // performClick returns true only when a click listener ran, so children without one
            // are skipped and add no URL.
            if (links.getChildAt(i).performClick()) {
                Intent view = shadowOf(bye).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, view.getAction());
                opened.add(view.getDataString());
            }
        }
        // Order follows the children's layout order; URLBrainAWake appears twice, so two children
        // open the same page.
        int[] urls = {R.string.URLBrainAWake, R.string.URLBrainMatterFree, R.string.URLBrainMatter,
                R.string.URLBrainAWakeFree, R.string.URLBrainAWake, R.string.URLChangeBabyFree,
                R.string.URLMathAttackFree, R.string.URLFantasyGuruFree, R.string.URLAskMe};
        assertEquals(urls.length, opened.size());
        for (int i = 0; i < urls.length; i++) {
            assertEquals(bye.getString(urls[i]), opened.get(i));
        }
        // the first shake comes after 2 or 8 s, then one 10 s tick in two shakes
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertFalse(shadowOf(buy).getAnimations().isEmpty());
    }
}

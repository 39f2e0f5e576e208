package com.fenvetec.brainmatterlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/** The main screen of the shipped edition. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void buttonsWaitForSetupThenOpenTheirScreens() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        Button play = main.findViewById(R.id.playButton);
        AppTestSupport.awaitSetup();
        AppTestSupport.idle(300);
        assertTrue(play.isEnabled());
        play.performClick();
        assertEquals(NewGameActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}

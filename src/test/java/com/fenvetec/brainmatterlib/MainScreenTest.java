/*
 * Tests of the main screen, under the default application class and, through @Config, under
 * BrainAWakeApp. Buttons are checked right after create, disabled until app setup finishes, and
 * again after resume and setup. The tests then click buttons and menu items and read back each
 * started activity's class with started(). The default edition opens the goodbye screen on exit,
 * and the alarm edition just finishes.
 */
package com.fenvetec.brainmatterlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** The main screen of the shipped edition, and of an alarm edition without ads. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void buttonsWaitForSetupThenOpenTheirScreens() {
        // Only create runs here, so the buttons can be checked before start, resume and app setup.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity main = c.get();
        Button play = main.findViewById(R.id.playButton);
        Button settings = main.findViewById(R.id.settingsButton);
        assertFalse(play.isEnabled());
        assertFalse(settings.isEnabled());
        assertEquals(View.GONE, main.findViewById(R.id.setAlarmButton1).getVisibility());
        c.start().resume().visible();
        AppTestSupport.awaitSetup();
        // The extra 300 ms of idling lets the main-looper work that enables the buttons run after
        // setup ends.
        AppTestSupport.idle(300);
        assertTrue(play.isEnabled());
        assertTrue(settings.isEnabled());
        play.performClick();
        assertEquals(NewGameActivity.class.getName(), started(main));
        settings.performClick();
        assertEquals(SettingsActivity.class.getName(), started(main));
        main.findViewById(R.id.aboutButton).performClick();
        assertEquals(AboutActivity.class.getName(), started(main));
        main.findViewById(R.id.exitButton).performClick();
        // Exit both finishes the main screen and starts the goodbye screen.
        assertTrue(main.isFinishing());
        assertEquals(GoodbyeActivity.class.getName(), started(main));
    }

    @Test
    @Config(application = BrainAWakeApp.class)
    public void alarmEditionWaitsWithSetAlarmAndExitsWithoutGoodbye() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity main = c.get();
        Button setAlarm = main.findViewById(R.id.setAlarmButton1);
        // The alarm edition shows its set-alarm button, disabled like the others until setup ends.
        assertEquals(View.VISIBLE, setAlarm.getVisibility());
        assertFalse(setAlarm.isEnabled());
        c.start().resume().visible();
        AppTestSupport.awaitSetup();
        AppTestSupport.idle(300);
        assertTrue(setAlarm.isEnabled());
        main.findViewById(R.id.exitButton).performClick();
        assertTrue(main.isFinishing());
        // Unlike the default edition, exiting starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void optionsMenuOpensVolumeSettingsAndAbout() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.awaitSetup();
        // Through the window's options panel, which inflates the menu and dispatches its items.
        Window w = main.getWindow();
        assertTrue(w.performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.settingsMenuItem, 0));
        assertEquals(SettingsActivity.class.getName(), started(main));
        assertTrue(w.performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.aboutMenuItem, 0));
        assertEquals(AboutActivity.class.getName(), started(main));
        assertTrue(w.performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.volumeMenuItem, 0));
        // The volume item opens a dialog rather than starting an activity.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Takes the next started intent off the shadow's queue, so each call sees the following start.
     * Returns null when nothing was started.
     */
    private static String started(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }
}

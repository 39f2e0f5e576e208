package com.fenvetec.brainmatterlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The settings screen: loaded from and saved to the app's settings; the two resets. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    private static ActivityController<SettingsActivity> open() {
        ActivityController<SettingsActivity> c = Robolectric.buildActivity(SettingsActivity.class).setup();
        AppTestSupport.idle(300);
        return c;
    }

    private static String selected(SettingsActivity a, int spinner) {
        return (String) ((Spinner) a.findViewById(spinner)).getSelectedItem();
    }

    @SuppressWarnings("unchecked")
    private static void select(SettingsActivity a, int spinner, String item) {
        Spinner s = a.findViewById(spinner);
        s.setSelection(((ArrayAdapter<CharSequence>) s.getAdapter()).getPosition(item));
    }

    private static void confirm(SettingsActivity a, int button) {
        a.findViewById(button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle(0);
    }

    @Test
    public void loadsShowsAndSavesOnClose() {
        GameSettings s = AppTestSupport.awaitSetup().getSettings();
        s.setGameSpeed(3);
        s.setYearBorn(1980);
        s.setGender(false);
        ActivityController<SettingsActivity> c = open();
        SettingsActivity a = c.get();
        assertEquals("3", selected(a, R.id.gameSpeedSpinner));
        assertEquals("1980", selected(a, R.id.yearBornSpinner));
        assertTrue(((RadioButton) a.findViewById(R.id.radio_female)).isChecked());
        String firstRun = ((TextView) a.findViewById(R.id.firstRun)).getText().toString();
        assertTrue(firstRun, firstRun.matches(a.getString(R.string.firstRun) + ": \\d{4}/\\d\\d/\\d\\d .*"));
        assertEquals(a.getString(R.string.premium) + ": No", ((TextView) a.findViewById(R.id.adsOn)).getText().toString());

        select(a, R.id.gameSpeedSpinner, "7");
        select(a, R.id.yearBornSpinner, "Unspecified");
        ((RadioButton) a.findViewById(R.id.radio_male)).setChecked(true);
        a.findViewById(R.id.okButton).performClick();
        c.pause().stop().destroy();
        GameSettings saved = AppTestSupport.app().getSettings();
        assertEquals(7, saved.getGameSpeed());
        assertNull(saved.getYearBorn());
        assertEquals(Boolean.TRUE, saved.getGender());
    }

    @Test
    public void resetAsksThenRestoresTheDefaults() {
        AppTestSupport.awaitSetup().getSettings().setGameSpeed(3);
        AppTestSupport.app().saveSettings();
        AppTestSupport.idle(300);
        SettingsActivity a = open().get();
        assertEquals("3", selected(a, R.id.gameSpeedSpinner));
        confirm(a, R.id.resetButton);
        AppTestSupport.idle(1500);
        assertEquals(GameSettings.DEFAULT_GAME_SPEED, AppTestSupport.app().getSettings().getGameSpeed());
        assertEquals(String.valueOf(GameSettings.DEFAULT_GAME_SPEED), selected(a, R.id.gameSpeedSpinner));
    }

    @Test
    public void resetLevelsAsksThenClearsAllScores() {
        BrainMatterMemApp app = AppTestSupport.awaitSetup();
        MenuTestSupport.storeScores(app, 0.9f, 0, 1);
        SettingsActivity a = open().get();
        confirm(a, R.id.resetLevelsButton);
        AppTestSupport.idle(500);
        assertNull(app.getScore(0));
        assertNull(app.getScore(1));
    }
}

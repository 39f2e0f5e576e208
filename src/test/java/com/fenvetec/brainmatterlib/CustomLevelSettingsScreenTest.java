/*
 * Checks the custom level settings screen. The first test compares each option row with the mini
 * game it is bound to and with its default settings. The second saves settings through the back
 * button and then starts a custom game from the new game screen. In that test the settings
 * activity stays open across both saves, and the new game screen uses whatever was saved last, so
 * the order of the back and custom button clicks matters.
 */
package com.fenvetec.brainmatterlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.fenvetec.brainmatterlib.games.MimicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The custom level settings screen, and the custom game built from what it saves. */
@RunWith(RobolectricTestRunner.class)
public class CustomLevelSettingsScreenTest {

    /**
     * Finds the option rows under the setting area; the tests read both their widgets and the mini
     * game each row is bound to.
     */
    private static List<CustomLevelSettingsActivity.MiniGameOptionsView> rows(CustomLevelSettingsActivity a) {
        return MenuTestSupport.find(a.findViewById(R.id.settingArea), CustomLevelSettingsActivity.MiniGameOptionsView.class);
    }

    @Test
    public void oneRowPerMiniGame() {
        BrainMatterMemApp app = AppTestSupport.awaitSetup();
        CustomLevelSettingsActivity a = Robolectric.buildActivity(CustomLevelSettingsActivity.class).setup().get();
        List<CustomLevelSettingsActivity.MiniGameOptionsView> rows = rows(a);
        // There must be exactly one row per mini game of the running edition, each showing its
        // icon resource, its name, its description prefixed with the description label and ": ", a
        // count of 1 and all three difficulties checked.
        assertEquals(app.getMiniGames().size(), rows.size());
        for (CustomLevelSettingsActivity.MiniGameOptionsView r : rows) {
            BrainMatterMemApp.MiniGame g = r.getMiniGame();
            assertEquals(g.getIcon(), shadowOf(r.getIcon().getDrawable()).getCreatedFromResId());
            assertEquals(g.getName(), r.getName().getText().toString());
            assertEquals(a.getString(R.string.description) + ": " + g.getDescription(), r.getDescription().getText().toString());
            assertEquals("1", r.getCount().getSelectedItem());
            assertTrue(r.getEasy().isChecked() && r.getModerate().isChecked() && r.getHard().isChecked());
        }
    }

    /**
     * Runs on the full edition, where the custom button builds a game from the saved settings
     * instead of showing the full-version message.
     */
    @Test
    @Config(application = BrainMatterAppFull.class)
    public void backSavesAndTheCustomGameIsBuiltFromThem() {
        BrainMatterMemApp app = AppTestSupport.awaitSetup();
        MenuTestSupport.storeScores(app, 0.5f, 0);
        CustomLevelSettingsActivity a = Robolectric.buildActivity(CustomLevelSettingsActivity.class).setup().get();
        for (CustomLevelSettingsActivity.MiniGameOptionsView r : rows(a)) {
            // Position 0 on every count leaves no mini game enabled, so back shows the
            // none-enabled message and the screen stays open.
            r.getCount().setSelection(0);
        }
        a.findViewById(R.id.backButton).performClick();
        String none = a.getString(R.string.noneOfTheCustMiniGamesAreEnabled);
        assertTrue(MenuTestSupport.dialogText().contains(none));
        assertFalse(a.isFinishing());
        ShadowDialog.getLatestDialog().dismiss();

        // The empty settings were saved, so the new game screen's custom button shows the same
        // message and starts no activity.
        NewGameActivity ng = Robolectric.buildActivity(NewGameActivity.class).setup().get();
        ng.findViewById(R.id.custButton).performClick();
        assertTrue(MenuTestSupport.dialogText().contains(none));
        assertNull(shadowOf(ng).getNextStartedActivity());

        // Mimic twice, hard only.
        for (CustomLevelSettingsActivity.MiniGameOptionsView r : rows(a)) {
            if (r.getMiniGame().getName().equals(a.getString(R.string.mimic))) {
                // Position 2 with only hard left checked gives Mimic two steps, which the built
                // level shows as two mini games, each at HARD.
                r.getCount().setSelection(2);
                r.getEasy().setChecked(false);
                r.getModerate().setChecked(false);
            }
        }
        a.findViewById(R.id.backButton).performClick();
        // Now back saves and finishes the screen; the still-open new game screen's custom button
        // then starts the instructions and the Mimic screen, read in that order.
        assertTrue(a.isFinishing());
        ng.findViewById(R.id.custButton).performClick();
        assertEquals(InstructionsActivity.class.getName(), AppTestSupport.awaitNext(ng).getComponent().getClassName());
        assertEquals(MimicActivity.class.getName(), AppTestSupport.awaitNext(ng).getComponent().getClassName());
        BrainMatterMemApp.Level level = app.getCurrentGame().getLevel();
        assertEquals(2, level.getMiniGames().length);
        for (BrainMatterMemApp.Difficulty d : level.getDifficulties()) {
            assertEquals(BrainMatterMemApp.Difficulty.HARD, d);
        }
    }
}

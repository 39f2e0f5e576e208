/*
 * Tests of the new game screen, built by open with an optional score on level 0. Level 0 alone
 * leaves the play buttons disabled, and a stored score enables them after a pause and resume. The
 * other buttons open their screens. Random and next each start the instructions and then a mini
 * game. Custom in the ad edition offers the full version without starting anything.
 */
package com.fenvetec.brainmatterlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import com.fenvetec.brainmatterlib.games.MathActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The new game screen: its buttons and the games they start (custom games: CustomLevelSettingsScreenTest). */
@RunWith(RobolectricTestRunner.class)
public class NewGameScreenTest {

    /**
     * A score of 0 stores nothing; a positive one is stored for level 0 before the activity is
     * built, so level 1 is already unlocked when it first resumes.
     */
    private static ActivityController<NewGameActivity> open(float level0Score) {
        BrainMatterMemApp app = AppTestSupport.awaitSetup();
        if (level0Score > 0) {
            MenuTestSupport.storeScores(app, level0Score, 0);
        }
        return Robolectric.buildActivity(NewGameActivity.class).setup();
    }

    private static Intent click(NewGameActivity a, int button) {
        Button b = a.findViewById(button);
        // performClick runs the listener even on a disabled button, so the test checks the button
        // is enabled first.
        assertTrue(b.isEnabled());
        b.performClick();
        return AppTestSupport.awaitNext(a);
    }

    /** A game starts with its first mini game, and the instructions on top of it. */
    private static String play(NewGameActivity a, int button) {
        // The first intent started is the instructions screen and the second is the first mini
        // game, whose class name is returned.
        assertEquals(InstructionsActivity.class.getName(), click(a, button).getComponent().getClassName());
        return AppTestSupport.awaitNext(a).getComponent().getClassName();
    }

    @Test
    public void playButtonsWaitForALevelAboveZeroAndTheOthersOpenTheirScreens() {
        ActivityController<NewGameActivity> c = open(0);
        NewGameActivity a = c.get();
        for (int id : new int[] {R.id.rndButton, R.id.nextButton, R.id.custButton}) {
            assertFalse(a.findViewById(id).isEnabled());
        }
        // A score on level 0 unlocks level 1; coming back to the screen enables them.
        MenuTestSupport.storeScores(AppTestSupport.app(), 0.5f, 0);
        // Pausing and resuming lets the screen re-check the unlocked levels and enable the
        // buttons.
        c.pause().resume();
        for (int id : new int[] {R.id.rndButton, R.id.nextButton, R.id.custButton}) {
            assertTrue(a.findViewById(id).isEnabled());
        }
        assertEquals(LevelsActivity.class.getName(), click(a, R.id.levelsButton).getComponent().getClassName());
        assertEquals(CustomLevelSettingsActivity.class.getName(), click(a, R.id.custSettingsButton).getComponent().getClassName());
        a.findViewById(R.id.backButton).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void randomPlaysAnUnlockedLevel() {
        NewGameActivity a = open(0.5f).get();
        play(a, R.id.rndButton);
        BrainMatterMemApp app = AppTestSupport.app();
        assertTrue(app.isUnlocked(app.getCurrentGame().getLevel()));
    }

    @Test
    public void nextPlaysTheLevelAfterTheLastOnePlayed() {
        NewGameActivity a = open(0.5f).get();
        BrainMatterMemApp app = AppTestSupport.app();
        MenuTestSupport.storeScores(app, 0.7f, 1);
        // With a score on level 1 and level 1 recorded as the last one played, next chooses level
        // 2.
        app.getSettings().setLastLevel(1);
        // Level 2 starts with the math quiz.
        assertEquals(MathActivity.class.getName(), play(a, R.id.nextButton));
        assertEquals(2, app.getCurrentGame().getLevel().getId());
    }

    @Test
    public void customWithAdsOffersTheFullVersion() {
        NewGameActivity a = open(0.5f).get();
        a.findViewById(R.id.custButton).performClick();
        assertTrue(MenuTestSupport.dialogText().contains(a.getString(R.string.featureOnlyAvailableInFullVersion)));
        // The full-version dialog replaces the custom game, so no activity is started.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }
}

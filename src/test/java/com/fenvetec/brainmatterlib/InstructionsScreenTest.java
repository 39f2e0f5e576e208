/*
 * Tests of the instructions screen, each built by open with a level-1 game made current and an
 * action flag in the intent. The first checks the header and body text for that level. It checks
 * that Start finishes with RESULT_OK, and that the pause action relabels the button as Continue.
 * The second follows the hints button into the hints screen, checks its text and that OK closes
 * it.
 */
package com.fenvetec.brainmatterlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The instructions screen of the current game, and the hints screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class InstructionsScreenTest {

    /**
     * Waits for app setup, makes a new level-1 game current, and passes the action through the
     * FLAG_ACTION extra. It returns the activity after the full create, start and resume cycle.
     */
    private static InstructionsActivity open(int action) {
        BrainMatterMemApp app = AppTestSupport.awaitSetup();
        app.setCurrentGame(app.generateNewGame(1));
        Intent i = new Intent(app, InstructionsActivity.class).putExtra(InstructionsActivity.FLAG_ACTION, action);
        return Robolectric.buildActivity(InstructionsActivity.class, i).setup().get();
    }

    @Test
    public void showsTheLevelsInstructionsAndStartOrContinueReturns() {
        InstructionsActivity a = open(InstructionsActivity.ACTION_START);
        BrainMatterMemApp.Level level = AppTestSupport.app().getLevel(1);
        assertEquals(level.getName() + " " + a.getString(R.string.instructions), ((TextView) a.findViewById(R.id.headerText)).getText().toString());
        assertEquals(level.getInstructions(), ((TextView) a.findViewById(R.id.bodyText)).getText().toString());
        Button start = a.findViewById(R.id.startButton);
        assertEquals(a.getString(R.string.start), start.getText().toString());
        start.performClick();
        assertTrue(a.isFinishing());
        // The result code lets the screen that opened the instructions tell Start apart from Back.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // Opened from a paused game, the button reads Continue.
        start = open(InstructionsActivity.ACTION_PAUSE).findViewById(R.id.startButton);
        // The first activity's resources give the same string, so it can read the label of the
        // second one.
        assertEquals(a.getString(R.string.cont), start.getText().toString());
    }

    @Test
    public void hintsOpensTheGeneralHintsAndOkCloses() {
        InstructionsActivity a = open(InstructionsActivity.ACTION_START);
        a.findViewById(R.id.hintsButton).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(HintsActivity.class.getName(), i.getComponent().getClassName());
        // Building from the captured intent gives the hints screen any extras the instructions
        // screen put on it.
        HintsActivity h = Robolectric.buildActivity(HintsActivity.class, i).setup().get();
        // The body shows the general hints string, not a level-specific text.
        assertEquals(h.getString(R.string.generalHints), ((TextView) h.findViewById(R.id.bodyText)).getText().toString());
        h.findViewById(R.id.okButton).performClick();
        assertTrue(h.isFinishing());
    }
}

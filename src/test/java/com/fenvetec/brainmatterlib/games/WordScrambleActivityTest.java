package com.fenvetec.brainmatterlib.games;

import android.widget.Button;

import com.fenvetec.brainmatterlib.AppTestSupport;
import com.fenvetec.brainmatterlib.BrainMatterAppFull;
import com.fenvetec.brainmatterlib.BrainMatterMemApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Word scramble: tapping the word whose letters were scrambled. */
@RunWith(RobolectricTestRunner.class)
public class WordScrambleActivityTest {

    @After
    public void close() {
        AppTestSupport.closeAll();
    }

    @Test
    public void theUnscrambledWordIsCorrectAnotherIncorrect() {
        AppTestSupport.<WordScrambleActivity>rightThenWrong(BrainMatterAppFull.MINI_GAME_WORD_SCRAMBLE, BrainMatterMemApp.Difficulty.MODERATE, (a, right) -> {
            WordScrambleActivity.WordScrambleGame game = ReflectionHelpers.getField(a, "game");
            for (Button b : (Button[]) ReflectionHelpers.getField(a, "button")) {
                if (b.getText().toString().equalsIgnoreCase(game.getWord()) == right) {
                    b.performClick();
                    return;
                }
            }
        });
    }
}

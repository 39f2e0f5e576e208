/*
 * Drops bombs labelled with words and asks the player to shoot the misspelled ones, which is its
 * only variant. Good bombs carry a real word from WordUtil and bad bombs a misspelled one, each
 * with its first letter capitalised. The instruction text includes the inherited win time and
 * building save rate.
 */
package com.fenvetec.game.sc;

import com.fenvetec.util.StringUtil;
import com.fenvetec.util.WordUtil;

import java.text.DecimalFormat;

/**
 * Game where words are dropped from the sky and the user must shoot only
 * misspelled words
 */
public class FallingSpellingGame extends SCGame {
    private static final int VARIANT_SHOOT_INCORRECT = 0;
    private int variant;

    public FallingSpellingGame(int width, int height, long speed) {
        super(width, height);
        // Always VARIANT_SHOOT_INCORRECT, since variant is private and nothing here reassigns it.
        variant = VARIANT_SHOOT_INCORRECT;
        targetDropTime = speed;
    }

    public String getInstructions() {
        return null;
    }

    protected String getGameInstructions() {
        if (variant == VARIANT_SHOOT_INCORRECT) {
            return "Only shoot the misspelled words.\nTo win survive " +
                getTimeToWin() / 1000 + " second(s) \nwith " +
                new DecimalFormat("###").format(getBuildingSaveRate() * 100) +
                " % of your buildings intact.";
        } else {
            throw new RuntimeException("Unhandled variant");
        }
    }

    protected String getGoodBombString() {
        if (variant == VARIANT_SHOOT_INCORRECT) {
            // Good and bad strings differ only in their source list, WordUtil.getRandomWord versus
            // getRandomMisspelledWord.
            return StringUtil.toFirstLetterUpperCase(WordUtil.getRandomWord());
        } else {
            throw new RuntimeException("Unhandled variant");
        }
    }

    protected String getBadBombString() {
        if (variant == VARIANT_SHOOT_INCORRECT) {
            return StringUtil.toFirstLetterUpperCase(WordUtil.getRandomMisspelledWord());
        } else {
            throw new RuntimeException("Unhandled variant");
        }
    }

    protected String getHintOnIncorrect(Bomb b) {
        // Returns the first instruction line, "Only shoot the misspelled words.", as the incorrect
        // hint.
        return getGameInstructions().substring(0, getGameInstructions().indexOf("\n"));
    }

    protected String getHintOnCorrect(Bomb b) {
        return "Correct!";
    }
}

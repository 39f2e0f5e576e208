package com.fenvetec.brainmatterlib.games;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.ImageButton;

import com.fenvetec.android_util.view.util.Rotate3dAnimation;
import com.fenvetec.brainmatterlib.AppTestSupport;
import com.fenvetec.brainmatterlib.BrainMatterAppFull;
import com.fenvetec.brainmatterlib.BrainMatterMemApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

/** Flash cards: nine cards shown, turned over, then the asked-for ones flipped back. */
@RunWith(RobolectricTestRunner.class)
public class FlashCardActivityTest {

    @After
    public void close() {
        AppTestSupport.closeAll();
    }

    @Test
    public void flippingTheAskedCardsIsCorrectThreeWrongFlipsIncorrect() {
        AppTestSupport.<FlashCardActivity>rightThenWrong(BrainMatterAppFull.MINI_GAME_FLASH_CARDS, BrainMatterMemApp.Difficulty.MODERATE, (a, right) -> {
            AlertDialog prompt = ReflectionHelpers.getField(a, "promptDialog");
            AppTestSupport.waitFor("the prompt shows", prompt::isShowing);
            prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppTestSupport.idle(0);
            ImageButton[] cards = ReflectionHelpers.getField(a, "button");
            Object back = ReflectionHelpers.getStaticField(FlashCardActivity.class, "backOfCardImage");
            assertNotSame("cards shown face up", back, cards[0].getDrawable());
            ((Button) ReflectionHelpers.getField(a, "readyButton")).performClick();
            AppTestSupport.idle(0);
            assertSame("then turned over", back, cards[0].getDrawable());
            assertTrue(cards[0].isEnabled());

            FlashCardActivity.Game game = ReflectionHelpers.getField(a, "game");
            List<Integer> asked = Arrays.asList(game.getExpectedResult());
            int wrongFlips = 0;
            for (int i = 0; i < cards.length && wrongFlips < 3; i++) {
                if (asked.contains(game.getImages()[i]) == right) {
                    cards[i].performClick();
                    assertTrue("the card turns", cards[i].getAnimation() instanceof Rotate3dAnimation);
                    wrongFlips += right ? 0 : 1;
                }
            }
        });
    }
}

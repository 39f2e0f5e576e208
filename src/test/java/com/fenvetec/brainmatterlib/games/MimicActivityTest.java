package com.fenvetec.brainmatterlib.games;

import static org.junit.Assert.assertSame;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ImageButton;

import com.fenvetec.brainmatterlib.AppTestSupport;
import com.fenvetec.brainmatterlib.BrainMatterAppFull;
import com.fenvetec.brainmatterlib.BrainMatterMemApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/** Mimic: the pads light up in a sequence; pressing the same sequence is correct. */
@RunWith(RobolectricTestRunner.class)
public class MimicActivityTest {

    @After
    public void close() {
        AppTestSupport.closeAll();
    }

    private static ImageButton pad(MimicActivity a, int n) {
        return ReflectionHelpers.getField(a, "button" + n);
    }

    @Test
    public void pressingThePlayedSequenceIsCorrectAWrongPadIncorrect() {
        AppTestSupport.<MimicActivity>rightThenWrong(BrainMatterAppFull.MINI_GAME_MIMIC, BrainMatterMemApp.Difficulty.EASY, (a, right) -> {
            AlertDialog prompt = ReflectionHelpers.getField(a, "promptDialog");
            AppTestSupport.waitFor("the prompt shows", prompt::isShowing);
            prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppTestSupport.waitFor("the sequence is played, then the pads open", () -> pad(a, 1).isEnabled());
            int[] sequence = ((MimicActivity.Mimic) ReflectionHelpers.getField(a, "mimic")).getSequence();
            if (!right) {
                pad(a, sequence[0] % 4 + 1).performClick();
                return;
            }
            String pad = new String[] {"nw", "ne", "sw", "se"}[sequence[0] - 1];
            for (int i = 0; i < sequence.length; i++) {
                pad(a, sequence[i]).performClick();
                AppTestSupport.idle(0);
                if (i == 0) {
                    assertSame("the pressed pad lights", ReflectionHelpers.getStaticField(MimicActivity.class, pad + "_light"), pad(a, sequence[0]).getDrawable());
                    ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
                    assertSame(ReflectionHelpers.getStaticField(MimicActivity.class, pad + "_dark"), pad(a, sequence[0]).getDrawable());
                }
            }
        });
    }
}

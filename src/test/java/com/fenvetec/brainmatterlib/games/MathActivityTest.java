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

/** Math quiz: true/false, multiple choice or a typed answer, checked against the problem. */
@RunWith(RobolectricTestRunner.class)
public class MathActivityTest {

    @After
    public void close() {
        AppTestSupport.closeAll();
    }

    @Test
    public void rightAnswerIsCorrectWrongOneIncorrect() {
        AppTestSupport.<MathActivity>rightThenWrong(BrainMatterAppFull.MINI_GAME_MATH, BrainMatterMemApp.Difficulty.MODERATE, MathActivityTest::answer);
    }

    private static void answer(MathActivity a, boolean right) {
        Object sc = ReflectionHelpers.getField(a, "sc");
        int style = ReflectionHelpers.callInstanceMethod(sc, "getStyle");
        int z = ReflectionHelpers.callInstanceMethod(sc, "getZ");
        Button[] buttons = ReflectionHelpers.getField(a, "button");
        if (style == 0) {
            boolean shownTrue = ReflectionHelpers.callInstanceMethod(sc, "isShowCorrectAnswer");
            buttons[shownTrue == right ? 0 : 1].performClick();
        } else if (style == 1) {
            for (Button b : buttons) {
                if (b.getText().toString().equals(String.valueOf(z)) == right) {
                    b.performClick();
                    return;
                }
            }
        } else {
            int typed = right ? z : z + 1;
            for (char c : String.valueOf(Math.abs(typed)).toCharArray()) {
                AppTestSupport.find(a.getMainView(), Button.class, String.valueOf(c)).performClick();
                AppTestSupport.idle(0);
            }
            if (typed < 0) {
                AppTestSupport.find(a.getMainView(), Button.class, "+-").performClick();
            }
            AppTestSupport.find(a.getMainView(), Button.class, a.getString(com.fenvetec.android_util.R.string.enter)).performClick();
        }
    }
}

package com.fenvetec.brainmatterlib.games;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenvetec.android_util.view.comp.ButtonGrid;
import com.fenvetec.android_util.view.comp.NumberPad;
import com.fenvetec.brainmatterlib.AppTestSupport;
import com.fenvetec.brainmatterlib.BrainMatterAppFull;
import com.fenvetec.brainmatterlib.BrainMatterMemApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Memory: characters flash one at a time, then are given back forward or in reverse. */
@RunWith(RobolectricTestRunner.class)
public class MemoryActivityTest {

    @After
    public void close() {
        AppTestSupport.closeAll();
    }

    private static String shown(MemoryActivity a) {
        StringBuilder s = new StringBuilder();
        for (String f : new String[] {"flashText1", "flashText2", "flashText3"}) {
            s.append(((TextView) ReflectionHelpers.getField(a, f)).getText().toString().trim());
        }
        return s.toString();
    }

    @Test
    public void givingBackTheFlashedCharactersIsCorrectOthersIncorrect() {
        AppTestSupport.<MemoryActivity>rightThenWrong(BrainMatterAppFull.MINI_GAME_MEMORY, BrainMatterMemApp.Difficulty.EASY, (a, right) -> {
            AlertDialog prompt = ReflectionHelpers.getField(a, "promptDialog");
            AppTestSupport.waitFor("the prompt shows", prompt::isShowing);
            prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ButtonGrid grid = ReflectionHelpers.getField(a, "mcButtons");
            NumberPad pad = ReflectionHelpers.getField(a, "numberPad");
            View input = grid != null ? grid : pad;
            StringBuilder flashed = new StringBuilder();
            long end = System.currentTimeMillis() + 15000;
            while (input.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
                String now = shown(a);
                assertEquals("one character at a time", now.isEmpty() ? 0 : 1, now.length());
                if (!now.isEmpty() && (flashed.length() == 0 || flashed.charAt(flashed.length() - 1) != now.charAt(0))) {
                    flashed.append(now);
                }
                AppTestSupport.idle(50);
            }
            assertEquals("then the input shows", View.VISIBLE, input.getVisibility());
            MemoryActivity.MemoryGame game = ReflectionHelpers.getField(a, "game");
            String key = game.getKey();
            assertEquals(key.replaceAll("(.)\\1+", "$1"), flashed.toString());
            String answer = game.isFwdMemory() ? key : new StringBuilder(key).reverse().toString();
            if (grid != null) {
                for (String choice : game.getChoices()) {
                    if (choice.equalsIgnoreCase(answer) == right) {
                        AppTestSupport.find(grid, Button.class, choice).performClick();
                        return;
                    }
                }
            }
            if (!right) {
                char last = answer.charAt(answer.length() - 1);
                answer = answer.substring(0, answer.length() - 1) + (char) ('1' + (last - '0') % 9);
            }
            for (char c : answer.toCharArray()) {
                AppTestSupport.find(pad, Button.class, String.valueOf(c)).performClick();
                AppTestSupport.idle(0);
            }
            AppTestSupport.find(pad, Button.class, a.getString(com.fenvetec.android_util.R.string.enter)).performClick();
        });
    }
}

package com.fenvetec.brainmatterlib.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fenvetec.android_util.view.comp.ButtonGrid;
import com.fenvetec.android_util.view.comp.NumberPad;
import com.fenvetec.android_util.view.util.Rotate3dAnimation;
import com.fenvetec.brainmatterlib.AppTestSupport;
import com.fenvetec.brainmatterlib.BrainMatterAppFull;
import com.fenvetec.brainmatterlib.BrainMatterMemApp.Difficulty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Each mini game played twice through its activity, as a player would: the right answer first
 * (read from the game's own state, as its check reads it), then a wrong one.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniGamesTest {

    private static <T> T field(Object o, String name) {
        return ReflectionHelpers.getField(o, name);
    }

    /** Waits for the game's prompt and presses Start. */
    private static void start(MiniGameActivity a) {
        AlertDialog prompt = field(a, "promptDialog");
        AppTestSupport.waitFor("the prompt shows", prompt::isShowing);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle(0);
    }

    private static void type(MiniGameActivity a, View pad, String digits) {
        for (char c : digits.toCharArray()) {
            AppTestSupport.find(pad, Button.class, c == '-' ? "+-" : String.valueOf(c)).performClick();
            AppTestSupport.idle(0);
        }
        AppTestSupport.find(pad, Button.class, a.getString(com.fenvetec.android_util.R.string.enter)).performClick();
    }

    /** Clicks the first button whose text is (or, for a wrong answer, is not) the answer. */
    private static void choose(Button[] buttons, String answer, boolean right) {
        for (Button b : buttons) {
            if (b.getText().toString().equalsIgnoreCase(answer) == right) {
                b.performClick();
                return;
            }
        }
    }

    @Test
    public void mimicPressingThePlayedSequenceIsCorrectAWrongPadIncorrect() {
        AppTestSupport.<MimicActivity>rightThenWrong(BrainMatterAppFull.MINI_GAME_MIMIC, Difficulty.EASY, (a, right) -> {
            start(a);
            AppTestSupport.waitFor("the sequence is played, then the pads open", () -> ((View) field(a, "button1")).isEnabled());
            int[] sequence = ((MimicActivity.Mimic) field(a, "mimic")).getSequence();
            if (!right) {
                ((View) field(a, "button" + (sequence[0] % 4 + 1))).performClick();
                return;
            }
            String corner = new String[] {"nw", "ne", "sw", "se"}[sequence[0] - 1];
            for (int i = 0; i < sequence.length; i++) {
                ImageButton pad = field(a, "button" + sequence[i]);
                pad.performClick();
                AppTestSupport.idle(0);
                if (i == 0) {
                    assertSame("the pressed pad lights", ReflectionHelpers.getStaticField(MimicActivity.class, corner + "_light"), pad.getDrawable());
                    ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
                    assertSame("then goes dark", ReflectionHelpers.getStaticField(MimicActivity.class, corner + "_dark"), pad.getDrawable());
                }
            }
        });
    }

    private static String flashed(MemoryActivity a) {
        return ("" + ((TextView) field(a, "flashText1")).getText() + ((TextView) field(a, "flashText2")).getText()
                + ((TextView) field(a, "flashText3")).getText()).trim();
    }

    @Test
    public void memoryGivingBackTheFlashedCharactersIsCorrectOthersIncorrect() {
        AppTestSupport.<MemoryActivity>rightThenWrong(BrainMatterAppFull.MINI_GAME_MEMORY, Difficulty.EASY, (a, right) -> {
            start(a);
            ButtonGrid grid = field(a, "mcButtons");
            View input = grid != null ? grid : (View) field(a, "numberPad");
            StringBuilder seen = new StringBuilder();
            long end = System.currentTimeMillis() + 15000;
            while (input.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
                String now = flashed(a);
                assertTrue("one character at a time", now.length() <= 1);
                if (!now.isEmpty() && !seen.toString().endsWith(now)) {
                    seen.append(now);
                }
                AppTestSupport.idle(50);
            }
            assertEquals("then the input shows", View.VISIBLE, input.getVisibility());
            MemoryActivity.MemoryGame game = field(a, "game");
            assertEquals(game.getKey().replaceAll("(.)\\1+", "$1"), seen.toString());
            String answer = game.isFwdMemory() ? game.getKey() : new StringBuilder(game.getKey()).reverse().toString();
            if (grid != null) {
                for (String choice : game.getChoices()) {
                    if (choice.equalsIgnoreCase(answer) == right) {
                        AppTestSupport.find(grid, Button.class, choice).performClick();
                        return;
                    }
                }
            }
            int last = answer.charAt(answer.length() - 1) - '0';
            type(a, input, right ? answer : answer.substring(0, answer.length() - 1) + (last % 9 + 1));
        });
    }

    @Test
    public void flashCardsFlippingTheAskedCardsIsCorrectThreeWrongFlipsIncorrect() {
        AppTestSupport.<FlashCardActivity>rightThenWrong(BrainMatterAppFull.MINI_GAME_FLASH_CARDS, Difficulty.MODERATE, (a, right) -> {
            start(a);
            ImageButton[] cards = field(a, "button");
            Object back = ReflectionHelpers.getStaticField(FlashCardActivity.class, "backOfCardImage");
            assertNotSame("cards shown face up", back, cards[0].getDrawable());
            ((Button) field(a, "readyButton")).performClick();
            AppTestSupport.idle(0);
            assertSame("then turned over", back, cards[0].getDrawable());
            FlashCardActivity.Game game = field(a, "game");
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

    @Test
    public void mathTrueFalseChoiceOrTypedRightIsCorrectWrongIncorrect() {
        AppTestSupport.<MathActivity>rightThenWrong(BrainMatterAppFull.MINI_GAME_MATH, Difficulty.MODERATE, (a, right) -> {
            Object game = field(a, "game");
            int style = ReflectionHelpers.callInstanceMethod(game, "getStyle");
            int z = ReflectionHelpers.callInstanceMethod(game, "getZ");
            Button[] buttons = field(a, "button");
            if (style == 0) {
                boolean shownTrue = ReflectionHelpers.callInstanceMethod(game, "isShowCorrectAnswer");
                buttons[shownTrue == right ? 0 : 1].performClick();
            } else if (style == 1) {
                choose(buttons, String.valueOf(z), right);
            } else {
                int typed = right ? z : z + 1;
                type(a, field(a, "numberPad"), Math.abs(typed) + (typed < 0 ? "-" : ""));
            }
        });
    }

    @Test
    public void wordScrambleTheUnscrambledWordIsCorrectAnotherIncorrect() {
        AppTestSupport.<WordScrambleActivity>rightThenWrong(BrainMatterAppFull.MINI_GAME_WORD_SCRAMBLE, Difficulty.MODERATE,
                (a, right) -> choose(field(a, "button"), ((WordScrambleActivity.WordScrambleGame) field(a, "game")).getWord(), right));
    }

    @Test
    public void geoQuizTrueFalseOrMultipleChoiceRightIsCorrectWrongIncorrect() {
        AppTestSupport.<GeoQuizActivity>rightThenWrong(BrainMatterAppFull.MINI_GAME_GEO_QUIZ, Difficulty.MODERATE, (a, right) -> {
            GeoQuizActivity.QuizGame game = field(a, "game");
            Button[] buttons = field(a, "button");
            if (game.getStyle() == GeoQuizActivity.TRUE_FALSE) {
                buttons[game.isShowCorrectAnswer() == right ? 0 : 1].performClick();
            } else {
                choose(buttons, game.getCorrectAnswer(), right);
            }
        });
    }

    @Test
    public void geoQuizEveryQuestionTypeAsksAboutItsCountryAndOffersTheAnswer() {
        AppTestSupport.<GeoQuizActivity>rightThenWrong(BrainMatterAppFull.MINI_GAME_GEO_QUIZ, Difficulty.HARD, (a, right) -> {
            for (int type = GeoQuizActivity.QuestionTypes.GEO_CAPITAL; right && type <= GeoQuizActivity.QuestionTypes.GEO_NEIGHBORS; type++) {
                GeoQuizActivity.MultChoiceQuestion q = a.generateMultChoiceQuestion(a, type, 4);
                assertFalse(q.getQuestion(), q.getQuestion().contains("#"));
                assertEquals(4, new HashSet<>(Arrays.asList(q.getChoices())).size());
                assertTrue(Arrays.asList(q.getChoices()).contains(q.getAnswer()));
            }
            GeoQuizActivity.QuizGame game = field(a, "game");
            assertEquals("hard questions are multiple choice", GeoQuizActivity.MULT_CHOICE, game.getStyle());
            choose(field(a, "button"), game.getCorrectAnswer(), right);
        });
    }

    @Test
    public void mimicPadToneIsWrittenWhole() {
        AppTestSupport.awaitSetup();
        List<byte[]> written = new CopyOnWriteArrayList<>();
        ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> written.add(data);
        ShadowAudioTrack.addAudioDataListener(listener);
        try {
            MimicActivity a = AppTestSupport.open(AppTestSupport.startGame(Difficulty.EASY, BrainMatterAppFull.MINI_GAME_MIMIC));
            a.playSound(1);
            AppTestSupport.waitFor("the tone is written", () -> !written.isEmpty());
            byte[][] tones = ReflectionHelpers.getStaticField(MimicActivity.class, "generatedSnd");
            assertEquals(tones[0].length, written.get(0).length);
        } finally {
            ShadowAudioTrack.removeAudioDataListener(listener);
            AppTestSupport.closeAll();
        }
    }

    @Test
    public void memoryReverseRoundsAnswerIsTheKeyReversed() {
        MemoryActivity.MemoryGame game = new MemoryActivity.MemoryGame(10, 8, 700, true, false);
        assertEquals(new StringBuilder(game.getKey()).reverse().toString(), game.getCorrectAnswer());
        assertTrue(game.checkAnswer(game.getCorrectAnswer()));
    }

    @Test
    public void numberPadEnterSendsEveryDigitTappedBeforeItOnTheUiThread() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        NumberPad pad = new NumberPad(a, NumberPad.STYLE_WIDE, NumberPad.SIZE_NORMAL);
        a.setContentView(pad);
        AtomicReference<String> sent = new AtomicReference<>();
        AtomicReference<Thread> thread = new AtomicReference<>();
        pad.setOnClickListener((NumberPad.OnClickListener) (number, text) -> {
            thread.set(Thread.currentThread());
            sent.set(text);
        });
        AppTestSupport.find(pad, Button.class, "4").performClick();
        AppTestSupport.find(pad, Button.class, "2").performClick();
        AppTestSupport.find(pad, Button.class, a.getString(com.fenvetec.android_util.R.string.enter)).performClick();
        AppTestSupport.waitFor("the entry is sent", () -> sent.get() != null);
        assertEquals("42", sent.get());
        assertSame(Looper.getMainLooper().getThread(), thread.get());
    }
}

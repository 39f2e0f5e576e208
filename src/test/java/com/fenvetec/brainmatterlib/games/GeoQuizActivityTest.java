package com.fenvetec.brainmatterlib.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.fenvetec.brainmatterlib.AppTestSupport;
import com.fenvetec.brainmatterlib.BrainMatterAppFull;
import com.fenvetec.brainmatterlib.BrainMatterMemApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashSet;

/** Geo quiz: a question from the geo service, answered true/false or by multiple choice. */
@RunWith(RobolectricTestRunner.class)
public class GeoQuizActivityTest {

    @After
    public void close() {
        AppTestSupport.closeAll();
    }

    private static void answer(GeoQuizActivity a, boolean right) {
        GeoQuizActivity.QuizGame game = ReflectionHelpers.getField(a, "game");
        Button[] buttons = ReflectionHelpers.getField(a, "button");
        if (game.getStyle() == GeoQuizActivity.TRUE_FALSE) {
            buttons[game.isShowCorrectAnswer() == right ? 0 : 1].performClick();
            return;
        }
        for (Button b : buttons) {
            if (b.getText().toString().equalsIgnoreCase(game.getCorrectAnswer()) == right) {
                b.performClick();
                return;
            }
        }
    }

    @Test
    public void trueFalseOrMultipleChoiceRightIsCorrectWrongIncorrect() {
        AppTestSupport.<GeoQuizActivity>rightThenWrong(BrainMatterAppFull.MINI_GAME_GEO_QUIZ, BrainMatterMemApp.Difficulty.MODERATE, GeoQuizActivityTest::answer);
    }

    @Test
    public void everyQuestionTypeAsksAboutItsCountryAndOffersTheAnswer() {
        AppTestSupport.awaitSetup();
        GeoQuizActivity a = AppTestSupport.open(AppTestSupport.startGame(BrainMatterMemApp.Difficulty.HARD, BrainMatterAppFull.MINI_GAME_GEO_QUIZ));
        for (int type = GeoQuizActivity.QuestionTypes.GEO_CAPITAL; type <= GeoQuizActivity.QuestionTypes.GEO_NEIGHBORS; type++) {
            GeoQuizActivity.MultChoiceQuestion q = a.generateMultChoiceQuestion(a, type, 4);
            System.out.println("Q " + q);
            assertFalse(q.getQuestion(), q.getQuestion().contains("#"));
            assertEquals(4, new HashSet<>(Arrays.asList(q.getChoices())).size());
            assertTrue(Arrays.asList(q.getChoices()).contains(q.getAnswer()));
        }
    }
}

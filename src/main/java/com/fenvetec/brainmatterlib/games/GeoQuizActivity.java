/*
 * Runs a single geography quiz question as a timed mini-game screen. onCreate builds a GeoQuizGame
 * for the current difficulty. Its setup picks a true/false or multiple-choice style, decides
 * whether a true/false prompt shows the right answer, and draws a question through
 * generateMultChoiceQuestion, which fetches random countries and fills a prompt template. The
 * activity then lays out the question with either True/False buttons or one button per shuffled
 * choice. Each click goes through QuizGame.checkAnswer to onCorrect or onIncorrect, and a
 * 30-second timer calls expired(). The country-picking helpers retry random draws until the
 * distractors differ from the answer, and give up with a RuntimeException after a fixed number of
 * draws.
 */
package com.fenvetec.brainmatterlib.games;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvetec.android_util.view.comp.RoundedButton;
import com.fenvetec.brainmatterlib.BrainMatterAppFull;
import com.fenvetec.brainmatterlib.BrainMatterMemApp;
import com.fenvetec.brainmatterlib.R;
import com.fenvetec.geo.model.Services;
import com.fenvetec.geo.model.object.Country;
import com.fenvetec.geo.model.object.GeoLocation;
import com.fenvetec.geo.model.object.Language;
import com.fenvetec.geo.model.service.GeoService;
import com.fenvetec.util.ArrayUtil;
import com.fenvetec.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class GeoQuizActivity extends MiniGameActivity {
  /**
   * Style codes; 0 and 1 are exactly the values rnd.nextInt(2) yields in getRandomStyle, so they
   * must stay 0 and 1.
   */
  public static final int MULT_CHOICE = 1;
  public static final int TRUE_FALSE = 0;
  /**
   * Shared generator used for the wrong answer in a true/false prompt and for picking which
   * neighbor is the answer.
   */
  private static Random RND = new Random();
  /**
   * Easy pool: five types, with no capital or location questions.
   */
  private static final int[] EASY_TYPE = new int[]{QuestionTypes.GEO_CURRENCY, QuestionTypes.GEO_CURRENCY_REV, QuestionTypes.GEO_NEIGHBOR, QuestionTypes.GEO_LANGUAGE, QuestionTypes.GEO_LANGUAGE_REV};
  /**
   * All ten question types.
   */
  private static final int[] MODERATE_TYPE = new int[]{QuestionTypes.GEO_CURRENCY, QuestionTypes.GEO_CURRENCY_REV, QuestionTypes.GEO_CAPITAL, QuestionTypes.GEO_CAPITAL_REV, QuestionTypes.GEO_LANGUAGE, QuestionTypes.GEO_LANGUAGE_REV, QuestionTypes.GEO_LOCATION, QuestionTypes.GEO_LOCATION_REV, QuestionTypes.GEO_NEIGHBOR, QuestionTypes.GEO_NEIGHBORS};
  /**
   * The same ten types as MODERATE; hard differs only in having four choices and always being
   * multiple choice.
   */
  private static final int[] HARD_TYPE = new int[]{QuestionTypes.GEO_CAPITAL, QuestionTypes.GEO_CAPITAL_REV, QuestionTypes.GEO_CURRENCY, QuestionTypes.GEO_CURRENCY_REV, QuestionTypes.GEO_LANGUAGE, QuestionTypes.GEO_LANGUAGE_REV, QuestionTypes.GEO_LOCATION, QuestionTypes.GEO_LOCATION_REV, QuestionTypes.GEO_NEIGHBOR, QuestionTypes.GEO_NEIGHBORS};

  /**
   * Built once in onCreate; holds the style, the question and the true/false flag that the views
   * and click listeners read.
   */
  private QuizGame game;
  /**
   * Sized in onCreate: two for true/false, or one per choice for multiple choice.
   */
  private RoundedButton[] button;

  /**
   * Requires the application object to be a BrainMatterAppFull, or the cast throws
   * ClassCastException.
   */
  private GeoService getGeoService() {
    BrainMatterAppFull app = (BrainMatterAppFull) getApp();
    return app.getGeoService();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setBackground(R.drawable.geo_quiz_bk);

    // Constructing the game runs setup, so style and question exist before any view below reads
    // them.
    game = new GeoQuizGame(getApplicationContext(), getDifficulty());

    // question header
    ImageView image = new ImageView(this);
    image.setImageResource(R.drawable.geoquiz);
    image.setAdjustViewBounds(true);
    image.setMaxHeight(dp(120));
    image.setMaxWidth(dp(75));
    image.setMinimumHeight(dp(80));
    image.setMinimumWidth(dp(50));
    image.setScaleType(ImageView.ScaleType.FIT_XY);
    image.setPadding(dp(5), dp(5), dp(10), dp(5));
    TextView line1 = new TextView(this);
    line1.setTextSize(18f);
    line1.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
    line1.setGravity(Gravity.CENTER);
    line1.setTextColor(Color.WHITE);
    LinearLayout head = new LinearLayout(GeoQuizActivity.this);
    head.setOrientation(LinearLayout.HORIZONTAL);
    head.addView(image);
    head.addView(line1);
    LinearLayout.LayoutParams headLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    headLP.gravity = Gravity.TOP;
    head.setPadding(0, 0, 0, 0);
    getMainView().addView(head, headLP);

    TextView line2 = new TextView(this);
    line2.setText(game.getMultChoiceQuestion().getQuestion());
    line2.setTextSize(20f);
    // Longer questions get smaller text, and the last matching check wins: a 70-character question
    // ends at 18, and a 90-character one at 16.
    if (game.getMultChoiceQuestion().getQuestion().length() > 60) {
      line2.setTextSize(18f);
    }
    if (game.getMultChoiceQuestion().getQuestion().length() > 80) {
      line2.setTextSize(16f);
    }
    if (game.getMultChoiceQuestion().getQuestion().length() > 100) {
      line2.setTextSize(14f);
    }
    line2.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
    line2.setGravity(Gravity.CENTER);
    line2.setTextColor(Color.YELLOW);
    getMainView().addView(line2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

    if (game.getStyle() == TRUE_FALSE) {
      line1.setText(getResources().getString(R.string.quizPromptTrueFalse));
      // question answer
      TextView ans = new TextView(this);
      String text;
      // A true/false prompt shows either the real answer or a random wrong choice, and the player
      // judges whether the shown text is correct.
      if (game.isShowCorrectAnswer()) {
        text = game.getMultChoiceQuestion().getAnswer();
      } else {
        text = game.getMultChoiceQuestion().getRandomWrongAnswer();
      }
      ans.setText(text);
      ans.setTextSize(18f);
      // The checks run in order, so the last match sets the size: 35 characters gives 19, 50 gives
      // 18, 70 gives 12 and 80 gives 11.
      if (text.length() > 30) {
        ans.setTextSize(19);
      }
      if (text.length() > 40) {
        ans.setTextSize(18);
      }
      if (text.length() > 55) {
        ans.setTextSize(16);
      }
      if (text.length() > 65) {
        ans.setTextSize(12);
      }
      if (text.length() > 75) {
        ans.setTextSize(11);
      }
      ans.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
      ans.setGravity(Gravity.CENTER);
      ans.setTextColor(Color.WHITE);
      getMainView().addView(ans, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));


      button = new RoundedButton[2];
      button[0] = new RoundedButton(this);
      button[0].setPadding(dp(15), dp(10), dp(15), dp(10));
      button[0].setText(R.string.truex);
      button[1] = new RoundedButton(this);
      button[1].setPadding(dp(15), dp(10), dp(15), dp(10));
      button[1].setText(R.string.falsex);
      button[1].setGravity(Gravity.CENTER);
      LinearLayout.LayoutParams bl = new LinearLayout.LayoutParams(dp(150), LinearLayout.LayoutParams.WRAP_CONTENT);
      bl.gravity = Gravity.CENTER_HORIZONTAL;
      getMainView().addView(button[0], bl);
      LinearLayout space = new LinearLayout(this);
      space.setPadding(0, dp(5), 0, 0);
      LinearLayout.LayoutParams slp = new LinearLayout.LayoutParams(dp(5), dp(5));
      space.setLayoutParams(slp);
      getMainView().addView(space);
      getMainView().addView(button[1], bl);
      // checkAnswer(true) holds exactly when the shown text is the real answer, so pressing True
      // is right in that case.
      button[0].setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (game.checkAnswer(true)) {
            onCorrect(0);
          } else {
            onIncorrect(0);
          }
        }
      });
      // False is right exactly when checkAnswer(true) fails, meaning a wrong answer was shown.
      button[1].setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (game.checkAnswer(true)) {
            onIncorrect(0);
          } else {
            onCorrect(0);
          }
        }
      });
    } else if (game.getStyle() == MULT_CHOICE) {
      line1.setText(getResources().getString(R.string.quizPromptMulpChoice));

      TableLayout table = new TableLayout(this);

      TableLayout.LayoutParams tableParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
      tableParams.gravity = Gravity.CENTER;
      table.setGravity(Gravity.CENTER);
      tableParams.weight = 1f;
      table.setLayoutParams(tableParams);
      // One button per choice: 2, 3 or 4 depending on difficulty.
      button = new RoundedButton[game.getMultChoiceQuestion().getChoices().length];

      // Uses a shuffled copy because the answer is always at index 0 of the stored choices; laying
      // them out unshuffled would always put it first.
      String[] shuffled = ArrayUtil.copyOf(game.getMultChoiceQuestion().getRandomChoices(), game.getMultChoiceQuestion().getChoices().length);
      for (int i = 0; i < shuffled.length; i++) {
        TableRow row = new TableRow(this);
        TableRow.LayoutParams rowParams = new TableRow.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
        row.setGravity(Gravity.CENTER);
        row.setLayoutParams(rowParams);
        row.setPadding(0, dp(5), 0, dp(5));
        button[i] = new RoundedButton(this);
        button[i].setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
        button[i].setTextSize(14f);
        button[i].setMaxWidth(dp(300));
        if (shuffled[i].length() > 30) {
          button[i].setTextSize(13f);
        }
        if (shuffled[i].length() > 35) {
          button[i].setTextSize(12f);
        }
        button[i].setText(shuffled[i]);
        button[i].setPadding(dp(5), dp(2), dp(5), dp(2));
        row.addView(button[i]);
        table.addView(row);
        // Captures the loop index in a final copy so each listener reads its own button.
        final int index = i;
        button[i].setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The button's own text is compared with the answer; checkAnswer ignores case.
            if (game.checkAnswer(button[index].getText().toString())) {
              onCorrect(0);
            } else {
              onIncorrect(0);
            }
          }
        });
      }
      getMainView().addView(table, new LinearLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT));

    }
    // 30000 ms gives the player 30 seconds before expired() runs.
    startSecondaryTimer(30000, new Runnable() {
      @Override
      public void run() {
        expired();
      }
    });
    applyRotation(90, 0);
  }

  /**
   * Posts the toast onto the UI thread, then reports the result through correct; every caller here
   * passes a wait of 0.
   */
  private void onCorrect(long wait) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        Toast.makeText(GeoQuizActivity.this, R.string.correct, Toast.LENGTH_SHORT).show();
      }
    });
    correct(wait);
  }

  private void onIncorrect(long wait) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Shows the real answer after the word for incorrect, even in true/false mode when a wrong
        // choice was displayed.
        Toast.makeText(GeoQuizActivity.this, getString(R.string.incorrect) + ". " + game.getCorrectAnswer(), Toast.LENGTH_LONG).show();
      }
    });
    incorrect(wait);
  }

  /**
   * Holds one question with its answer kept separately from the choices;
   * generateMultChoiceQuestion places the answer at index 0 of choices.
   */
  public static class MultChoiceQuestion implements Serializable {
    private String question;
    private String answer;
    private String[] choices;

    public MultChoiceQuestion(String question, String answer, String[] choices) {
      this.question = question;
      this.answer = answer;
      this.choices = choices;
    }

    public String getQuestion() {
      return question;
    }

    public String getAnswer() {
      return answer;
    }

    public String[] getChoices() {
      return choices;
    }

    /**
     * Shuffles a new list, so the stored choices keep the answer at index 0.
     */
    public String[] getRandomChoices() {
      List<String> ans = new ArrayList<>();
      Collections.addAll(ans, choices);
      Collections.shuffle(ans);
      return ans.toArray(new String[ans.size()]);
    }

    @Override
    public String toString() {
      // Choices are printed through getRandomChoices, so their order differs between calls.
      return "MultChoiceQuestion{" +
          "question='" + question + '\'' +
          ", possibleAnswers=" + (choices == null ? null : Arrays.asList(getRandomChoices())) +
          ", answer='" + answer + '\'' +
          '}';
    }

    /**
     * Removes the first entry equal to the answer and picks one of the rest; with two choices, it
     * always returns the other one.
     */
    public String getRandomWrongAnswer() {
      List<String> ans = new ArrayList<>();
      Collections.addAll(ans, choices);
      ans.remove(getAnswer());
      return ans.get(RND.nextInt(ans.size()));
    }
  }

  /**
   * Type codes used in the difficulty arrays and matched in both generateMultChoiceQuestion
   * overloads.
   */
  public class QuestionTypes {
    public static final int GEO_CAPITAL = 0;
    public static final int GEO_CAPITAL_REV = 1;
    public static final int GEO_CURRENCY = 2;
    public static final int GEO_CURRENCY_REV = 3;
    public static final int GEO_LANGUAGE = 4;
    public static final int GEO_LANGUAGE_REV = 5;
    public static final int GEO_LOCATION = 6;
    public static final int GEO_LOCATION_REV = 7;
    public static final int GEO_NEIGHBOR = 8;
    public static final int GEO_NEIGHBORS = 9;
  }

  /**
   * Non-static inner class, so it can call the activity's generateMultChoiceQuestion and read the
   * difficulty arrays.
   */
  public class GeoQuizGame extends QuizGame {
    /**
     * Texts of the most recent questions produced by this instance, capped at ten, oldest first.
     */
    private final List<String> lastQuestionQueue = new ArrayList<>();

    public GeoQuizGame(Context context, BrainMatterMemApp.Difficulty difficulty) {
      super(context, difficulty, true, true);
      // setup has to run here rather than in the QuizGame constructor, because it calls
      // getNextMultChoiceQuestion, and lastQuestionQueue is only initialised after super()
      // returns.
      setup();
    }

    @Override
    public MultChoiceQuestion getNextMultChoiceQuestion() {
      MultChoiceQuestion q;
      if (getDifficulty() == BrainMatterMemApp.Difficulty.EASY) {
        // rnd.nextInt(1) is always 0, so easy questions get 2 choices, moderate ones 3 and hard
        // ones 4.
        q = generateMultChoiceQuestion(getContext(), EASY_TYPE[rnd.nextInt(EASY_TYPE.length)], rnd.nextInt(1) + 2);
      } else if (getDifficulty() == BrainMatterMemApp.Difficulty.MODERATE) {
        q = generateMultChoiceQuestion(getContext(), MODERATE_TYPE[rnd.nextInt(MODERATE_TYPE.length)], rnd.nextInt(1) + 3);
      } else if (getDifficulty() == BrainMatterMemApp.Difficulty.HARD) {
        // setup assigns the random style before calling this method, so this override makes every
        // hard question multiple choice.
        setStyle(MULT_CHOICE);
        q = generateMultChoiceQuestion(getContext(), HARD_TYPE[rnd.nextInt(HARD_TYPE.length)], rnd.nextInt(1) + 4);
      } else {
        throw new RuntimeException("Level not handled");
      }
      // avoid repeating one of the last ten questions
      if (lastQuestionQueue.contains(q.getQuestion())) {
        // Draws again recursively until the text is new; the repeat is not added to the queue.
        q = getNextMultChoiceQuestion();
      } else {
        lastQuestionQueue.add(q.getQuestion());
        // Adding an eleventh entry drops the oldest one, keeping ten.
        if (lastQuestionQueue.size() > 10) {
          lastQuestionQueue.remove(0);
        }
      }
      return q;
    }
  }

  /**
   * Holds the state of one question: its style, whether a true/false prompt shows the right
   * answer, and the question itself. Subclasses supply questions through
   * getNextMultChoiceQuestion.
   */
  public abstract static class QuizGame {
    private Context context;
    private int style = TRUE_FALSE;
    private boolean showCorrectAnswer;
    private MultChoiceQuestion multChoiceQuestion;
    private boolean allowTrueFalse;
    private boolean allowMultChoice;
    private BrainMatterMemApp.Difficulty difficulty;

    public QuizGame(Context context, BrainMatterMemApp.Difficulty difficulty, boolean allowTrueFalse, boolean allowMultChoice) {
      this.context = context;
      this.allowTrueFalse = allowTrueFalse;
      this.allowMultChoice = allowMultChoice;
      this.difficulty = difficulty;
      // Guarantees at least one style is allowed, so the retries in getRandomStyle can end.
      if (!allowMultChoice && !allowTrueFalse) {
        throw new IllegalArgumentException("Must allow at least one style");
      }
    }

    public BrainMatterMemApp.Difficulty getDifficulty() {
      return difficulty;
    }

    public void setStyle(int style) {
      this.style = style;
    }

    /**
     * Draws 0 or 1 and redraws while the drawn style is disallowed; with only one style allowed,
     * each redraw has a one-in-two chance of ending.
     */
    private int getRandomStyle() {
      int x = rnd.nextInt(2);
      if (x == MULT_CHOICE && !allowMultChoice) {
        x = getRandomStyle();
      } else if (x == TRUE_FALSE && !allowTrueFalse) {
        x = getRandomStyle();
      }
      return x;
    }

    public void setup() {
      style = getRandomStyle();
      // Only affects true/false mode, where it decides between showing the answer and showing a
      // random wrong choice.
      showCorrectAnswer = rnd.nextBoolean();
      multChoiceQuestion = getNextMultChoiceQuestion();
    }

    public abstract MultChoiceQuestion getNextMultChoiceQuestion();


    public int getStyle() {
      return style;
    }

    public boolean isShowCorrectAnswer() {
      return showCorrectAnswer;
    }

    /**
     * Expects a Boolean in true/false mode and a String otherwise; any other type throws
     * ClassCastException. Strings are upper-cased on both sides, so case is ignored.
     */
    public boolean checkAnswer(Object ans) {
      boolean result;
      if (style == TRUE_FALSE) {
        result = showCorrectAnswer == ((Boolean) ans).booleanValue();
      } else {
        String given = ((String) ans).toUpperCase();
        result = given.equals(multChoiceQuestion.getAnswer().toUpperCase());
      }
      return result;
    }

    public String getCorrectAnswer() {
      return multChoiceQuestion.getAnswer();
    }

    public MultChoiceQuestion getMultChoiceQuestion() {
      return multChoiceQuestion;
    }

    public Context getContext() {
      return context;
    }
  }


  /**
   * Picks the localized prompt template for the type and delegates to the overload that fetches
   * the data; an unknown type throws.
   */
  public MultChoiceQuestion generateMultChoiceQuestion(Context context, int questionType, int choiceCount) {
    MultChoiceQuestion question;
    if (questionType == QuestionTypes.GEO_CAPITAL) {
      question = generateMultChoiceQuestion(context.getString(R.string.geoCapitalPrompt), questionType, choiceCount);
    } else if (questionType == QuestionTypes.GEO_CAPITAL_REV) {
      question = generateMultChoiceQuestion(context.getString(R.string.geoCapitalRevPrompt), questionType, choiceCount);
    } else if (questionType == QuestionTypes.GEO_CURRENCY) {
      question = generateMultChoiceQuestion(context.getString(R.string.geoCurrencyPrompt), questionType, choiceCount);
    } else if (questionType == QuestionTypes.GEO_CURRENCY_REV) {
      question = generateMultChoiceQuestion(context.getString(R.string.geoCurrencyRevPrompt), questionType, choiceCount);
    } else if (questionType == QuestionTypes.GEO_LANGUAGE) {
      question = generateMultChoiceQuestion(context.getString(R.string.geoLanguagePrompt), questionType, choiceCount);
    } else if (questionType == QuestionTypes.GEO_LANGUAGE_REV) {
      question = generateMultChoiceQuestion(context.getString(R.string.geoLanguageRevPrompt), questionType, choiceCount);
    } else if (questionType == QuestionTypes.GEO_LOCATION) {
      question = generateMultChoiceQuestion(context.getString(R.string.geoLocationPrompt), questionType, choiceCount);
    } else if (questionType == QuestionTypes.GEO_LOCATION_REV) {
      question = generateMultChoiceQuestion(context.getString(R.string.geoLocationRevPrompt), questionType, choiceCount);
    } else if (questionType == QuestionTypes.GEO_NEIGHBOR) {
      question = generateMultChoiceQuestion(context.getString(R.string.geoNeighborPrompt), questionType, choiceCount);
    } else if (questionType == QuestionTypes.GEO_NEIGHBORS) {
      question = generateMultChoiceQuestion(context.getString(R.string.geoNeighborsPrompt), questionType, choiceCount);
    } else {
      throw new IllegalArgumentException("Unhandled question type " + questionType);
    }
    return question;
  }

  /**
   * Fills choices[1..] with distractors from the countries that follow the answer country, then
   * stores the answer at index 0. The prompt template's placeholders are filled from the answer
   * country.
   */
  public MultChoiceQuestion generateMultChoiceQuestion(String question, int questionType, int choiceCount) {
    // get data
    String[] choices = new String[choiceCount];
    String ans;
    Country country;
    // Only the two capital branches take countries straight from Services.getGeoService(); the
    // others go through helpers that use the app's geo service.
    if (questionType == QuestionTypes.GEO_CAPITAL) {
      Country[] countries = Services.getGeoService().getRandomCountry(choiceCount);
      country = countries[0];
      ans = country.getCapital();
      for (int i = 1; i < choiceCount; i++) {
        choices[i] = countries[i].getCapital();
      }
    } else if (questionType == QuestionTypes.GEO_CAPITAL_REV) {
      Country[] countries = Services.getGeoService().getRandomCountry(choiceCount);
      country = countries[0];
      ans = country.getName();
      for (int i = 1; i < choiceCount; i++) {
        choices[i] = countries[i].getName();
      }
    } else if (questionType == QuestionTypes.GEO_CURRENCY) {
      // Countries with distinct currency names, so no distractor repeats the answer's currency.
      Country[] countries = getRandomCountriesWithUniqueCurrencies(choiceCount);
      country = countries[0];
      ans = country.getCurrency().getName();
      for (int i = 1; i < choiceCount; i++) {
        choices[i] = countries[i].getCurrency().getName();
      }
    } else if (questionType == QuestionTypes.GEO_CURRENCY_REV) {
      Country[] countries = getRandomCountriesWithUniqueCurrencies(choiceCount);
      country = countries[0];
      ans = country.getName();
      for (int i = 1; i < choiceCount; i++) {
        choices[i] = countries[i].getName();
      }
    } else if (questionType == QuestionTypes.GEO_LANGUAGE) {
      // Countries that share no language, so the language strings differ.
      Country[] countries = getRandomCountriesWithUniqueLanguages(choiceCount);
      country = countries[0];
      ans = country.getLanguageString();
      for (int i = 1; i < choiceCount; i++) {
        choices[i] = countries[i].getLanguageString();
      }
    } else if (questionType == QuestionTypes.GEO_LANGUAGE_REV) {
      Country[] countries = getRandomCountriesWithUniqueLanguages(choiceCount);
      country = countries[0];
      ans = country.getName();
      for (int i = 1; i < choiceCount; i++) {
        choices[i] = countries[i].getName();
      }
    } else if (questionType == QuestionTypes.GEO_LOCATION) {
      // Countries whose locations are not similar to each other, so the readable location strings
      // can tell them apart.
      Country[] countries = getRandomCountriesWithUniqueLocations(choiceCount);
      country = countries[0];
      ans = country.getLocation().getReadableString();
      for (int i = 1; i < choiceCount; i++) {
        choices[i] = countries[i].getLocation().getReadableString();
      }
    } else if (questionType == QuestionTypes.GEO_LOCATION_REV) {
      Country[] countries = getRandomCountriesWithUniqueLocations(choiceCount);
      country = countries[0];
      ans = country.getName();
      for (int i = 1; i < choiceCount; i++) {
        choices[i] = countries[i].getName();
      }
    } else if (questionType == QuestionTypes.GEO_NEIGHBOR) {
      Country[] countries = getRandomCountriesWithUniqueNeighbors(choiceCount);
      country = countries[0];
      // The answer is one random neighbor of countries[0]. The distractors border neither that
      // country nor any of its neighbors, so the answer is the only neighbor among the choices.
      ans = countries[0].getNeighboringCountries()[RND.nextInt(countries[0].getNeighboringCountries().length)].getName();
      for (int i = 1; i < choiceCount; i++) {
        choices[i] = countries[i].getName();
      }
    } else if (questionType == QuestionTypes.GEO_NEIGHBORS) {
      // Every country here has at least one neighbor, and none of the distractors borders
      // countries[0] or any of its neighbors.
      Country[] countries = getRandomCountriesWithNeighbors(choiceCount);
      country = countries[0];
      ans = countries[0].getNeighboringCountriesString();
      for (int i = 1; i < choiceCount; i++) {
        choices[i] = countries[i].getNeighboringCountriesString();
      }
    } else {
      throw new IllegalArgumentException("Unhandled question type " + questionType);
    }
    // The answer always sits at index 0; getRandomChoices shuffles the choices before they are
    // displayed.
    choices[0] = ans;
    Log.i("GeoQuizActivity",country.getName());

    // Every placeholder is filled from countries[0] whatever the type, so that country must have a
    // capital, currency, language and location even when the template does not use them.
    String s = question
        .replaceAll("#country", StringUtil.toFirstLetterUpperCase(country.getName()))
        .replaceAll("#capital", StringUtil.toFirstLetterUpperCase(country.getCapital()))
        .replaceAll("#currency", StringUtil.toFirstLetterUpperCase(country.getCurrency().getName()))
        .replaceAll("#language", StringUtil.toFirstLetterUpperCase(country.getLanguageString()))
        .replaceAll("#loc", StringUtil.toFirstLetterUpperCase(country.getLocation().getReadableString()));
    return new MultChoiceQuestion(s, ans, choices);
  }


  /**
   * Keyed by currency name, so drawing a country whose currency is already present replaces the
   * earlier entry without growing the map. HashMap iteration order decides which country ends up
   * first and becomes the answer.
   */
  private Country[] getRandomCountriesWithUniqueCurrencies(int choiceCount) {
    Map<String, Country> countryMap = new HashMap<>(choiceCount);
    int attempt = 0;
    while (countryMap.size() < choiceCount) {
      // The check comes before each draw, so the loop makes at most 151 draws (attempts 0 to 150)
      // before giving up.
      if (attempt > 150) {
        throw new RuntimeException("Not enough variety");
      }
      Country[] picked = getGeoService().getRandomCountry(1);
      countryMap.put(picked[0].getCurrency().getName(), picked[0]);
      attempt++;
    }
    // The array is created with exactly choiceCount slots, which the loop has filled.
    return countryMap.values().toArray(new Country[choiceCount]);
  }

  /**
   * Keeps a draw only if its location is not similar to any location already kept; keys are the
   * locations.
   */
  private Country[] getRandomCountriesWithUniqueLocations(int choiceCount) {
    Map<GeoLocation, Country> countryMap = new HashMap<>(choiceCount);
    int attempt = 0;
    while (countryMap.size() < choiceCount) {
      if (attempt > 150) {
        throw new RuntimeException("Not enough variety");
      }
      Country[] picked = getGeoService().getRandomCountry(1);
      boolean add = true;
      for (GeoLocation l : countryMap.keySet()) {
        if (l.isSimilar(picked[0].getLocation())) {
          add = false;
          break;
        }
      }

      if (add) {
        countryMap.put(picked[0].getLocation(), picked[0]);
      }
      attempt++;
    }
    return countryMap.values().toArray(new Country[choiceCount]);
  }

  /**
   * The first kept country must have neighbors, because the answer is taken from them. Later draws
   * must border neither it nor any of its neighbors. The LinkedHashSet ignores repeated draws and
   * keeps insertion order, so that first country stays at index 0.
   */
  private Country[] getRandomCountriesWithUniqueNeighbors(int choiceCount) {
    LinkedHashSet<Country> countrySet = new LinkedHashSet<>(choiceCount);
    Country x = null;
    int attempt = 0;
    while (countrySet.size() < choiceCount) {
      if (attempt > 250) {
        throw new RuntimeException("Not enough variety");
      }
      Country[] picked = getGeoService().getRandomCountry(1);
      // Until a first country is found, draws without neighbors are skipped; once one is found,
      // later draws are kept even if they have no neighbors.
      if (x == null && picked[0].getNeighboringCountries().length > 0) {
        countrySet.add(picked[0]);
        x = picked[0];
      } else if (x != null) {
        boolean add = !x.isNeighbor(picked[0]);
        for (Country y : x.getNeighboringCountries()) {
          if (y.isNeighbor(picked[0])) {
            add = false;
          }
        }
        if (add) {
          countrySet.add(picked[0]);
        }
      }
      attempt++;
    }
    return countrySet.toArray(new Country[choiceCount]);
  }

  /**
   * Same selection as getRandomCountriesWithUniqueNeighbors, but every kept country must have at
   * least one neighbor, since each choice is that country's neighbor list.
   */
  private Country[] getRandomCountriesWithNeighbors(int choiceCount) {
    LinkedHashSet<Country> countrySet = new LinkedHashSet<>(choiceCount);
    Country x = null;
    int attempt = 0;
    while (countrySet.size() < choiceCount) {
      if (attempt > 250) {
        throw new RuntimeException("Not enough variety");
      }
      Country[] picked = getGeoService().getRandomCountry(1);
      if (x == null && picked[0].getNeighboringCountries().length > 0) {
        countrySet.add(picked[0]);
        x = picked[0];
      } else if (x != null && picked[0].getNeighboringCountries().length > 0) {
        boolean add = !x.isNeighbor(picked[0]);
        for (Country y : x.getNeighboringCountries()) {
          if (y.isNeighbor(picked[0])) {
            add = false;
          }
        }
        if (add) {
          countrySet.add(picked[0]);
        }
      }
      attempt++;
    }
    return countrySet.toArray(new Country[choiceCount]);
  }

  /**
   * Rejects a draw that shares any language with a country already kept. Accepted languages
   * collect in lSet, and the map is keyed by the language string.
   */
  private Country[] getRandomCountriesWithUniqueLanguages(int choiceCount) {
    Map<String, Country> countryMap = new HashMap<>(choiceCount);
    Set<Language> lSet = new HashSet<>();
    int attempt = 0;
    while (countryMap.size() < choiceCount) {
      if (attempt > 150) {
        throw new RuntimeException("Not enough variety");
      }
      Country[] picked = getGeoService().getRandomCountry(1);
      boolean add = true;
      for (Language l : picked[0].getLanguage()) {
        if (lSet.contains(l)) {
          add = false;
          break;
        }
      }
      if (add) {
        countryMap.put(picked[0].getLanguageString(), picked[0]);
        Collections.addAll(lSet, picked[0].getLanguage());
      }
      attempt++;
    }
    return countryMap.values().toArray(new Country[choiceCount]);
  }
}

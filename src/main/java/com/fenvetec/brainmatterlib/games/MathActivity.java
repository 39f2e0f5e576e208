/*
 * Builds one timed arithmetic question and the answer controls for it. The inner Game class picks
 * a random answer style, operator and difficulty-based problem, and prepares the statement text.
 * onCreate lays out a prompt, the statement and, depending on the style, True/False buttons, a
 * grid of numeric choice buttons or a number pad. Every answer control sends its input to
 * Game.checkAnswer and then to onCorrect or onIncorrect, which show a toast and pass on to the
 * inherited correct/incorrect. A 30-second secondary timer calls expired if no answer settles the
 * question first.
 */
package com.fenvetec.brainmatterlib.games;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvetec.android_util.view.comp.NumberPad;
import com.fenvetec.android_util.view.comp.RoundedButton;
import com.fenvetec.brainmatterlib.BrainMatterMemApp;
import com.fenvetec.brainmatterlib.R;
import com.fenvetec.math.RandomArithmetic;
import com.fenvetec.util.ArrayUtil;

import java.util.Random;

public class MathActivity extends MiniGameActivity {
    /**
     * Log tag, also used by Game.setup because Game is a non-static inner class.
     */
    private static final String Tag = "MathActivity";

    /**
     * Built once per onCreate; every listener below reads this same instance, so its problem and
     * style stay fixed for the life of the screen.
     */
    private Game game;

    private NumberPad numberPad;
    /**
     * Holds two entries in true/false mode or one per choice in multiple-choice mode; it stays
     * null in typed-answer mode.
     */
    private RoundedButton[] button;

    /**
     * One generator shared by all instances; Game uses it for style, operator and the true/false
     * coin, and onCreate uses it to place the correct choice.
     */
    private static Random rnd = new Random();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackground(R.drawable.math_bk);

        // The Game constructor runs setup at once, so style and statement text are ready before
        // any view below reads them.
        game = new Game(getDifficulty());

        // Shared by prompt and statement; weight 0 keeps both at their wrapped size instead of
        // stretching in the main layout.
        LinearLayout.LayoutParams L = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        L.gravity = Gravity.CENTER;
        L.weight = 0.0F;
        // Its text is filled in later by whichever style branch runs.
        TextView prompt = new TextView(this);
        prompt.setTextSize(18);
        prompt.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        prompt.setGravity(Gravity.CENTER);
        prompt.setTextColor(Color.WHITE);
        prompt.setLayoutParams(L);
        this.getMainView().addView(prompt);

        TextView statement = new TextView(this);
        statement.setText(game.getStatementString());
        statement.setTextSize(20);
        statement.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        statement.setGravity(Gravity.TOP);
        statement.setLayoutParams(L);
        statement.setTextColor(Color.YELLOW);
        this.getMainView().addView(statement);

        // Exactly one of the three branches runs, because setup draws style from nextInt(3), which
        // gives 0, 1 or 2.
        if (game.getStyle() == Game.TRUE_FALSE) {
            prompt.setText(getResources().getString(R.string.mathQuizGamePromptTrueFalse));

            TableLayout tlt = new TableLayout(this);
            TableLayout.LayoutParams tablP = new TableLayout.LayoutParams(
                    LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT);
            tablP.gravity = Gravity.CENTER;
            tlt.setGravity(Gravity.CENTER);
            tablP.weight = 0.0F;
            tlt.setLayoutParams(tablP);
            button = new RoundedButton[2];
            button[0] = new RoundedButton(this);
            button[0].setPadding(dp(5), dp(10), dp(5), dp(10));
            button[0].setText(R.string.truex);
            button[0].setTextSize(20);
            button[1] = new RoundedButton(this);
            button[1].setPadding(dp(5), dp(10), dp(5), dp(10));
            button[1].setText(R.string.falsex);
            button[1].setTextSize(20);
            TableRow tr1 = new TableRow(this);
            TableRow tr2 = new TableRow(this);
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT);
            tr1.setGravity(Gravity.CENTER);
            tr1.setLayoutParams(rowParams);
            tr1.setPadding(0, dp(5), 0, dp(5));
            tr2.setGravity(Gravity.CENTER);
            tr2.setLayoutParams(rowParams);
            tr2.setPadding(0, dp(5), 0, dp(5));
            tr1.addView(button[0]);
            tr2.addView(button[1]);
            tlt.addView(tr1);
            tlt.addView(tr2);

            button[0].setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // checkAnswer(true) is true when showCorrectAnswer is true, so this button
                    // wins only when the statement showed the real result.
                    if (game.checkAnswer(true))
                        onCorrect(0);
                    else
                        onIncorrect(0);
                }
            });
            button[1].setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // Same test as the True button with the outcomes swapped: it wins exactly when
                    // the statement showed a wrong result.
                    if (game.checkAnswer(true))
                        onIncorrect(0);
                    else
                        onCorrect(0);
                }
            });

            this.getMainView().addView(tlt);
        } else if (game.getStyle() == Game.MULT_CHOICE) {
            prompt.setText(getResources().getString(R.string.mathQuizGamePromptMulpChoice));

            TableLayout tlt = new TableLayout(this);
            TableLayout.LayoutParams tablP = new TableLayout.LayoutParams(
                    LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT);
            tablP.gravity = Gravity.CENTER;
            tlt.setGravity(Gravity.CENTER);
            tablP.weight = 0.0F;
            tlt.setLayoutParams(tablP);

            // One button slot per choice value from the problem.
            button = new RoundedButton[game.getQ().length];
            // Labels are read from Q rather than from the problem, so the overwrite below goes
            // into Q.
            int[] Q = ArrayUtil.copyOf(game.getQ(), game.getQ().length);
            // Forces the true result z into one random slot, so it is always among the buttons. If
            // z was already in the array it can appear twice, and both buttons then pass, because
            // checkAnswer compares values, not positions.
            Q[rnd.nextInt(game.getQ().length)] = game.getZ();

            // Builds one row of three buttons per step, so the choice count must be a multiple of
            // three or button[i + 1] or button[i + 2] runs past the array. With 6 choices, i takes
            // 0 and 3 and gives two rows.
            for (int i = 0; i < game.getQ().length; i += 3) {
                // A final copy of i that the anonymous listeners below can capture; each listener
                // adds its own offset 0, 1 or 2.
                final int index = i;

                TableRow tr = new TableRow(this);
                TableRow.LayoutParams pl = new TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
                tr.setGravity(Gravity.CENTER);
                tr.setLayoutParams(pl);
                tr.setPadding(0, 5, 0, 5);

                button[i] = new RoundedButton(this);
                button[i].setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                button[i].setTextSize(18);
                button[i].setText(String.valueOf(Q[i]));
                button[i].setMinimumWidth(dp(50));
                button[i].setMinHeight(dp(50));
                button[i].setPadding(dp(10), dp(10), dp(10), dp(10));
                tr.addView(button[i]);
                // Blank spacer between neighbouring buttons in a row; a new one is created each
                // time because a view can have only one parent.
                TextView tempTV = new TextView(this);
                tempTV.setText(" ");
                tempTV.setPadding(dp(3), dp(5), dp(3), dp(5));
                tr.addView(tempTV);
                button[i + 1] = new RoundedButton(this);
                button[i + 1].setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                button[i + 1].setTextSize(18);
                button[i + 1].setText(String.valueOf(Q[i + 1]));
                button[i + 1].setPadding(dp(10), dp(10), dp(10), dp(10));
                button[i + 1].setMinimumWidth(dp(50));
                button[i + 1].setMinHeight(dp(50));
                tr.addView(button[i + 1]);
                tempTV = new TextView(this);
                tempTV.setText(" ");
                tempTV.setPadding(dp(3), dp(5), dp(3), dp(5));
                tr.addView(tempTV);
                button[i + 2] = new RoundedButton(this);
                button[i + 2].setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                button[i + 2].setTextSize(18);
                button[i + 2].setText(String.valueOf(Q[i + 2]));
                button[i + 2].setPadding(dp(10), dp(10), dp(10), dp(10));
                button[i + 2].setMinimumWidth(dp(50));
                button[i + 2].setMinHeight(dp(50));
                tr.addView(button[i + 2]);
                tlt.addView(tr);

                button[i].setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        // The guess is the button's own label parsed back to an int, so what is
                        // checked is exactly the number the user saw.
                        if (game.checkAnswer(Integer.parseInt(button[index].getText().toString())))
                            onCorrect(0);
                        else
                            onIncorrect(0);
                    }
                });
                button[i + 1].setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        if (game.checkAnswer(Integer.parseInt(button[index + 1].getText().toString())))
                            onCorrect(0);
                        else
                            onIncorrect(0);
                    }
                });
                button[i + 2].setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        if (game.checkAnswer(Integer.parseInt(button[index + 2].getText().toString())))
                            onCorrect(0);
                        else
                            onIncorrect(0);
                    }
                });

            }
            this.getMainView().addView(tlt);
        } else if (game.getStyle() == Game.TYPE_ANSWER) {
            prompt.setText(getResources().getString(R.string.mathQuizGamePromptEnterAns));

            // Typed-answer mode has no buttons; the pad's submit callback delivers the entered
            // value.
            numberPad = new NumberPad(this, 0, 1);
            numberPad.setNegColor(Color.RED);
            numberPad.setPosColor(Color.WHITE);
            numberPad.setOnClickListener(new NumberPad.OnClickListener() {
                public void submit(long value, String s) {
                    // The long from the pad is narrowed to int before it is compared with z, so
                    // values outside int range wrap and then fail the comparison.
                    if (game.checkAnswer((int) value))
                        onCorrect(0);
                    else
                        onIncorrect(0);
                }

            });
            LinearLayout.LayoutParams npLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            npLP.gravity = Gravity.CENTER;
            npLP.weight = 0.0F;
            this.getMainView().addView(numberPad, npLP);
        }

        // Requests a redraw of the main view after all children have been added.
        this.getMainView().postInvalidate();

        // 30000 ms limit for the question; the runnable calls the inherited expired on the
        // activity.
        this.startSecondaryTimer(30000, new Runnable() {
            public void run() {
                MathActivity.this.expired();
            }
        });

        applyRotation(90, 0);
    }

    /**
     * The toast goes through runOnUiThread so it also works when the caller is not on the UI
     * thread. correct(delay) is then called directly on the caller's thread; every caller in this
     * class passes 0.
     */
    private void onCorrect(long delay) {
        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(MathActivity.this, R.string.correct, Toast.LENGTH_SHORT).show();
            }
        });
        correct(delay);
    }

    private void onIncorrect(long delay) {
        runOnUiThread(new Runnable() {
            public void run() {
                // The long toast appends correctAnswer, which setup builds the same way for every
                // style, so the user sees the full solved statement after a wrong answer.
                Toast.makeText(MathActivity.this, getString(R.string.incorrect) + ". " + game.getCorrectAnswer(),
                        Toast.LENGTH_LONG).show();
            }
        });
        incorrect(delay);
    }

    /**
     * Holds one generated problem, the answer style and the texts shown for it; setup fills every
     * field.
     */
    private class Game {

        /**
         * Style codes; their values 0 to 2 must stay contiguous to match rnd.nextInt(3) in setup.
         */
        public static final int TRUE_FALSE = 0;
        public static final int MULT_CHOICE = 1;
        public static final int TYPE_ANSWER = 2;

        /**
         * Each limit goes to RandomArithmetic.getRandomProblem as the second argument for its
         * operator and difficulty, together with a third argument of 6, 9 or 12 for easy, moderate
         * or hard.
         */
        private static final int MAX_EASY_INT_ADD = 20;
        private static final int MAX_MODERATE_INT_ADD = 80;
        private static final int MAX_HARD_INT_ADD = 500;

        private static final int MAX_EASY_INT_SUB = 20;
        private static final int MAX_MODERATE_INT_SUB = 50;
        private static final int MAX_HARD_INT_SUB = 300;

        private static final int MAX_EASY_INT_MULT = 12;
        private static final int MAX_MODERATE_INT_MULT = 15;
        private static final int MAX_HARD_INT_MULT = 21;

        private static final int MAX_EASY_INT_DIV = 50;
        private static final int MAX_MODERATE_INT_DIV = 100;
        private static final int MAX_HARD_INT_DIV = 200;

        private BrainMatterMemApp.Difficulty difficulty;
        /**
         * The initial value is always replaced by the random draw in setup.
         */
        private int style = TRUE_FALSE;
        /**
         * In true/false mode, records whether the statement was built with the real result; it is
         * the answer the True button expects. It is drawn in every style but only read in
         * true/false mode.
         */
        private boolean showCorrectAnswer;
        private String statementString;
        private String correctAnswer;

        /**
         * Set by setup only when the operator code and the difficulty both match a branch;
         * otherwise it keeps its previous value.
         */
        RandomArithmetic.Problem p;

        public Game(BrainMatterMemApp.Difficulty difficulty) {
            this.difficulty = difficulty;
            setup();
        }

        public BrainMatterMemApp.Difficulty getDifficulty() {
            return difficulty;
        }

        /**
         * Takes Object because true/false mode passes a Boolean and the other modes pass an
         * Integer; the cast must match the current style or it throws ClassCastException. When p
         * is null, every answer is rejected.
         */
        public boolean checkAnswer(Object o) {
            if (p == null)
                return false;
            if (style == TRUE_FALSE) {
                return (showCorrectAnswer == ((Boolean) o));
            }
            // The Integer is unboxed and compared to z by value, so equal numbers match even when
            // the boxed objects differ.
            return ((Integer) o) == p.getZ();
        }

        public void setup() {
            // Style and operator are drawn independently, so any style can pair with any operator.
            style = rnd.nextInt(3);
            // operator codes: 0 addition, 1 subtraction, 2 multiplication, 3 division
            int c = rnd.nextInt(4);

            Log.i(Tag, "Setting up sc cog " + c);
            showCorrectAnswer = rnd.nextBoolean();
            // c is matched against the RandomArithmetic operator constants, so their values must
            // be 0 to 3 for nextInt(4) to reach every branch. Within each operator, harder levels
            // pass a larger limit and a larger third argument.
            if (c == RandomArithmetic.MULT_OP) {
                if (difficulty == BrainMatterMemApp.Difficulty.EASY)
                    p = RandomArithmetic.getRandomProblem(RandomArithmetic.MULT_OP, MAX_EASY_INT_MULT, 6);
                else if (difficulty == BrainMatterMemApp.Difficulty.MODERATE)
                    p = RandomArithmetic.getRandomProblem(RandomArithmetic.MULT_OP, MAX_MODERATE_INT_MULT, 9);
                else if (difficulty == BrainMatterMemApp.Difficulty.HARD)
                    p = RandomArithmetic.getRandomProblem(RandomArithmetic.MULT_OP, MAX_HARD_INT_MULT, 12);
            } else if (c == RandomArithmetic.SUB_OP) {
                if (difficulty == BrainMatterMemApp.Difficulty.EASY)
                    p = RandomArithmetic.getRandomProblem(RandomArithmetic.SUB_OP, MAX_EASY_INT_SUB, 6);
                else if (difficulty == BrainMatterMemApp.Difficulty.MODERATE)
                    p = RandomArithmetic.getRandomProblem(RandomArithmetic.SUB_OP, MAX_MODERATE_INT_SUB, 9);
                else if (difficulty == BrainMatterMemApp.Difficulty.HARD)
                    p = RandomArithmetic.getRandomProblem(RandomArithmetic.SUB_OP, MAX_HARD_INT_SUB, 12);
            } else if (c == RandomArithmetic.ADD_OP) {
                if (difficulty == BrainMatterMemApp.Difficulty.EASY)
                    p = RandomArithmetic.getRandomProblem(RandomArithmetic.ADD_OP, MAX_EASY_INT_ADD, 6);
                else if (difficulty == BrainMatterMemApp.Difficulty.MODERATE)
                    p = RandomArithmetic.getRandomProblem(RandomArithmetic.ADD_OP, MAX_MODERATE_INT_ADD, 9);
                else if (difficulty == BrainMatterMemApp.Difficulty.HARD)
                    p = RandomArithmetic.getRandomProblem(RandomArithmetic.ADD_OP, MAX_HARD_INT_ADD, 12);
            } else if (c == RandomArithmetic.DIV_OP) {
                if (difficulty == BrainMatterMemApp.Difficulty.EASY)
                    p = RandomArithmetic.getRandomProblem(RandomArithmetic.DIV_OP, MAX_EASY_INT_DIV, 6);
                else if (difficulty == BrainMatterMemApp.Difficulty.MODERATE)
                    p = RandomArithmetic.getRandomProblem(RandomArithmetic.DIV_OP, MAX_MODERATE_INT_DIV, 9);
                else if (difficulty == BrainMatterMemApp.Difficulty.HARD)
                    p = RandomArithmetic.getRandomProblem(RandomArithmetic.DIV_OP, MAX_HARD_INT_DIV, 12);
            }

            // Only the flags passed to getProblemStatement differ between styles. True/false mode
            // passes showCorrectAnswer, so its statement may carry a wrong result, while
            // multiple-choice and typed modes share the same call.
            if (style == TRUE_FALSE) {
                statementString = p.getProblemStatement(true, showCorrectAnswer);
                correctAnswer = p.getProblemStatement(true, true);
            } else if (style == MULT_CHOICE) {
                statementString = p.getProblemStatement(false, true);
                correctAnswer = p.getProblemStatement(true, true);
            } else if (style == TYPE_ANSWER) {
                statementString = p.getProblemStatement(false, true);
                correctAnswer = p.getProblemStatement(true, true);
            }
        }

        public RandomArithmetic.Problem getProblem() {
            return p;
        }

        /**
         * Returns the problem's choice array itself; onCreate copies it before overwriting a slot.
         */
        public int[] getQ() {
            return p.getQ();
        }

        /**
         * The true result; it is used both to seed the choice grid and as the value checkAnswer
         * compares against.
         */
        public int getZ() {
            return p.getZ();
        }

        public int getStyle() {
            return style;
        }

        public boolean isShowCorrectAnswer() {
            return showCorrectAnswer;
        }

        public String getStatementString() {
            return statementString;
        }

        /**
         * The solved statement, shown in the toast after a wrong answer.
         */
        public String getCorrectAnswer() {
            return correctAnswer;
        }

    }
}

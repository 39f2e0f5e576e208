/*
 * Shows a scrambled word above a grid of candidate words, two buttons per row; the player taps the
 * candidate that the scramble spells. The inner game object picks a word list by difficulty,
 * chooses one word from it as the answer and scrambles it. Each button compares its text to the
 * answer and routes to the base class's correct or incorrect handling. A 25-second secondary timer
 * calls expired. The view enters with a 3D rotation from 90 to 0 degrees.
 */
package com.fenvetec.brainmatterlib.games;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvetec.android_util.view.comp.RoundedButton;
import com.fenvetec.brainmatterlib.BrainMatterMemApp;
import com.fenvetec.brainmatterlib.R;
import com.fenvetec.util.StringUtil;
import com.fenvetec.util.WordUtil;

import java.util.Random;

public class WordScrambleActivity extends MiniGameActivity {


	private WordScrambleGame game;
	public static final Random rnd = new Random();
	private RoundedButton[] button;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The base onCreate must run first: it inflates the layout behind getMainView and
		// setBackground, and reads the difficulty that the game needs.
		super.onCreate(savedInstanceState);

		setBackground(R.drawable.word_sc_bk);

		// The game is built before any view, because the scramble and the word list are read from
		// it below.
		game = new WordScrambleGame(getDifficulty());

		TextView info = new TextView(this);
		info.setText(getResources().getString(R.string.wordScramblePrompt));
		info.setTextSize(18);
		info.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
		info.setGravity(Gravity.CENTER);
		info.setTextColor(Color.WHITE);

		ImageView imgView = new ImageView(this);
		imgView.setImageResource(R.drawable.wordscramble);
		imgView.setAdjustViewBounds(true);
		imgView.setMaxHeight(dp(100));
		imgView.setMaxWidth(dp(80));
		imgView.setMinimumHeight(dp(50));
		imgView.setMinimumWidth(dp(40));
		imgView.setScaleType(ScaleType.FIT_XY);
		imgView.setPadding(dp(5), dp(5), dp(10), dp(5));

		LinearLayout lv = new LinearLayout(this);

		lv.setOrientation(LinearLayout.HORIZONTAL);
		lv.addView(imgView);
		lv.addView(info);

		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		llp.gravity = Gravity.TOP;
		lv.setPadding(0, 0, 0, 0);

		getMainView().addView(lv, llp);

		// The scrambled word is shown in yellow above the grid of candidates.
		TextView emphasis = new TextView(this);
		emphasis.setText(game.getScramble());
		emphasis.setTextSize(20);
		emphasis.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
		emphasis.setGravity(Gravity.CENTER_HORIZONTAL);
		emphasis.setTextColor(Color.YELLOW);
		emphasis.setPadding(0, 0, 0, 0);

		getMainView().addView(emphasis);

		TableLayout tl = new TableLayout(this);
		TableLayout.LayoutParams tllp = new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		tllp.gravity = Gravity.CENTER;
		tl.setGravity(Gravity.CENTER);
		tllp.weight = 0;

		tl.setLayoutParams(tllp);

		// The buttons are paired two per row and the loop reads x + 1, so the list needs an even
		// length. All counts requested in setup are even.
		final String[] allWords = game.getAllWords();
		button = new RoundedButton[allWords.length];

		for (int x = 0; x < allWords.length; x += 2) {

			TableRow tr = new TableRow(this);
			TableRow.LayoutParams trlp = new TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

			tr.setGravity(Gravity.CENTER);

			tr.setLayoutParams(trlp);

			tr.setPadding(0, dp(2), 0, dp(2));

			button[x] = new RoundedButton(this);
			button[x].setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
			button[x].setTextSize(18);
			button[x].setText(StringUtil.toFirstLetterUpperCase(allWords[x]));
			button[x].setPadding(dp(5), dp(5), dp(5), dp(5));

			tr.addView(button[x]);

			TextView space = new TextView(this);
			space.setText(" ");
			space.setPadding(dp(3), dp(2), dp(3), dp(2));
			tr.addView(space);

			button[x + 1] = new RoundedButton(this);
			button[x + 1].setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
			button[x + 1].setTextSize(18);
			button[x + 1].setText(StringUtil.toFirstLetterUpperCase(allWords[x + 1]));
			button[x + 1].setPadding(dp(5), dp(5), dp(5), dp(5));

			tr.addView(button[x + 1]);

			tl.addView(tr);

			// The index is copied into a final local so both click listeners can refer to their
			// own button, at index and index + 1.
			final int index = x;

			button[x].setOnClickListener(new View.OnClickListener() {
				public void onClick(View target) {
					// The button shows the word with its first letter in upper case. The check
					// ignores case, so "Garden" matches the answer "garden".
					if (game.checkAnswer(button[index].getText())) {

						onCorrect(0);

					}
					else {
						onIncorrect(0);
					}

				}
			});
			button[x + 1].setOnClickListener(new View.OnClickListener() {
				public void onClick(View target) {
					if (game.checkAnswer(button[index + 1].getText())) {
						onCorrect(0);

					}
					else {
						onIncorrect(0);
					}

				}
			});

		}

		getMainView().addView(tl, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		// 25000 ms gives the player 25 seconds before expired runs.
		startSecondaryTimer(25000, new Runnable() {

			public void run() {
				expired();
			}

		});

		// Starts the entry animation at 90 degrees and turns the main view to 0 degrees.
		applyRotation(90, 0);

	}

	public static String[] getRandomSimilarWords(int count, int minLetters, int maxLetters, int similarity) {
		return WordUtil.getRandomSimilarWords(count, minLetters, maxLetters, similarity);
	}

	private void onCorrect(long wait) {

		runOnUiThread(new Runnable() {

			public void run() {
				Toast.makeText(WordScrambleActivity.this, R.string.correct, Toast.LENGTH_SHORT).show();
			}
		});

		correct(wait);

	}

	private void onIncorrect(long wait) {
		runOnUiThread(new Runnable() {

			public void run() {
				// The long toast names the right word after a wrong tap.
				Toast.makeText(WordScrambleActivity.this, getString(R.string.incorrect) + ". " + game.getCorrectAnswer(), Toast.LENGTH_LONG).show();

			}
		});

		incorrect(wait);

	}

	public class WordScrambleGame {


		private String word;
		private String scramble;
		private BrainMatterMemApp.Difficulty difficulty;
		private String[] allWords;

		public WordScrambleGame(BrainMatterMemApp.Difficulty difficulty) {

			this.difficulty = difficulty;
			setup();
		}

		public void setup() {

			// The coin flip changes the word list only on HARD: 12 words of at least 9 letters, or
			// 10 words of at least 8. On MODERATE and EASY both branches make the same request.
			boolean similar = rnd.nextBoolean();

			if (difficulty == BrainMatterMemApp.Difficulty.HARD && similar) {
				allWords = getRandomSimilarWords(12, 9, 100, 3);
			}
			else if (difficulty == BrainMatterMemApp.Difficulty.HARD && !similar) {
				allWords = getRandomSimilarWords(10, 8, 100, 3);

			}

			else if (difficulty == BrainMatterMemApp.Difficulty.MODERATE && similar) {
				allWords = getRandomSimilarWords(8, 6, 8, 2);

			}
			else if (difficulty == BrainMatterMemApp.Difficulty.MODERATE && !similar) {
				allWords = getRandomSimilarWords(8, 6, 8, 2);

			}

			else if (difficulty == BrainMatterMemApp.Difficulty.EASY && similar) {
				allWords = getRandomSimilarWords(6, 1, 6, 1);

			}
			else if (difficulty == BrainMatterMemApp.Difficulty.EASY && !similar) {
				allWords = getRandomSimilarWords(6, 1, 6, 1);

			}

			// If difficulty matched no branch, for example when it is null, allWords is still null
			// and this line throws. The answer is chosen at random from the list and stored in
			// lower case.
			word = allWords[rnd.nextInt(allWords.length)].toLowerCase();
			scramble = StringUtil.scramble(word, 3);

		}

		public boolean checkAnswer(Object o) {

			// Both sides are lowercased, so letter case never affects the result.
			return ((String) o).toLowerCase().equals(word.toLowerCase());
		}

		public String getCorrectAnswer() {

			return word;
		}

		public String getWord() {
			return word;
		}

		public String getScramble() {
			return scramble;
		}

		public String[] getAllWords() {
			return allWords;
		}

	}

}

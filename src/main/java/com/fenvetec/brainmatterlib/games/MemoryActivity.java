/*
 * Runs one round of a memory mini-game: a random key is flashed one character at a time, and the
 * player then picks or types it either as shown or reversed. onCreate draws random settings from
 * the difficulty and builds a MemoryGame, which generates the key and shuffled decoy choices. It
 * then lays out a header, three flash rows and either a button grid or a number pad, which stays
 * hidden for now. A prompt dialog appears after one second, and starting it, cancelling it or a
 * ten-second timeout begins the doFlash chain. That chain shows each character on a timer and
 * finally swaps the flash rows for the input view, whose answer goes through
 * MemoryGame.checkAnswer to correct or incorrect, while a thirty-second timer calls expired.
 */
package com.fenvetec.brainmatterlib.games;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvetec.android_util.view.comp.ButtonGrid;
import com.fenvetec.android_util.view.comp.NumberPad;
import com.fenvetec.brainmatterlib.BrainMatterMemApp;
import com.fenvetec.brainmatterlib.R;
import com.fenvetec.util.StringUtil;
import com.fenvetec.util.UniqueKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Memory Game
 */
public class MemoryActivity extends MiniGameActivity
{
	
	/**
	 * Multiple-choice input. Only one of mcButtons and numberPad is created per round; the other
	 * stays null, and showInputArea relies on that.
	 */
	private ButtonGrid	mcButtons;
	
	/**
	 * Three stacked rows; each flashed character lands in one of them, chosen at random.
	 */
	private TextView	flashText1;
	
	private TextView	flashText2;
	
	private TextView	flashText3;
	
	private NumberPad	numberPad;
	
	/**
	 * The round's key, choices and flash timing, built once in onCreate.
	 */
	private MemoryGame	game;
	
	private boolean		numbersOnly;
	
	private boolean		fwdOnly;
	
	private AlertDialog	promptDialog;
	
	/*
	 * (non-Javadoc)
	 * @see com.fenvetec.brainmatterlib.games.MiniGameActivity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// numbersOnly is a coin flip, and fwdOnly is false only when nextInt(4) returns 0, so
		// three rounds in four ask for the key forward.
		numbersOnly = rnd.nextBoolean();
		fwdOnly = rnd.nextInt(4) != 0;
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.TOP;
		params.weight = 1;
		
		setBackground(R.drawable.memory_bk);
		
		// x picks between two variants inside each difficulty level.
		boolean x = rnd.nextBoolean();
		int numberOfChoices;
		int numberOfChars;
		long flashTime;
		
		// HARD always gives 10 choices and a random 700-999 ms flash; x only widens the key length
		// from 6-7 to 6-8. MODERATE with x fixes the flash at 850 ms, and EASY with x gives 12
		// choices of 4 characters. The final branch covers EASY without x and any other difficulty
		// value: 15 choices of 3 characters.
		if (getDifficulty() == BrainMatterMemApp.Difficulty.HARD && x) {
			numberOfChoices = 10;
			numberOfChars = rnd.nextInt(3) + 6; // 6-8 chars
			flashTime = rnd.nextInt(300) + 700;
		} else if (getDifficulty() == BrainMatterMemApp.Difficulty.HARD && !x) {
			numberOfChoices = 10;
			numberOfChars = rnd.nextInt(2) + 6; // 6-7 chars
			flashTime = rnd.nextInt(300) + 700; // 700-999ms
		} else if (getDifficulty() == BrainMatterMemApp.Difficulty.MODERATE && x) {
			numberOfChoices = 8;
			numberOfChars = 5;
			flashTime = 850;
		} else if (getDifficulty() == BrainMatterMemApp.Difficulty.MODERATE && !x) {
			numberOfChoices = 8;
			numberOfChars = 5;
			flashTime = rnd.nextInt(300) + 700; // 700-999ms
		} else if (getDifficulty() == BrainMatterMemApp.Difficulty.EASY && x) {
			numberOfChoices = 12;
			numberOfChars = 4;
			flashTime = 850;
		} else {
			numberOfChoices = 15;
			numberOfChars = 3;
			flashTime = rnd.nextInt(300) + 700; // 700-999ms
		}
		
		// The constructor runs setup at once, so the key, correct answer and choices already exist
		// for the input-style check below.
		game = new MemoryGame(numberOfChoices, numberOfChars, flashTime, numbersOnly, fwdOnly);
		
		// Use the number pad only for digit answers that neither start nor end with a zero;
		// otherwise fall back to multiple choice.
		
		int style;
		
		// Checked against the answer, whose end digits are the key's (reversed in reverse mode),
		// which keeps the number pad tied to the digits that will be flashed.
		if ( numbersOnly && !game.getCorrectAnswer().startsWith("0") && !game.getCorrectAnswer().endsWith("0") )
			style = INPUT_STYLE_NUMBER_PAD;
		else
			style = INPUT_STYLE_MULTIPLE_CHOICE;
		
		String prompt;
		
		// The four combinations of direction and input style each select their own prompt string.
		// The same text is used in the dialog and in the header line.
		if (game.isFwdMemory() && style == INPUT_STYLE_MULTIPLE_CHOICE) {
			prompt = getResources().getString(R.string.memoryPuzzlePromptForwardMultipleChoice);
		} else if (game.isFwdMemory() && style == INPUT_STYLE_NUMBER_PAD) {
			prompt = getResources().getString(R.string.memoryPuzzlePromptForwardNumberPad);
		} else if (!game.isFwdMemory() && style == INPUT_STYLE_MULTIPLE_CHOICE) {
			prompt = getResources().getString(R.string.memoryPuzzlePromptReverseMultipleChoice);
		} else if (!game.isFwdMemory() && style == INPUT_STYLE_NUMBER_PAD) {
			prompt = getResources().getString(R.string.memoryPuzzlePromptReverseNumberPad);
		} else {
			throw new IllegalArgumentException("Unhandled style");
		}
		
		// The dialog shows the chosen prompt followed by the general memory prompt.
		promptDialog = generateAlertBuilder(this, prompt + "\n\n"
				+ getString(R.string.memoryPuzzlePrompt), null, 16, false)
				.setCancelable(true)
				.setPositiveButton(R.string.start, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialogInterface, int i)
					{
						// Confirming and cancelling both start the flash sequence. The primary
						// timer is stopped first because its only job is to close this prompt.
						stopPrimaryTimer();
						
						flash();
						
						dialogInterface.dismiss();
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener()
				{
					public void onCancel(DialogInterface dialogInterface)
					{
						stopPrimaryTimer();
						
						flash();
						
						dialogInterface.dismiss();
					}
				})
				.create();
		
		// give it a second before showing.
		startHiddenTimer(1000, new Runnable()
		{
			public void run()
			{
				runOnUiThread(new Runnable()
				{
					public void run()
					{
						promptDialog.show();
					}
				});
				
			}
		});
		
		// After ten seconds, a prompt that is still showing is cancelled, and cancel() fires the
		// OnCancelListener above. So flashing starts even if the player never taps Start.
		startPrimaryTimer(10000, new Runnable()
		{
			public void run()
			{
				runOnUiThread(new Runnable()
				{
					public void run()
					{
						if (promptDialog.isShowing())
						{
							promptDialog.cancel();
						}
					}
				});
			}
		});
		
		TextView line1 = new TextView(this);
		line1.setText(prompt);
		line1.setTextSize(18);
		line1.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
		line1.setGravity(Gravity.TOP);
		line1.setTextColor(Color.WHITE);
		line1.setLayoutParams(params);
		line1.setPadding(0, 0, 0, dp(8));
		
		ImageView image = new ImageView(this);
		image.setImageResource(R.drawable.memory);
		image.setAdjustViewBounds(true);
		image.setMaxHeight(dp(100));
		image.setMaxWidth(dp(80));
		image.setMinimumHeight(dp(50));
		image.setMinimumWidth(dp(40));
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		image.setPadding(dp(5), dp(5), dp(10), dp(5));
		
		LinearLayout head = new LinearLayout(this);
		head.setOrientation(LinearLayout.HORIZONTAL);
		head.setGravity(Gravity.TOP);
		head.addView(image);
		head.addView(line1);
		
		getMainView().addView(head);
		
		LinearLayout.LayoutParams flashTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		flashTextParams.gravity = Gravity.CENTER;
		
		flashText1 = new TextView(this);
		flashText1.setText(" ");
		flashText1.setTextSize(30);
		flashText1.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
		flashText1.setGravity(Gravity.CENTER);
		flashText1.setTextColor(Color.YELLOW);
		flashText1.setLayoutParams(params);
		flashText1.setPadding(dp(10), dp(10), dp(10), dp(10));
		
		getMainView().addView(flashText1, flashTextParams);
		
		flashText2 = new TextView(this);
		flashText2.setText(" ");
		flashText2.setTextSize(30);
		flashText2.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
		flashText2.setGravity(Gravity.CENTER);
		flashText2.setTextColor(Color.YELLOW);
		flashText2.setLayoutParams(params);
		flashText2.setPadding(dp(10), dp(10), dp(10), dp(10));
		
		getMainView().addView(flashText2, flashTextParams);
		
		flashText3 = new TextView(this);
		flashText3.setText(" ");
		flashText3.setTextSize(30);
		flashText3.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
		flashText3.setGravity(Gravity.CENTER);
		flashText3.setTextColor(Color.YELLOW);
		flashText3.setLayoutParams(params);
		flashText3.setPadding(dp(10), dp(10), dp(10), dp(10));
		
		getMainView().addView(flashText3, flashTextParams);
		
		// The input view is added invisible and is revealed only by showInputArea once flashing
		// ends, so the choices cannot be read while the key is shown.
		if (style == INPUT_STYLE_MULTIPLE_CHOICE) {
			mcButtons = new ButtonGrid(this, game.getChoices());
			mcButtons.setVisibility(View.INVISIBLE);
			
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
			mcButtons.setGravity(Gravity.CENTER_HORIZONTAL);
			
			getMainView().addView(mcButtons, layoutParams);
			
			mcButtons.setOnClickListener(new ButtonGrid.OnClickListener()
			{
				public void submit(String x)
				{
					// checkAnswer ignores case, so a choice compares equal to the correct answer
					// whatever its letter case.
					if (game.checkAnswer(x)) { // user got the answer correct.
						
						runOnUiThread(new Runnable()
						{
							public void run()
							{
								Toast.makeText(MemoryActivity.this, R.string.correct, Toast.LENGTH_SHORT).show();
							}
						});
						
						correct(0);
						
					} else { // The user did not get the answer correct
						
						runOnUiThread(new Runnable()
						{
							public void run()
							{
								Toast.makeText(MemoryActivity.this,
										getString(R.string.incorrect) + ". " + game.getCorrectAnswer(),
										Toast.LENGTH_SHORT).show();
							}
						});
						
						incorrect(0);
					}
				}
			});
		} else if (style == INPUT_STYLE_NUMBER_PAD) {
			// Ten characters on the pad is more than the longest key, which is 8 characters.
			numberPad = new NumberPad(this, 0, 1);
			numberPad.setFormat("##########");
			numberPad.setMaxChars(10);
			numberPad.setVisibility(View.INVISIBLE);
			numberPad.setPosColor(Color.WHITE);
			numberPad.setNegColor(Color.WHITE);
			
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
			numberPad.setGravity(Gravity.CENTER_HORIZONTAL);
			
			getMainView().addView(numberPad, layoutParams);
			
			numberPad.setOnClickListener(new NumberPad.OnClickListener()
			{
				public void submit(long value, String formated)
				{
					if (game.checkAnswer(formated)) { // user got the answer correct.
						
						runOnUiThread(new Runnable()
						{
							public void run()
							{
								Toast.makeText(MemoryActivity.this, R.string.correct, Toast.LENGTH_SHORT).show();
							}
						});
						
						correct(0);
						
					} else { // The user did not get the answer correct
						
						runOnUiThread(new Runnable()
						{
							public void run()
							{
								Toast.makeText(MemoryActivity.this,
										getString(R.string.incorrect) + ". " + game.getCorrectAnswer(),
										Toast.LENGTH_SHORT).show();
							}
						});
						
						incorrect(0);
					}
				}
			});
		} else {
			throw new IllegalArgumentException("Unhandled Style");
		}
		
		// This timer starts in onCreate, so its thirty seconds cover the prompt, the flashing and
		// the answering together.
		startSecondaryTimer(30000, new Runnable()
		{
			public void run()
			{
				runOnUiThread(new Runnable()
				{
					public void run()
					{
						expired();
					}
				});
			}
		});
		
		applyRotation(90, 0);
	}
	
	private static final int	INPUT_STYLE_MULTIPLE_CHOICE	= 0;
	
	private static final int	INPUT_STYLE_NUMBER_PAD		= 1;
	
	/**
	 * Starts the timed chain at the key's first character.
	 */
	private void flash()
	{
		doFlash(0);
	}
	
	/**
	 * Callers must keep i below the key length or substring throws; doFlash checks this first.
	 * Each side gets 0-14 pairs of spaces, which shifts the character sideways: draws of 3 and 0
	 * turn "A" into six spaces followed by "A". All three rows are cleared first so only one
	 * character is ever visible.
	 */
	private void flash(final int i)
	{
		String text = StringUtil.repeat("  ", rnd.nextInt(15)) + game.getKey().substring(i, i + 1)
				+ StringUtil.repeat("  ", rnd.nextInt(15));
		
		TextView tv = getRandomFlashArea();
		
		flashText1.setText("");
		flashText2.setText("");
		flashText3.setText("");
		
		tv.setText(text);
		
	}
	
	private void clearFlashArea()
	{
		flashText1.setText("");
		flashText2.setText("");
		flashText3.setText("");
	}
	
	/**
	 * Removes the flash rows from the layout and reveals whichever input view was created.
	 */
	private void showInputArea()
	{
		getMainView().removeView(flashText1);
		getMainView().removeView(flashText2);
		getMainView().removeView(flashText3);
		
		if (mcButtons != null)
		{
			mcButtons.setVisibility(View.VISIBLE);
		}
		
		if (numberPad != null)
		{
			numberPad.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Each step waits one flash time, clears the rows, then shows character i and schedules i + 1.
	 * For key "ABC" at 800 ms, A appears at 800, B at 1600 and C at 2400. At 3200 the rows are
	 * cleared and the input area appears.
	 */
	private void doFlash(final int i)
	{
		startHiddenTimer(game.getFlashTime(), new Runnable()
		{
			public void run()
			{
				runOnUiThread(new Runnable()
				{
					public void run()
					{
						clearFlashArea();
						
						if (i >= game.getKey().length()) {
							showInputArea();
						} else {
							flash(i);
							doFlash(i + 1);
						}
					}
				});
			}
		});
	}
	
	/**
	 * Each row has an equal one-in-three chance.
	 */
	private TextView getRandomFlashArea()
	{
		TextView tv;
		
		int area = rnd.nextInt(3);
		if (area == 0) {
			tv = flashText1;
		} else if (area == 1) {
			tv = flashText2;
		} else {
			tv = flashText3;
		}
		
		return tv;
	}
	
	/**
	 * Holds a round's key and answer choices and judges answers. It uses no Android types; its
	 * randomness comes from UniqueKey and Collections.shuffle.
	 */
	public static class MemoryGame
	{
		
		private String[]	choices;
		
		private String		key;
		
		private long		flashTime;
		
		private int			numberOfChars;
		
		private int			numberOfChoices;
		
		private boolean		numbersOnly;
		
		private boolean		fwdMemory;
		
		public MemoryGame(
				int numberOfChoices,
				int numberOfChars,
				long flashTime,
				boolean numbersOnly, boolean fwdOnly
				)
		{
			this.flashTime = flashTime;
			this.numberOfChars = numberOfChars;
			this.numberOfChoices = numberOfChoices;
			this.numbersOnly = numbersOnly;
			fwdMemory = fwdOnly;
			setup();
		}
		
		/**
		 * Being public, setup can be called again to draw a new key and new choices with the same
		 * settings.
		 */
		public void setup()
		{
			key = getRandomKey(numbersOnly, numberOfChars);
			
			// generate the choices by mixing up the different areas of the string (beginning, middle, end).
			String useForAnswers;
			
			if (isFwdMemory()) {
				useForAnswers = key;
			} else {
				useForAnswers = StringUtil.reverse(key);
			}
			
			// The set starts with the correct answer, and duplicate decoys are dropped
			// automatically, so every choice is distinct.
			Set<String> set = new HashSet<String>();
			set.add(useForAnswers);
			
			int toofewlimit = 0;
			
			// If fewer distinct decoys exist than numberOfChoices, the 150-attempt cap ends the
			// loop and choices holds fewer entries.
			while (set.size() < numberOfChoices && toofewlimit++ < 150) {
				// Keys longer than five characters take this branch. A decoy keeps the answer's
				// first two characters and last character and fills the middle with numberOfChars
				// - 3 random characters, so its length stays numberOfChars.
				if (numberOfChars > 5) {
					set.add(useForAnswers.substring(0, 2) + getRandomKey(numbersOnly, numberOfChars - 3)
							+ useForAnswers.substring(useForAnswers.length() - 1, useForAnswers.length()));
				} else if (numberOfChars > 6) {
					set.add(useForAnswers.substring(0, 2) + getRandomKey(numbersOnly, numberOfChars - 4)
							+ useForAnswers.substring(useForAnswers.length() - 2, useForAnswers.length()));
				} else if (numberOfChars > 8) {
					set.add(useForAnswers.substring(0, 3) + getRandomKey(numbersOnly, numberOfChars - 5)
							+ useForAnswers.substring(useForAnswers.length() - 2, useForAnswers.length()));
				} else {
					// Keys of five characters or fewer keep the first and last characters around
					// numberOfChars - 2 random ones. For answer "12345", a middle draw of "907"
					// gives the decoy "19075".
					set.add(useForAnswers.substring(0, 1) + getRandomKey(numbersOnly, numberOfChars - 2)
							+ useForAnswers.substring(useForAnswers.length() - 1, useForAnswers.length()));
				}
			}
			
			List<String> list = new ArrayList<String>();
			list.addAll(set);
			
			// Shuffling places the correct answer at a random position instead of wherever HashSet
			// ordering puts it.
			Collections.shuffle(list);
			
			choices = list.toArray(new String[set.size()]);
		}
		
		public String[] getChoices()
		{
			return choices;
		}
		
		/**
		 * Letter keys are upper-cased for display; checkAnswer lower-cases both sides, so case
		 * never affects scoring.
		 */
		private static String getRandomKey(boolean numbersOnly, int numberOfChars)
		{
			return numbersOnly ? UniqueKey.getRandomNumberString(numberOfChars) : UniqueKey.getRandomString(numberOfChars).toUpperCase();
		}
		
		public boolean isNumbersOnly()
		{
			return numbersOnly;
		}
		
		public boolean isFwdMemory()
		{
			return fwdMemory;
		}
		
		public long getFlashTime()
		{
			return flashTime;
		}
		
		/**
		 * Compares the answer with the key, or with the reversed key in reverse mode, ignoring
		 * case. A null answer throws NullPointerException, and a non-String throws
		 * ClassCastException.
		 */
		public boolean checkAnswer(Object ans)
		{
			return (fwdMemory ? ((String) ans).toLowerCase().equals(key.toLowerCase())
					: ((String) ans).toLowerCase().equals(new StringBuffer(key.toLowerCase()).reverse().toString()));
		}
		
		public String getKey()
		{
			return key;
		}
		
		/**
		 * Used by onCreate to choose the input style and by the incorrect-answer toast.
		 */
		public String getCorrectAnswer()
		{
			return fwdMemory ? key : StringUtil.reverse(key);
		}
	}
	
}

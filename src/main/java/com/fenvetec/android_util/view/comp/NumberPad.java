package com.fenvetec.android_util.view.comp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fenvetec.android_util.R;

import java.text.DecimalFormat;

/**
 * Component that provides an easy to use number pad. The pad can also have a + - applied
 * to it.
 * 
 *
 */
public class NumberPad extends LinearLayout {

	/**
	 * Only these two styles are accepted. Any other value makes the constructor throw.
	 */
	public static final int STYLE_WIDE = 0;
	public static final int STYLE_LONG = 1;

	/**
	 * Any size other than SIZE_SMALL is treated as normal, with the larger font and buttons.
	 */
	public static final int SIZE_SMALL = 0;
	public static final int SIZE_NORMAL = 1;

	/**
	 * Listener implemented by classes interested in number entry from the number pad.
	 */
	public interface OnClickListener {
		/**
		 * Called when the answer is entered - the number is 0 if the text is not parseable.
		 */
		public abstract void submit(long number, String text);

	}

	/** The number entered */
	private TextView enteredNumber;

	/** Button 0 -> 9 */
	private RoundedButton [] numberButton;

	private RoundedButton signButton;

	/** The enter button to submit a value */
	private RoundedButton enterButton;

	/** The clear button to reset the value */
	private RoundedButton clearButton;

	private float textFontSize;

	private OnClickListener listener;

	private String format;

	/** The style in use */
	private int style;

	private int maxChars;

	/** The size in use */
	private int size;

	private int negColor = Color.GRAY;
	private int posColor = Color.GRAY;

	public NumberPad(Activity context, final int style, final int size) {
		super(context);
		this.style = style;
		this.size = size;

		//Setup default config
		format = "###,###,###";
		// The display is grouped, so 1234567 shows as "1,234,567". maxChars caps the stripped
		// text, and a minus sign counts toward it.
		maxChars = 7;

		//Get the correct size - normal is bigger!
		if (size == SIZE_SMALL) {
			textFontSize = getResources().getDimension(R.dimen.numberPadFontSmall);
		} else {
			textFontSize = getResources().getDimension(R.dimen.numberPadFontLarge);
		}

		//Container is a vertical layout with number inside forms
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);

		//Entered number is the score box - all we can do it enter numbers 
		enteredNumber = new TextView(context);
		enteredNumber.setText("");
		enteredNumber.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
		enteredNumber.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams enlp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		enlp.gravity = Gravity.CENTER_HORIZONTAL;
		addView(enteredNumber);

		//Create our buttons
		numberButton = new RoundedButton[10];
		for (int i = 0; i < 10; i ++) {
			numberButton[i] = new RoundedButton(context);
			numberButton[i].setText(String.valueOf(i));
			numberButton[i].setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
			// The digit is copied into a final local so each listener adds its own digit.
			final int digit = i;
			numberButton[i].setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					addNumber(digit);
				}
			});
		}


		//Setup the signButton - can not enter -ve numbers except for this button
		signButton = new RoundedButton(context);
		signButton.setText("+-");
		signButton.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
		signButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				changeSign();
			}
		});


		//Setup the enter button - this submits the current value - positive or negative
		enterButton = new RoundedButton(context);
		enterButton.setText(R.string.enter);
		enterButton.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
		enterButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// submit is posted like the digits, so the listener gets the text after every
				// queued digit, on the UI thread.
				enteredNumber.post(new Runnable() {
					@Override
					public void run() {
						submit();
					}
				});
			}
		});

		//Setup the clear button - this gives us a chance to start again
		clearButton = new RoundedButton(context);
		clearButton.setText(R.string.clear);
		clearButton.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
		clearButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				clear();
			}
		});

		//Layout the content in this view as a wide table or a long table
		TableLayout.LayoutParams tableLP = new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
		tableLP.gravity = Gravity.CENTER_HORIZONTAL;
		// Sizing runs before the table is built, so it is the first step to throw for an unknown
		// style.
		updateSizing();

		if (style == STYLE_LONG) {
			addView(getLongTable(context), tableLP);
		} else if (style == STYLE_WIDE) {
			addView(getWideTable(context), tableLP);
		} else {
			throw new IllegalArgumentException("Unhandled style " + style);
		}


		// Zero counts as positive, so the display starts in posColor. Its text stays empty until a
		// digit or Clear is pressed.
		setEnteredNumberColor(0);


	}

	/**
	 * The limit is checked only when a digit is added, so a longer value already shown is kept.
	 */
	public void setMaxChars(int maxChars) {
		this.maxChars = maxChars;
	}

	private int dp(int i) {
		return (int) ((i * getResources().getDisplayMetrics().density) + 0.5);
	}

	/**
	 * Update the size - padding and min sizes for buttons in the control.
	 */
	private void updateSizing() {
		// Long style uses 5 dp padding and 50 dp buttons, or 45 dp when small. Wide style uses no
		// padding and 55 dp buttons, or 50 dp when small. Only the digits get a fixed width; the
		// other buttons get only a minimum height.
		if (style == STYLE_LONG) {
				int x = dp(5);
				int y = dp(5);
				int w = dp(50);
				int h = dp(50);

			//Small gets a different size for the long style
			if (size == SIZE_SMALL) {
				x = dp(5);
				y = dp(5);
				w = dp(45);
				h = dp(45);
			}

			for (int i = 0; i < 10; i ++) {
				numberButton[i].setPadding(x, y, x, y);
				numberButton[i].setWidth(w);
				numberButton[i].setMinHeight(h);
			}
			signButton.setPadding(x, y, x, y);
			signButton.setMinHeight(h);
			enterButton.setPadding(x, y, x, y);
			enterButton.setMinHeight(h);
			clearButton.setPadding(x, y, x, y);
			clearButton.setMinHeight(h);

			} else if (style == STYLE_WIDE) {


			int x = dp(0);
			int y = dp(0);
			int w = dp(55);
			int h = dp(55);

			//Small gets a different size for the wide style
			if (size == SIZE_SMALL) {
				x = dp(0);
				y = dp(0);
				w = dp(50);
				h = dp(50);
			}

			for (int i = 0; i < 10; i ++) {
				numberButton[i].setPadding(x, y, x, y);
				numberButton[i].setWidth(w);
				numberButton[i].setMinHeight(h);
			}
			signButton.setPadding(x, y, x, y);
			signButton.setMinHeight(h);
			enterButton.setPadding(x, y, x, y);
			enterButton.setMinHeight(h);
			clearButton.setPadding(x, y, x, y);
			clearButton.setMinHeight(h);

		} else {
			throw new IllegalArgumentException("Unhandled style " + style);
		}
	}

	public int getNegColor() {
		return negColor;
	}

	public void setNegColor(int negColor) {
		this.negColor = negColor;
	}

	public int getPosColor() {
		return posColor;
	}

	public void setPosColor(int posColor) {
		this.posColor = posColor;
	}

	/**
	 * Get a wide table
	 * 
	 * +-----+-----+-----+-----+-----+
	 * |  1  |  2  |  3  | Clr |     |
	 * |-----+-----+-----+-----+-----+
	 * |  4  |  5  |  6  |  +- |     |
	 * |-----+-----+-----+-----+-----+
	 * |  7  |  8  |  9  |  0  | Ent |
	 * +-----+-----+-----+-----+-----+
	 * 
	 */
	private TableLayout getWideTable(Context context) {
		TableLayout table = new TableLayout(context);
		table.setPadding(0, 0, 0, 0);
		table.setGravity(Gravity.CENTER_HORIZONTAL);

		LinearLayout.LayoutParams rowP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rowP.gravity = Gravity.CENTER_HORIZONTAL;

		TableRow row1 = new TableRow(context); 
		row1.setPadding(0, dp(1), 0, dp(1));
		row1.addView(numberButton[1]);
		row1.addView(numberButton[2]);
		row1.addView(numberButton[3]);
		row1.addView(clearButton);
		// This empty cell gives rows 1 and 2 five columns, matching row 3, so Enter sits alone in
		// the fifth column.
		row1.addView(getSpace(context));
		table.addView(row1,rowP);

		TableRow row2 = new TableRow(context); 
		row2.setPadding(0, dp(1), 0, dp(1));
		row2.addView(numberButton[4]);
		row2.addView(numberButton[5]);
		row2.addView(numberButton[6]);
		row2.addView(signButton);
		row2.addView(getSpace(context));
		table.addView(row2,rowP);

		TableRow row3 = new TableRow(context); 
		row3.setPadding(0, dp(1), 0, dp(1));
		row3.addView(numberButton[7]);
		row3.addView(numberButton[8]);
		row3.addView(numberButton[9]);
		row3.addView(numberButton[0]);
		row3.addView(enterButton);
		table.addView(row3,rowP);

		return table;
	}
	
	private View getSpace(Context context) {
		return getSpace(context,0,0,0,0);
	}
	
	private View getSpace(Context context,int left, int top, int right, int bottom) {
		TextView space = new TextView(context);
		space.setPadding(left, top, right, bottom);
		space.setText("");
		return space;
	}


	/**
	 * Get the long table
	 * 
	 * +-----+-----+-----+
	 * |  1  |  2  |  3  |
	 * |-----+-----+-----|
	 * |  4  |  5  |  6  |
	 * |-----+-----+-----|
	 * |  7  |  8  |  9  |
	 * |-----+-----+-----|
	 * |  +- |  0  | Ent |
	 * |-----+-----+-----|
	 * |     | Clr |     |
	 * +-----+-----+-----+
	 */
	private TableLayout getLongTable(Context context) {
		TableLayout table = new TableLayout(context);
		table.setPadding(0, 0, 0, 0);
		table.setGravity(Gravity.CENTER);

		TableRow row1 = new TableRow(context); 
		TableLayout.LayoutParams row1LP = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);
		row1LP.gravity = Gravity.CENTER_HORIZONTAL;
		row1.addView(numberButton[1]);
		row1.addView(numberButton[2]);
		row1.addView(numberButton[3]);
		table.addView(row1,row1LP);

		TableRow row2 = new TableRow(context); 
		row2.addView(numberButton[4]);
		row2.addView(numberButton[5]);
		row2.addView(numberButton[6]);
		table.addView(row2);

		TableRow row3 = new TableRow(context); 
		row3.addView(numberButton[7]);
		row3.addView(numberButton[8]);
		row3.addView(numberButton[9]);
		table.addView(row3);

		TableRow row4 = new TableRow(context); 
		row4.addView(signButton);
		row4.addView(numberButton[0]);
		row4.addView(enterButton);
		table.addView(row4);

		TableRow row5 = new TableRow(context); 
		// The empty first cell puts Clear under 0 in the middle column.
		row5.addView(new TextView(context));
		row5.addView(clearButton);
		row5.addView(getSpace(context));
		table.addView(row5);

		return table;
	}

	/**
	 * Returns the entered text - removes any ',' or '[' or ']'
	 */
	private String getEnteredText() {
		// This undoes the display decoration, so "[ -1,234 ]" becomes "-1234".
		return enteredNumber.getText().toString().replaceAll(",", "").replaceAll("]", "").replaceAll("\\[", "").trim();
	}

	/**
	 * Convert the entered text to a number
	 */
	private long getEnteredNumber() {
		long number = 0;
		String enteredText = getEnteredText();

		// Empty text, text that is not a whole number, or a value outside the long range all give
		// 0.
		if(enteredText.trim().length() != 0){
			try{  
				number = Long.parseLong(enteredText);  
			} catch(Exception e){  
			}  
		}
		return number;
	}

	private void submit() {
		long number = getEnteredNumber();
		// The listener gets both the parsed number and the stripped text. An empty display gives 0
		// and "".
		String text = getEnteredText();
		if (listener != null) listener.submit(number, text);
	}

	/**
	 * Set the OnClickListener that will receive call backs when a number is submitted.
	 */
	public void setOnClickListener(OnClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Get the OnClickListener that will receive the number entered
	 */
	public OnClickListener getOnClickListener() {
		return listener;
	}

	/**
	 * Add a number (0 -> 9) to the display
	 */
	private void addNumber(final int number) {
		//This gets as close as we can to making this a UI thread operation.
		enteredNumber.post(new Runnable() {
			@Override
			public void run() {
				// This is posted so the text is read and rewritten on the view's thread, after
				// earlier queued updates.
				String enteredText = getEnteredText();
				// The length is checked before appending, so the text can reach maxChars but not
				// pass it. With 7, "-123456" takes no more digits.
				if (enteredText.length() < maxChars) {
					enteredText = enteredText.trim();
					enteredText = enteredText.concat(String.valueOf(number));

					try {
						// Parsing drops leading zeros, so "[ 0 ]" plus 7 gives "07", which is
						// shown as 7.
						long num = Long.valueOf(enteredText);
						setEnteredNumber(num);
					} catch (Exception e) {
						// A result that cannot be parsed resets the display to 0.
						setEnteredNumber(0);
					}
				}
			}
		});
	}

	private void setEnteredNumberColor(long num) {
		if (num >= 0) enteredNumber.setTextColor(posColor);
		else enteredNumber.setTextColor(negColor);  			
	}

	private void setEnteredNumber(long num) {
		setEnteredNumberColor(num);

		// Zero always shows as "[ 0 ]", whatever the format.
		if (num == 0) {
			enteredNumber.setText("[ 0 ]");
		} else {
			DecimalFormat df = new DecimalFormat(format);
			// For example, -1234 shows as "[ -1,234 ]" in negColor.
			String formatted = df.format(num);
			enteredNumber.setText("[ " + formatted + " ]" );
		}
	}

	private void changeSign() {
		long num;
		num = getEnteredNumber();
		// Zero stays zero, so a sign can only be set once a non-zero value is shown. Digits added
		// later keep it, so "-12" plus 3 gives -123.
		num = num * -1;
		setEnteredNumber(num);
	}

	public String getFormat() {
		return format;
	}

	/**
	 * The pattern may produce only digits, a minus sign and commas, since getEnteredText strips
	 * nothing else. Any other output parses as 0. A new format applies from the next display
	 * update.
	 */
	public void setFormat(String format) {
		this.format = format;
	}

	private void clear() {
		//This gets as close as we can to making this a UI thread operation.
		enteredNumber.post(new Runnable() {
			@Override
			public void run() {
				setEnteredNumber(0);  
			}});
	}

	/**
	 * Get the font size for use elsewhere
	 */
	public float getTextFontSize() {
		return textFontSize;
	}

	/**
	 * Get the style of the number pad
	 */
	public int getStyle() {
		return style;
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Each child is disabled as well, because disabling only the container leaves its buttons
		// clickable.
		for (Button b:numberButton) {
			b.setEnabled(enabled);
		}
		clearButton.setEnabled(enabled);
		enterButton.setEnabled(enabled);
		signButton.setEnabled(enabled);
		enteredNumber.setEnabled(enabled);
		super.setEnabled(enabled);
	}
	
}

package com.fenvetec.android_util.view.comp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fenvetec.android_util.R;

public class ButtonGrid extends LinearLayout {

	
	public interface OnClickListener {
		/**
		 * Called with the label of the clicked button.
		 */
		public abstract void submit(String value);
	}
	
	private float textFontSize;
	
	private OnClickListener listener;
	
	private RoundedButton button [];
	
	private int cols;
	
	private int rows;
	
	
	
	/**
	 * Three columns when the count divides by 3, else two when it is even, else one. So 6 labels
	 * give 3, 4 give 2 and 5 give 1. An empty array gives 3 columns and 0 rows.
	 */
	public static int getCols(String[] input) {
		return (input.length % 3 == 0) ? 3 : (input.length % 2== 0) ? 2 : 1; 
	}
	
	/**
	 * This uses the same tests as getCols, so rows*cols always equals the label count. For
	 * example, 4 labels give 2 rows of 2.
	 */
	public static int getRows(String[] input) {
		return (input.length % 3 == 0) ? (input.length/3) : (input.length % 2== 0) ? (input.length/2) : input.length; 
	}
	
	/**
	 * The grid shape comes from the label count, so this constructor always passes the size check.
	 */
	public ButtonGrid(Activity context,String [] input) {
		this(context,getRows(input),getCols(input),input);
		
	}
	
	public ButtonGrid(Activity context,final int rows, final int cols,final String [] input) {
		super(context);
		
		// check the length of the input array corresponds to the number of requested grid items
		if(input.length != (rows*cols)){
			throw new IllegalArgumentException("Number of labels should match cols*rows");
		}
		
		this.rows = rows;
		this.cols = cols;
		
		textFontSize = getResources().getDimension(R.dimen.numberPadFontSmall);		
		
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		
		
		//Create our buttons
		button = new RoundedButton[rows * cols];
		for (int i = 0; i < button.length; i ++) {
			button[i] = new RoundedButton(context);
			button[i].setText(String.valueOf(i));
			button[i].setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
			button[i].setText(input[i]);
			// Each listener captures its own label, so a click reports the text of that button.
			final String label = input[i];
			
			button[i].setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The listener is called on the UI thread, after what is already queued there.
					post(new Runnable() {
						@Override
						public void run() {
							submit(label);
						}
					});
				}
			});
		}
		
		TableLayout.LayoutParams tableLP = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);
		tableLP.gravity = Gravity.CENTER;
		addView(getTable(context), tableLP);
		
		updateSizing();

		
	}
	
	private TableLayout getTable(Context context) {
		TableLayout table = new TableLayout(context);
		table.setPadding(0, 0, 0, 0);
		table.setGravity(Gravity.CENTER);

		// loop through 0 -> rows 
		for(int row = 0 ; row < rows ; row++){
			
			TableRow r = new TableRow(context);
			r.setPadding(0, dp(0), 0, dp(0));
			TableLayout.LayoutParams lp = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER;

			// loop through 0 -> cols and add elements to the row array
			for(int col = 0 ; col < cols ; col++){
				// calculate the index into the array
				int item = col + (cols * row);
				// Labels fill the grid row by row. With 3 columns, row 1 column 2 uses index 5.
				r.addView(button[item]);
			}

			table.addView(r);
		}
		
		TableRow r = new TableRow(context);
		r.setPadding(0, dp(0), 0, dp(0));
		TableLayout.LayoutParams lp = new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		r.addView(getSpace(context),lp);
		table.addView(r);
		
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
	
	private void updateSizing() {
		// Every button is at least 80 by 45 dp, and at most 55 dp tall.
		int w = dp(80);
		int h = dp(45);
		
		for (Button aButton:button) {
			aButton.setPadding(0, 0, 0, 0);
			aButton.setMinimumWidth(w);
			aButton.setMinimumHeight(h);
			aButton.setMaxHeight(dp(55));
		}
		
	}
	
	private void submit(String text) {
		// Clicks made with no listener set are dropped.
		if (listener != null) listener.submit(text);
		
	}
	
	

	/**
	 * Set the OnClickListener that will receive call backs when a button is clicked.
	 */
	public void setOnClickListener(OnClickListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Get the OnClickListener that will receive the label of the clicked button
	 */
	public OnClickListener getListener() {
		return listener;
	}
	
	private int dp(int i) {
		return (int) ((i * getResources().getDisplayMetrics().density) + 0.5);
	}

	/**
	 * Get the font size for use elsewhere
	 */
	public float getTextFontSize() {
		return textFontSize;
	}
	
}

/*
 * Shows one column of four labelled buttons built by ButtonGrid, centred horizontally inside the
 * surfaceArea layout of the testbuttongrid screen.
 */
package com.fenvetec.android_util.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.fenvetec.android_util.R;
import com.fenvetec.android_util.view.comp.ButtonGrid;

public class TestButtonGridActivity extends Activity {

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.testbuttongrid);
		super.onCreate(savedInstanceState);
		
		LinearLayout mainView = findViewById(R.id.surfaceArea);
		
		String [] labels = {"Ben","Dnmnmnana","JJJJJJJDXSFFDFDF","Abba" };
		
	    // Four rows by one column gives 4 cells, matching the four labels; any other product makes
	    // the ButtonGrid constructor throw IllegalArgumentException.
	    final ButtonGrid mcButtons = new ButtonGrid(
	    		this, 4, 1,labels);
	    mcButtons.setVisibility(LinearLayout.VISIBLE);
	    // set the layout params so the buttons are centered
	    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
	            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    // The layout gravity centres the grid within mainView, while setGravity below centres the
	    // table inside the grid itself.
	    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
	    mcButtons.setGravity(Gravity.CENTER_HORIZONTAL);
	    mainView.addView(mcButtons, layoutParams);
	    
	}
	
}

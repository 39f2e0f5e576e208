/*
 * Shows the current level's instructions. The title and body fall back to the plain title and
 * empty text when the level cannot be read. The caller's FLAG_ACTION extra decides whether the
 * button says continue. The start button and back() both return RESULT_OK, so the caller cannot
 * tell them apart; the hints button calls the inherited showHints.
 */
package com.fenvetec.brainmatterlib;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class InstructionsActivity extends MainMenuActivity {

	/**
	 * Intent extra key and its two values; when the extra is missing, the screen behaves as
	 * ACTION_START.
	 */
	public final static String FLAG_ACTION = "Action";
	public final static int ACTION_PAUSE = 1;
	public final static int ACTION_START = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.instructions);
		super.onCreate(savedInstanceState);

		getWindow().setFormat(PixelFormat.RGBA_8888);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);

		Button okButton = (Button) findViewById(R.id.startButton);
		Button hintsButton = (Button) findViewById(R.id.hintsButton);

		TextView headerText = (TextView) findViewById(R.id.headerText);
		TextView bodyText = (TextView) findViewById(R.id.bodyText);

		try {
			String title = getApp().getCurrentGame().getLevel().getName() + " " + getString(R.string.instructions);
			headerText.setText(title);
			setTitle(title);
		} catch (Exception e) {
			String title = getString(R.string.instructions);
			headerText.setText(title);
			setTitle(title);
		}
		
		// If the current game or level cannot be read, the body is left empty rather than failing.
		try {
			bodyText.setText(getApp().getCurrentGame().getLevel().getInstructions());
		} catch (Exception e) {
			bodyText.setText("");
		}

		// Only ACTION_PAUSE changes the button label; any other value keeps the layout's label.
		int action = getIntent().getIntExtra(FLAG_ACTION, ACTION_START);
		if(action == ACTION_PAUSE) {
			okButton.setText(R.string.cont);
		}
		
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The result is set before finish so that the activity that started this one
				// receives RESULT_OK.
				InstructionsActivity.this.setResult(RESULT_OK);
				InstructionsActivity.this.finish();
			}
		});

		hintsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showHints();
					}
				});
			}
		});
	}
	
	/**
	 * Leaving through back() reports the same RESULT_OK as the start button.
	 */
	@Override
	public void back() {
		setResult(RESULT_OK);
		finish();
	}
}

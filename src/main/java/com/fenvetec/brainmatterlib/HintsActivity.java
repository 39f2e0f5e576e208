/*
 * Shows a hints screen titled with the current level's name, falling back to a plain title when
 * that lookup fails. The body is always the general hints string, and both the OK button and
 * back() close the screen.
 */
package com.fenvetec.brainmatterlib;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class HintsActivity extends MainMenuActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.hints);
		super.onCreate(savedInstanceState);

		getWindow().setFormat(PixelFormat.RGBA_8888);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);

		Button okButton = (Button) findViewById(R.id.okButton);

		TextView headerText = (TextView) findViewById(R.id.headerText);
		TextView bodyText = (TextView) findViewById(R.id.bodyText);

		// Any exception along the game-to-level-to-name chain, such as no current game, gives the
		// title without a level name.
		try {
			String title = getApp().getCurrentGame().getLevel().getName() + " " + getString(R.string.hints);
			headerText.setText(title);
			setTitle(title);
		} catch (Exception e) {
			String title = getString(R.string.hints);
			headerText.setText(title);
			setTitle(title);
		}
		bodyText.setText(getResources().getString(R.string.generalHints));

		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HintsActivity.this.finish();
			}
		});
	}

	@Override
	public void back() {
		finish();
	}
}

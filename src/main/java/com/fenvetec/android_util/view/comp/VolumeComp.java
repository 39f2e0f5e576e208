/*
 * A panel of two square buttons, minus then plus, that step the volume of a SoundService's stream.
 * The one-argument constructor fetches that service from ServiceManager. Both constructors reject
 * null before setup builds the views and wires each click to volumeDown or volumeUp. Sizes pass
 * through dp so they keep their physical size across screen densities.
 */
package com.fenvetec.android_util.view.comp;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fenvetec.android_util.view.util.ServiceManager;
import com.fenvetec.android_util.view.util.SoundService;

public class VolumeComp extends LinearLayout {
	private SoundService soundService;
	private RoundedButton volUp;
	private RoundedButton volDown;

	public VolumeComp(Context context) {
		// getServiceByAddress throws when nothing is registered under SERVICE_NAME, so a service
		// must be registered before this constructor runs.
		this(context, (SoundService)ServiceManager.getServiceByAddress(SoundService.SERVICE_NAME));
	}

	public VolumeComp(Context context, SoundService soundService) {
		super(context);
		if (soundService == null) {
			throw new RuntimeException(
					"soundService is null");
		}
		this.soundService = soundService;
		setup(context);
	}

	final private void setup(final Context c) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;

		this.setLayoutParams(lp);
		this.setOrientation(LinearLayout.VERTICAL);
		this.setGravity(Gravity.CENTER);

		this.setPadding(dp(5), dp(2), dp(5), dp(2));

		volUp = new RoundedButton(c);
		volDown = new RoundedButton(c);

		volUp.setGravity(Gravity.CENTER);
		volDown.setGravity(Gravity.CENTER);
		volDown.setPadding(dp(20), dp(10), dp(20), dp(10));
		volUp.setPadding(dp(20), dp(10), dp(20), dp(10));
		// setTextSize reads its argument as sp, so it is scaled for the screen once.
		volDown.setTextSize(20);
		volUp.setTextSize(20);
		volUp.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		volDown.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		volUp.setText("+");
		volDown.setText("-");
		volUp.setWidth(dp(50));
		volDown.setWidth(dp(50));
		volUp.setHeight(dp(50));
		volDown.setHeight(dp(50));


		LinearLayout buttonLayout = new LinearLayout(c);
		LayoutParams buttonLP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		buttonLP.gravity = Gravity.CENTER;
		buttonLayout.setLayoutParams(buttonLP);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		buttonLayout.setGravity(Gravity.CENTER);

		// Both buttons share the panel's WRAP_CONTENT, centered params object; minus is added
		// first, so it sits on the left.
		buttonLayout.addView(volDown, lp);
		buttonLayout.addView(volUp, lp);
		addView(buttonLayout);
	

		volUp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				soundService.volumeUp(c);
			}
		});

		volDown.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				soundService.volumeDown(c);
			}
		});

	}
	
	public Button getVolUp() {
		return volUp;
	}
	
	public Button getVolDown() {
		return volDown;
	}
	
	/**
	 * Converts dp to pixels, rounding to nearest: at density 1.5, dp(5) is (int)(7.5 + 0.5) = 8;
	 * at density 2, dp(50) is 100.
	 */
	private int dp(int i) {
		return (int) (i * this.getResources().getDisplayMetrics().density + 0.5);
	}
}

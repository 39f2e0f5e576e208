/*
 * A RoundedButton whose click opens the volume dialog built by SoundService.showVolControl.
 */
package com.fenvetec.android_util.view.comp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.fenvetec.android_util.view.util.SoundService;

/**
* A rounded button that raises a dialog to adjust the volume.
*/
public class VolumeButton extends RoundedButton {

	public VolumeButton(Context context) {
		super(context);
		setup(context);
	}

	public VolumeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup(context);
	}

	public VolumeButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setup(context);
	}

	final private void setup(final Context context) {

		this.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The dialog builds a VolumeComp, which needs a SoundService registered in
				// ServiceManager under SERVICE_NAME; without one this click throws.
				SoundService.showVolControl(context);

			}
		});

	}
}

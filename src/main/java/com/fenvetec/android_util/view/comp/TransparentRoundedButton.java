/*
 * A Button that swaps between transparent background drawables as its pressed, selected and
 * enabled state changes, with gray text when disabled and black otherwise.
 */
package com.fenvetec.android_util.view.comp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.fenvetec.android_util.R;

public class TransparentRoundedButton extends Button {

	private static final String Tag = "TransparentRoundedButton";

	public TransparentRoundedButton(Context context) {
		super(context);
		setup();
	}

	public TransparentRoundedButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup();
	}

	public TransparentRoundedButton(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		setup();
	}

	private void setup() {

	}

	@Override
	public void setTextColor(int color) {
		super.setTextColor(color);

	}

	@Override
	protected void drawableStateChanged() {

		// Pressed and selected change only the background, so the text keeps the color set by the
		// last disabled or enabled pass.
		if (isPressed()) {
			setBackgroundResource(R.drawable.transparent_button_pressed);
		} else if (isSelected()) {
			setBackgroundResource(R.drawable.transparent_button_pressed);
		} else if (!isEnabled()) {

			setBackgroundResource(R.drawable.transparent_button_default);
			setTextColor(getResources().getColor(R.color.gray));
		} else {
			setBackgroundResource(R.drawable.transparent_button_default);
			setTextColor(getResources().getColor(R.color.black));
		}

		super.drawableStateChanged();
	}

}

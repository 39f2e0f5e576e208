/*
 * Displays HTML text centred in white bold serif with tappable links: setHTML parses the markup
 * and installs a link movement method so the links respond to touch.
 */
package com.fenvetec.android_util.view.comp;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A small class that provides easy handling of links
 */
public class LinkTextView extends TextView {
	
	public LinkTextView(Activity context) {
		super(context);
		setup();
	}
	
	public LinkTextView(Activity context, String html) {
		this(context);
		setHTML(html);	
	}
	
	
	/**
	 * Setup boilerplate config
	 */
	private void setup() {
		setTextColor(Color.WHITE);
		// Copies the white colour set just above, so links match the surrounding text; swapping
		// these two lines would copy the earlier default colours instead.
		setLinkTextColor(getTextColors());
		setGravity(Gravity.CENTER);
		setTypeface(Typeface.SERIF, Typeface.BOLD);
		setTextSize(12);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		setGravity(Gravity.CENTER);
		setLayoutParams(lp);
	}
	
	/**
	 * Set the HTML for this link text view.
	 */
	public void setHTML(String html) {
		setText(Html.fromHtml(html));
		setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	private int dp(int i) {
		return (int) ((i * getResources().getDisplayMetrics().density) + 0.5);
	}
}

/*
 * A horizontal, centred row of stars that spreads one percentage for the whole bar across its
 * stars, each star holding up to 100 in order from the first. Every star's fill steps are
 * forwarded to the single listener set on the bar.
 */
package com.fenvetec.game.sc.android.comp;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class GoldStarBar extends LinearLayout {

	private GoldStar[] stars;
	private FillingListener listener;

	public interface FillingListener {
		public void filling(float p, float t);
	}

	public GoldStarBar(Context context, int length) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER);
		stars = new GoldStar[length];
		for (int i = 0; i < length; i++) {
			stars[i] = new GoldStar(getContext());
			addView(stars[i], new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			// Reads the bar's listener field at each step, so a listener set after construction
			// still receives fill steps from any star.
			stars[i].setListener(new GoldStar.FillingListener() {

				public void filling(float p, float t) {
					if (listener != null) {
						listener.filling(p, t);
					}
				}

			});

		}
	}

	public void setListener(FillingListener listener) {
		this.listener = listener;
	}

	public void setSize(int s) {
		for (int i = 0; i < stars.length; i++) {
			stars[i].setSize(s);
		}
	}

	// p is the percentage of the whole bar; distributed over the stars, at most 100 each
	public void setTargetPercentage(float p) {
		try {
			// p is scaled by the star count, then each star takes at most 100; for example, 3
			// stars at 50 gives 150, split as 100, 50 and 0.
			float left = stars.length * p;
			for (int i = 0; i < stars.length; i++) {
				float use = 0;
				if (left > 100) {
					use = 100;
				} else {
					use = left;
				}
				stars[i].setTargetPercent(use);
				left = left - use;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Same split as setTargetPercentage, but each star is set at once with no animation.
	 */
	public void setCurrentPercentage(float p) {
		try {
			float left = stars.length * p;
			for (int i = 0; i < stars.length; i++) {
				float use = 0;
				if (left > 100) {
					use = 100;
				} else {
					use = left;
				}
				stars[i].setCurPercent(use);
				left = left - use;
			}
		} catch (Exception e) {}
	}

}

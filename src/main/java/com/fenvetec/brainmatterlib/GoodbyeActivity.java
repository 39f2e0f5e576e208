/*
 * Shows the exit screen. When ads are on, it keeps the OK button disabled for a few seconds while
 * a background thread counts its label down. On click it may show an interstitial ad and then
 * finishes. A buy button is shaken at random intervals, and a set of public handlers each open a
 * URL taken from a string resource.
 */
package com.fenvetec.brainmatterlib;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.inneractive.api.ads.InneractiveAd;

import java.util.Random;

public class GoodbyeActivity extends MainMenuActivity {

	/**
	 * Shared by the ad choice, the first-shake delay and each shake decision.
	 */
	public static Random RND = new Random();
	/**
	 * Seconds before the OK button is enabled; the background thread decrements it and UI-thread
	 * runnables read it.
	 */
	private int countDown = 3;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout and interstitial id are set before super.onCreate runs, so the superclass's
		// onCreate already sees both.
		setContentView(R.layout.goodbye);
		interstitialAdId = getApp().getInterstitialAdIdGoodBye();
		super.onCreate(savedInstanceState);

		getWindow().setFormat(PixelFormat.RGBA_8888);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);

		Button okButton = (Button) findViewById(R.id.okButton);
		ImageButton buyButton = (ImageButton) findViewById(R.id.buyFullVersionButton);

		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// nextInt(4) yields 0 to 3, and three of those four values pass <= 2, so an
				// available interstitial is shown about 75% of the time; otherwise the ad
				// library's interstitial call is made into mainLayout. finish runs in every case,
				// ad or not.
				if(getApp().isShowAds() && interstitial != null) {
					if(RND.nextInt(4) <= 2 && interstitial.isAdAvailable()) {
						interstitial.display();
					}
					else {
						LinearLayout adLayout = ((LinearLayout) findViewById(R.id.mainLayout));
						InneractiveAd.displayInterstitialAd(GoodbyeActivity.this, adLayout, getApp().getBannerAdId());
					}
				}
				
				GoodbyeActivity.this.finish();
			}
		});

		// The delay is countDown * 1000, which is 3000 ms with the starting value of 3.
		if(getApp().isShowAds()) {
			okButton.setEnabled(false);
			okButton.postDelayed(new Runnable() {
				@Override
				public void run() {
					okButton.setEnabled(true);
				}
			}, countDown * 1000);
			okButton.setText(getString(R.string.exit) + " " + countDown);
		
			// Counts the exit button label down once per second
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The loop runs for countDown 3, 2, 1 and 0, about four seconds, and leaves it
					// at -1. Each posted runnable reads countDown when it runs rather than when it
					// is posted, so the label can show a value already decremented.
					while(countDown >= 0) {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
						}
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if(countDown <= 0) {
									okButton.setText(getString(R.string.exit));
								}
								else {
									okButton.setText(getString(R.string.exit) + " " + countDown);
								}
							}
						});
						countDown--;
					}
					// After the loop ends, the label is set back to the plain exit text.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							okButton.setText(getString(R.string.exit));
						}
					});
				}
			}).start();
		}
		else {
			okButton.setEnabled(true);
		}
	
		// The first shake check comes after 2000 ms or 8000 ms, chosen at random; after that,
		// checks follow every 10000 ms.
		if(RND.nextBoolean()) {
			shakeAndRepeat(buyButton, 2000, 10000);
		}
		else {
			shakeAndRepeat(buyButton, 8000, 10000);
		}
	}

	/**
	 * Overrides the inherited back() with no action.
	 */
	@Override
	public void back() {
	}

	/**
	 * Each view* method opens its string-resource URL with ACTION_VIEW; viewFullVersion and
	 * viewBrainAWake use the same resource.
	 */
	public void viewFullVersion(View v) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.URLBrainAWake)));
		startActivity(intent);
	}
	public void viewBrainMatterFree(View v) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.URLBrainMatterFree)));
		startActivity(intent);
	}
	public void viewBrainMatterFull(View v) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.URLBrainMatter)));
		startActivity(intent);
	}
	public void viewBrainAWakeFree(View v) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.URLBrainAWakeFree)));
		startActivity(intent);
	}
	public void viewBrainAWake(View v) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.URLBrainAWake)));
		startActivity(intent);
	}
	public void viewChangeBabyFree(View v) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.URLChangeBabyFree)));
		startActivity(intent);
	}
	public void viewMathAttackFree(View v) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.URLMathAttackFree)));
		startActivity(intent);
	}
	public void viewFantasyGuruFree(View v) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.URLFantasyGuruFree)));
		startActivity(intent);
	}
	public void viewAskMe(View v) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.URLAskMe)));
		startActivity(intent);
	}
	
	/**
	 * Posts a runnable to the view after wait ms. Each run shakes the view with a 50% chance and
	 * then re-posts itself with repeatEvery, so the chain keeps going with no end condition. A
	 * null view schedules nothing.
	 */
	private void shakeAndRepeat(final View v, final long wait, final long repeatEvery) {
		if(v != null) {
			v.postDelayed(new Runnable() {
				@Override
				public void run() {
					if(RND.nextBoolean()) {
						Animation shakeAnim = AnimationUtils.loadAnimation(GoodbyeActivity.this, R.anim.shake);
						v.startAnimation(shakeAnim);
					}
					shakeAndRepeat(v, repeatEvery, repeatEvery);
				}
			}, wait);
		}
	}
	
}

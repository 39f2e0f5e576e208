/*
 * Shows the result screen after a level ends. It builds a win or lose header and, when a current
 * game exists, a stats table with points, rating and credits. While the table is built, the screen
 * also pays out credits, saves a new best score and stores the last level played. A delayed sound
 * sequence plays on a win, and a new-record dialog follows when the previous best is beaten. The
 * level-select button may show an interstitial ad before closing the screen.
 */
package com.fenvetec.brainmatterlib;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fenvetec.game.general.Score;
import com.fenvetec.game.sc.android.comp.GoldStarBar;
import com.inneractive.api.ads.InneractiveAd;

import java.text.DecimalFormat;

public class LevelOverActivity extends MainMenuActivity{

	/** Set when the screen is made again (for example turned), so the credits are not won twice. */
	private boolean recreated;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.level_over);
		super.onCreate(savedInstanceState);
		// Saved state is non-null only when the system rebuilds this activity, so this flag must
		// be set before getStatsView runs.
		recreated = savedInstanceState != null;
		
		getWindow().setFormat(PixelFormat.RGBA_8888);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);		

		final Button levelSelect=(Button)findViewById(R.id.levelSelect);

		TextView headerText=(TextView)findViewById(R.id.headerText);
		final String headerStr;
		// With no current game the screen defaults to the win header and shows no stats.
		if (getApp().getCurrentGame()==null)
			headerStr=getResources().getString(R.string.gameOverWin);
		else
			headerStr=(getApp().getCurrentGame().isWon()?getResources().getString(R.string.gameOverWin):getResources().getString(R.string.gameOverLose));
		headerText.setText(headerStr);
		setTitle(headerStr);
		
		LinearLayout statsArea=(LinearLayout)findViewById(R.id.statsArea);
		
		// getStatsView reads the current game without null checks, so this guard is required.
		if (getApp().getCurrentGame()!=null){
			statsArea.addView(getStatsView());
		}
		
		levelSelect.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// When the ad object exists and ads are enabled, one of two ad kinds is chosen.
				// nextInt(5) yields 0 to 4, so the test passes for four of its five values, about
				// 80% of the time, if an ad is ready.
				if (interstitial!=null && getApp().isShowAds()) {
					if (interstitial.isAdAvailable() && RND.nextInt(5)<=3) {
						interstitial.display();
						// A new ad is requested right after display so one can be ready for the
						// next visit.
						interstitial.fetch();
					} else {
						// The fallback ad is placed into the main layout of this screen.
						LinearLayout layout = (LinearLayout)findViewById(R.id.mainLayout);
				        InneractiveAd.displayInterstitialAd(LevelOverActivity.this, layout,getApp().getBannerAdId());
				    }
				}
				// The screen closes whether or not an ad was shown.
				finish();
			}
		});
	}

	@Override
	public void back() {
		// Back simply closes this screen.
		finish();
	}
		
	/**
	 * Builds the stats table and also has side effects: on a win it plays rating sounds, awards
	 * credits (not again when the screen is recreated) and saves a new record, and on any result
	 * it stores the last level and saves settings. It requires a non-null current game.
	 */
	private TableLayout getStatsView(){
		// These are minimum widths applied to every label and value cell, so the columns line up
		// from row to row.
		int leftColW=dp(160);
		int rightColW=dp(60);
		final int textSize=17;
		
		TableLayout.LayoutParams tlp;
		TableRow.LayoutParams rpl,rpr,rowP;

		// This stays 0 when the level has no stored score, so any winning score above 0 counts as
		// a new record.
		float tr=0;//Top rating
		final int textColor=getResources().getColor(R.color.statsTextColor);
		
		TableLayout table=new TableLayout(this);
		table.setPadding(dp(10), dp(15), dp(10), dp(15));
		table.setGravity(Gravity.CENTER);
		tlp=new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,
				TableLayout.LayoutParams.WRAP_CONTENT);
		tlp.gravity=Gravity.CENTER_HORIZONTAL;
		table.setGravity(Gravity.CENTER_HORIZONTAL);
		table.setLayoutParams(tlp);

		// Both columns get weight 1 and share the row equally. Labels align left and values align
		// right.
		rpl=new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,
				TableRow.LayoutParams.WRAP_CONTENT);
		rpl.gravity=Gravity.LEFT;
		rpl.weight=1;
		rpr=new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,
				TableRow.LayoutParams.WRAP_CONTENT);
		rpr.gravity=Gravity.RIGHT;
		rpr.weight=1;	
		
		rowP = new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,
				TableRow.LayoutParams.WRAP_CONTENT);
		rowP.gravity=Gravity.CENTER_HORIZONTAL;
		
		TableRow correctPointsRow=new TableRow(this);
		TextView correctPointsTxt=new TextView(this);
		TextView correctPointsNum=new TextView(this);
		correctPointsTxt.setTextColor(textColor);
		correctPointsNum.setTextColor(textColor);
		correctPointsTxt.setGravity(Gravity.LEFT);
		correctPointsNum.setGravity(Gravity.RIGHT);
		correctPointsTxt.setMinimumWidth(leftColW);
		correctPointsNum.setMinimumWidth(rightColW);
		correctPointsTxt.setTextSize(textSize);
		correctPointsNum.setTextSize(textSize);
		correctPointsTxt.setText(getString(R.string.correct));
		// The four trailing spaces in the pattern are a literal suffix that pads the right-aligned
		// number. For example, 1234 formats as "1,234    ".
		correctPointsNum.setText(new DecimalFormat("###,##0    ").format(getApp().getCurrentGame().getCorrectPoints()));
		correctPointsRow.addView(correctPointsTxt, rpl);
		correctPointsRow.addView(correctPointsNum, rpr);
		table.addView(correctPointsRow, rowP);
		
		TableRow potentialPointsRow=new TableRow(this);
		TextView potentialPointsTxt=new TextView(this);
		TextView potentialPointsNum=new TextView(this);
		potentialPointsTxt.setTextColor(textColor);
		potentialPointsNum.setTextColor(textColor);
		potentialPointsTxt.setGravity(Gravity.LEFT);
		potentialPointsNum.setGravity(Gravity.RIGHT);
		potentialPointsTxt.setMinimumWidth(leftColW);
		potentialPointsNum.setMinimumWidth(rightColW);
		potentialPointsTxt.setTextSize(textSize);
		potentialPointsNum.setTextSize(textSize);
		potentialPointsTxt.setText(getString(R.string.potential));
		potentialPointsNum.setText(new DecimalFormat("###,##0    ").format(getApp().getCurrentGame().getPotentialPoints()));
		potentialPointsRow.addView(potentialPointsTxt, rpl);
		potentialPointsRow.addView(potentialPointsNum, rpr);
		table.addView(potentialPointsRow, rowP);
		
		if (getApp().getCurrentGame().isWon()){
			final Score s=getApp().getCurrentGame().getScore();
			// The stored best is read before saveOrUpdate below, so tr and the top-rating bar show
			// the previous record, not this game.
			Score top=getApp().getScore(getApp().getCurrentGame().getLevel().getId());
			if (top!=null)
				tr=top.getScore();//top rating
			GoldStarBar rating=new GoldStarBar(getApplicationContext(), 3);
			// The score is a fraction. For example, 0.8 becomes a target of 80.
			rating.setTargetPercentage(s.getScore()*100);
			
			startHiddenTimer(50, new Runnable() {
				
				@Override
				public void run() {
					// Score is a fraction, so these thresholds are 75%, 50%, 25% and 1%. Above
					// 0.75 SOUND_COUNT_5 plays three times: now, then about 100 ms and 200 ms later
					// on a separate thread. Above 0.5 it plays twice and above 0.25 once. Above 0.01
					// SOUND_COUNT_1 plays once, and otherwise nothing plays.
					if (s.getScore()>0.75) {
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Thread.sleep(100);
								} catch (InterruptedException e) {}
								getApp().getSoundService().playSound(SoundServiceImpl.SOUND_COUNT_5);
								
								try {
									Thread.sleep(100);
								} catch (InterruptedException e) {}
								getApp().getSoundService().playSound(SoundServiceImpl.SOUND_COUNT_5);
							}
						}).start();
						getApp().getSoundService().playSound(SoundServiceImpl.SOUND_COUNT_5);
					} else if (s.getScore()>0.5) {
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Thread.sleep(100);
								} catch (InterruptedException e) {}
								getApp().getSoundService().playSound(SoundServiceImpl.SOUND_COUNT_5);
								
							}
						}).start();
						getApp().getSoundService().playSound(SoundServiceImpl.SOUND_COUNT_5);
					} else if (s.getScore()>0.25) {
						getApp().getSoundService().playSound(SoundServiceImpl.SOUND_COUNT_5);
					} else if (s.getScore()>0.01){
						getApp().getSoundService().playSound(SoundServiceImpl.SOUND_COUNT_1);
					}
					
				}
			});
			
			TableRow pRow=new TableRow(this);
			TextView pTxt=new TextView(this);
			TextView pNum=new TextView(this);
			pTxt.setTextColor(getResources().getColor(R.color.black));
			pNum.setTextColor(getResources().getColor(R.color.black));
			pTxt.setGravity(Gravity.LEFT);
			pNum.setGravity(Gravity.RIGHT);
			pTxt.setMinimumWidth(leftColW);
			pNum.setMinimumWidth(rightColW);
			pTxt.setTextSize(textSize);
			pNum.setTextSize(textSize);
			pTxt.setText("% " + getString(R.string.rating));
			// The % suffix makes DecimalFormat multiply by 100 with no decimals. For example,
			// 0.756 shows as "76 %".
			pNum.setText(new DecimalFormat("###,##0 %").format(s.getScore()));
			pRow.addView(pTxt, rpl);
			pRow.addView(pNum, rpr);
			table.addView(pRow, rowP);
			
			// Credits come from the level and depend on this game's score fraction.
			int cred=getApp().getCurrentGame().getLevel().getCreditsWon(s.getScore());
			TableRow cRow=new TableRow(this);
			TextView cTxt=new TextView(this);
			TextView cNum=new TextView(this);
			cTxt.setTextColor(getResources().getColor(R.color.black));
			cNum.setTextColor(getResources().getColor(R.color.black));
			cTxt.setGravity(Gravity.LEFT);
			cNum.setGravity(Gravity.RIGHT);
			cTxt.setMinimumWidth(leftColW);
			cNum.setMinimumWidth(rightColW);
			cTxt.setTextSize(textSize);
			cNum.setTextSize(textSize);
			cTxt.setText(getString(R.string.creditWon));
			cNum.setText(new DecimalFormat("###,##0    ").format(cred));
			cRow.addView(cTxt, rpl);
			cRow.addView(cNum, rpr);
			table.addView(cRow, rowP);
			// Credits are only changed in memory here. They reach storage through saveSettings
			// below. A recreated screen shows them without adding them again.
			if (cred>0 && !recreated)
				getApp().getSettings().setCredits(getApp().getCredits()+cred);
			
			TableRow ratingRow=new TableRow(this);
			// A small top gap sets the star rows apart from the numeric rows.
			ratingRow.setPadding(0, dp(6), 0, 0);
			TextView ratingTxt=new TextView(this);
			ratingTxt.setTextColor(getResources().getColor(R.color.black));
			ratingTxt.setGravity(Gravity.LEFT);
			rating.setGravity(Gravity.RIGHT);
			ratingTxt.setMinimumWidth(leftColW);
			rating.setMinimumWidth(rightColW);
			ratingTxt.setTextSize(textSize);
			ratingTxt.setText(getString(R.string.star) + " " + getString(R.string.rating));
			ratingRow.addView(ratingTxt, rpl);
			ratingRow.addView(rating, rpr);
			table.addView(ratingRow, rowP);
			
			TableRow topRatingRow=new TableRow(this);
			TextView topRatingTxt=new TextView(this);
			GoldStarBar topRating=new GoldStarBar(getApplicationContext(), 3);
			topRating.setTargetPercentage(tr*100);
			topRatingTxt.setTextColor(getResources().getColor(R.color.black));
			topRatingTxt.setGravity(Gravity.LEFT);
			topRating.setGravity(Gravity.RIGHT);
			topRatingTxt.setMinimumWidth(leftColW);
			topRating.setMinimumWidth(rightColW);
			topRatingTxt.setTextSize(textSize);
			topRatingTxt.setText(getString(R.string.topRating));
			topRatingRow.addView(topRatingTxt, rpl);
			topRatingRow.addView(topRating, rpr);
			table.addView(topRatingRow, rowP);
			
			// Only a strictly higher score is a record, so equalling the previous best neither
			// saves nor shows the dialog.
			if (getApp().getCurrentGame().isWon() && s.getScore()>tr){//new record
				startHiddenTimer(1000, new Runnable() {
					
					@Override
					public void run() {
						// The timer callback may run off the main thread. runOnUiThread makes sure
						// the dialog is built and shown on the UI thread.
						LevelOverActivity.this.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								newRecordMessage(s.getScore());
								
							}
						});
						
					}
				});
				// The score is saved at once, while the dialog appears only after the delay.
				getApp().saveOrUpdate(s);
			}
		}
		

		
		// This runs on a win or a loss. saveSettings also persists any credits added above.
		getApp().getSettings().setLastLevel(getApp().getCurrentGame().getLevel().getId());
		getApp().saveSettings();
		
		return table;
	}
	
	/**
	 * Shows a non-cancelable dialog with the new score as a percentage and a star bar filled to
	 * that percentage.
	 */
	private void newRecordMessage(float r){
		LinearLayout.LayoutParams lp;
		lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity=Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
		LinearLayout layout=new LinearLayout(LevelOverActivity.this);
		layout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		layout.setLayoutParams(lp);
		layout.setOrientation(LinearLayout.VERTICAL);
		// The % suffix multiplies by 100. For example, 0.85 shows as "85 %".
		String str=new DecimalFormat("###,### %").format(r);
		
		TextView textView=new TextView(LevelOverActivity.this);
		textView.setText(str);
		textView.setTextSize(18);
		textView.setGravity(Gravity.CENTER);
		
		GoldStarBar rating=new GoldStarBar(getApplicationContext(), 3);
		rating.setTargetPercentage(r*100);
		
		layout.addView(textView, lp);
		layout.addView(rating, lp);
		
		// Because the dialog cannot be cancelled, only the OK button closes it.
		AlertDialog.Builder builder = generateAlertBuilder(LevelOverActivity.this, getString(R.string.newRecord) + "!!", layout, 20, getApp().isShowAds())
				.setCancelable(false).setPositiveButton(getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
		AlertDialog alert = builder.create();
		// The screen may already be closing when the delayed call arrives, for example after the
		// level-select button finished it. Showing a dialog then would fail, so it is skipped.
		if (!LevelOverActivity.this.isFinishing())
			alert.show();
	}

}

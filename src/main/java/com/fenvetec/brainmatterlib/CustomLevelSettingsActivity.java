/*
 * Lets the user tune the custom level by showing one options panel per mini game, sorted by name,
 * with easy, moderate and hard checkboxes and a spinner for how many times the game appears.
 * onCreate builds the panels and then calls update, which loads their state from the app's
 * GameSettings. back writes that state back, saves it, and finishes the activity only when the
 * resulting custom level contains at least one mini game. Each game's settings are stored under
 * its name plus a suffix: _e, _m and _h for the difficulties and _c for the count, so update and
 * updateAppSettings must use the same keys.
 */
package com.fenvetec.brainmatterlib;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvetec.brainmatterlib.BrainMatterMemApp.Level;
import com.fenvetec.brainmatterlib.BrainMatterMemApp.MiniGame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CustomLevelSettingsActivity extends MainMenuActivity {
	private LinearLayout settingArea;
	/**
	 * One panel per mini game, in sorted order; update and updateAppSettings walk this list rather
	 * than the layout.
	 */
	private List<MiniGameOptionsView> views = new ArrayList<MiniGameOptionsView>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
			setContentView(R.layout.cust_level);
			super.onCreate(savedInstanceState);

			getWindow().setFormat(PixelFormat.RGBA_8888);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);

			Button backButton = (Button) findViewById(R.id.backButton);
			settingArea = (LinearLayout) findViewById(R.id.settingArea);

			backButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					back();
				}
			});

			List<MiniGame> games = getApp().getMiniGames();
			// Sorted by display name so the panels appear alphabetically; the names come from
			// string resources, so the order can change with the locale.
			Collections.sort(games, new Comparator<MiniGame>(){
				public int compare(MiniGame miniGame, MiniGame miniGame2) {
					return miniGame.getName().compareTo(miniGame2.getName());
				}
			});
			for (final MiniGame g : games) {
				MiniGameOptionsView view = new MiniGameOptionsView(this, g);
				view.setPadding(0, dp(10), 0, dp(10));
				settingArea.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				views.add(view);

				//horizontal line between mini games
				LinearLayout space = new LinearLayout(this);
				space.setOrientation(LinearLayout.HORIZONTAL);
				space.setBackgroundColor(getResources().getColor(R.color.black));
				space.setGravity(Gravity.CENTER);
				settingArea.addView(space, new LinearLayout.LayoutParams(dp(280), 2));
			}
			// Runs after every panel exists so that each one is filled from the saved settings.
			update();
		}

		/**
		 * Inverse of toCountString: the localized off label maps to 0 and any other spinner entry
		 * is parsed as a number, so "3" gives 3. An entry that is neither would throw
		 * NumberFormatException.
		 */
		private int parseCount(String count){
			if(count.equals(getString(R.string.off))){
				return 0;
			}
			return Integer.parseInt(count);
		}

		/**
		 * Writes all four keys for every panel, then saves the settings and confirms with a short
		 * toast. For a game named N the keys are N_e, N_m, N_h and N_c.
		 */
		private void updateAppSettings(){
			GameSettings s = getApp().getSettings();
			for(MiniGameOptionsView v : views){
				s.addSetting(v.getMiniGame().getName() + "_e", v.getEasy().isChecked());
				s.addSetting(v.getMiniGame().getName() + "_m", v.getModerate().isChecked());
				s.addSetting(v.getMiniGame().getName() + "_h", v.getHard().isChecked());
				s.addSetting(v.getMiniGame().getName() + "_c", parseCount((String)v.getCount().getSelectedItem()));
			}
			getApp().saveSettings();
			Toast.makeText(this, R.string.saved, Toast.LENGTH_SHORT).show();
		}

		/**
		 * Turns a stored count into the spinner's text, with 0 becoming the off label, so update
		 * can find the matching row by text.
		 */
		private String toCountString(int i){
			if(i == 0){
				return getString(R.string.off);
			}
			return String.valueOf(i);
		}

		/**
		 * Missing keys default to all three difficulties checked and a count of 1. The count row
		 * is found by text: getPosition looks up the string from toCountString in the adapter
		 * built from customMiniGameCounts.
		 */
		public void update(){
			GameSettings s = getApp().getSettings();
			for(MiniGameOptionsView v : views){
				String n = v.getMiniGame().getName();
				v.getEasy().setChecked(s.getBooleanSetting(n+"_e", true));
				v.getModerate().setChecked(s.getBooleanSetting(n + "_m", true));
				v.getHard().setChecked(s.getBooleanSetting(n + "_h", true));
				v.getCount().setSelection(v.getCountAdapter().getPosition(toCountString(s.getIntegerSetting(n + "_c", 1))));
			}
		}

		@Override
		public void back(){
			updateAppSettings();
			Level level = getApp().buildCustLevel(false, false);
			if (level.getMiniGames().length == 0) {
				generateAlertBuilder(this, getString(R.string.noneOfTheCustMiniGamesAreEnabled), null, getApp().isShowAds()).setCancelable(true)
						.setPositiveButton(getString(R.string.dismiss), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						}).show();
			} else {
				finish();
			}
		}

	/**
	 * Panel for one mini game, laid out vertically: a header with the icon and bold name, then the
	 * description, the count label and spinner, the difficulty label and the three checkboxes. It
	 * only holds the controls; the enclosing activity reads and writes their values.
	 */
	protected class MiniGameOptionsView extends LinearLayout {
		private ImageView icon;
		private TextView name;
		private TextView description;
		private CheckBox easy;
		private CheckBox moderate;
		private CheckBox hard;
		private Spinner count;
		private ArrayAdapter<String> countAdapter;
		private MiniGame miniGame;

		protected MiniGameOptionsView(Context context, MiniGame miniGame) {
			super(context);

			this.setGravity(Gravity.CENTER);
			this.setOrientation(LinearLayout.VERTICAL);
			this.miniGame = miniGame;

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

			icon = new ImageView(getApplicationContext());
			icon.setImageDrawable(getResources().getDrawable(miniGame.getIcon()));
			icon.setMinimumHeight(dp(50));
			icon.setMinimumWidth(dp(50));
			icon.setMaxHeight(dp(75));
			icon.setMaxWidth(dp(75));
			// Adjusting view bounds is what lets the 75dp maximums apply, so the icon stays
			// between 50dp and 75dp on each side.
			icon.setAdjustViewBounds(true);
			icon.setScaleType(ImageView.ScaleType.FIT_XY);
			icon.setPadding(
					dp(1),
					0,
					dp(3),
					0
			);
			icon.setVisibility(LinearLayout.VISIBLE);

			name = new TextView(getApplicationContext());
			name.setText(miniGame.getName());
			name.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
			name.setPadding(0, dp(5), 0, dp(5));
			name.setTextSize(18);
			name.setGravity(Gravity.LEFT);

			description = new TextView(getApplicationContext());
			description.setText(getResources().getString(R.string.description) + ": " + miniGame.getDescription());
			description.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
			description.setPadding(
					0,
					dp(5),
					0,
					dp(5)
			);
			description.setTextSize(16);
			description.setGravity(Gravity.LEFT);

			easy = new CheckBox(context);
			easy.setText(R.string.easy);

			moderate = new CheckBox(context);
			moderate.setText(R.string.moderate);

			hard = new CheckBox(context);
			hard.setText(R.string.hard);


			count = new Spinner(context);
			// The spinner entries come from customMiniGameCounts; parseCount and toCountString
			// expect each entry to be either the off label or a plain integer.
			countAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.customMiniGameCounts));
			count.setAdapter(countAdapter);

			TextView countDesc = new TextView(context);
			countDesc.setText(getResources().getString(R.string.numberOfTimeToPresentThisMiniGame) + ":");
			countDesc.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
			countDesc.setPadding(
					0,
					dp(5),
					0,
					dp(5)
			);
			countDesc.setTextSize(16);
			countDesc.setGravity(Gravity.LEFT);

			TextView difficultLevelDesc = new TextView(context);
			difficultLevelDesc.setText(getResources().getString(R.string.difficultyLevels) + ":");
			difficultLevelDesc.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
			difficultLevelDesc.setPadding(
					0,
					dp(5),
					0,
					dp(5)
			);
			difficultLevelDesc.setTextSize(16);
			difficultLevelDesc.setGravity(Gravity.LEFT);


			//add title
			LinearLayout header = new LinearLayout(context);
			header.setOrientation(LinearLayout.HORIZONTAL);
			header.setGravity(Gravity.LEFT);
			header.addView(icon);
			header.addView(name);
			addView(header, lp);
			addView(description, lp);
			addView(countDesc, lp);
			// The spinner gets a fixed 100dp width instead of the full-width params used by the
			// other rows.
			LinearLayout.LayoutParams countLP = new LinearLayout.LayoutParams(dp(100), LinearLayout.LayoutParams.WRAP_CONTENT);
			countLP.gravity= Gravity.LEFT;
			addView(count, countLP);
			addView(difficultLevelDesc, lp);
			addView(easy, lp);
			addView(moderate, lp);
			addView(hard, lp);
		}

		public ArrayAdapter<String> getCountAdapter() {
			return countAdapter;
		}

		public Spinner getCount() {
			return count;
		}

		public CheckBox getHard() {
			return hard;
		}

		public CheckBox getModerate() {
			return moderate;
		}

		public CheckBox getEasy() {
			return easy;
		}

		public TextView getDescription() {
			return description;
		}

		public TextView getName() {
			return name;
		}

		public ImageView getIcon() {
			return icon;
		}

		public MiniGame getMiniGame() {
			return miniGame;
		}


	}
}

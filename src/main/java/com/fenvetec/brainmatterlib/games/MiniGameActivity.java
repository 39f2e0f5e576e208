/*
 * Runs one mini game screen inside a sequence held by the application's current game; subclasses
 * build their content in the main view and report the outcome. onCreate inflates the play layout,
 * reads the difficulty from the intent, wires the pass and more buttons, checks the current game,
 * level and level name, and registers itself as that game's listener. Each outcome path (pass,
 * expired, correct, incorrect) disables the buttons, passes a result to showNextMiniGameActivity
 * and then finishes the screen, mostly after a 500 ms delay. Lifecycle hooks, the pause dialog and
 * the menu forward pause, unpause and terminate to the current game. The game calls back
 * terminated, paused, gameWon and gameLost.
 */
package com.fenvetec.brainmatterlib.games;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.fenvetec.android_util.view.util.Rotate3dAnimation;
import com.fenvetec.brainmatterlib.AppActivity;
import com.fenvetec.brainmatterlib.BrainMatterMemApp;
import com.fenvetec.brainmatterlib.GameSettings;
import com.fenvetec.brainmatterlib.InstructionsActivity;
import com.fenvetec.brainmatterlib.R;

import java.text.DecimalFormat;
import java.util.Random;

public class MiniGameActivity extends AppActivity implements View.OnClickListener, BrainMatterMemApp.Game.GameListener {
	private static final String Tag = "MiniGameActivity";
	public static String FLAG_DIFFICULTY;

	protected static Random rnd = new Random();

	private LinearLayout mainView;
	private Button passButton;
	private Button moreButton;
	private Button volumeButton;
	private Button pauseButton;

	private ScrollView scrollView;

	private BrainMatterMemApp.Difficulty difficulty;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before setContentView, so this call
		// must stay ahead of the layout.
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.play);
		super.onCreate(savedInstanceState);

		setProgressBarVisibility(true);

		getWindow().setFormat(PixelFormat.RGBA_8888);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);

		// getSerializableExtra returns null when the intent has no such extra, so difficulty can
		// be null here.
		difficulty = (BrainMatterMemApp.Difficulty) getIntent().getSerializableExtra(FLAG_DIFFICULTY);

		mainView = (LinearLayout) findViewById(R.id.surfaceArea);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		moreButton = (Button) findViewById(R.id.moreButton);
		moreButton.setOnClickListener(this);
		passButton = (Button) findViewById(R.id.passButton);
		passButton.setOnClickListener(this);
		volumeButton = (Button) findViewById(R.id.volumeButton);

		pauseButton = (Button) findViewById(R.id.pauseButton);

		// Checks the game chain one link at a time, so a missing piece ends the screen with a log
		// line instead of a later NullPointerException. The title and the listener are set only
		// when every link is present.
		if (null == getApp()) {
			Log.d(Tag, "App is null, please submit bug report.");
			finish();
		} else if (null == getApp().getCurrentGame()) {
			Log.d(Tag, "Game is null, please submit bug report.");
			finish();
		} else if (null == getApp().getCurrentGame().getLevel()) {
			Log.d(Tag, "Level is null, please submit bug report. " + getApp().getCurrentGame().toString());
			finish();
		} else if (null == getApp().getCurrentGame().getLevel().getName()) {
			Log.d(Tag, "Level name is null, please submit bug report. " + getApp().getCurrentGame().toString());
			finish();
		}

		else {
			setTitle(getString(R.string.app_name) + " " + getApp().getCurrentGame().getLevel().getName());
			getApp().getCurrentGame().setGameListener(this);
		}

	}

	/**
	 * A failure to load the resource is logged and swallowed, so the mini game still starts on the
	 * default background.
	 */
	public void setBackground(int resourceId) {

		try {
			scrollView.setBackgroundResource(resourceId);
		}
		catch (Exception e) {
			Log.e(Tag, "Unable to set background", e);
		}

	}

	public BrainMatterMemApp.Difficulty getDifficulty() {
		return difficulty;
	}

	public ScrollView getScrollView() {
		return scrollView;
	}

	@Override
	public void terminated() {
		Log.i(Tag, "------terminated");
		// Skips finish when the screen is already closing, for example from the delayed finish
		// posted by pass, correct or incorrect.
		if (!isFinishing()) {
			Log.i(Tag, "finished");
			finish();
		}

	}

	@Override
	public void paused(boolean paused) {

		pauseTimers(paused);

	}

	@Override
	public void gameWon() {
		// levelOver runs before finish, while this activity is still live.
		levelOver();

		/* Always finish activity when game is done */
		if (!isFinishing()) {
			finish();
		}

	}

	@Override
	public void gameLost() {
		levelOver();

		/* Always finish activity when game is done */
		if (!isFinishing()) {
			finish();
		}

	}

	@Override
	public void onClick(View view) {
		// Only the pass and more buttons register this listener, so other views never reach these
		// branches.
		if (view == passButton) {
			pass();

		}
		else if (view == moreButton) {
			openOptionsMenu();
		}

	}

	/**
	 * When timer expires and on timeout gives option to snooze screen.
	 * 
	 * Executes in UI Thread
	 */
	protected void expired() {

		// runOnUiThread runs the block at once on the UI thread, or queues it from a timer thread.
		// Either way the 500 ms finish at its end comes after showNextMiniGameActivity has been
		// reached.
		runOnUiThread(new Runnable() {
			public void run() {

				// Buttons are disabled first so no pass or answer can start a second transition
				// while the timeout is handled.
				disableButtons(true);

				if (getApp().getCurrentGame().isAlarmMode()) {

					// In alarm mode with ON_GAME_TIMEOUT snooze, the screen stays under the alarm
					// message (its alert limit timer is this screen's); the message callback starts
					// the next mini game and then finishes this screen, so no delayed finish is set.
					if (getApp().getSettings().getSnoozeMode() == GameSettings.SnoozeMode.ON_GAME_TIMEOUT) {
						showAlarmMessage(MiniGameActivity.this, getString(R.string.timesup) + ".", new Runnable() {
							public void run() {
								showNextMiniGameActivity(BrainMatterMemApp.Game.Result.PASSED);
								finish();
							}
						});
						return;
					}else{
						Toast.makeText(MiniGameActivity.this, getString(R.string.timesup) + ".", Toast.LENGTH_SHORT).show();	
						showNextMiniGameActivity(BrainMatterMemApp.Game.Result.PASSED);
					}

				}
				else {

					Toast.makeText(MiniGameActivity.this, getString(R.string.timesup) + ".", Toast.LENGTH_SHORT).show();
					showNextMiniGameActivity(BrainMatterMemApp.Game.Result.PASSED);
				}
				// Reached in normal mode and in alarm mode without timeout snooze. The 500 ms
				// delay lets the next mini game be started before this screen closes.
				passButton.postDelayed(new Runnable() {
					public void run() {
						finish();
					}
				}, 500);

			}
		});

	}

	/**
	 * Executes in UI Thread
	 */
	protected void pass() {

		// Pass can be called from any thread; the UI work is queued on the UI thread.
		runOnUiThread(new Runnable() {
			public void run() {
				disableButtons(true);
				showPercentDone(getString(R.string.passed));
				showNextMiniGameActivity(BrainMatterMemApp.Game.Result.PASSED);
			}
		});

		// Posted from the calling thread; View.postDelayed is safe to call off the UI thread. It
		// closes the screen 500 ms after the pass.
		passButton.postDelayed(new Runnable() {
			public void run() {
				finish();
			}
		}, 500);

	}

	/**
	 * With a null prefix the toast reads only the progress line; otherwise the prefix comes first,
	 * followed by a period.
	 */
	private void showPercentDone(String prefix) {

		float fpercent;

		if (getApp().getCurrentGame().getLevel().isTargetPointsMode()) {
			// The division is done in float, so a zero divisor throws no ArithmeticException. For
			// example, 3 correct points with a target of 10 gives 0.3, and the "%" pattern shows
			// it as "30 %".
			fpercent = (float) getApp().getCurrentGame().getCorrectPoints() / getApp().getCurrentGame().getLevel().getTargetPoints();
		}
		else {
			// In step mode, step 2 of a level with 5 mini games gives 0.4, shown as "40 %".
			fpercent = (float) getApp().getCurrentGame().getStep() / getApp().getCurrentGame().getLevel().getMiniGames().length;
		}

		if (prefix != null) {

			Toast.makeText(
					MiniGameActivity.this,
					prefix + ". " + getString(R.string.sequence) + " " + new DecimalFormat("###,##0 %").format(fpercent) + " " + getString(R.string.complete) + ".",
					Toast.LENGTH_SHORT).show();

		}
		else {
			Toast.makeText(MiniGameActivity.this,
					getString(R.string.sequence) + " " + new DecimalFormat("###,##0 %").format(fpercent) + " " + getString(R.string.complete) + ".", Toast.LENGTH_SHORT)
					.show();
		}

	}

	/**
	 * Executes in UI Thread
	 */
	protected void correct(final long wait) {

		disableButtons(true);

		// The wait runs on a worker thread so the UI thread is not blocked. An interrupt only cuts
		// the wait short.
		new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(wait);
				}
				catch (InterruptedException e) {

				}

				runOnUiThread(new Runnable() {
					public void run() {
						// The order differs by mode: in target-points mode the percentage is read
						// after the CORRECT result is passed on, in step mode before it.
						if (getApp().getCurrentGame().getLevel().isTargetPointsMode()) {
							showNextMiniGameActivity(BrainMatterMemApp.Game.Result.CORRECT);
							showPercentDone(null);
						}
						else {
							showPercentDone(null);
							showNextMiniGameActivity(BrainMatterMemApp.Game.Result.CORRECT);
						}

					}
				});

			}

		}).start();

		// The finish delay counts from this call, so it equals the worker's wait plus 500 ms. For
		// example, a wait of 0 closes the screen after 500 ms.
		passButton.postDelayed(new Runnable() {
			public void run() {
				finish();
			}
		}, 500 + wait);

	}

	/**
	 * Goes through runOnUiThread so the outcome methods can call it from any thread. Passing true
	 * disables all four buttons.
	 */
	private void disableButtons(final boolean disabled) {
		runOnUiThread(new Runnable() {
			public void run() {
				passButton.setEnabled(!disabled);
				moreButton.setEnabled(!disabled);
				volumeButton.setEnabled(!disabled);
				pauseButton.setEnabled(!disabled);
			}
		});
	}

	/**
	 * Executes in UI Thread
	 */
	protected void incorrect(final long wait) {

		disableButtons(true);

		// Same timing as correct, except the progress toast always comes before the INCORRECT
		// result is passed on.
		new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(wait);
				}
				catch (InterruptedException e) {

				}

				runOnUiThread(new Runnable() {
					public void run() {
						showPercentDone(null);
						showNextMiniGameActivity(BrainMatterMemApp.Game.Result.INCORRECT);
					}
				});
			}
		}).start();

		passButton.postDelayed(new Runnable() {
			public void run() {
				finish();
			}
		}, 500 + wait);

	}

	public LinearLayout getMainView() {
		return mainView;
	}

	@Override
	protected void onResume() {
		// Unpauses the game before the framework's resume work runs.
		getApp().getCurrentGame().doUnPause();
		super.onResume();

	}

	@Override
	protected void onPause() {
		if (getApp().getCurrentGame() != null) {
			getApp().getCurrentGame().doPause();
		}

		// The wake lock is held by the application. Clearing it after release stops a later pause
		// from releasing it again.
		if (getApp().getWakeLock() != null) {
			getApp().getWakeLock().release();
			getApp().setWakeLock(null);
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	protected BrainMatterMemApp getApp() {

		// The application context is cast to the app class, which the rest of this class relies on
		// for the current game, settings and sound.
		return (BrainMatterMemApp) getApplicationContext();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.play_menu, menu);
		return true;

	}

	public void showPauseDialog(View view) {
		showPauseDialog();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The pause and exit items both open the pause dialog, so leaving the game always goes
		// through its exit button.
		if (item.getItemId() == R.id.pauseMenuItem) {
			showPauseDialog();
		}
		else if (item.getItemId() == R.id.exitMenuItem) {
			showPauseDialog();
		}

		else if (item.getItemId() == R.id.volumeMenuItem) {
			showVolumeDialog();
		}

		else if (item.getItemId() == R.id.settingsMenuItem) {

			settings();
		}

		else if (item.getItemId() == R.id.aboutMenuItem) {

			about();
		}

		else if (item.getItemId() == R.id.instructionsMenuItem) {

			showInstructions(InstructionsActivity.ACTION_PAUSE);

		}

		// Returns true for any item, including ids not matched above.
		return true;

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		int action = event.getAction();
		// Returns true for every key, so no key reaches the default handling. Back opens the pause
		// dialog instead of closing the screen, and volume keys go to the app's sound service.
		if (action == KeyEvent.ACTION_DOWN) {

			switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_UP:
				getApp().getSoundService().volumeUp(getApplicationContext());
				break;

			case KeyEvent.KEYCODE_VOLUME_DOWN:
				getApp().getSoundService().volumeDown(getApplicationContext());
				break;
			case KeyEvent.KEYCODE_HOME:
				showPauseDialog();
				break;
			case KeyEvent.KEYCODE_BACK:
				showPauseDialog();
				break;
			}
		}
		return true;

	}

	private void showPauseDialog() {

		// The game is paused before the dialog opens. Because the dialog is not cancelable, it
		// closes only through continue (unpause) or exit (terminate).
		getApp().getCurrentGame().doPause();

		AlertDialog.Builder builder = generateAlertBuilder(this, getString(R.string.paused), null, 20, getApp().isShowAds () ).setCancelable(false)
				.setPositiveButton(getString(R.string.cont), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int id) {
						getApp().getCurrentGame().doUnPause();
					}
				})

				.setNegativeButton(getString(R.string.exit), new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialogInterface, int i) {
						exit();
					}
				});

		AlertDialog alert = builder.create();
		alert.show();

	}

	protected void exit() {
		// Terminates the current game; this method does not finish the screen itself.
		getApp().getCurrentGame().doTerminate();
	}

	protected void applyRotation(float start, float end) {
		// Find the center of the container
		final float centerX = mainView.getWidth() / 2.0f;
		final float centerY = mainView.getHeight() / 2.0f;

		// Create a new 3D rotation with the supplied parameter
		final Rotate3dAnimation rotation = new Rotate3dAnimation(start, end, centerX, centerY, 310.0f, false);
		// Runs for 1000 ms. Fill-after keeps the end angle once the animation stops.
		rotation.setDuration(1000);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new DecelerateInterpolator());

		mainView.startAnimation(rotation);
	}

}

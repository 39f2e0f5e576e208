package com.fenvetec.android_util.view.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * Base activity providing analytics tracking, dp conversion and a set of
 * hidden, primary and secondary countdown timers.
 */
public abstract class BaseActivity extends Activity {
	private static String Tag = "AppActivity";

	private List<Timer> hiddenTimers = new ArrayList<Timer>();
	private Timer primaryTimer;
	private Timer secondaryTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//called first in lifecycle
		super.onCreate(savedInstanceState);
	}


	/**
	 * Convenience method to help convert dp to screen pixels
	 */
	protected int dp(int i) {
		// Adding 0.5 before the cast rounds to the nearest pixel: 45 dp at density 1.5 is 67.5,
		// which becomes 68.
		return (int) ((i * getResources().getDisplayMetrics().density) + 0.5);
	}

	/**
	 * Convenience method to help convert dp to screen pixels
	 */
	protected static int dp(Context c,int i) {
		return (int) ((i * c.getResources().getDisplayMetrics().density) + 0.5);
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}



	/**
	 * Start a hidden timer that will run a runnable when complete.
	 */
	public void startHiddenTimer(long timeToExpire, final Runnable expired) {
		// Zero is accepted here, and the loop never runs, so the runnable fires at once on the
		// timer thread. A negative duration starts nothing.
		if (timeToExpire >= 0) {
			Timer t = new Timer(timeToExpire, 100) {
				public void timerDone() {
					expired.run();
				}
				public void timerChanged(float percent) {}
			};
			t.start();
			hiddenTimers.add(t);
		}
	}

	/**
	 * Start the primary timer, shown in the progress bar, that will run a runnable when complete.
	 */
	public void startPrimaryTimer(long timeToExpire, final Runnable expired) {
		// A zero or negative duration does nothing and leaves any running primary timer in place.
		if (timeToExpire > 0) {
			Log.d(Tag, "Starting primary timer: " + timeToExpire/1000);
			this.setProgressBarVisibility(true);

			// A stopped timer's thread exits without running its runnable, so only the newest
			// primary timer can expire.
			if (primaryTimer != null) {
				primaryTimer.stop();
			}


			primaryTimer = new Timer(timeToExpire, 100) {
				public void timerDone() {
					expired.run();
				}
				public void timerChanged(float percent) {
					// The remaining fraction, 1 down to 0, maps onto 9999 down to 0, so half
					// remaining gives 4999. This callback comes on the timer thread, hence
					// runOnUiThread.
					final int progress = (int) (percent * 9999);
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							setProgress(progress);

						}});
				}
			};
			primaryTimer.start();
		}
	}

	/**
	 * Start the secondary timer, shown as secondary progress, that will run a runnable when complete.
	 */
	public void startSecondaryTimer(long timeToExpire, final Runnable expired) {
		if (timeToExpire > 0) {
			getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_SECONDARY_END);
			getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);

			if (secondaryTimer != null) {
				secondaryTimer.stop();
			}
			secondaryTimer = new Timer(timeToExpire, 100) {
				public void timerDone() {
					expired.run();
				}
				public void timerChanged(float percent) {
					final int progress = (int) (percent * 9999);
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							setSecondaryProgress(progress);
						}});
				}
			};
			secondaryTimer.start();
		}
	}



	/**
	 * Pause or unpause all timers (those that are subclasses of Timer) that have
	 * been started in this screen.
	 */
	protected void pauseTimers(boolean pause) {
		// Pausing leaves the threads running. They keep waking, but they do not count down until
		// unpaused.
		for (Timer t:hiddenTimers) {
			t.setPaused(pause);
		}
		if (primaryTimer != null) primaryTimer.setPaused(pause);
		if (secondaryTimer != null)secondaryTimer.setPaused(pause);
	}

	@Override
	protected void onDestroy() {
		this.stopPrimaryTimer();
		this.stopSecondaryTimer();
		// Any timer that checks its thread after this point skips its expiry runnable.
		for (Timer t:hiddenTimers) {
			t.stop();
		}
		super.onDestroy();
	}

	protected void stopPrimaryTimer() {
		if (primaryTimer != null) primaryTimer.stop();
	}

	protected void stopSecondaryTimer() {
		if (secondaryTimer != null) secondaryTimer.stop();
	}

	/**
	 * A countdown timer running on its own thread, used for the hidden timers and the
	 * timers shown at the top of the screen.
	 */
	protected abstract class Timer implements Runnable {
		private long timeToExpire;
		/**
		 * Milliseconds left. It starts at timeToExpire and drops by 100 on each unpaused tick.
		 */
		private long time;
		private volatile Thread t;
		private volatile boolean paused;
		private long updatePeriod;

		/**
		 * Create a new timer - miliseconds to expiry, period between correction updates
		 */
		public Timer(long timeToExpire, long updatePeriod) {
			this.timeToExpire = timeToExpire;
			time = timeToExpire;
			t = new Thread(this);
			paused = false;
			this.updatePeriod = updatePeriod;
		}

		public boolean isPaused() {
			return paused;
		}

		public void setPaused(boolean paused) {
			this.paused = paused;
		}

		/**
		 * Stop the time.
		 */
		protected void stop() {
			// Clearing the thread ends the run loop and blocks timerDone. Call start once and
			// never after stop, since start would use the cleared thread.
			t = null;
		}

		/**
		 * Start the timer
		 */
		protected void start() {
			t.start();
		}

		/**
		 * The time has changed - inform the thread in case it needs updating
		 */
		public abstract void timerChanged(float percent);

		/**
		 * The time has expired - do something with this event
		 */
		public abstract void timerDone();

		public void run() {
			while ((time > 0) && (t != null)) {
				try {
					Thread.sleep(updatePeriod);
				} catch (InterruptedException e) {
				}

				if (paused == false) {
					// The step is fixed at 100 ms, so the countdown follows real time only when
					// updatePeriod is 100, as every caller here passes.
					time = time - 100;
					this.timerChanged((float)time /(float)timeToExpire);
				}
			}
			// This is sent even after stop, so a bar always ends empty.
			this.timerChanged(0);

			// Expiry runs only when the time ran out and the timer was not stopped.
			if ((time <= 0) && (t != null)) {
				timerDone();
			}
		}
	}
}

/*
 * Shared base for the game's screens. onCreate sets the volume stream, fetches an interstitial and
 * fills up to three banner slots that it finds by id in the content view. Protected helpers open
 * other screens, build dialogs and start games. A game starts through play, which runs
 * NewGameTask: a progress dialog shows while the app generates the game off the UI thread, and the
 * task then stores it as the current game and opens its first mini-game. Alarm alerts go through
 * showAlarmMessage into a dialog whose dismissal stops sound and vibration and then starts a game
 * by the configured play mode. All app state is reached through getApp.
 */
package com.fenvetec.brainmatterlib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvetec.android_util.view.activity.BaseActivity;
import com.fenvetec.android_util.view.comp.LinkTextView;
import com.fenvetec.android_util.view.util.SoundService;
import com.inneractive.api.ads.InneractiveAd;
import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMInterstitial;
import com.millennialmedia.android.MMRequest;
import com.millennialmedia.android.MMSDK;

import java.util.Date;
import java.util.Random;

/**
 * Base class for the application's activities
 */
public class AppActivity extends BaseActivity {
    /**
     * Log tag for the alarm messages below.
     */
    private static String Tag = "AppActivity";

    /**
     * Shared random source that onCreate uses to pick which of the two bottom ad slots appears.
     */
    public static final Random RND = new Random();
    /**
     * Ad sizes below are in dp; placeAd picks the largest pair whose width fits the screen and
     * converts it to pixels.
     */
    private static final int BANNER_AD_WIDTH = 320;
    private static final int BANNER_AD_HEIGHT = 50;
    private static final int IAB_LEADERBOARD_WIDTH = 728;
    private static final int IAB_LEADERBOARD_HEIGHT = 90;
    private static final int MED_BANNER_WIDTH = 480;
    private static final int MED_BANNER_HEIGHT = 60;
    /**
     * Banner views for the first and second slots, created once per activity instance and each
     * paired with a RefreshHandler.
     */
    private MMAdView adViewTop;
    private MMAdView adViewBot;
    protected MMInterstitial interstitial;
    /**
     * Static, so the id read from the app in the first onCreate is kept for the whole process and
     * shared by every activity.
     */
    protected static String interstitialAdId;
    /**
     * Each one wraps a single banner view and is told of resume and pause; it stays null when its
     * banner was never created.
     */
    protected RefreshHandler refreshHandler1;
    protected RefreshHandler refreshHandler2;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Make sure we update the volume control
        if (getApp().getSoundService() != null) {
            // Hardware volume keys then act on the stream that the sound service reports.
            setVolumeControlStream(getApp().getSoundService().getStreamType());
        }

        if (interstitialAdId == null) {
            interstitialAdId = getApp().getInterstitialAdId();
        }

        if (getApp().isShowAds()) {
            MMRequest request = new MMRequest();

            GameSettings settings = getApp().getSettings();
            // Gender falls back to female when the settings or the stored gender are null; true
            // maps to male.
            if (settings != null && settings.getGender() != null) {
                if (settings.getGender()) {
                    request.setGender("male");
                } else {
                    request.setGender("female");
                }
            } else {
                request.setGender("female");
            }

            if (settings != null && settings.getYearBorn() != null) {
            }

            // The interstitial is fetched ahead of time so it is ready when shown, and only the
            // gender targeting is attached to its request.
            if (interstitial == null) {
                interstitial = new com.millennialmedia.android.MMInterstitial(this);
                interstitial.setMMRequest(request);
                interstitial.setApid(interstitialAdId);
                interstitial.fetch();
            }

        }

        LinearLayout adLayout1 = (LinearLayout) findViewById(R.id.adLayout1);
        LinearLayout adLayout2 = (LinearLayout) findViewById(R.id.adLayout2);
        LinearLayout adLayout3 = (LinearLayout) findViewById(R.id.adLayout3);

        boolean showM = true;
        boolean showI = true;
        // With both bottom slots present they compete: nextInt(5) gives 0 to 4, and values 0 to 3
        // pick the MMAdView slot, so it wins four times in five and the InneractiveAd slot wins
        // the rest. If either slot is missing, both flags stay true.
        if (adLayout2 != null && adLayout3 != null) {
            showM = RND.nextInt(5) <= 3 ? true : false;
            showI = !showM ? true : false;
        }

        // A slot is hidden with GONE when ads are off or it lost the draw, so it takes no space.
        if (adLayout1 != null && getApp().isShowAds()) {
            if (adViewTop == null) {
                adViewTop = new MMAdView(getApplicationContext());
                adViewTop.setApid(getApp().getBannerAdId());
                adViewTop.setId(MMSDK.getDefaultAdId());
                MMRequest request = new MMRequest();
                adViewTop.setMMRequest(request);
                adViewTop.getAd();
                // The refresh handler keeps this banner, and onResume and onPause forward to it.
                refreshHandler1 = new RefreshHandler(adViewTop);
            }
            placeAd(adLayout1, adViewTop);
        } else if (adLayout1 != null) {
            adLayout1.setVisibility(View.GONE);
        }
        if (adLayout2 != null && getApp().isShowAds() && showM) {
            if (adViewBot == null) {
                adViewBot = new MMAdView(this);
                adViewBot.setApid(getApp().getBannerAdId());
                adViewBot.setId(MMSDK.getDefaultAdId());
                MMRequest request = new MMRequest();
                adViewBot.setMMRequest(request);
                adViewBot.getAd();
                refreshHandler2 = new RefreshHandler(adViewBot);
            }
            placeAd(adLayout2, adViewBot);
        } else if (adLayout2 != null) {
            adLayout2.setVisibility(View.GONE);
        }

        if (adLayout3 != null && getApp().isShowAds() && showI) {
            // The InneractiveAd is rebuilt on every onCreate and takes the app's next banner id
            // rather than the fixed one used above.
            InneractiveAd rec = new InneractiveAd(this, getApp().getNextBannerAdId(), InneractiveAd.IaAdType.Banner, 30);
            adLayout3.addView(rec);
        } else if (adLayout3 != null) {
            adLayout3.setVisibility(View.GONE);
        }
    }

    protected boolean canFit(int adSize) {
        // Converts the dp width to pixels with the screen density and compares it to the screen
        // width. At density 2.0, 728dp is 1456px, which fails on a 1080px-wide screen, while 480dp
        // is 960px and fits.
        int adWidthPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, adSize, this.getResources().getDisplayMetrics());
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();

        return (metrics.widthPixels >= adWidthPx) ? true : false;
    }

    protected void placeAd(LinearLayout adLayout, MMAdView adView) {
        //Clear ad layout
        adLayout.removeAllViews();

        // Starts at 320x50 and moves up to 728x90 or 480x60 when the screen is wide enough; on the
        // 1080px, density 2.0 screen the result is 480x60.
        int placementWidth = BANNER_AD_WIDTH;
        int placementHeight = BANNER_AD_HEIGHT;

        if (canFit(IAB_LEADERBOARD_WIDTH)) {
            placementWidth = IAB_LEADERBOARD_WIDTH;
            placementHeight = IAB_LEADERBOARD_HEIGHT;
        } else if (canFit(MED_BANNER_WIDTH)) {
            placementWidth = MED_BANNER_WIDTH;
            placementHeight = MED_BANNER_HEIGHT;
        }

        // The ad view gets its size in dp, while the layout params below need pixels.
        adView.setWidth(placementWidth);
        adView.setHeight(placementHeight);

        //Convert banner sizes from DP to pixels
        int layoutWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, placementWidth, this.getResources().getDisplayMetrics());
        int layoutHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, placementHeight, this.getResources().getDisplayMetrics());

        //Create the params and center the ad
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                layoutWidth,
                layoutHeight);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        adView.setLayoutParams(layoutParams);

        //Replace in the layout
        adLayout.addView(adView);
    }

    protected void settings() {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }

    protected void showAlarmSettings() {
        Intent intent = new Intent(this, AlarmSettingsActivity.class);
        startActivity(intent);
    }

    protected void showCustSettings() {
        Intent intent = new Intent(this, CustomLevelSettingsActivity.class);
        startActivity(intent);
    }

    protected void about() {
        Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);
    }

    protected void showVolumeDialog() {
        SoundService.showVolControl(this);
    }

    /**
     * Every activity relies on the application object being a BrainMatterMemApp; the cast throws
     * otherwise.
     */
    protected BrainMatterMemApp getApp() {
        return (BrainMatterMemApp) this.getApplicationContext();
    }

    /**
     * Credits gate custom play only in ad-supported editions, and editions without ads skip the
     * check. A built level with no enabled mini-games shows a notice instead of starting, and a
     * targeted level takes its target points from the settings.
     */
    protected void playCust(final boolean alarmMode, final boolean targeted) {
        if (getApp().isShowAds() && getApp().getCredits() < getApp().getCreditsToPlayCustom()) {
            //Need more points...
            generateAlertBuilder(this, getString(R.string.needMoreCredits), null, getApp().isShowAds())
                    .setCancelable(true)
                    .setPositiveButton(getString(R.string.dismiss), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            //Generate level
            final BrainMatterMemApp.Level level = getApp().buildCustLevel(alarmMode, targeted);
            if (level.getMiniGames().length == 0) {
                //Notify
                generateAlertBuilder(this, getString(R.string.noneOfTheCustMiniGamesAreEnabled), null, getApp().isShowAds())
                        .setCancelable(true)
                        .setPositiveButton(getString(R.string.dismiss), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            } else {
                if (targeted) {
                    level.setTargetPoints(getApp().getSettings().getTargetPoints());
                    level.setTargetPointsMode(true);
                }
                play(level, alarmMode);
            }
        }
    }

    /**
     * Looks the level up by id and starts it through NewGameTask. The post to the UI thread lets
     * callers on background threads use this, since the task is created and executed there.
     */
    protected void play(final int level, final boolean alarmMode) {
        runOnUiThread(new Runnable() {
            public void run() {
                new NewGameTask(getApp().getLevel(level), alarmMode).execute();
            }
        });
    }

    protected void play(final BrainMatterMemApp.Level level, final boolean alarmMode) {
        runOnUiThread(new Runnable() {
            public void run() {
                new NewGameTask(level, alarmMode).execute();
            }
        });
    }

    /**
     * Asks the current game for the next mini-game intent given the last result, which is null on
     * the first call; when no intent comes back, no screen opens.
     */
    protected void showNextMiniGameActivity(BrainMatterMemApp.Game.Result result) {
        final BrainMatterMemApp.Game g = getApp().getCurrentGame();
        Intent i = g.getNextMiniGameIntent(result);
        if (i != null) {
            startActivity(i);
        }
    }

    @Override
    protected void onResume() {
        // Refresh handlers resume before super.onResume and pause after super.onPause, and only
        // for banners this instance created.
        if (refreshHandler1 != null) {
            refreshHandler1.onResume();
        }
        if (refreshHandler2 != null) {
            refreshHandler2.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (refreshHandler1 != null) {
            refreshHandler1.onPause();
        }
        if (refreshHandler2 != null) {
            refreshHandler2.onPause();
        }

    }

    protected void levelOver() {
        Intent i = new Intent(this, LevelOverActivity.class);
        startActivity(i);
    }

    protected void newGame() {
        Intent intent = new Intent(this, NewGameActivity.class);
        startActivity(intent);
    }

    protected void showHints() {
        Intent intent = new Intent(this, HintsActivity.class);
        startActivity(intent);
    }

    protected void showInstructions(int action) {
        Intent i = new Intent(this, InstructionsActivity.class);
        i.putExtra(InstructionsActivity.FLAG_ACTION, action);
        startActivity(i);
    }

    /**
     * Always passes ACTION_START to the instructions screen.
     */
    private void showInstructions() {
        showInstructions(InstructionsActivity.ACTION_START);
    }

    protected void pickLevel() {
        Intent intent = new Intent(this, LevelsActivity.class);
        startActivity(intent);
    }

    /**
     * Shorthand that uses a text size of 15.
     */
    protected static AlertDialog.Builder generateAlertBuilder(final Activity activity, final String text, final View other, final boolean showAd) {
        return generateAlertBuilder(activity, text, other, 15, showAd);
    }

    /**
     * Builds a vertical, centred layout at least 250 by 100 dp that holds the message and, when
     * given, one extra view under it. It returns an unshown builder so callers can add buttons and
     * listeners.
     */
    protected static AlertDialog.Builder generateAlertBuilder(final Activity activity, final String text, final View other, int textSize, final boolean showAd) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;

        //Create layout
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER);
        layout.setLayoutParams(lp);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setMinimumWidth(dp(activity, 250));
        layout.setMinimumHeight(dp(activity, 100));
        //add text
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextSize(textSize);
        textView.setGravity(Gravity.CENTER);
        //add
        layout.addView(textView, lp);
        if (other != null) {
            layout.addView(other, lp);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(layout);
        return builder;
    }

    /**
     * Plays the chosen ringtone on loop and vibrates with the configured pattern, then shows a
     * cancelable dialog. Any failure to start sound or vibration is swallowed, so the dialog still
     * appears.
     */
    public void showAlarmMessage(final Activity activity, final String message, final Runnable next) {
        AlertDialog.Builder builder = generateAlertBuilder(activity, message, null, 18, false);

        final GameSettings s = getApp().getSettings();
        final Uri sound = s.getRingTone();

        //Set sound if enabled
        MediaPlayer mpTemp = null;
        if (sound != null) {
            try {
                mpTemp = getApp().getSoundService().playSound(sound);
                if (mpTemp != null) {
                    mpTemp.setLooping(true);
                }
            } catch (Exception ignore) {
            }
        }
        final MediaPlayer mp = mpTemp;

        //Set vibrator if enabled
        Vibrator vTemp = null;
        if (s.getVibrationMode() != GameSettings.VibrationMode.OFF) {
            try {
                vTemp = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                // A repeat index of -1 plays the pattern once without repeating.
                vTemp.vibrate(s.getVibrationMode().getArray(), -1);
            } catch (Exception ignore) {
            }
        }
        final Vibrator v = vTemp;

        // The dismiss button calls cancel, so it, the back key and an outside touch all end in the
        // cancel listener. That listener stops and releases the player, stops vibration and only
        // then runs next on a new thread.
        builder
                .setCancelable(true)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        try {
                            try {
                                if (mp != null) {
                                    mp.stop();
                                    mp.release();
                                }
                            } catch (Exception ex) {
                            }
                            if (v != null) {
                                v.cancel();
                            }
                        } catch (Exception ex) {
                        }

                        //Goto
                        (new Thread(next)).start();
                    }
                })
                .setPositiveButton(getString(R.string.dismiss), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        // After the alert mode's timeout, sound and vibration stop even if the dialog stays open;
        // the dialog itself is not closed here.
        startHiddenTimer(s.getAlertMode().getTimeout(), new Runnable() {
            public void run() {
                Log.i(Tag, "Stop Sound");
                try {
                    if (mp != null) {
                        mp.stop();
                        mp.release();
                    }
                    if (v != null) {
                        v.cancel();
                    }
                } catch (Exception ex) {
                }
            }
        });
        builder.create().show();

        //Schedule next alarm
        getApp().setAlarm();
    }

    /**
     * The message sits above a tappable link to the premium URL. The dialog cannot be cancelled,
     * so only the continue button closes it.
     */
    public void showBuyFullDialog(final String message) {
        String ad = "<a href=\"" + getString(R.string.premiumURL) + "\">" + getString(R.string.clickHereNowToStart) + "</a>";
        LinkTextView link1 = new LinkTextView(this);
        link1.setHTML(ad);
        link1.setPadding(10, 10, 10, 10);

        AlertDialog.Builder builder = generateAlertBuilder(this, message, link1, 20, false);
        builder
                .setCancelable(false)
                .setPositiveButton(getString(R.string.cont), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Cannot be cancelled, so only the continue button closes it.
     */
    public void showNeedMoreCreditsDialog() {
        AlertDialog.Builder builder = generateAlertBuilder(this, getString(R.string.needMoreCredits), null, 20, false);
        builder
                .setCancelable(false)
                .setNegativeButton(getString(R.string.cont), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    public void resetSettings() {
        getApp().resetSettings();
    }

    public void resetLevels() {
        getApp().resetScores();
    }

    public Date getFirstRunDate() {
        return getApp().getFirstRun();
    }

    /**
     * Opens the goodbye screen only in ad-supported editions and does nothing otherwise.
     */
    public void showGoodbye() {
        if (getApp().isShowAds()) {
            startActivity(new Intent(this, GoodbyeActivity.class));
        }
    }

    /**
     * Handle When hardware keys are pressed
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        //Handle key events
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Volume keys are routed to the sound service and consumed. Home and back are consumed
            // with no action, so back does not leave the screen here. Every other key returns
            // false without reaching the superclass handler.
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                    getApp().getSoundService().volumeUp(this.getApplicationContext());
                    return true;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    getApp().getSoundService().volumeDown(this.getApplicationContext());
                    return true;
                case KeyEvent.KEYCODE_HOME:
                case KeyEvent.KEYCODE_BACK:
                    return true;
                default:
                    break;
            }
        }
        return false;
    }

    public void showAlarmMessage() {
        // An alarm that arrives while a game is in the PLAYING state is only logged and dropped,
        // not queued.
        if (getApp().getCurrentGame() != null && getApp().getCurrentGame().getState() == BrainMatterMemApp.Game.State.PLAYING) {
            Log.d(Tag, "Ignoring alarm, playing game");
        } else {
            showAlarmMessage(this, getString(R.string.app_name) + " " + getString(R.string.alarm) + ".", new Runnable() {
                public void run() {
                    // This runnable runs on the plain thread started by the dialog's cancel
                    // listener, so each branch posts its game start back to the UI thread. An
                    // unknown mode throws on that background thread.
                    final GameSettings.PlayMode mode = getApp().getSettings().getPlayMode();
                    if (mode == GameSettings.PlayMode.NEXT) {
                        AppActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                // Alarm games start in alarm mode, which later skips the
                                // instructions screen.
                                play(getApp().getNextLevel().getId(), true);
                            }
                        });
                    } else if (mode == GameSettings.PlayMode.RANDOM) {
                        AppActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                play(getApp().getRandomLevel().getId(), true);
                            }
                        });
                    } else if (mode == GameSettings.PlayMode.CUSTOM) {
                        AppActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                playCust(true, false);
                            }
                        });
                    } else if (mode == GameSettings.PlayMode.CUSTOM_TARGET) {
                        AppActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                playCust(true, true);
                            }
                        });
                    } else {
                        throw new RuntimeException("Unhandled play mode " + mode);
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Generates a game for one level off the UI thread behind a spinner that cannot be cancelled,
     * then makes it the current game and opens its first mini-game.
     */
    private class NewGameTask extends AsyncTask<Object, Void, BrainMatterMemApp.Game> {

        private BrainMatterMemApp.Level level;
        private Boolean alarmMode;
        ProgressDialog d;

        {
            // The instance initializer runs before the constructor body, so the dialog exists when
            // the constructor configures it.
            d = new ProgressDialog(AppActivity.this);
        }

        private NewGameTask(BrainMatterMemApp.Level level, Boolean alarmMode) {
            this.level = level;
            this.alarmMode = alarmMode;

            d.setCancelable(false);
            d.setMessage(AppActivity.this.getResources().getText(com.fenvetec.android_util.R.string.pleaseWait) + "....");
            d.setIndeterminate(true);
        }

        @Override
        protected void onPreExecute() {
            d.show();
            super.onPreExecute();
        }

        protected BrainMatterMemApp.Game doInBackground(Object... ignore) {
            final BrainMatterMemApp.Game g = getApp().generateNewGame(level);
            // Alarm mode is stored on the game, where onPostExecute reads it back.
            g.setAlarmMode(alarmMode);

            //Call GC and wait a few seconds...
            System.gc();
            // The fixed three-second sleep keeps the spinner up at least that long after
            // generation finishes.
            try {
                Thread.sleep(3000);
            } catch (Exception ex) {
            }
            return g;
        }

        @Override
        protected void onPostExecute(final BrainMatterMemApp.Game result) {
            // The game is stored first because showNextMiniGameActivity reads it back from the
            // app.
            getApp().setCurrentGame(result);
            AppActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    AppActivity.this.showNextMiniGameActivity(null);
                    // Instructions start after the mini-game, so outside alarm mode they open on
                    // top of it.
                    if (!result.isAlarmMode()) {
                        AppActivity.this.showInstructions();
                    }

                    //Dismiss the progress dialog
                    if (!isFinishing() && d.isShowing()) {
                        // Dismissal is skipped once the activity is finishing, and any failure is
                        // ignored, so the new screens open either way.
                        try {
                            d.dismiss();
                        } catch (Exception ignore) {
                        }
                    }
                }
            });
        }
    }
}

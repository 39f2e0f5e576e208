/*
 * Runs a four-button memory game: a random sequence of button numbers 1 to 4 is shown by lighting
 * each button and playing its tone, and the user must then repeat it by pressing the buttons.
 * onCreate builds a 2x2 grid of disabled buttons, picks the sequence length from the difficulty,
 * and schedules a start prompt at 1 s, an automatic dismissal of that prompt at 10 s and the
 * game's expiry at 30 s. Closing the prompt leads to startSimon, then playSeq, which calls press
 * once per step while played is still false. After the last step played becomes true and the
 * buttons are enabled, so later presses are collected in selectedSequence and checked against the
 * Mimic instance. The tones are computed once in a static block into shared byte arrays, and each
 * playSound call plays one of them on its own thread.
 */
package com.fenvetec.brainmatterlib.games;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.Toast;

import com.fenvetec.brainmatterlib.BrainMatterMemApp;
import com.fenvetec.brainmatterlib.R;

import java.util.ArrayList;
import java.util.List;

public class MimicActivity extends MiniGameActivity {

	/**
	 * Tone frequencies in Hz, indexed by button number minus one, so button 1 plays 200 Hz and
	 * button 4 plays 500 Hz.
	 */
	private static final double[] freqOfTone = {200, 300, 400, 500};
    private static final int sampleRate = 8000;
    /**
     * At 8000 samples per second, 4001 samples make a tone of about 0.5 s, which playSound cuts
     * short after soundPeriod.
     */
    private static final int numSamples = 4001;
    /**
     * One buffer per button, two bytes per 16-bit sample, so each row holds 2 * 4001 = 8002 bytes.
     */
    private static final byte generatedSnd[][] = new byte[4][2 * numSamples];

    static {
        // Runs once when the class loads, so every instance shares the same precomputed tones.
        genTone(1);  // nw
        genTone(2);  // ne
        genTone(3);  // sw
        genTone(4);  // se
    }

    // 1 = nw
    // 2 = ne
    // 3 = sw
    // 4 = se
    private List<Integer> selectedSequence = new ArrayList<Integer>();

    /**
     * Milliseconds a pressed button shows its light drawable before press switches it back to
     * dark.
     */
    private long pressPeriod;
    /**
     * Milliseconds playSeq waits before showing each step of the sequence.
     */
    private long pausePeriod;
    /**
     * Milliseconds the playSound thread sleeps between starting and stopping the tone; it is read
     * when the thread sleeps, not when the thread is created.
     */
    private long soundPeriod;
    private Mimic mimic;
    /**
     * Stays true until the first verdict is reached, so correct or incorrect is triggered at most
     * once per game.
     */
    private boolean checkAns = true;
    /**
     * False while playSeq is showing the sequence, so the press calls made by the demonstration
     * are not recorded as answers.
     */
    private boolean played; // the simon instance has been shown to the user
    private AlertDialog promptDialog;

    private static String Tag = "MimicCogView";

    /**
     * Size limits in dp, converted to pixels through dp() when the buttons are built.
     */
    private static final int MAX_IMAGE_HEIGHT = 150;
    private static final int MAX_IMAGE_WIDTH = 150;
    private static final int MIN_IMAGE_HEIGHT = 50;
    private static final int MIN_IMAGE_WIDTH = 50;

    /**
     * The drawables are static, so instances created later reuse the ones already loaded.
     */
    private static Drawable nw_dark;
    private static Drawable nw_light;
    private static Drawable ne_dark;
    private static Drawable ne_light;
    private static Drawable sw_dark;
    private static Drawable sw_light;
    private static Drawable se_dark;
    private static Drawable se_light;
    private ImageButton button1;
    private ImageButton button2;
    private ImageButton button3;
    private ImageButton button4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        played = false;
        pressPeriod = 300;
        soundPeriod = 350;
        pausePeriod = 500;
        int seqLength = 3;

        // Without a matching difficulty the length stays 3. For EASY the base is 3 or 4, with a
        // one-in-five chance of one more.
        if (getDifficulty() == BrainMatterMemApp.Difficulty.EASY) {
            // 3-5
            seqLength = rnd.nextInt(2) + 3;
            if (rnd.nextInt(5) == 0)
                seqLength++;
        } else if (getDifficulty() == BrainMatterMemApp.Difficulty.MODERATE) {
            // 5-6
            seqLength = 5;
            if (rnd.nextInt(3) == 0)
                seqLength++;
        } else if (getDifficulty() == BrainMatterMemApp.Difficulty.HARD) {
            // 6-9
            seqLength = 6;
            // HARD starts at 6 and can gain up to three more from independent draws, so a length
            // of 9 needs all three draws to hit.
            if (rnd.nextInt(2) == 0)
                seqLength++;
            if (rnd.nextInt(4) == 0)
                seqLength++;
            if (rnd.nextInt(5) == 0)
                seqLength++;
        }

        // pausePeriod is handed to Mimic here while it is still 500, before playSeq sets the field
        // to 0.
        mimic = new Mimic(seqLength, pausePeriod);

        // Each drawable is loaded from resources only while the field checked in its condition is
        // still null.
        if (ne_dark == null) {
            nw_dark = getResources().getDrawable(R.drawable.m_nw_dark);
        }
        if (nw_light == null) {
            nw_light = getResources().getDrawable(R.drawable.m_nw_light);
        }
        if (ne_dark == null) {
            ne_dark = getResources().getDrawable(R.drawable.m_ne_dark);
        }
        if (ne_light == null) {
            ne_light = getResources().getDrawable(R.drawable.m_ne_light);
        }
        if (sw_dark == null) {
            sw_dark = getResources().getDrawable(R.drawable.m_sw_dark);
        }
        if (sw_light == null) {
            sw_light = getResources().getDrawable(R.drawable.m_sw_light);
        }

        if (se_dark == null) {
            se_dark = getResources().getDrawable(R.drawable.m_se_dark);
        }
        if (se_light == null) {
            se_light = getResources().getDrawable(R.drawable.m_se_light);
        }

        // The grid is a two-row table: button1 (nw) and button2 (ne) on top, button3 (sw) and
        // button4 (se) below, with padded spacer layouts between each pair.
        TableLayout table = new TableLayout(this);
        TableLayout.LayoutParams tableLP = new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.FILL_PARENT);
        tableLP.gravity = Gravity.CENTER;
        table.setGravity(Gravity.CENTER);
        tableLP.weight = 0;
        table.setLayoutParams(tableLP);

        TableRow tr = new TableRow(this);
        ViewGroup.LayoutParams tableRowLP = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tr.setGravity(Gravity.CENTER);
        tr.setLayoutParams(tableRowLP);

        TableRow tr2 = new TableRow(this);
        tr2.setGravity(Gravity.CENTER);
        tr2.setLayoutParams(tableRowLP);

        button1 = new ImageButton(this);
        button1.setBackgroundColor(Color.BLACK);
        button1.setAdjustViewBounds(true);
        button1.setImageDrawable(nw_dark);
        button1.setPadding(0, 0, 0, 0);
        button1.setMinimumHeight(dp(MIN_IMAGE_HEIGHT));
        button1.setMinimumWidth(dp(MIN_IMAGE_WIDTH));
        button1.setMaxHeight(dp(MAX_IMAGE_HEIGHT));
        button1.setMaxWidth(dp(MAX_IMAGE_WIDTH));
        // Buttons start disabled and are enabled only by setButtonsEnabled(true) once playSeq has
        // shown the whole sequence.
        button1.setEnabled(false);
        button1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                press(1);
            }
        });
        tr.addView(button1);

        LinearLayout hLine = new LinearLayout(this);
        hLine.setPadding(dp(5), 0, dp(5), 0);
        tr.addView(hLine);

        button2 = new ImageButton(this);
        button2.setBackgroundColor(Color.BLACK);
        button2.setAdjustViewBounds(true);
        button2.setImageDrawable(ne_dark);
        button2.setPadding(0, 0, 0, 0);
        button2.setMinimumHeight(dp(MIN_IMAGE_HEIGHT));
        button2.setMinimumWidth(dp(MIN_IMAGE_WIDTH));
        button2.setMaxHeight(dp(MAX_IMAGE_HEIGHT));
        button2.setMaxWidth(dp(MAX_IMAGE_WIDTH));
        button2.setEnabled(false);
        button2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        button2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                press(2);
            }
        });
        tr.addView(button2);

        button3 = new ImageButton(this);
        button3.setBackgroundColor(Color.BLACK);
        button3.setAdjustViewBounds(true);
        button3.setImageDrawable(sw_dark);
        button3.setPadding(0, 0, 0, 0);
        button3.setMinimumHeight(dp(MIN_IMAGE_HEIGHT));
        button3.setMinimumWidth(dp(MIN_IMAGE_WIDTH));
        button3.setMaxHeight(dp(MAX_IMAGE_HEIGHT));
        button3.setMaxWidth(dp(MAX_IMAGE_WIDTH));
        button3.setEnabled(false);
        button3.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                press(3);
            }
        });

        tr2.addView(button3);

        hLine = new LinearLayout(this);
        hLine.setPadding(dp(5), 0, dp(5), 0);
        tr2.addView(hLine);

        button4 = new ImageButton(this);
        button4.setBackgroundColor(Color.BLACK);
        button4.setAdjustViewBounds(true);
        button4.setImageDrawable(se_dark);
        button4.setPadding(0, 0, 0, 0);
        button4.setMinimumHeight(dp(MIN_IMAGE_HEIGHT));
        button4.setMinimumWidth(dp(MIN_IMAGE_WIDTH));
        button4.setMaxHeight(dp(MAX_IMAGE_HEIGHT));
        button4.setMaxWidth(dp(MAX_IMAGE_WIDTH));
        button4.setEnabled(false);
        button4.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        button4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Unlike the other three buttons, this press is deferred to the view's message
                // queue instead of being called directly.
                button4.post(new Runnable() {
                    @Override
                    public void run() {
                        press(4);
                    }
                });
            }
        });
        tr2.addView(button4);

        table.addView(tr, new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        table.addView(tr2, new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        getMainView().addView(table, tableLP);

        // Both the Start button and cancelling the dialog (by the user or by the 10 s timer) stop
        // the primary timer and start the sequence, so there is a single path into the game.
        promptDialog = generateAlertBuilder(this, getResources().getString(R.string.mimicPrompt), null, 16, false).setCancelable(true).setPositiveButton(R.string.start, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                stopPrimaryTimer();
                startSimon();
                dialog.dismiss();
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                stopPrimaryTimer();
                startSimon();
                dialog.dismiss();
            }
        }).create();
        // The timer callbacks may run off the UI thread, so showing the dialog is wrapped in
        // runOnUiThread.
        startHiddenTimer(1000, new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        promptDialog.show();

                    }
                });

            }
        });
        // If the user has not closed the prompt within 10 s, cancel() fires the cancel listener
        // above, which starts the game just as the Start button would.
        startPrimaryTimer(10000, new Runnable() {
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // if state is prompt, dismiss
                        if (promptDialog.isShowing())
                            promptDialog.cancel();
                    }
                });
            }
        });
        // After 30 s expired() is called whatever state the game is in.
        startSecondaryTimer(30000, new Runnable() {
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        expired();
                    }
                });
            }
        });
        applyRotation(90, 0);
    }

    /**
     * Used both by playSeq to demonstrate each step and by the click listeners for user input.
     * Every call plays the tone and flashes the button, and only calls made after played is set
     * are treated as answers.
     */
    private void press(int button) {
        Log.d(Tag, "Pressed " + button);
        final long time = pressPeriod;
        playSound(button);
        // The light drawable is posted first and the dark one is posted pressPeriod ms later, so
        // the button flashes for about 300 ms even when press is called from a timer thread.
        if (button == 1) {
            button1.post(new Runnable() {
                public void run() {
                    button1.setImageDrawable(nw_light);
                }
            });

            button1.postDelayed(new Runnable() {
                public void run() {
                    button1.setImageDrawable(nw_dark);

                }
            }, time);
        } else if (button == 2) {
            button2.post(new Runnable() {
                public void run() {
                    button2.setImageDrawable(ne_light);
                }
            });

            button2.postDelayed(new Runnable() {
                public void run() {
                    button2.setImageDrawable(ne_dark);

                }
            }, time);
        } else if (button == 3) {
            button3.post(new Runnable() {
                public void run() {
                    button3.setImageDrawable(sw_light);
                }
            });

            button3.postDelayed(new Runnable() {
                public void run() {
                    button3.setImageDrawable(sw_dark);

                }
            }, time);
        } else if (button == 4) {
            button4.post(new Runnable() {
                public void run() {
                    button4.setImageDrawable(se_light);
                }
            });

            button4.postDelayed(new Runnable() {
                public void run() {
                    button4.setImageDrawable(se_dark);

                }
            }, time);
        }

        // Presses are appended even after checkAns is cleared, but they no longer affect the
        // result.
        if (played) {             // if simon has played, then they can do stuff
            selectedSequence.add(button);
            if (checkAns) {           // if they dont have a wrong answer yet
                // With a sequence of length 3, the third recorded press reaches this branch. The
                // earlier presses went through the partial check below, so checkAnswer decides the
                // final result.
                if (selectedSequence.size() >= mimic.getSequence().length) { // if they have had enough chances to get the answer and they havent made a mistake, they got it right
                    checkAns = false;
                    // On a full match the game is reported correct at once. Otherwise a long toast
                    // shows the right colours, for example "Green,Blue,Red", and incorrect is
                    // called with 1000.
                    if (mimic.checkAnswer(selectedSequence)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MimicActivity.this, R.string.correct, Toast.LENGTH_SHORT).show();
                            }
                        });
                        correct(0);
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MimicActivity.this, getString(R.string.incorrect) + ". " + mimic.getCorrectAnswer(), Toast.LENGTH_LONG).show();
                            }
                        });
                        incorrect(1000);
                    }
                } else if (!mimic.checkPartialAns(selectedSequence)) { // they got it wrong. stop them NOW and tell them.
                    // A wrong press before the sequence is complete ends input at once. The toast
                    // and incorrect call are delayed by 1 s, so the flash and tone of the wrong
                    // press can finish first.
                    checkAns = false;
                    startHiddenTimer(1000, new Runnable() {
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(MimicActivity.this, getString(R.string.incorrect) + ". " + mimic.getCorrectAnswer(), Toast.LENGTH_LONG).show();

                                }
                            });
                            incorrect(1000);
                        }
                    });
                }
            }
        }
    }

    /**
     * Changes the buttons directly on the calling thread, unlike setButtonsEnabled, which posts
     * the change.
     */
    private void disableButtons() {
        // disable all buttons
        button1.setEnabled(false);
        button2.setEnabled(false);
        button3.setEnabled(false);
        button4.setEnabled(false);
    }

    /**
     * Posting to button1's queue runs the change on the UI thread, so timer callbacks can call
     * this. The four buttons change together in a single runnable.
     */
    private void setButtonsEnabled(final boolean enabled) {
        button1.post(new Runnable() {
            @Override
            public void run() {
                button1.setEnabled(enabled);
                button2.setEnabled(enabled);
                button3.setEnabled(enabled);
                button4.setEnabled(enabled);
            }
        });


    }

    /**
     * Shows step i after pausePeriod, then schedules step i + 1. For a length of 3, steps 0, 1 and
     * 2 are pressed about 500 ms apart, and after step 2 j equals 3, which ends the chain.
     */
    private void playSeq(final int i) {
        startHiddenTimer(pausePeriod, new Runnable() {
            @Override
            public void run() {
                press(mimic.getSequence()[i]);

                final int j = i + 1;
                // After the last step the timings are set to their user-input values and the
                // buttons are enabled, so from then on the user's presses are recorded.
                if (j >= mimic.getSequence().length) {
                    played = true;
                    pausePeriod = 0;
                    pressPeriod = 300;
                    soundPeriod = 350;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setButtonsEnabled(true);
                        }
                    });
                } else {
                    // The next step is started from the UI thread, which in turn starts a new
                    // hidden timer, so the chain advances one timer at a time.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            playSeq(j);
                        }
                    });

                }
            }
        });
    }

    /**
     * Does nothing unless the current game is in the PLAYING state. Otherwise it locks the buttons
     * and waits 1 s before showing the first step.
     */
    private void startSimon() {
        if (this.getApp().getCurrentGame().getState() == BrainMatterMemApp.Game.State.PLAYING) {
            setButtonsEnabled(false);
            startHiddenTimer(1000, new Runnable() {
                public void run() {
                    // show the user the seq
                    playSeq(0);
                }
            });
        }
    }

    void playSound(final int n) {
        // A new thread and AudioTrack are created for each press, so the caller is not blocked by
        // the sleep below and overlapping presses each get their own track.
        Thread thread = new Thread(new Runnable() {

            public void run() {
                AudioTrack audioTrack = null;
                try {
                    // Static mode with the tone written before play() means the whole buffer for
                    // button n is loaded at once. n must be 1 to 4, because it indexes
                    // generatedSnd[n - 1].
                    audioTrack = new AudioTrack(getApp().getSoundService().getStreamType(),
                            sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO,
                            AudioFormat.ENCODING_PCM_16BIT, sampleRate,
                            AudioTrack.MODE_STATIC);

                    // If creating or filling the track throws, the error is logged and the thread
                    // returns before play, so no sound is made for that press.
                    audioTrack.write(generatedSnd[n - 1], 0, 2 * numSamples);
                } catch (Exception e) {

                    Log.e(Tag, e.getMessage(), e);
                    return;
                }
                try {
                    audioTrack.play();
                } catch (Exception e) {

                }
                try {
                    // The tone is about 500 ms long, so with soundPeriod at 350 stop() cuts it off
                    // after roughly 350 ms.
                    Thread.sleep(soundPeriod);
                } catch (InterruptedException e) {
                }
                try {
                    audioTrack.stop();
                } catch (Exception e) {

                } finally {
                    // Release runs in finally, so the track is released even when stop() throws.
                    audioTrack.release();
                }
            }
        });
        thread.start();
    }

    // generate tones
    private static void genTone(int n) {
        // fill out the array
        double[] sample = new double[numSamples];
        // Each sample is sin(2*pi*f*i/8000). For button 1 at 200 Hz, one full wave spans 40
        // samples.
        for (int i = 0; i < numSamples; ++i) {
            sample[i] = Math.sin(2 * Math.PI * (freqOfTone[n - 1] * i)
                    / sampleRate);
        }

        // convert to 16 bit pcm sound array
        // assumes the sample buffer is normalised.
        int idx = 0;

        // Sine values lie between -1 and 1, so multiplying by 32767 keeps every value inside the
        // short range.
        for (double dVal : sample) {
            // scale to maximum amplitude
            short val = (short) ((dVal * 32767));
            // in 16 bit wav PCM, first byte is the low order
            // byte
            generatedSnd[n - 1][idx++] = (byte) (val & 0x00ff);
            // The short is sign-extended to int; masking with 0xff00 and shifting gives the high
            // byte, so -1 (0xFFFF) is stored as 0xFF then 0xFF, low byte first.
            generatedSnd[n - 1][idx++] = (byte) ((val & 0xff00) >>> 8);

        }
    }

    /** 
     * Contains the sequence of buttons the user must remember 
     * in order to play the game correctly.
     */
    public static class Mimic {

        /**
         * Button numbers the user must repeat, in order. press compares the 1 to 4 values it
         * records against these entries.
         */
        private int[] sequence;
        private long pauseTime;

        /**
         * Fills n entries with rnd.nextInt(4) + 1. The pause time is only stored here and returned
         * by getPauseTime.
         */
        public Mimic(int n, long pauseTime) {
            sequence = new int[n];
            this.pauseTime = pauseTime;
            for (int i = 0; i < n; i++) {
                sequence[i] = rnd.nextInt(4) + 1;
            }
        }

        public int[] getSequence() {
            return sequence;
        }

        // returns true if correct, false if incorrect
        public boolean checkAnswer(List<Integer> seq) {
            // A list of a different length is wrong even when it matches the sequence as far as it
            // goes.
            if (sequence.length == seq.size()) {
                // seq.get(i) is an Integer and sequence[i] is an int, so the Integer is unboxed
                // and the two are compared by value.
                for (int i = 0; i < sequence.length; i++)
                    if (seq.get(i) != sequence[i])
                        return false;
                return true;
            } else
                return false;
        }

        // for checking correctness during input, rather than after everything is done
        public boolean checkPartialAns(List<Integer> ans) {
            // Checks only the entries entered so far. ans must not be longer than sequence or
            // sequence[i] would go out of bounds; press calls this only while the list is shorter.
            for (int i = 0; i < ans.size(); i++)
                if (ans.get(i) != sequence[i])
                    return false;
            return true;
        }

        /**
         * Maps 1 to Green, 2 to Red, 3 to Yellow and 4 to Blue, so {1, 4, 2} becomes
         * "Green,Blue,Red". A value outside 1 to 4 adds no colour but still gets its comma.
         */
        public String getCorrectAnswer() {
            String correctAns = "";
            for (int i = 0; i < sequence.length; i++) {
                if (sequence[i] == 1)
                    correctAns = correctAns + "Green";
                else if (sequence[i] == 2)
                    correctAns = correctAns + "Red";
                else if (sequence[i] == 3)
                    correctAns = correctAns + "Yellow";
                else if (sequence[i] == 4)
                    correctAns = correctAns + "Blue";
                // No comma is added after the last entry, and the separator has no space.
                if (i < sequence.length - 1)
                    correctAns = correctAns + ",";
            }
            return correctAns;
        }

        /**
         * Returns the pause passed to the constructor.
         */
        public long getPauseTime() {
            return pauseTime;
        }
    }
}

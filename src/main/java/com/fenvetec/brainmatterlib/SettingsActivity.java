/*
 * Shows and edits the player's settings (game speed, year born and gender), plus a read-only
 * first-run date and premium status, with buttons to reset settings or scores. onCreate builds the
 * views and the year list, then calls update, which reloads the stored values into the widgets.
 * update waits on a background thread and then does that reload on the UI thread. The widgets are
 * the only edit buffer: nothing is written until onDestroy reads the spinners and radio buttons
 * back into the app settings and saves them.
 */
package com.fenvetec.brainmatterlib;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvetec.util.DateTimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Preferences
 */
public class SettingsActivity extends MainMenuActivity {

    private static String Tag = "SettingsActivity";

    private Spinner gameSpeedSpinner;
    private Spinner yearBornSpinner;

    private RadioButton male;
    private RadioButton female;

    /**
     * Held as a field because doUpdate looks up the stored year's position in it and onDestroy
     * reads its selected item; index 0 is always "Unspecified".
     */
    private ArrayAdapter<String> yearAdapter;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.settings);
        super.onCreate(savedInstanceState);

        getWindow().setFormat(PixelFormat.RGBA_8888);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);

        //Fetch the OK and reset Buttons.
        Button okButton = (Button) this.findViewById(R.id.okButton);
        Button resetButton = (Button) this.findViewById(R.id.resetButton);
        Button resetLevelsButton = (Button) this.findViewById(R.id.resetLevelsButton);

        TextView firstRunValue = (TextView) this.findViewById(R.id.firstRun);
        TextView fullValue = (TextView) this.findViewById(R.id.adsOn);

        gameSpeedSpinner = (Spinner) this.findViewById(R.id.gameSpeedSpinner);
        yearBornSpinner = (Spinner) this.findViewById(R.id.yearBornSpinner);
        male = (RadioButton) this.findViewById(R.id.radio_male);
        female = (RadioButton) this.findViewById(R.id.radio_female);

        // Builds "Unspecified" followed by every year from 1941 up to and including the current
        // year. The loop starts at i = 1, so 1940 itself is never listed, and the bound of 200
        // only caps the list at 2139.
        int yearNow = DateTimeUtil.getYear(new Date());
        List<String> years = new ArrayList<String>();
        years.add("Unspecified");
        for (int i = 1; i < 200; i++) {
            int y = 1940 + i;
            if (y > yearNow) {
                break;
            }
            years.add(String.valueOf(y));
        }
        // Create an ArrayAdapter using the year list and a default spinner
        // layout
        yearAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, years);

        yearBornSpinner.setAdapter(yearAdapter);
        
        // A null first-run date is shown as "?" instead of a formatted timestamp.
        Date d = this.getFirstRunDate();
        if(d != null) {
            firstRunValue.setText(this.getString(R.string.firstRun) + ": " + (new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(d)));
        } else {
            firstRunValue.setText(this.getString(R.string.firstRun) + ": ?");
        }
        Log.i(Tag, "Ads=" + getApp().getSettings().getBooleanSetting("showAds", true));
        // Premium is shown as the inverse of the ads flag, so ads on means "No".
        if(getApp().isShowAds()) {
            fullValue.setText(this.getString(R.string.premium) + ": No");
        } else {
            fullValue.setText(this.getString(R.string.premium) + ": Yes");

        }

        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        resetButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showResetSettingsDialog();
            }
        });
        resetLevelsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showResetScoresDialog();
            }
        });
        // Fills the widgets with the stored values. Even with a delay of 0 this goes through a
        // background thread, so the values appear only after onCreate has returned.
        update(0);
    }

    public void back() {
        finish();
    }
    
    private void showResetSettingsDialog() {
        AlertDialog.Builder builder = generateAlertBuilder(this,
                getString(R.string.resetToFactoryDefaults), null,
                20, false)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                resetSettings();
                                // Refreshes the widgets from the reset settings one second later;
                                // otherwise onDestroy would write the old selections back over the
                                // reset values.
                                update(1000);
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

        AlertDialog alert = builder.create();
        alert.show();
    }


    private void showResetScoresDialog() {
        AlertDialog.Builder builder = generateAlertBuilder(
                this,
                getString(R.string.resetScores),
                null,
                20, false)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                resetLevels();
                            }
                        })
                .setNegativeButton(getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Sleeps for delay milliseconds on a new thread, then posts doUpdate to the UI thread, because
     * the widgets may only be touched there.
     */
    public void update(final long delay) {
        Thread updateThread = new Thread(new Runnable() {
            public void run() {
                try {
                    // An interruption just ends the wait early; the update still runs.
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                }

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Skips the update if the activity is already closing, for example when
                        // the user leaves during the one-second wait after a reset.
                        if (!isFinishing()) {
                            doUpdate();
                        }
                    }
                });
            }
        });
        updateThread.start();
    }

    public void doUpdate() {
        Log.i(Tag, "Game Speed Read as: " + getApp().getSettings().getGameSpeed());
        // This adapter is only used to find the index of the stored speed in the gameSpeeds array
        // and is never attached to the spinner. The speed is compared as its decimal string, so a
        // speed of 3 matches the entry "3".
        ArrayAdapter<CharSequence> gameSpeedAdapter = ArrayAdapter.createFromResource(
                this, R.array.gameSpeeds, android.R.layout.simple_spinner_item);
        gameSpeedSpinner.setSelection(gameSpeedAdapter.getPosition(Integer.toString(getApp().getSettings().getGameSpeed())));

        // A null year selects "Unspecified"; otherwise the position of the year's decimal string
        // in yearAdapter is selected.
        if(getApp().getSettings().getYearBorn() != null) {
            yearBornSpinner.setSelection(yearAdapter.getPosition(String.valueOf(getApp().getSettings().getYearBorn())));
        } else {
            yearBornSpinner.setSelection(yearAdapter.getPosition("Unspecified"));
        }
        // Gender has three states: true checks male, false checks female, and null clears both
        // buttons.
        Boolean gender = getApp().getSettings().getGender();
        if(gender != null) {
            if(gender) {
                male.setChecked(true);
            } else {
                female.setChecked(true);
            }
        } else {
            male.setChecked(false);
            female.setChecked(false);
        }
    }

    /**
     * Writes the widgets back every time the activity is destroyed, however it was closed, then
     * saves and shows a toast. The selected speed item must parse as an integer. Gender and year
     * map back to the same three-state and null forms that doUpdate reads.
     */
    @Override
    protected void onDestroy() {
        //Save the current game speed.
        getApp().getSettings().setGameSpeed(Integer.parseInt((String) gameSpeedSpinner.getSelectedItem()));
        //Save the gender.
        if(male.isChecked()) {
            getApp().getSettings().setGender(true);
        } else if(female.isChecked()) {
            getApp().getSettings().setGender(false);
        } else {
            getApp().getSettings().setGender(null);
        }
        String yr = (String) yearBornSpinner.getSelectedItem();
        // "Unspecified" is stored as a null year; any other entry is a year string from the list
        // and is parsed as an integer.
        if(yr.equals("Unspecified")) {
            getApp().getSettings().setYearBorn(null);
        } else {
            getApp().getSettings().setYearBorn(Integer.parseInt(yr));
        }
        getApp().saveSettings();

        Toast t = Toast.makeText(getApplicationContext(), R.string.saved, Toast.LENGTH_SHORT);
        t.show();
        super.onDestroy();
    }
}

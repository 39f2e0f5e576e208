/*
 * Lets the user edit the alarm settings held on the application object, then saves them when the
 * screen is destroyed. Each enum setting has a spinner filled from a string array. A pair of
 * methods maps between the enum and its localized string: toString picks the spinner entry when
 * loading, and the parse method reads the entry back. doUpdate copies settings into the widgets
 * after a short timer delay, and updateAppSettings copies the widgets back into the settings.
 * onDestroy calls updateAppSettings and then saves, so both the OK button and back keep the edits.
 */
package com.fenvetec.brainmatterlib;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import com.fenvetec.android_util.view.util.SoundService;
import com.fenvetec.brainmatterlib.GameSettings.AlarmMode;
import com.fenvetec.brainmatterlib.GameSettings.AlertMode;
import com.fenvetec.brainmatterlib.GameSettings.PlayMode;
import com.fenvetec.brainmatterlib.GameSettings.SnoozeMode;
import com.fenvetec.brainmatterlib.GameSettings.VibrationMode;

public class AlarmSettingsActivity extends MainMenuActivity {
    private static String Tag = "AlarmSettingsActivity";
    
    /**
     * Request code that onActivityResult checks to recognise the ringtone picker's result; it only
     * has to match there.
     */
    private static final int SEL_RINGTONE_ACTIVITY_RESULT_CODE = 22;

    private TimePicker timePicker;
    private Spinner alarmModeSpinner;
    private Spinner playModeSpinner;
    private Spinner targetScoreSpinner;
    private Spinner snoozeModeSpinner;
    private Spinner alertModeSpinner;
    private Spinner vibModeSpinner;
    
    private ArrayAdapter<String> alarmModeAdapter;
    private ArrayAdapter<String> playModeAdapter;
    private ArrayAdapter<Integer> targetScoreAdapter;
    private ArrayAdapter<String> snoozeModeAdapter;
    private ArrayAdapter<String> alertModeAdapter;
    private ArrayAdapter<String> vibModeAdapter;
    
    @Override
    public void onCreate (Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call has to stay
        // ahead of setContentView.
        requestWindowFeature (Window.FEATURE_PROGRESS);
        setContentView (R.layout.alarm_settings);
        
        super.onCreate (savedInstanceState);
        
        getWindow().setFormat (PixelFormat.RGBA_8888);
        getWindow().addFlags (WindowManager.LayoutParams.FLAG_DITHER);
        
        Button okButton = (Button) findViewById (R.id.okButton);
        
        Button ringtoneSelButton = (Button) findViewById (R.id.ringtoneSelectButton);
        Button testAlertButton = (Button) findViewById (R.id.testSoundButton);
        Button testPlayButton = (Button) findViewById (R.id.testPlayButton);
        
        Button volumeButton = (Button) findViewById (R.id.volumeButton);
        
        alarmModeSpinner = (Spinner) findViewById (R.id.alarmModePicker);
        // Each mode spinner shows the entries of its array resource. The matching parse method
        // must find every entry among its R.string values, or reading the spinner back throws.
        alarmModeAdapter =
            new ArrayAdapter <String> (this,
                                       android.R.layout.simple_spinner_item,
                                       getResources().getStringArray (R.array.alarmModes));
        alarmModeSpinner.setAdapter (alarmModeAdapter);
        
        playModeSpinner = (Spinner) findViewById (R.id.playModePicker);
        playModeAdapter =
            new ArrayAdapter <String> (this,
                                       android.R.layout.simple_spinner_item,
                                       getResources().getStringArray (R.array.playModes));
        playModeSpinner.setAdapter (playModeAdapter);
        
        targetScoreSpinner = (Spinner) findViewById (R.id.targetScoreSpinner);
        // The ints are boxed into Integers because ArrayAdapter holds objects. getPosition then
        // matches the stored target by Integer.equals, so a target of 50 selects whichever entry
        // holds 50.
        int[] scores = getResources().getIntArray (R.array.targetScores);
        Integer[] intArray = new Integer[scores.length];
        for (int i = 0; i < scores.length; i++) {
            intArray[i] = Integer.valueOf (scores[i]);
        }
        targetScoreAdapter =
            new ArrayAdapter <Integer> (this,
                                        android.R.layout.simple_spinner_item,
                                        intArray);
        targetScoreSpinner.setAdapter (targetScoreAdapter);
        
        timePicker = (TimePicker) findViewById (R.id.alarmTimePicker);
        
        snoozeModeSpinner = (Spinner) findViewById (R.id.snoozeModePicker);
        snoozeModeAdapter =
            new ArrayAdapter <String> (this,
                                       android.R.layout.simple_spinner_item,
                                       getResources().getStringArray (R.array.snoozeModes));
        snoozeModeSpinner.setAdapter (snoozeModeAdapter);
        
        vibModeSpinner = (Spinner) findViewById (R.id.vibModePicker);
        vibModeAdapter =
            new ArrayAdapter <String> (this,
                                       android.R.layout.simple_spinner_item,
                                       getResources().getStringArray (R.array.vibrationModes));
        vibModeSpinner.setAdapter (vibModeAdapter);
        
        alertModeSpinner = (Spinner) findViewById (R.id.alertModePicker);
        alertModeAdapter =
            new ArrayAdapter <String> (this,
                                       android.R.layout.simple_spinner_item,
                                       getResources().getStringArray (R.array.alertModes));
        alertModeSpinner.setAdapter (alertModeAdapter);
        
        volumeButton.setOnClickListener(new View.OnClickListener (){
            public void onClick (View v) {
                // Once the volume control is used, the callback copies the sound service's volume
                // into the settings on the UI thread; doUpdate pushes the stored volume the other
                // way.
                SoundService.showVolControl (AlarmSettingsActivity.this,
                                             new Runnable () {
                    public void run () {
                        runOnUiThread (
                            new Runnable () {
                                public void run () {
                                    getApp().getSettings().setVolume (
                                            getApp().getSoundService().getVolume ());
                                    Log.d (Tag, "Volume Set to: " +
                                           getApp().getSettings().getVolume ());
                                }
                            });
                    }
                });
            }});
        
        okButton.setOnClickListener (new View.OnClickListener () {
            public void onClick (View v) {
                finish (); // onDestroy () will update
            }
        });
        
        ringtoneSelButton.setOnClickListener (new View.OnClickListener () {
            public void onClick (View v) {
                runOnUiThread (new Runnable () {
                    public void run () {
                        // Opens the system ringtone picker for all ringtone types. It is titled
                        // with the button text, offers silent and default entries, and preselects
                        // the stored ringtone.
                        Intent intent = new Intent (RingtoneManager.ACTION_RINGTONE_PICKER);
                        intent.putExtra (RingtoneManager.EXTRA_RINGTONE_TYPE,
                                RingtoneManager.TYPE_ALL);
                        intent.putExtra (RingtoneManager.EXTRA_RINGTONE_TITLE,
                                ringtoneSelButton.getText());
                        intent.putExtra (RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT,
                                true);
                        intent.putExtra (RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
                                getApp().getSettings().getRingTone());
                        intent.putExtra (RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT,
                                true);
                       
                        startActivityForResult (intent,
                                SEL_RINGTONE_ACTIVITY_RESULT_CODE);
                    }
                });
            }
        });
        
        testPlayButton.setOnClickListener (new View.OnClickListener () {
            public void onClick (View v) {
                // The widgets are written into the in-memory settings first, so the test uses what
                // is on screen rather than the last saved values.
                updateAppSettings ();
                runOnUiThread (new Runnable () {
                    public void run () {
                        showAlarmMessage ();
                    }
                });
            }
        });
        
        testAlertButton.setOnClickListener (new View.OnClickListener () {
            public void onClick (View v) {
                // Same as the play test: settings are taken from the widgets before the test alert
                // is shown, and nothing runs after it.
                updateAppSettings ();
                runOnUiThread (new Runnable () {
                    public void run () {
                        showAlarmMessage (
                            AlarmSettingsActivity.this,
                            getString (R.string.testAlert),
                            new Runnable () {
                               
                                public void run () {
                                   
                                }
                            });
                    }
                });
            }
        });
        
        Button custButtonSettings = (Button) findViewById (R.id.custLevelSettingsButton);
        custButtonSettings.setOnClickListener (new View.OnClickListener () {
            public void onClick (View v) {
                showCustSettings ();
            }
        });
        
        // The widgets are loaded from the settings through the timer after a 1 ms delay, not
        // directly in onCreate.
        update (1L);
    }
    
    /**
     * Back just finishes, so onDestroy saves the settings exactly as the OK button does.
     */
    @Override
    public void back () {
        finish ();
    }
    
    /**
     * Schedules doUpdate after delayMills on the superclass's primary timer. runOnUiThread makes
     * sure the widgets are changed on the UI thread, whatever thread the timer calls back on.
     */
    public void update (long delayMills) {

        startPrimaryTimer (delayMills,
                new Runnable () {
                    public void run () {
                        runOnUiThread (
                                new Runnable () {
                                    public void run () {
                                        doUpdate ();
                                    }
                                });
                    }
                });   
    }
    
    /**
     * Sets each widget from the current settings. Each enum becomes its display string, and the
     * spinner selects that string's position in its adapter. A toString given an enum value it
     * doesn't handle throws.
     */
    public void doUpdate () {
        Log.i (Tag, "doUpdate " + getApp().getSettings ().toString ());
        
        alarmModeSpinner.setSelection (
                alarmModeAdapter.getPosition (
                        toString (getApp ().getSettings().getAlarmMode ())));
        
        // TimePicker hours run 0–23 whatever the display format, matching how updateAppSettings
        // stores them.
        timePicker.setCurrentHour (getApp ().getSettings().getAlarmHr ());
        timePicker.setCurrentMinute(getApp ().getSettings().getAlarmMin ());
        
        snoozeModeSpinner.setSelection (
                snoozeModeAdapter.getPosition (
                        toString (getApp ().getSettings().getSnoozeMode ())));
        
        playModeSpinner.setSelection (
                playModeAdapter.getPosition (
                        toString (getApp ().getSettings().getPlayMode ())));
        
        targetScoreSpinner.setSelection (
                targetScoreAdapter.getPosition (
                        getApp ().getSettings().getTargetPoints ()));
        // Logs the target and its spinner position; a position of -1 means the target is not in
        // the targetScores list.
        Log.i (Tag, "---->" + getApp ().getSettings ().getTargetPoints ());
        Log.i (Tag, "----->" + targetScoreAdapter.getPosition (
                getApp ().getSettings().getTargetPoints ()));
        
        alertModeSpinner.setSelection (
                alertModeAdapter.getPosition (
                        toString (getApp ().getSettings().getAlertMode ())));
        
        vibModeSpinner.setSelection (
                vibModeAdapter.getPosition (
                        toString (getApp ().getSettings().getVibrationMode ())));
        
        // Applies the stored volume to the sound service so playback matches the settings.
        getApp ().getSoundService ().setVolume (
                getApp().getSettings().getVolume ());
        
        // postInvalidate asks for each widget to be redrawn.
        alarmModeSpinner.postInvalidate ();
        timePicker.postInvalidate ();
        snoozeModeSpinner.postInvalidate ();
        alertModeSpinner.postInvalidate ();
        vibModeSpinner.postInvalidate ();

        Log.i (Tag, "doUpdate Done");
    }
    
    /**
     * Maps the alert mode to its display string.
     */
    private String toString (GameSettings.AlertMode alertMode) {
        String retval;
        if(alertMode == AlertMode.PLAY_TILL_DONE) {
            retval = getString (R.string.playTillDone);
        }
        else if (alertMode == AlertMode.TIMEOUT_1_MIN) {
            retval = getString (R.string.playMin1);
        }
        else if (alertMode == AlertMode.TIMEOUT_2_MIN) {
            retval = getString (R.string.playMin2);
        }
        else if (alertMode == AlertMode.TIMEOUT_3_MIN) {
            retval = getString (R.string.playMin3);
        }
        else if (alertMode == AlertMode.TIMEOUT_5_MIN) {
            retval = getString (R.string.playMin5);
        }
        else {
            throw new RuntimeException ("Unhandled alarm mode");
        }
        return retval;
    }
    
    /**
     * Maps the alarm mode to its display string.
     */
    private String toString (GameSettings.AlarmMode alarmMode) {
        String retval;
        if(alarmMode == AlarmMode.ON) {
            retval = getString (R.string.on);
        }
        else if (alarmMode == AlarmMode.OFF) {
            retval = getString (R.string.off);
        }
        else if (alarmMode == AlarmMode.WEEKDAYS) {
            retval = getString (R.string.weekdays);
        }
        else {
            throw new RuntimeException ("Unhandled alarm mode");
        }
        return retval;
    }
    
    /**
     * Maps a vibration mode to its display string. OFF shares R.string.off with the alarm and
     * snooze modes, and any other value throws.
     */
    private String toString (GameSettings.VibrationMode mode) {
        String retval;
        if(mode == VibrationMode.NORMAL) {
            retval = getString (R.string.normal);
        }
        else if (mode == VibrationMode.OFF) {
            retval = getString (R.string.off);
        }
        else if (mode == VibrationMode.PULSE) {
            retval = getString (R.string.pulse);
        }
        else {
            throw new RuntimeException ("Unhandled alarm mode");
        }
        return retval;
    }
    
    /**
     * Reverse of the vibration toString, using an exact String.equals against the same localized
     * strings; any text other than the three throws.
     */
    private GameSettings.VibrationMode parseVibrationMode (String toParse) {
        GameSettings.VibrationMode retval;
        if(toParse.equals (getString (R.string.normal))) {
            retval = VibrationMode.NORMAL;
        }
        else if (toParse.equals (getString (R.string.off))) {
            retval = VibrationMode.OFF;
        }
        else if (toParse.equals (getString (R.string.pulse))) {
            retval = VibrationMode.PULSE;
        }
        else {
            throw new RuntimeException ("Unhandled mode " + toParse);
        }
        return retval;
    }
    
    /**
     * Reverse of the alarm-mode toString; the spinner text must equal one of the on, off or
     * weekdays strings exactly.
     */
    private GameSettings.AlarmMode parseAlarmMode (String toParse) {
        GameSettings.AlarmMode retval;
        if(toParse.equals (getString (R.string.on))) {
            retval = AlarmMode.ON;
        }
        else if (toParse.equals (getString (R.string.off))) {
            retval = AlarmMode.OFF;
        }
        else if (toParse.equals (getString (R.string.weekdays))) {
            retval = AlarmMode.WEEKDAYS;
        }
        else {
            throw new RuntimeException ("Unhandled alarm mode " + toParse);
        }
        return retval;
    }
    
    /**
     * Reverse of the play-mode toString below; each of the four strings maps to one PlayMode and
     * any other text throws.
     */
    private GameSettings.PlayMode parsePlayMode (String toParse) {
        GameSettings.PlayMode retval;
        if(toParse.equals (getString (R.string.playNextLevel))) {
            retval = PlayMode.NEXT;
        }
        else if (toParse.equals (getString (R.string.playRandomLevel))) {
            retval = PlayMode.RANDOM;
        }
        else if (toParse.equals (getString (R.string.playCustLevel))) {
            retval = PlayMode.CUSTOM;
        }
        else if (toParse.equals (getString (R.string.playCustLevelTargeted))) {
            retval = PlayMode.CUSTOM_TARGET;
        }
        else {
            throw new RuntimeException ("Unhandled play mode " + toParse);
        }
        return retval;
    }
    
    /**
     * Maps a play mode to its display string. A mode other than the four throws with its name, and
     * a null mode throws from mode.name().
     */
    private String toString (GameSettings.PlayMode mode) {
        String retval;
        if(mode == PlayMode.NEXT) {
            retval = getString (R.string.playNextLevel);
        }
        else if (mode == PlayMode.RANDOM) {
            retval = getString (R.string.playRandomLevel);
        }
        else if (mode == PlayMode.CUSTOM) {
            retval = getString (R.string.playCustLevel);
        }
        else if (mode == PlayMode.CUSTOM_TARGET) {
            retval = getString (R.string.playCustLevelTargeted);
        }
        else {
            throw new RuntimeException ("Unhandled play mode " + mode.name());
        }
        return retval;
    }
    
    /**
     * Only OFF and ON_GAME_TIMEOUT are handled; any other snooze mode throws.
     */
    private String toString (GameSettings.SnoozeMode mode) {
        String retval;
        if(mode == SnoozeMode.OFF) {
            retval = getString (R.string.off);
        }
        else if (mode == SnoozeMode.ON_GAME_TIMEOUT) {
            retval = getString (R.string.onGameTimeOut);
        }
        else {
            throw new RuntimeException ("Unhandled mode");
        }
        return retval;
    }
    
    /**
     * Reverse of the snooze toString; the spinner text must equal the off or onGameTimeOut string.
     */
    private GameSettings.SnoozeMode parseSnoozeMode (String str) {
        GameSettings.SnoozeMode retval;
        if(str.equals (getString (R.string.off))) {
            retval = SnoozeMode.OFF;
        }
        else if (str.equals (getString (R.string.onGameTimeOut))) {
            retval = SnoozeMode.ON_GAME_TIMEOUT;
        }
        else {
            throw new RuntimeException ("Unhandled mode " + str);
        }
        return retval;
    }
    
    /**
     * Reverse of the alert-mode toString: playTillDone maps to PLAY_TILL_DONE and each minute
     * entry to its TIMEOUT_ constant.
     */
    private GameSettings.AlertMode parseAlertMode (String mode) {
        GameSettings.AlertMode retval;
        if(mode.equals (getString (R.string.playTillDone))) {
            retval = AlertMode.PLAY_TILL_DONE;
        }
        else if (mode.equals (getString (R.string.playMin1))) {
            retval = AlertMode.TIMEOUT_1_MIN;
        }
        else if (mode.equals (getString (R.string.playMin2))) {
            retval = AlertMode.TIMEOUT_2_MIN;
        }
        else if (mode.equals (getString (R.string.playMin3))) {
            retval = AlertMode.TIMEOUT_3_MIN;
        }
        else if (mode.equals (getString (R.string.playMin5))) {
            retval = AlertMode.TIMEOUT_5_MIN;
        }
        else {
            throw new RuntimeException ("Unhandled mode " + mode);
        }
        return retval;
    }
    
    @Override
    public void onActivityResult (int requestCode,
            int resultCode,
            Intent data) {
        // Only the ringtone picker's result is handled, and only on RESULT_OK, so a cancelled pick
        // leaves the stored ringtone unchanged.
        if (requestCode == SEL_RINGTONE_ACTIVITY_RESULT_CODE) {
            if (resultCode == RESULT_OK) {
                Uri uri = data.getParcelableExtra (RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                if (uri != null) {
                    Log.i (Tag, "Ringtone Set to: " + uri.toString ());
                }
                // The picker returns a null URI when silent is chosen, and that null is stored
                // too, making silence the setting.
                getApp ().getSettings().setRingTone (uri);
            }
        }
    }
    
    /**
     * Reads every widget back into the in-memory settings without saving them. Each parse throws
     * if its spinner text matches none of its strings, and the target spinner's item is already an
     * Integer.
     */
    private void updateAppSettings () {
        GameSettings settings = getApp ().getSettings();
        Log.i (Tag, "Alarm Mode: " + alarmModeSpinner.getSelectedItem ());
        settings.setAlarmMode (parseAlarmMode ((String) alarmModeSpinner.getSelectedItem ()));
        
        settings.setPlayMode (parsePlayMode ((String) playModeSpinner.getSelectedItem ()));
        // getCurrentHour gives 0–23 regardless of the picker's 12- or 24-hour display, so the hour
        // is stored in 24-hour form.
        settings.setAlarmHr (timePicker.getCurrentHour ());
        settings.setAlarmMin (timePicker.getCurrentMinute ());
        
        settings.setSnoozeMode (parseSnoozeMode ((String) snoozeModeSpinner.getSelectedItem ()));
        settings.setTargetPoints ((Integer) targetScoreSpinner.getSelectedItem ());
        settings.setVibrationMode (parseVibrationMode ((String) vibModeSpinner.getSelectedItem ()));
        settings.setAlertMode (parseAlertMode ((String) alertModeSpinner.getSelectedItem ()));
    }
    
    @Override
    protected void onDestroy () {
        // The widgets are read before saving, so what is on screen is what gets saved; a short
        // "saved" toast follows.
        updateAppSettings ();
        getApp ().saveSettings ();
       
        Toast toast = Toast.makeText (getApplicationContext (),
                R.string.saved,
                Toast.LENGTH_SHORT);
        toast.show ();
       
        super.onDestroy ();
    }
}

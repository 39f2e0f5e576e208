/*
 * Main menu screen whose play, settings and alarm buttons stay disabled until a background thread
 * sees the app's setup finish, polling every 100 ms. The thread then enables them on the UI thread
 * and shows the alarm message if the launching intent asked for alarm mode. In the alarm version
 * the alarm button is visible, and onDestroy sets the alarm and releases any held wake lock.
 */
package com.fenvetec.brainmatterlib;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.millennialmedia.android.MMSDK;

public class MainActivity extends MainMenuActivity {

	private static final String Tag = "MainActivity";
	/**
	 * Boolean intent extra, read only after setup completes; true makes the menu show the alarm
	 * message.
	 */
	public static String ALARM_MODE_EXTRA_KEY = "alarmMode";
	
    private Button playButton;
    private Button setAlarmButton;
    private Button settingsButton;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_PROGRESS); 
        setContentView(R.layout.main);

	    // Initialized before super.onCreate, which builds the ad area.
	    MMSDK.initialize(this);
	    
        super.onCreate(savedInstanceState);

	    playButton = ((Button) findViewById(R.id.playButton)); 
	    setAlarmButton = ((Button) findViewById(R.id.setAlarmButton1)); 
	    settingsButton = ((Button) findViewById(R.id.settingsButton)); 
	    Button exitButton = ((Button) findViewById(R.id.exitButton));
	    Button aboutButton = ((Button) findViewById(R.id.aboutButton));
	    
	    
	    
	    if (getApp().getVersion() == BrainMatterMemApp.Version.ALARM) {
	    	if (getApp().isShowAds()) {
	    		// place ads here
	    	}
	    } else if (getApp().getVersion() == BrainMatterMemApp.Version.FULL) {
	    	if (getApp().isShowAds()) {
	    		// place ads here
	    	}
	    }
	    
	    playButton.setEnabled(false);
	    settingsButton.setEnabled(false);
	    setAlarmButton.setEnabled(false);
	    
        // Outside the alarm version the button is hidden, though the setup thread still enables
        // it.
        if (getApp().getVersion() != BrainMatterMemApp.Version.ALARM)
    	    setAlarmButton.setVisibility(View.GONE);
	    
	    exitButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();  
				showGoodbye();
		    }
	    });
	    
	    setAlarmButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showAlarmSettings();
		    }
	    });
	    
	    settingsButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				settings();
		    }
	    });
	    
	    aboutButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				about();
		    }
	    });
	    
	  
	    playButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			    newGame(); 
		    }
	    });
	    
        /**
         * This just makes sure the menu buttons are set to enabled AFTER
         * resources are loaded.
         */        
        new Thread(new Runnable() {
			public void run() {
				// An interrupt is swallowed, so the loop keeps waiting until setup completes.
				while(!getApp().isSetupComplete()) {
					try {
						Thread.sleep(100);
					} catch(InterruptedException e) {
						
					}
				}
				
				// Button state must change on the UI thread, not on this worker thread.
				MainActivity.this.runOnUiThread(new Runnable() {
					public void run() {
					    playButton.setEnabled(true);
					    settingsButton.setEnabled(true);
					    setAlarmButton.setEnabled(true);
					    
				        if (MainActivity.this.getIntent().getBooleanExtra(MainActivity.ALARM_MODE_EXTRA_KEY, false)) {
				        	showAlarmMessage();
				        }
					}
				});
			}
		}).start();

    }

    @Override
    public void back() {
    	finish();
  	  	showGoodbye();
    }
    
    @Override
    protected void onDestroy() {
        if (getApp().getVersion().equals(BrainMatterMemApp.Version.ALARM)) {
        	getApp().setAlarm();
			
        	// Clearing the reference after release keeps a later destroy from releasing the same
        	// lock again.
        	if (getApp().getWakeLock() != null) {
        		getApp().getWakeLock().release();
        		getApp().setWakeLock(null);
        	}
        }

    	super.onDestroy();
    }    
 
}

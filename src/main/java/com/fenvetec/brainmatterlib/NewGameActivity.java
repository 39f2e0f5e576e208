package com.fenvetec.brainmatterlib;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Activity that sets up a new game. The user can pick a level, play a random or
 * the next level, or play a custom game.
 */
public class NewGameActivity extends MainMenuActivity {

    private Button custButton;
    private Button nextButton;
    private Button rndButton;
    private Button custSettingsButton;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class's onCreate already runs
        // against this content view.
        setContentView(R.layout.new_game);
        super.onCreate(savedInstanceState);

        //Fetch the game buttons.
        Button levelsButton = (Button) this.findViewById(R.id.levelsButton);
        rndButton = (Button) this.findViewById(R.id.rndButton);
        nextButton = (Button) this.findViewById(R.id.nextButton);
        custButton = (Button) this.findViewById(R.id.custButton);
        custSettingsButton = (Button) this.findViewById(R.id.custSettingsButton);

        //Fetch the back Button.
        Button backButton = (Button) this.findViewById(R.id.backButton);

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        //Play via pick a level.
        levelsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Every known version opens the level picker; any other version value throws
                // instead of doing nothing.
                if(getApp().getVersion() == BrainMatterMemApp.Version.MEMORY) {
                    pickLevel();
                } else if(getApp().getVersion() == BrainMatterMemApp.Version.FULL) {
                    pickLevel();
                } else if(getApp().getVersion() == BrainMatterMemApp.Version.ALARM) {
                	pickLevel();
                } else { 
                    throw new RuntimeException("Unhandled version ");
                }
            }
        });

        //Play a random unlocked level.
        rndButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //Ask the app for a random level.
                play(getApp().getRandomLevel().getId(), false);
            }
        });

        //Play custom.
        custButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Force newgame based on cust settings.
                if (getApp().isShowAds()) {
                    showBuyFullDialog(getString(R.string.featureOnlyAvailableInFullVersion));
                } else {
                    playCust(false, false);
                }
            }
        });

        // Cust settings
        custSettingsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showCustSettings();

            }
        });
        
        //Play next level.
        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //Tell the app to play the next level.
                play(getApp().getNextLevel().getId(), false);
            }
        });

        //Disable next, random and custom buttons if nothing unlocked.
        if (getApp().getMaxUnlockedLevel() > 0) {
            rndButton.setEnabled(true);
            nextButton.setEnabled(true);
            custButton.setEnabled(true);
        } else {
            rndButton.setEnabled(false);
            nextButton.setEnabled(false);
            custButton.setEnabled(false);
        }

    }

    @Override
    public void back() {
        finish();
    }
    
    @Override
    protected void onResume() {
        //Disable next, random and custom buttons if nothing unlocked.
        if (getApp().getMaxUnlockedLevel() > 0) {
            rndButton.setEnabled(true);
            nextButton.setEnabled(true);
            custButton.setEnabled(true);
        } else {
            rndButton.setEnabled(false);
            nextButton.setEnabled(false);
            custButton.setEnabled(false);
        }
        
        // The buttons are updated before super.onResume runs.
        super.onResume();
    }

}

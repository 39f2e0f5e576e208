package com.fenvetec.brainmatterlib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;

public class AlarmReceiver extends BroadcastReceiver {
    private static final String Tag = "AlarmReceiver";
    
    @Override
    public void onReceive (Context context, Intent intent) {
        Log.i (Tag, "Waking-up Alarm");
       
        BrainMatterMemApp app = (BrainMatterMemApp) context.getApplicationContext();
        PowerManager pm = (PowerManager) context.getSystemService (Context.POWER_SERVICE);
        // Each alarm builds a new lock that replaces the one stored on the app; the flags turn the
        // screen on bright and keep it lit briefly after release.
        app.setWakeLock (pm.newWakeLock ( 
                PowerManager.ACQUIRE_CAUSES_WAKEUP |
                PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
                PowerManager.ON_AFTER_RELEASE,
                context.getPackageName () + '.' + Tag));

        if (!app.getWakeLock().isHeld()) {
            app.getWakeLock().acquire();                                
        }
        app.add (BrainMatterMemApp.Todo.SETALARM);
        
        // While a game is PLAYING the main screen is not reopened, so the alarm doesn't interrupt
        // the game.
        if ((app.getCurrentGame() != null) &&
            (app.getCurrentGame().getState() == BrainMatterMemApp.Game.State.PLAYING))  {
            Log.d (Tag, "Ignoring alarm, playing game");
        }
        else {
            Log.i (Tag, "Showing Alert");
            Intent mainIntent = new Intent (context, MainActivity.class);
            mainIntent.putExtra (MainActivity.ALARM_MODE_EXTRA_KEY, true);
            // NEW_TASK is needed because a receiver's context is not an activity.
            mainIntent.setFlags (Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity (mainIntent);
        }
    }

}

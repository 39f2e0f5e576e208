package com.fenvetec.brainmatterlib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Only queues SETALARM so the app schedules the alarm again; the intent's contents are not read.
 */
public class AlarmScheduler extends BroadcastReceiver {
    private static final String Tag = "AlarmScheduler";
    
    @Override
    public void onReceive (Context context, Intent intent) {
        Log.d (Tag, "Scheduling Cog Alarm after boot-up");
       
        BrainMatterMemApp app = (BrainMatterMemApp) context.getApplicationContext();
        app.add (BrainMatterMemApp.Todo.SETALARM);
    }

    
}

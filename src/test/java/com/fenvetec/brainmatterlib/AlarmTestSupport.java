package com.fenvetec.brainmatterlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

/** What the alarm tests share: the host's alarm manager, the players the app creates, the alarm dialog. */
final class AlarmTestSupport {
    private AlarmTestSupport() {
    }

    static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) AppTestSupport.app().getSystemService(Context.ALARM_SERVICE));
    }

    /** The time of the one alarm set, which must fire AlarmReceiver. */
    static long armedAt() {
        List<ScheduledAlarm> list = alarms().getScheduledAlarms();
        assertEquals(1, list.size());
        assertEquals(AlarmManager.RTC_WAKEUP, list.get(0).type);
        Intent fired = shadowOf(list.get(0).operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());
        return list.get(0).triggerAtTime;
    }

    private static final List<MediaPlayer> players = new ArrayList<>();

    /** Lets the host play any sound, and records the players the app creates. */
    static void recordPlayers() {
        players.clear();
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new MediaInfo(2000, 0));
        ShadowMediaPlayer.setCreateListener((p, sp) -> players.add(p));
    }

    static MediaPlayer lastPlayer() {
        return players.get(players.size() - 1);
    }

    static AlertDialog awaitDialog() {
        for (int i = 0; i < 50 && (ShadowAlertDialog.getLatestAlertDialog() == null || !ShadowAlertDialog.getLatestAlertDialog().isShowing()); i++) {
            AppTestSupport.idle(100);
        }
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        return d;
    }

    /** Dismisses the alarm dialog and waits for the alarm-mode game it starts; returns its first mini game. */
    static Intent dismissAndAwaitGame(AlertDialog d, AppActivity screen) {
        BrainMatterMemApp app = AppTestSupport.app();
        BrainMatterMemApp.Game before = app.getCurrentGame();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 100 && app.getCurrentGame() == before; i++) {
            AppTestSupport.idle(100);
        }
        AppTestSupport.idle(10);
        BrainMatterMemApp.Game g = app.getCurrentGame();
        assertTrue(g != before && g.isAlarmMode());
        Intent first = shadowOf(screen).getNextStartedActivity();
        assertEquals(g.getLevel().getMiniGames()[0].getIntent().getComponent(), first.getComponent());
        return first;
    }
}

/*
 * Supplies default settings for the game through getDefaultSettings, filling a GameSettings with
 * the default speed, alarm, alert, vibration, play, snooze, volume and ringtone values. Enumerated
 * defaults are stored by their getId() values, and the alarm minute is picked at random.
 */
package com.fenvetec.brainmatterlib;

import android.content.Context;

import com.fenvetec.game.general.Settings;
import com.fenvetec.game.sc.android.dao.GameDaoDefaultImpl;

import java.util.Random;

public class GameDaoImpl extends GameDaoDefaultImpl {
	/**
	 * Shared by every instance; picks the default alarm minute in getDefaultSettings.
	 */
	public static final Random RND = new Random();

	public GameDaoImpl(Context context, String dbFileName, int dbVersion) {
		super(context, dbFileName, dbVersion);
	}

	@Override
	public Settings getDefaultSettings() throws Exception {
		Settings s = new GameSettings();

		s.addSetting("GameSpeed", GameSettings.DEFAULT_GAME_SPEED);
		s.addSetting("alarmMode", GameSettings.DEFAULT_ALARM_MODE.getId());
		s.addSetting("alertMode", GameSettings.DEFAULT_ALERT_MODE.getId());
		s.addSetting("vibBode", GameSettings.DEFAULT_VIB_MODE.getId());
		s.addSetting("playMode", GameSettings.DEFAULT_PLAY_MODE.getId());
		s.addSetting("targetPnts", GameSettings.DEFAULT_TARGET_PNTS);
		s.addSetting("snooze", GameSettings.DEFAULT_SNOOZE_MODE.getId());
		s.addSetting("volume", GameSettings.DEFAULT_VOLUME);
		s.addSetting("ringTone", GameSettings.DEFAULT_RINGTONE1);
		// nextInt(11) gives 0 to 10. Values 0 to 7 choose 5, 10, 15, 20, 25, 35, 40 or 0 minutes,
		// and 8, 9 and 10 fall through to DEFAULT_ALARM_MIN, so that minute comes up 3 times in
		// 11. The hour is DEFAULT_ALARM_HR in every branch; for example, rnd 5 gives that hour
		// with 35 minutes.
		int rnd = RND.nextInt(11);
		if(rnd == 0){
			s.addSetting("alarmHr", GameSettings.DEFAULT_ALARM_HR);
			s.addSetting("alarmMin", 5);
		}
		else if(rnd == 1){
			s.addSetting("alarmHr", GameSettings.DEFAULT_ALARM_HR);
			s.addSetting("alarmMin", 10);
		}
		else if(rnd == 2){
			s.addSetting("alarmHr", GameSettings.DEFAULT_ALARM_HR);
			s.addSetting("alarmMin", 15);
		}
		else if(rnd == 3){
			s.addSetting("alarmHr", GameSettings.DEFAULT_ALARM_HR);
			s.addSetting("alarmMin", 20);
		}
		else if(rnd == 4){
			s.addSetting("alarmHr", GameSettings.DEFAULT_ALARM_HR);
			s.addSetting("alarmMin", 25);
		}
		else if(rnd == 5){
			s.addSetting("alarmHr", GameSettings.DEFAULT_ALARM_HR);
			s.addSetting("alarmMin", 35);
		}
		else if(rnd == 6){
			s.addSetting("alarmHr", GameSettings.DEFAULT_ALARM_HR);
			s.addSetting("alarmMin", 40);
		}
		else if(rnd == 7){
			s.addSetting("alarmHr", GameSettings.DEFAULT_ALARM_HR);
			s.addSetting("alarmMin", 0);
		}
		else{
			s.addSetting("alarmHr", GameSettings.DEFAULT_ALARM_HR);
			s.addSetting("alarmMin", GameSettings.DEFAULT_ALARM_MIN);
		}

		return s;
	}
}

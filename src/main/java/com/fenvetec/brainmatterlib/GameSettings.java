/*
 * Wraps the inherited Settings key-value store in typed getters and setters for game, profile,
 * alarm and ad options. Each getter passes a key and a default to the matching base read
 * (getIntegerSetting, getBooleanSetting, getDateSetting or getStringSetting), and each setter
 * writes through addSetting. Enum options are stored as their integer id from getId and rebuilt
 * with the enum's parse, which throws a RuntimeException for an id it does not know. The ring tone
 * is stored as a string and turned back into a Uri on read.
 */
package com.fenvetec.brainmatterlib;

import android.net.Uri;
import android.util.Log;

import com.fenvetec.game.general.Settings;

import java.util.Date;

public class GameSettings extends Settings {

	/**
	 * Values are looked up by these key strings, so renaming a key leaves anything already saved
	 * under the old name unread and the getter falls back to its default.
	 */
	public static final String GAME_SPEED_KEY = "GameSpeed";
	public static final String GENDER_KEY = "Gender";
	public static final String BORN_KEY = "Born";
	public static final String VOLUME_KEY = "volume";
	public static final String ALARM_MODE_KEY = "alarmMode";
	public static final String ALARM_HR_KEY = "alarmHr";
	public static final String ALARM_MIN_KEY = "alarmMin";
	public static final String PLAY_MODE_KEY = "playMode";
	public static final String TARGET_POINTS_KEY = "targetPnts";
	public static final String LAST_LEVEL_KEY = "lastLevel";

	public static final String SHOW_ADS_KEY = "showAds";
	public static final String FIRST_RUN_KEY = "firstRun";
	public static final String CREDITS_KEY = "credits";

	public static final String SNOOZE_MODE_KEY = "snooze";
	public static final String VIB_MODE_KEY = "vibBode";

	public static final String RING_TONE_KEY = "ringTone";
	/**
	 * Not final and not assigned in this class; setRingTone(null) and getRingTone fall back to it,
	 * and while it is null getRingTone with nothing stored returns null.
	 */
	public static String DEFAULT_RINGTONE1;

	public static final int DEFAULT_GAME_SPEED = 5;
	public static final int DEFAULT_VOLUME = 1;
	public static final int DEFAULT_ALARM_HR = 8;
	public static final int DEFAULT_ALARM_MIN = 30;
	/**
	 * Enum defaults are passed to the store through getId, so an unset alarm mode reads as id 1
	 * (ON) and an unset play mode as id 3 (CUSTOM_TARGET).
	 */
	public static final AlarmMode DEFAULT_ALARM_MODE = AlarmMode.ON;
	public static final PlayMode DEFAULT_PLAY_MODE = PlayMode.CUSTOM_TARGET;
	public static final int DEFAULT_TARGET_PNTS = 600;
	
	public static final int DEFAULT_CREDITS = 5000;

	public static final SnoozeMode DEFAULT_SNOOZE_MODE = SnoozeMode.OFF;
	public static final VibrationMode DEFAULT_VIB_MODE = VibrationMode.OFF;

	/**
	 * An unset alert mode reads as id 1, which parses to a 60000 timeout.
	 */
	public static final AlertMode DEFAULT_ALERT_MODE = AlertMode.TIMEOUT_1_MIN;
	
	public static final String ALERT_MODE_KEY = "alertMode";

	/**
	 * Reads the stored id, defaulting to 1, and converts it with AlertMode.parse; any stored id
	 * outside 0 to 4 throws instead of falling back to the default.
	 */
	public AlertMode getAlertMode() {
		int iMode = getIntegerSetting(ALERT_MODE_KEY, DEFAULT_ALERT_MODE.getId());
		return AlertMode.parse(iMode);
	}

	public void setAlertMode(AlertMode alertMode) {
		addSetting(ALERT_MODE_KEY, alertMode.getId());
	}

	public void setPlayMode(PlayMode playMode) {
		addSetting(PLAY_MODE_KEY, playMode.getId());
	}

	/**
	 * Same id round trip as getAlertMode: a stored id outside 0 to 3 makes PlayMode.parse throw.
	 */
	public PlayMode getPlayMode() {
		int savedLastUsedMode = getIntegerSetting(PLAY_MODE_KEY, DEFAULT_PLAY_MODE.getId());
		return PlayMode.parse(savedLastUsedMode);
	}
	public int getLastLevel() {
		return getIntegerSetting(LAST_LEVEL_KEY, 0);
	}

	public void setLastLevel(int defLevelNo) {
		addSetting(LAST_LEVEL_KEY, defLevelNo);
	}

	public Integer getTargetPoints() {
		return getIntegerSetting(TARGET_POINTS_KEY, DEFAULT_TARGET_PNTS);
	}

	public void setTargetPoints(int ptsForExit) {
		addSetting(TARGET_POINTS_KEY, ptsForExit);
	}

	public int getGameSpeed() {
		return getIntegerSetting(GAME_SPEED_KEY, DEFAULT_GAME_SPEED);
	}

	/**
	 * The null default lets a caller tell an unset value apart from either boolean; getYearBorn
	 * and getFirstRun use null the same way.
	 */
	public Boolean getGender() {
		return getBooleanSetting(GENDER_KEY, null);
	}

	public Integer getYearBorn() {
		return getIntegerSetting(BORN_KEY, null);
	}

	public Date getFirstRun() {
		return getDateSetting(FIRST_RUN_KEY, null);
	}

	public int getCredits() {
		return getIntegerSetting(CREDITS_KEY, DEFAULT_CREDITS);
	}

	public void setShowAds(boolean showAds) {
		addSetting(SHOW_ADS_KEY, showAds);
	}

	public void setCredits(int i) {
		addSetting(CREDITS_KEY, i);
	}

	public void setGameSpeed(int gameSpeed) {
		addSetting(GAME_SPEED_KEY, gameSpeed);
	}
	
	public void setGender(Boolean gender) {
		addSetting(GENDER_KEY, gender);
	}
	public void setYearBorn(Integer yearBorn) {
		addSetting(BORN_KEY, yearBorn);
	}
	public void setVolume(int volume) {
		addSetting(VOLUME_KEY, volume);
	}
	public int getVolume() {
		return getIntegerSetting(VOLUME_KEY, DEFAULT_VOLUME);
	}
	
	public void setAlarmMode(AlarmMode alarmMode) {
		addSetting(ALARM_MODE_KEY, alarmMode.getId());
	}
	public AlarmMode getAlarmMode() {
		int iAlarmMode = getIntegerSetting(ALARM_MODE_KEY, DEFAULT_ALARM_MODE.getId());
		return AlarmMode.parse(iAlarmMode);
	}

	public Integer getAlarmHr() {
		return getIntegerSetting(ALARM_HR_KEY, DEFAULT_ALARM_HR);
	}

	public void setAlarmHr(int hour) {
		addSetting(ALARM_HR_KEY, hour);
	}

	public Integer getAlarmMin() {
		return getIntegerSetting(ALARM_MIN_KEY, DEFAULT_ALARM_MIN);
	}

	public void setAlarmMin(int min) {
		addSetting(ALARM_MIN_KEY, min);
	}

	public SnoozeMode getSnoozeMode() {
		int savedLastUsedMode = getIntegerSetting(SNOOZE_MODE_KEY, DEFAULT_SNOOZE_MODE.getId());
		return SnoozeMode.parse(savedLastUsedMode);
	}
	
	public void setSnoozeMode(SnoozeMode modeSnooze) {
		addSetting(SNOOZE_MODE_KEY, modeSnooze.getId());
	}
	
	public void setVibrationMode(VibrationMode modeVib) {
		addSetting(VIB_MODE_KEY, modeVib.getId());
	}

	public VibrationMode getVibrationMode() {
		int savedLastUsedMode = getIntegerSetting(VIB_MODE_KEY, DEFAULT_VIB_MODE.getId());
		return VibrationMode.parse(savedLastUsedMode);
	}

	/**
	 * A null Uri is not stored as null; DEFAULT_RINGTONE1 is written in its place.
	 */
	public void setRingTone(Uri savedRingTone) {
		if(savedRingTone != null) {
			addSetting(RING_TONE_KEY, savedRingTone.toString());
		}
		else {
			addSetting(RING_TONE_KEY, DEFAULT_RINGTONE1);
		}
	}

	/**
	 * The stored string, or DEFAULT_RINGTONE1 when none is stored, is parsed into a Uri; null is
	 * returned only when that string is null.
	 */
	public Uri getRingTone() {
		String rt = getStringSetting(RING_TONE_KEY, DEFAULT_RINGTONE1);
		Log.i("xxxxxxxxxxxxxx", rt + "," + DEFAULT_RINGTONE1);
		
		return rt != null ? Uri.parse(rt) : null;
	}
	
	/**
	 * The ids are what gets persisted, so changing an id or reusing one makes previously saved
	 * values parse to a different mode or throw.
	 */
	public static enum PlayMode {
		RANDOM(0), NEXT(1), CUSTOM(2), CUSTOM_TARGET(3);

		private int id;

		private PlayMode(int id) {
			this.id = id;
		}

		public int getId() {
			return id;
		}

		/**
		 * Maps an id back to its constant: parse(3) gives CUSTOM_TARGET, while parse(4) or
		 * parse(-1) throws a RuntimeException.
		 */
		public static PlayMode parse(int id) {
			PlayMode mode = null;
			if (id == 0) {
				mode = RANDOM;
			} else if (id == 1) {
				mode = NEXT;
			} else if (id == 2) {
				mode = CUSTOM;
			} else if (id == 3) {
				mode = CUSTOM_TARGET;
			} else {
				throw new RuntimeException("Unhandled mode " + id);
			}
			return mode;
		}
	}
	

	/**
	 * Persisted by id 0 to 2; parse throws for any other id.
	 */
	public static enum AlarmMode {
		OFF(0), ON(1), WEEKDAYS(2);
		private int id;
		private AlarmMode(int id) {
			this.id = id;
		}
		public int getId() {
			return id;
		}
		public static AlarmMode parse(int id) {
			AlarmMode mode = null;
			if (id == 0) {
				mode = OFF;
			} else if (id == 1) {
				mode = ON;
			} else if (id == 2) {
				mode = WEEKDAYS;
			} else {
				throw new RuntimeException("Unhandled alarm mode " + id);
			}
			return mode;
		}
	}
	/**
	 * Only ids 0 and 1 exist; parse throws for any other id.
	 */
	public static enum SnoozeMode {
		OFF(0), ON_GAME_TIMEOUT(1);
		private SnoozeMode(int id) {
			this.id = id;
		}
		private int id;

		public int getId() {
			return id;
		}

		public static SnoozeMode parse(int id) {
			SnoozeMode mode = null;
			if (id == 0) {
				mode = OFF;
			} else if (id == 1) {
				mode = ON_GAME_TIMEOUT;
			} else {
				throw new RuntimeException("Unhandled mode " + id);
			}
			return mode;
		}
	}
	
	/**
	 * Each constant carries a long array as well as its id; OFF's array is empty.
	 */
	public static enum VibrationMode {
		OFF(0, new long[]{}), 
		NORMAL(1, new long[]{0, 1000}),
		PULSE(2, new long[]{ 0, 200, 100, 200, 100, 200, 1000, 200, 100, 200, 100,200 });
		private VibrationMode(int id, long[] array) {
			this.id = id;
			this.array = array;
		}
		private int id;
		private long[] array;
		
		/**
		 * Returns the constant's own array, not a copy, so a caller that writes into it changes it
		 * for every later use of that mode.
		 */
		public long[] getArray() {
			return array;
		}
		
		public int getId() {
			return id;
		}

		public static VibrationMode parse(int id) {
			VibrationMode mode = null;
			if (id == 0) {
				mode = OFF;
			} else if (id == 1) {
				mode = NORMAL;
			} else if (id == 2) {
				mode = PULSE;
			} else {
				throw new RuntimeException("Unhandled vib mode " + id);
			}
			return mode;
		}
	}

	/**
	 * Each constant pairs its stored id with a timeout built as minutes times 60 * 1000:
	 * TIMEOUT_3_MIN gives 180000, and PLAY_TILL_DONE carries 600000 (ten minutes).
	 */
	public static enum AlertMode {
		PLAY_TILL_DONE(0, 10 * 60 * 1000), TIMEOUT_1_MIN(1, 60 * 1000), TIMEOUT_2_MIN(2, 2 * 60 * 1000), TIMEOUT_3_MIN(3, 3 * 60 * 1000), TIMEOUT_5_MIN(4, 5 * 60 * 1000);
		private int id;
		private int timeout;
		private AlertMode(int id, int timeout) {
			this.timeout = timeout;
			this.id = id;
		}
		public int getId() {
			return id;
		}
		public int getTimeout() {
			return timeout;
		}
		/**
		 * Ids 0 to 4 map to the constants in declaration order; any other id throws.
		 */
		public static AlertMode parse(int id) {
			AlertMode mode = null;
			if (id == 0) {
				mode = PLAY_TILL_DONE;
			} else if (id == 1) {
				mode = TIMEOUT_1_MIN;
			} else if (id == 2) {
				mode = TIMEOUT_2_MIN;
			} else if (id == 3) {
				mode = TIMEOUT_3_MIN;
			} else if (id == 4) {
				mode = TIMEOUT_5_MIN;
			} else {
				throw new RuntimeException("Unknown alert mode " + id);
			}
			return mode;
		}
	}

}

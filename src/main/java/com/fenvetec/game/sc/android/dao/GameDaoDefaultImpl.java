/*
 * An abstract SQLiteOpenHelper that stores settings as key/value strings in one table and scores
 * as one row per level in another. Each data method takes a static lock, opens the database, runs
 * its query or write and closes it again. An upgrade drops and recreates both tables, so stored
 * data is lost. Null setting values are stored as a "NULL" marker and turned back into null on
 * read. getDefaultSettings, which is not defined here, provides the base for reads and resets.
 */
package com.fenvetec.game.sc.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.fenvetec.game.general.Score;
import com.fenvetec.game.general.Settings;
import com.fenvetec.game.general.dao.GameDao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public abstract class GameDaoDefaultImpl extends SQLiteOpenHelper implements
		GameDao {

	final static String TAG = "GameDaoDefaultImpl";

	private static final String NULL_STRING = "NULL";

	final static String SETTING_TABLE = "settings";

	final static String SCORE_TABLE = "score";

	static final String C_SETTINGS_KEY = "key";
	static final String C_SETTINGS_VALUE = "value";
	static final String C_LEVEL = "level";
	static final String C_DATE = "date";
	static final String C_SCORE = "score";
	/**
	 * Static, so it serializes database access across every instance in the process.
	 */
	final private static Object lock = new Object();
	private Context context;

	public GameDaoDefaultImpl(Context context, String dbName, int dbVersion) {
		super(context, dbName, null, dbVersion);
		this.context = context;
	}

	public void onCreate(SQLiteDatabase db) {
		// key and level are primary keys, so inserting an existing key or level throws, which the
		// upsert helpers rely on.
		String sql = "create table " + SETTING_TABLE + " (" + C_SETTINGS_KEY
				+ " string primary key, " + C_SETTINGS_VALUE + " string)";
		db.execSQL(sql);
		Log.d(TAG, "onCreated sql: " + sql);
		sql = "create table " + SCORE_TABLE + " (" + C_LEVEL
				+ " int primary key, " + C_DATE + " int, " + C_SCORE
				+ " float)";
		db.execSQL(sql);
		Log.d(TAG, "onCreated sql: " + sql);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.d(TAG, "dropping tables");
		db.execSQL("drop table if exists " + SETTING_TABLE);
		db.execSQL("drop table if exists " + SCORE_TABLE);
		onCreate(db);
	}

	public Settings getSettings() throws Exception {
		synchronized (lock) {
			// Rows read from the table are added to the defaults through addSetting, so the result
			// also holds defaults that have no stored row.
			Settings settings = getDefaultSettings();
			SQLiteDatabase db = getReadableDatabase();
			Cursor c = db.query(SETTING_TABLE, new String[] { C_SETTINGS_KEY,
					C_SETTINGS_VALUE }, null, null, null, null, null);
			while (c.moveToNext()) {
				String key = c.getString(0);
				String value = c.getString(1);
				// Any stored value equal to the marker becomes null, including a real setting
				// whose text is "NULL".
				if (value.equals(NULL_STRING)) {
					value = null;
				}

				settings.addSetting(key, value);
			}
			c.close();
			db.close();
			return settings;
		}
	}

	/**
	 * Non-null values are stored as their toString() text and come back from getSettings as
	 * strings.
	 */
	private void updateOrInsertSetting(SQLiteDatabase db, String key,
			Object value) {
		if (value == null) {
			value = NULL_STRING;
		}
		ContentValues values = new ContentValues();
		values.clear();
		values.put(C_SETTINGS_KEY, key);
		if (value == null) {
			values.put(C_SETTINGS_VALUE, NULL_STRING);
			Log.i(TAG, "db updated " + key + "=" + "null");
		} else {
			values.put(C_SETTINGS_VALUE, value.toString());
			Log.i(TAG, "db updated " + key + "=" + value.toString());
		}

		// insert fails on an existing key, then update the row instead
		try {
			// insertOrThrow throws SQLException on a primary-key conflict; the catch then updates
			// the existing row by key.
			db.insertOrThrow(SETTING_TABLE, null, values);
		} catch (SQLException e) {
			db.update(SETTING_TABLE, values, C_SETTINGS_KEY + "=?",
					new String[] { key });
		}

	}

	@Override
	public Score getScore(int level) {
		synchronized (lock) {
			// If no row matches, the Score is returned with whatever fields its constructor
			// leaves. The primary key allows at most one row.
			Score s = new Score();
			SQLiteDatabase db = getReadableDatabase();
			Cursor c = db.query(SCORE_TABLE, new String[] { C_LEVEL, C_DATE,
					C_SCORE }, C_LEVEL + "=" + level, null, null, null, null);
			while (c.moveToNext()) {
				s.setLevel(c.getInt(0));
				s.setScoreDate(new Date(c.getLong(1)));
				s.setScore(c.getFloat(2));
			}
			c.close();
			db.close();
			return s;
		}
	}

	/**
	 * Holds this instance's monitor as well as the static lock.
	 */
	public synchronized void saveOrUpdate(Settings s) throws Exception {
		synchronized (lock) {
			SQLiteDatabase db = getWritableDatabase();
			Map<String, Object> map = s.getSettingMap();
			for (String key : map.keySet()) {
				updateOrInsertSetting(db, key, map.get(key));
			}
			db.close();
		}
	}

	public Context getContext() {
		return context;
	}

	public void saveOrUpdate(Score score) throws Exception {
		synchronized (lock) {
			Log.i(TAG, "Saving Score: " + score.getLevel());
			SQLiteDatabase db = getWritableDatabase();
			ContentValues values = new ContentValues();
			values.clear();
			// The date is stored as epoch milliseconds, so score.getScoreDate() must be set before
			// saving.
			values.put(C_DATE, score.getScoreDate().getTime());
			values.put(C_LEVEL, score.getLevel());
			values.put(C_SCORE, score.getScore());
			try {
				db.insertOrThrow(SCORE_TABLE, null, values);
			} catch (SQLException e) {
				// The insert failed on an existing level, so that level's row is overwritten with
				// the new date and score.
				db.update(SCORE_TABLE, values, C_LEVEL + "=" + score.getLevel(),
						null);
			}
			db.close();
			Log.i(TAG, "Score Saved: " + score.getLevel());
		}
	}

	public List<Score> getScores() throws Exception {
		synchronized (lock) {
			List<Score> scores = new ArrayList<Score>();
			SQLiteDatabase db = getReadableDatabase();
			Cursor c = db.query(SCORE_TABLE, new String[] { C_DATE, C_LEVEL,
					C_SCORE }, null, null, null, null, C_LEVEL + " DESC");
			while (c.moveToNext()) {
				Score s = new Score();
				// Columns are read by their position in the projection above: date is 0, level is
				// 1 and score is 2.
				s.setLevel(c.getInt(1));
				s.setScoreDate(new Date(c.getLong(0)));
				s.setScore(c.getFloat(2));
				scores.add(s);
			}
			c.close();
			db.close();
			return scores;
		}
	}

	public void deleteScores() throws Exception {
		synchronized (lock) {
			SQLiteDatabase db = getWritableDatabase();
			db.delete(SCORE_TABLE, null, null);
			db.close();
		}
	}

	public void delete(Score score) throws Exception {
		synchronized (lock) {
			SQLiteDatabase db = getReadableDatabase();
			Log.i(TAG, "Deleting: " + score.getLevel());
			int deleted = db.delete(SCORE_TABLE,
					GameDaoDefaultImpl.C_LEVEL + "=" + score.getLevel(), null);
			Log.i(TAG, "Deleted " + deleted + " rows");
			db.close();
		}
	}

	public void resetScores() throws Exception {
		// Removes every score row.
		deleteScores();
	}

	/**
	 * Upserts each default key; stored keys that are absent from the defaults keep their values.
	 */
	public void resetSettings() throws Exception {
		Settings s = getDefaultSettings();
		saveOrUpdate(s);
	}

}

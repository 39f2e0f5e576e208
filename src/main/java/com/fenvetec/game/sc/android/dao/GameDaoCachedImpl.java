/*
 * Wraps another GameDao, loading its settings and all scores into memory once at construction,
 * with scores keyed by level. Reads of settings and scores come from memory. Each write goes to
 * the wrapped DAO first and updates memory only if that call did not throw. A failure while
 * loading is rethrown as a RuntimeException.
 */
package com.fenvetec.game.sc.android.dao;

import com.fenvetec.game.general.Score;
import com.fenvetec.game.general.Settings;
import com.fenvetec.game.general.dao.GameDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameDaoCachedImpl implements GameDao {

	/**
	 * Holds one score per level; putting a score whose level is already present replaces the older
	 * one.
	 */
	private Map<Integer, Score> scoreMap;
	private Settings settings;
	private GameDao gameDao;

	public GameDaoCachedImpl(GameDao gameDao) {
		this.gameDao = gameDao;
		scoreMap = Collections.synchronizedMap(new HashMap<Integer, Score>());
		try {
			settings = gameDao.getSettings();
			List<Score> scores = gameDao.getScores();
			for (Score s : scores) {
				scoreMap.put(s.getLevel(), s);
			}

		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void resetScores() throws Exception {
		gameDao.resetScores();
		scoreMap.clear();
	}

	public void resetSettings() throws Exception {
		gameDao.resetSettings();
		settings = gameDao.getSettings();
	}

	/**
	 * Returns null for a level with no cached score.
	 */
	public Score getScore(int level) {
		return scoreMap.get(level);
	}

	public Settings getSettings() throws Exception {
		return settings;
	}

	public void saveOrUpdate(Settings s) throws Exception {
		gameDao.saveOrUpdate(s);
		settings = s;
	}

	/**
	 * Not cached; each call goes to the wrapped DAO.
	 */
	public Settings getDefaultSettings() throws Exception {
		return gameDao.getDefaultSettings();
	}

	public void saveOrUpdate(Score score) throws Exception {
		gameDao.saveOrUpdate(score);
		scoreMap.put(score.getLevel(), score);
	}

	public List<Score> getScores() throws Exception {
		// A synchronized map must be locked by hand while its values are iterated. The copy gives
		// the caller a separate list in HashMap order, not level order.
		synchronized (scoreMap) {
			return new ArrayList<Score>(scoreMap.values());
		}
	}

	public void deleteScores() throws Exception {
		gameDao.deleteScores();
		scoreMap.clear();
	}

	public void delete(Score s) throws Exception {
		gameDao.delete(s);
		scoreMap.remove(s.getLevel());
	}

}

/*
 * Declares Score persistence: lookup by id, listing, saving, deleting one or all, and resetting.
 */
package com.fenvetec.game.general.dao;

import com.fenvetec.game.general.Score;

import java.util.List;

public interface ScoreDao {
    Score getScore(int id);

    List<Score> getScores() throws Exception;

    void saveOrUpdate(Score score) throws Exception;

    void delete(Score score) throws Exception;

    void deleteScores() throws Exception;

    void resetScores() throws Exception;
}

package com.fenvetec.game.general;

import java.io.Serializable;
import java.util.Date;

/**
 * The score of a level: a fraction from 0 to 1, and the date it was made.
 */
public class Score implements Serializable {
    private int level;
    private float score;
    private Date scoreDate;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public Date getScoreDate() {
        return scoreDate;
    }

    public void setScoreDate(Date scoreDate) {
        this.scoreDate = scoreDate;
    }
}

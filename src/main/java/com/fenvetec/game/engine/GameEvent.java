package com.fenvetec.game.engine;

/**
 * Something that happened in the game at a given time.
 */
public class GameEvent {

    private double time;
    private String description;

    public GameEvent(double time, String description) {
        this.time = time;
        this.description = description;
    }

    public double getTime() {
        return time;
    }

    public String getDescription() {
        return description;
    }
}

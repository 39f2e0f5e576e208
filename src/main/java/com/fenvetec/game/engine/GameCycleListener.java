package com.fenvetec.game.engine;

import java.io.Serializable;
import java.util.List;

/**
 * The GameCycleListener is very simple.<p/>
 * You register it with the {@link GameEngine}
 * and it will be notified of events in fixed intervals.
 * This interface makes none assumtions on how the events are sent.
 *
 */
public interface GameCycleListener extends Serializable {

    /**
     * This method will get called periodically with events that have happened
     * since the last cycle.
     * It is possible to get a call when no events have occured. It will be
     * an empty list then.
     *
     * @param gameEvents a list of {@link GameEvent}s that have occured in the
     * length of the current cycle.
     * Lenght of this list could be empty...
     * @param time when the cycle occured.
     */
    void cycleComplete(List<GameEvent> gameEvents, long time);
}

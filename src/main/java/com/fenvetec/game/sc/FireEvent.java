/*
 * Carries just the time and description given to GameEvent.
 */
package com.fenvetec.game.sc;

import com.fenvetec.game.engine.GameEvent;

public class FireEvent extends GameEvent {
    public FireEvent(double time, String description) {
        super(time, description);
    }
}

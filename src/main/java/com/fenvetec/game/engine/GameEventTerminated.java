/*
 * Records that a game item was terminated, with its time and the description "Terminated Item".
 */
package com.fenvetec.game.engine;

public class GameEventTerminated extends GameEvent {

    private GameItem item;

    public GameEventTerminated(double time, GameItem item) {
        super(time, "Terminated Item");
        this.item = item;
    }
    public GameItem getItem() {
        return item;
    }

    @Override
    public String toString() {
        // A null item makes this throw NullPointerException.
        return "GameEvent{" + "description='" + getDescription() + '\'' + ", time=" + getTime() + ", item=" + getItem().toString() + '}';
    }
}

/*
 * Records that a game item moved, holding the item and its new float x and y under the description
 * "Moved Item".
 */
package com.fenvetec.game.engine;

public class GameEventMoved extends GameEvent {

    private GameItem item;
    private float x, y;

    public GameEventMoved(long time, GameItem item, float x, float y) {
        super(time, "Moved Item");
        this.item = item;
        this.x = x;
        this.y = y;
    }

    public GameItem getItem() {
        return item;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}

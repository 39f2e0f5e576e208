/*
 * Records a collision between two game items as an event with its time and the fixed description
 * "Impacted Item". getItem and getI both return the first item, and getJ returns the second.
 */
package com.fenvetec.game.engine;

public class GameEventImpact extends GameEvent {

    private GameItem item;
    private GameItem other;

    public GameEventImpact(double time, GameItem item, GameItem other) {
        super(time, "Impacted Item");
        this.item = item;
        this.other = other;
    }
    public GameItem getItem() {
        return item;
    }

    public GameItem getI() {
        return item;
    }

    public GameItem getJ(){
        return other;
    }

    @Override
    public String toString() {
        return "GameEvent{" +
                "description='" + getDescription() + '\'' +
                ", time=" + getTime() +
                ", item=" + getItem().toString() +
                '}';
    }
}

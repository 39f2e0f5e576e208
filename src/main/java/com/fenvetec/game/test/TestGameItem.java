package com.fenvetec.game.test;

import com.fenvetec.game.engine.GameItem;

/**
 * Base of TestGame's items: an id, a name and one of TestGame's types.
 */
public abstract class TestGameItem extends GameItem {

    private String name;
    private int type;

    protected TestGameItem(int id, String name, int type) {
        setId(id);
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }
}

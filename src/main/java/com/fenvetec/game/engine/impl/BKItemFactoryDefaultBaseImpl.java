/*
 * Stores the X and Y scale the engine sets, both 0 until set, leaving subclasses to generate and
 * scale items and read the scale through the getters.
 */
package com.fenvetec.game.engine.impl;

import com.fenvetec.game.engine.BKItemFactory;

/**
 * This is just to give the defaults....
 */
public abstract class BKItemFactoryDefaultBaseImpl implements BKItemFactory{
    private float scaleX;
    private float scaleY;

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

}

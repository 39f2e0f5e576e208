package com.fenvetec.game.engine;

/**
 * A background item: where it is drawn, how big it is and what style it has.
 */
public class BKItem {

    private int style;
    private float x, y;
    private int width, height;

    public BKItem(int style) {
        this.style = style;
    }

    public int getStyle() {
        return style;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}

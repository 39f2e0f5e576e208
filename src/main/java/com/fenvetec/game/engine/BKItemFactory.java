package com.fenvetec.game.engine;

/**
 * This interface takes care of generating background items.
 *
 */
public interface BKItemFactory {

    /**
     * This is the method that generates the "base images" for the elements shown in the background.
     * The return from this method should be platform independent.
     * @param style is what kind of item to return.
     * @return the generated background item.
     */
    BKItem generateBackgroundItem(int style);

    /**
     * This is the method that scales the image (if need be) to fit the current display.
     * This method cannot be needed on every platform, it depends on how the GUI layer
     * handles the "real" images.
     * If the GUI layer does the scaling the implementation of this method is up to who
     * implements it!
     * @param backgroundItem to scale
     */
    public void scaleBackgroundItem(BKItem backgroundItem);

    /**
     * This method is here for the convenience
     * of the engine to set the current scale of the
     * X-axis. Implementation can do with the value as they please.
     * <p><i>The implementor may choose not to implement anything in this method.</i></p>
     * @param scaleX
     */
    void setScaleX(float scaleX);

    /**
     * This method is here for the convenience
     * of the engine to set the current scale of the
     * Y-axis. Implementation can do with the value as they please.
     * <p><i>The implementor may choose not to implement anything in this method.</i></p>
     * @param scaleY
     */
    void setScaleY(float scaleY);
}

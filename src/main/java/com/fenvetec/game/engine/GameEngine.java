package com.fenvetec.game.engine;

import java.util.Collection;
import java.util.List;

/**
 * The GameEngine knows how to "run the crap".
 * It knows how to calculate time and events and so forth.
 * <p>Any implementation of this Interface has to be thread-safe!!!</p>
 *
 */
public interface GameEngine {

    /**
     * When you add an item to the engine you basically gives it order to observe the item and 
     * check for collisions.
     * @param item
     */
    public void add(GameItem item);

    /**
     * Add GameItems to the engine. If this is done before you start the engine,
     * this is a way to create collision detection between these items
     * @param items
     */
    public void add(Collection<GameItem> items);

    /**
     * Gets a snapshot of all the currently active items. (Normally return a copy)
     * @return something you can iterate on.
     */
    public Collection<GameItem> getActiveItems();

    /**
     * Adds an event to the engine.
     * @param item the event to add.
     */
    public void add(GameEvent item);

    public void addGameListener(GameCycleListener listener);

    public float getTime();

    public void setCycleWaitPeriod(long ms);
    public long getCycleWaitPeriod();

    public void setup();

    public void start();

    /**
     * Stopping the game with a fixed time of how long
     * until it gives up.
     * @param ms wait period in [ms] for when the game should stop.
     */
    public void stop(long ms);
    public void stop();

    public boolean isPlaying();

    /**
     * In the default base implementation this is 0 until setStarted is called.
     */
    public long getTimeStarted();

    public void addBackgroundItem(BKItem backgroundItem);

    void setBackgroundItemFactory(BKItemFactory backgroundItemFactory);

    /**
     * Keyed by the style each BKItem reports. The default base implementation returns a new list,
     * which is empty when nothing was added for that style.
     */
    List<BKItem> getBackgroundItems(int style);

    void setGameOverListener(GameOverListener gameOverListener);

    /**
     * In the default base implementation every stored item goes through the factory's
     * scaleBackgroundItem, so the factory must be set first.
     */
    void initialiseBackground();

    public int getWidth();

    public int getHeight();

    public boolean isOverlappingAnything(GameItem item);
}

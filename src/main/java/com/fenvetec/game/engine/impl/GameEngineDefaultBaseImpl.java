/*
 * Holds state shared by GameEngine implementations: background items grouped by style, the item
 * factory that scales them, the game-over listener, and a game clock. Pausing records when a pause
 * began and adds its length to a total on resume, which getTimeSinceStarted subtracts from the
 * time since start.
 */
package com.fenvetec.game.engine.impl;

import com.fenvetec.game.engine.BKItem;
import com.fenvetec.game.engine.BKItemFactory;
import com.fenvetec.game.engine.GameEngine;
import com.fenvetec.game.engine.GameOverListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class GameEngineDefaultBaseImpl implements GameEngine {

    /**
     * Maps each style to its items; steps that read and then change the map also lock the map
     * itself.
     */
    private Map<Integer, List<BKItem>> backgroundItems =
            Collections.synchronizedMap(new HashMap<Integer, List<BKItem>>());

    private BKItemFactory bkItemFactory;

    protected GameOverListener gameOverListener;

    private boolean paused = false;
    //This is, by default, the system time when the game started.
    private long started = 0;

    protected long pausedTime;
    protected long totalPauseTime;

    public BKItemFactory getBackgroundItemFactory() {
        return bkItemFactory;
    }

    public void setBackgroundItemFactory(BKItemFactory bkItemFactory) {
        this.bkItemFactory = bkItemFactory;
    }

    public void addBackgroundItem(BKItem item) {
        // The first item of a style creates that style's list. Both run under the map's lock, as
        // the readers below do.
        synchronized (backgroundItems) {
            List<BKItem> l = backgroundItems.get(item.getStyle());
            if (l == null) {
                l = new ArrayList<BKItem>();
                backgroundItems.put(item.getStyle(), l);
            }
            l.add(item);
        }
    }

    /**
     * Returns a copy, so callers may iterate while items are added; an unknown style gives a new
     * empty list.
     */
    public List<BKItem> getBackgroundItems(int layer) {
        List<BKItem> l;
        if (!backgroundItems.containsKey(layer)) {
            l = new ArrayList<BKItem>();
        } else {
            synchronized (backgroundItems) {
                l = new ArrayList<BKItem>(backgroundItems.get(layer));
            }
        }

        return l;
    }

    public void setGameOverListener(GameOverListener gameOverListener) {
        this.gameOverListener = gameOverListener;
    }

    /**
     * Needs a factory set first if any background item exists.
     */
    public void initialiseBackground() {
        synchronized (backgroundItems) {
            for (int layer : backgroundItems.keySet()) {
                List<BKItem> l = backgroundItems.get(layer);
                for (BKItem bki : l) {
                    bkItemFactory.scaleBackgroundItem(bki);
                }
            }
        }
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Resuming adds the time since the pause began to totalPauseTime; it adds nothing when
     * pausedTime is 0.
     */
    public void setPaused(boolean paused) {
        this.paused = paused;

        if (paused) {
            pausedTime = System.currentTimeMillis();
        } else if (pausedTime > 0) {
            totalPauseTime += System.currentTimeMillis() - pausedTime;
            pausedTime = 0;
        }
    }

    public long getTimeStarted() {
        return started;
    }

    public void setStarted(long started) {
        this.started = started;
    }

    /**
     * Example: start 1000, paused from 5000 to 7000, asked at 10000 gives 9000 minus 2000 = 7000;
     * asked at 6000 while paused gives 5000 minus 1000 = 4000.
     */
    public long getTimeSinceStarted() {
        long now = System.currentTimeMillis();
        long dt = now - getTimeStarted();

        // While paused, the time of the ongoing pause is not counted either
        if (isPaused() && pausedTime > 0) {
            return dt - totalPauseTime - (now - pausedTime);
        } else {
            return dt - totalPauseTime;
        }
    }

}

/*
 * Small debris item with random health and lifetime that can impact only buildings, blocks, walls
 * and bombs. The style is validated, and STYLE_RANDOM_STYLE is replaced once, in the constructor,
 * by a concrete code.
 */
package com.fenvetec.game.sc;

import com.fenvetec.game.engine.GameEngine;
import com.fenvetec.game.engine.GameItem;

import java.util.Random;

/**
 * Particle in the game
 */
public class Particle extends SCGameItem {
    private static final int MAX_HEALTH = 25;
    private static final int MAX_TIME_TO_LIVE = 100;

    public static final int STYLE_SOLID_BLACK = 0;
    public static final int STYLE_SOLID_RED = 1;
    public static final int STYLE_SOLID_ORANGE = 2;
    public static final int STYLE_SOLID_YELLOW = 3;
    public static final int STYLE_SOLID_WHITE = 4;
    public static final int STYLE_SOLID_GRAY = 5;
    public static final int STYLE_RANDOM_COLORS = 6;
    public static final int STYLE_RANDOM_STYLE = 7;

    private int style;

    /**
     * Its own Random, shared by every particle.
     */
    protected static final Random rnd = new Random();

    public Particle(int style, int team) {
        super(team);
        this.style = style;
        // Only style codes 0 to 7 pass this check.
        if (style < STYLE_SOLID_BLACK || style > STYLE_RANDOM_STYLE) {
            throw new IllegalArgumentException("Invalid style " + style);
        }
        setStaticItem(false);
        // Health falls between 2 and 26, and time to live between 10000 and 10099.
        setHealth(rnd.nextInt(MAX_HEALTH) + 2);
        setTimeToLive(rnd.nextInt(MAX_TIME_TO_LIVE) + 10000);
        if (style == STYLE_RANDOM_STYLE) {
            // nextInt(7) gives 0 to 6, so the resolved style may be STYLE_RANDOM_COLORS but never
            // STYLE_RANDOM_STYLE again.
            this.style = rnd.nextInt(7);
        }
        setBounceElasticity(0.04f);
        setMass(0.01f);
    }

    public void impacted(GameItem i, GameEngine engine, float px, float py) {
    }

    public void terminated(GameEngine engine) {
    }

    public boolean canImpact(GameItem i) {
        boolean result = false;
        // i must be an SCGameItem, because this cast runs before any check and throws
        // ClassCastException otherwise. Particles never impact each other.
        SCGameItem scItem = (SCGameItem)i;
        if (i instanceof Particle) {
            result = false;
        } else if (scItem instanceof Building || scItem instanceof Block ||
                   scItem instanceof Wall) {
            result = true;
        } else if (scItem instanceof Bomb) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    public int getStyle() {
        return style;
    }
}

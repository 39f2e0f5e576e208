/*
 * Holds the width and height shared by every map, gives each map the same star field and moon
 * backdrop, and offers subclasses a loop that scatters randomly generated buildings into the game.
 * Subclasses supply the building layout through setupBuildings and may extend setupBackGround
 * before or after calling this one. The static rnd is shared by every map instance.
 */
package com.fenvetec.game.sc.map;

import com.fenvetec.game.engine.GameItem;
import com.fenvetec.game.sc.Building;
import com.fenvetec.game.sc.SCGame;
import com.fenvetec.game.sc.SCMap;

import java.util.Random;

/**
 * Base class for maps.
 * @see SCMap
 */
public abstract class BaseMap implements SCMap {
    /**
     * One generator shared by all map classes, so every random choice made by any map draws from
     * the same sequence.
     */
    protected static Random rnd = new Random();
    
    private static final int MIN_STAR_COUNT = 10;
    private static final int MAX_STAR_COUNT = 18;
    
    private int width;
    private int height;
    public BaseMap(int w, int h) {
        this.width = w;
        this.height = h;
    }


    @Override
    public void setupBackGround(SCGame game) {
        game.generateStars(MIN_STAR_COUNT,  MAX_STAR_COUNT);
        game.generatePlanet(1, 1, SCGame.BK_STYLE_MOON, 40, 100);
    }

    /**
     * Makes count attempts, not count buildings: a candidate that overlaps anything in
     * game.getBuildings() is dropped and not retried, so with count 25 and three collisions only
     * 22 buildings are added.
     */
    protected void generateRandomBuildings(SCGame game, int count) {
        for (int i=0; i<count; i++) {
            Building b = game.generateRandomBuilding();
            if (!GameItem.isOverlappingAnything(b, game.getBuildings())) {
                game.add(b);
                // narrow buildings may get a spire on top
                if (b.getWidth() < 48 &&
                        rnd.nextInt(2) == 0) {
                    // The spire is added only inside the accepted branch, so a rejected candidate
                    // never leaves a spire behind.
                    game.add(b.generateSpire());
                }
            }
        }
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void setHeight(int height) {
        this.height = height;
    }

}

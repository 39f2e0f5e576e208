/*
 * A destructible block whose style, 0 to 7, decides whether it starts static and what it leaves
 * behind when the engine terminates it. It may leave an explosion, or a grid of smaller blocks
 * built through SCGameFactory. Those blocks carry another style, so their own termination can
 * spawn explosions in turn. Health is random, and the first accepted impact sets any block moving.
 * It collides with items of other teams, and with buildings and blocks of any team.
 */
package com.fenvetec.game.sc;

import com.fenvetec.game.engine.GameEngine;
import com.fenvetec.game.engine.GameItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Block extends SCGameItem {
    private static final int MAX_HEALTH = 10;
    private static final int MIN_HEALTH = 2;
    private static final int MAX_TIME_TO_LIVE = 1000;
    private static final int MIN_TIME_TO_LIVE = 25;
    protected static final Random rnd = new Random();

    public static final int STYLE_STATIC_SOLID = 0;
    public static final int STYLE_MOVABLE_SOLID = 1;
    public static final int STYLE_STATIC_EXPLODE_ON_TERMINATE = 2;
    public static final int STYLE_MOVABLE_EXPLODE_ON_TERMINATE = 3;
    public static final int STYLE_REPLACE_WITH_STATIC_SOLID_BRICKS_ON_TERMINATE = 4;
    public static final int STYLE_REPLACE_WITH_MOVABLE_SOLID_BRICKS_ON_TERMINATE = 5;
    public static final int STYLE_REPLACE_WITH_STATIC_EXPLODING_BRICKS_ON_TERMINATE = 6;
    public static final int STYLE_REPLACE_WITH_MOVABLE_EXPLODING_BRICKS_ON_TERMINATE = 7;

    public static final int COLOR_BLACK = 0;
    public static final int COLOR_GRAY = 1;
    public static final int COLOR_LIGHT_GRAY = 2;

    private int style;
    private boolean fill;
    private int color;

    public Block(int style, int team) {
        super(team);
        this.style = style;
        // The style is stored before this check, but an invalid one still aborts construction with
        // IllegalArgumentException.
        if (style < STYLE_STATIC_SOLID || style > STYLE_REPLACE_WITH_MOVABLE_EXPLODING_BRICKS_ON_TERMINATE) {
            throw new IllegalArgumentException("Invalid style");
        } else if ((style == STYLE_STATIC_SOLID) || (style == STYLE_STATIC_EXPLODE_ON_TERMINATE)) {
            setStaticItem(true);
        } else {
            setStaticItem(false);
        }
        // nextInt(8) + 2 gives a health from 2 to 9, so MAX_HEALTH itself is never reached.
        setHealth(rnd.nextInt(MAX_HEALTH - MIN_HEALTH) + MIN_HEALTH);
        setTimeToLive(Integer.MAX_VALUE);
        setMass(5);
        fill = true;
        color = COLOR_BLACK;
    }

    public void setFill(boolean filled) {
        this.fill = filled;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isFill() {
        return fill;
    }

    @Override
    public void impacted(GameItem i, GameEngine engine, float x, float y) {
        setStaticItem(false);
    }

    @Override
    public void terminated(GameEngine engine) {
        // Both explode styles produce the same explosion; the four replace styles cut the block
        // into cells of half width and half height.
        if (style == STYLE_STATIC_EXPLODE_ON_TERMINATE) {
            engine.add(SCGameFactory.getInstance().generateExplosion(this));
        } else if (style == STYLE_MOVABLE_EXPLODE_ON_TERMINATE) {
            engine.add(SCGameFactory.getInstance().generateExplosion(this));
        } else if (style == STYLE_REPLACE_WITH_MOVABLE_EXPLODING_BRICKS_ON_TERMINATE) {
            engine.add(replaceWithBricks(engine, 0.5D, 0.5D, STYLE_MOVABLE_EXPLODE_ON_TERMINATE));
        } else if (style == STYLE_REPLACE_WITH_STATIC_EXPLODING_BRICKS_ON_TERMINATE) {
            engine.add(replaceWithBricks(engine, 0.5D, 0.5D, STYLE_STATIC_EXPLODE_ON_TERMINATE));
        } else if (style == STYLE_REPLACE_WITH_STATIC_SOLID_BRICKS_ON_TERMINATE) {
            engine.add(replaceWithBricks(engine, 0.5D, 0.5D, STYLE_STATIC_SOLID));
        } else if (style == STYLE_REPLACE_WITH_MOVABLE_SOLID_BRICKS_ON_TERMINATE) {
            engine.add(replaceWithBricks(engine, 0.5D, 0.5D, STYLE_MOVABLE_SOLID));
        }
        // Sparks appear on about one in six terminations, whatever the style.
        if (rnd.nextInt(6) == 0) {
            engine.add(SCGameFactory.getInstance().generateSparks(this, 2, 7));
        }
    }

    @Override
    public boolean canImpact(GameItem i) {
        // The other item must be an SCGameItem, or this cast throws ClassCastException.
        SCGameItem scgi = (SCGameItem) i;
        return (getTeam() != scgi.getTeam() || (scgi instanceof Building || scgi instanceof Block));
    }

    public int getStyle() {
        return style;
    }

    /**
     * Cuts the block's bounds into cells of pWidth by pHeight of its size and places a new block
     * in each cell with a one-in-five chance. It returns the new blocks, which may be none; if
     * either cell side is 3 pixels or less, it returns an explosion covering the whole block
     * instead.
     */
    public List<GameItem> replaceWithBricks(GameEngine engine, double pWidth, double pHeight, int style) {
        int boxWidth = (int) (getWidth() * pWidth);
        int boxHeight = (int) (getHeight() * pHeight);
        List<GameItem> items = new ArrayList<>();
        if (boxWidth > 3 && boxHeight > 3) {
            int countx = getWidth() / boxWidth;
            int county = getHeight() / boxHeight;
            int w, h;

            for (int j = 0; j < county; j++) {
                float y = getY() + boxHeight * j + j; // incrementing by j to add a 1 pixel buffer
                h = boxHeight;
                // The last row and the last column absorb the leftover space after the 1-pixel
                // gaps. For a 20x10 block at 0.5: the cells are 10x5, the rows start at y+0 and
                // y+6 with the last row 4 high, and the columns start at x+0 and x+11 with the
                // last column 9 wide.
                if (j == county - 1) {
                    h = (int) ((getY() + getHeight()) - y);
                }
                for (int i = 0; i < countx; i++) {
                    float x = getX() + boxWidth * i + i; // incrementing by i to add a 1 pixel buffer
                    w = boxWidth;
                    if (i == countx - 1) {
                        w = (int) ((getX() + getWidth()) - x);
                    }
                    if (rnd.nextInt(5) == 0) {
                        Block xpl = (Block) SCGameFactory.getInstance().generateGameItem(SCGameFactory.BLOCK, x, y, w, h, style, getTeam());
                        xpl.setBounceElasticity(0.3f);
                        xpl.setColor(getColor());
                        // Time to live is 10 to 249; about one in five of the chosen bricks
                        // instead lives 5 and drifts left at 0 to 5 per step.
                        xpl.setTimeToLive(rnd.nextInt(240) + 10);
                        xpl.setHealth(5);
                        xpl.setMass(5);

                        if (rnd.nextInt(5) == 0) {
                            xpl.setTimeToLive(5);
                            xpl.setVelX(rnd.nextInt(6) - 5);
                        }
                        items.add(xpl);
                    }
                }
            }

        } else {
            // For example, a block 6 wide at 0.5 gives 3-pixel cells, which fail the size test and
            // produce this explosion.
            items.addAll(SCGameFactory.getInstance().generateExplosion(getX(), getY(), getWidth(), getHeight(), 2, 0.1f, 0.1f, 2, 2));
        }
        return items;
    }
}

/*
 * Builds a 500 by 500 test scene on GameEngineFastImpl. The constructor passes the size and the
 * cycle wait period to the engine, then creates and adds a walled frame, a column of balls, two
 * tiny balls and six buildings. Every item comes from the static generateGameItem factory, which
 * picks a TestGameItem subclass by type code and stamps it with the next value of a static counter
 * shared by all instances. Placement helpers derive a new item's position from an existing item.
 * The two explosion generators return lists of new items that the caller must add. The item
 * subclasses differ in whether they are static and in whether an impact costs them one health.
 */
package com.fenvetec.game.test;

import com.fenvetec.game.engine.GameEngine;
import com.fenvetec.game.engine.GameItem;
import com.fenvetec.game.engine.impl.GameEngineFastImpl;

import java.util.ArrayList;
import java.util.List;

public class TestGame extends GameEngineFastImpl {
    /**
     * This counter is static, so ids keep rising across every TestGame instance and every
     * explosion call. The constructor and setId both receive the value from before the increment.
     */
    private static int itemCount = 0;

    /**
     * These type codes select the subclass in generateGameItem; any other value throws a
     * RuntimeException.
     */
    public static final int WALL = 0;
    public static final int BUILDING = 3;
    public static final int BALL = 1;
    public static final int XBALL = 2;
    public static final int PARTICLE = 4;

    public TestGame(long cycleWaitPeriod) {
        super(500, 500, cycleWaitPeriod);
        addStartingGameItems();
    }

    public static TestGameItem generateGameItem(int type, String name) {
        TestGameItem i;
        if (type == BALL) {
            i = new Ball(itemCount, name);
        }
        else if (type == WALL) {
            i = new Wall(itemCount, name);
        }
        else if (type == XBALL) {
            i = new ExplodingBall(itemCount, name);
        }
        else if (type == BUILDING) {
            i = new Building(itemCount, name);
        }
        else if (type == PARTICLE) {
            i = new Particle(itemCount, name);
        }
        else {
            throw new RuntimeException("Unknown type");
        }
        // Every item starts with a time-to-live of -1; only the explosion generators replace it
        // with a positive value afterwards.
        i.setTimeToLive(-1);
        i.setId(itemCount);
        itemCount++;
        return i;
    }

    public static GameItem generateGameItem(String name, int type, float x, float y, int w, int h, int health, float mass) {
        TestGameItem i = generateGameItem(type, name);
        i.setX(x);
        // The last position is set equal to the current one, so at creation the item shows no
        // displacement from a previous position.
        i.setLastX(x);
        i.setY(y);
        i.setLastY(y);
        i.setWidth(w);
        i.setHeight(h);
        i.setHealth(health);
        i.setMass(mass);
        i.setName(name);
        return i;
    }

    public GameItem generateGameItemAbove(String name, int type, GameItem other, int w, int h, int health, float mass) {
        // The new item is left-aligned with other and its bottom sits 0.0001 above other's top, so the two
        // never overlap. For ball4 at y 169.7 with h 10, ball5 gets y 159.6999.
        return generateGameItem(name, type, other.getX(), other.getY() - h - 0.0001f, w, h, health, mass);
    }

    public GameItem generateGameItemRightOf(String name, int type, GameItem other, int w, int h, int health, float mass) {
        // The new item starts just past other.right() and is bottom-aligned with other. For ball1 (y
        // 189.9, height 10) and h 1, y = 198.9.
        return generateGameItem(name, type, other.right() + 0.0001f, other.getY() + other.getHeight() - h, w, h, health, mass);
    }

    private void addStartingGameItems() {
        GameItem wallLeft = generateGameItem("wall-l", WALL, 0, 0, 1, 500, 5, 1000000);

        GameItem wallRight = generateGameItem("wall-r", WALL, 499, 0, 1, 500, 5, 1000000);

        GameItem wallTop = generateGameItem("wall-t", WALL, 2, 0, 496, 1, 5, 100000);

        GameItem wallBottom = generateGameItem("wall-b", WALL, 2, 499, 496, 1, 5, 1000000);

        // Generated but not added to the engine; still consumes an item id
        generateGameItem("wall-m",WALL, 200, 200, 100, 5, 5, 1000000);

        GameItem ball2 = generateGameItem("ball-2", XBALL, 155, 150, 15, 15, 5, 20);
        ball2.setVelY(-9.0f);
        ball2.setVelX(-10.0f);
        ball2.setAccX(0.0f);
        ball2.setAccY(0.0f);

        // ball1, ball3 and ball4 share the column x 243 and are each 10 high with a 0.1 gap
        // between them: y 189.9, 179.8 and 169.7. ball5 continues the stack above ball4.
        GameItem ball1 = generateGameItem("ball-1", BALL, 243, 189.9f, 10, 10, 5, 10);
        ball1.setVelX(10);
        ball1.setStaticItem(false);
        ball1.setVelY(-10.0f);
        ball1.setBounceElasticity(0.8f);

        GameItem ball3 = generateGameItem("ball-3", BALL, 243, 179.8f, 10, 10, 5, 20);
        ball3.setVelX(0);
        ball3.setAccY(1.0f);
        ball3.setBounceElasticity(0.8f);

        GameItem ball4 = generateGameItem("ball-3", BALL, 243, 169.7f, 10, 10, 5, 10);
        ball4.setVelX(0);
        ball4.setAccY(1.0f);
        ball4.setBounceElasticity(0.8f);

        GameItem ball5 = generateGameItemAbove("ball-3", BALL, ball4, 10, 10, 5, 10);
        ball5.setVelX(0);
        ball5.setAccY(1.0f);
        ball5.setBounceElasticity(0.8f);

        // ball6 and ball7 are 1 by 1 items chained rightward from ball1 and bottom-aligned with
        // it. Both get y 198.9, because 198.9 + 1 - 1 = 198.9.
        GameItem ball6 = generateGameItemRightOf("ball-6", BALL, ball1, 1, 1, 5, 5);
        ball6.setVelX(0);
        ball6.setAccY(1.0f);
        ball6.setBounceElasticity(0.8f);

        GameItem ball7 = generateGameItemRightOf("ball-6", BALL, ball6, 1, 1, 5, 5);
        ball7.setVelX(0);
        ball7.setAccY(1.0f);
        ball7.setBounceElasticity(0.8f);


        // Each building's y is 499 minus its height minus 0.01, so its bottom sits 0.01 above the
        // bottom wall at y 499. For building1: 499 - 120.01 = 378.99, giving a bottom of 498.99.
        GameItem building1 = generateGameItem("", BUILDING, 100, 499-120.01f, 24, 120, 4, 300);

        GameItem building2 = generateGameItem("", BUILDING, 150, 499-30.01f, 24, 30, 4, 300);

        GameItem building3 = generateGameItem("", BUILDING, 200, 499-72.01f, 24, 72, 4, 300);

        GameItem building4 = generateGameItem("", BUILDING, 250, 499-60.01f, 24, 60, 2, 300);

        GameItem building5 = generateGameItem("", BUILDING, 300, 499-60.01f, 24, 60, 2, 300);

        GameItem building6 = generateGameItem("", BUILDING, 400, 499-30.01f, 48, 30, 2, 300);



        add(wallLeft);
        add(wallRight);
        add(wallTop);
        add(wallBottom);

        add(ball1);
        add(ball2);
        add(ball3);
        add(ball4);
        add(ball5);
        add(ball6);
        add(ball7);
        add(building1);
        add(building2);
        add(building3);
        add(building4);
        add(building5);
        add(building6);

    }

    /**
     * Fills a w by h area with 1 by 1 particles on a 2-unit grid. The counts truncate, so w 10 and
     * h 5 give 5 by 2 = 10 particles, and w below 2 gives an empty list. The particles are
     * returned, not added to any engine.
     */
    public static List<GameItem> generateExplosion(float x0, float y0, float w, float h, int maxVel) {
        int countx = (int)(w/2.0f);
        int county = (int)(h/2.0f);
        List<GameItem> items = new ArrayList<GameItem>();
        for(int j = 0 ; j < county; j++) {
            for(int i = 0; i < countx; i++) {
                float x = x0 + i*2;
                float y = y0 + j*2;
                GameItem xpl = generateGameItem("ball-3", PARTICLE, x, y, 1, 1, 5, 1);
                // maxVel/2 is integer division: for maxVel 7 the random draw is subtracted from 3.
                xpl.setVelX(maxVel/2 - rnd.nextInt(maxVel));
                xpl.setVelY(maxVel/2 - rnd.nextInt(maxVel));
                xpl.setAccY(2.0f);
                xpl.setBounceElasticity(0.1f);
                // The short random lifetime replaces the -1 set by the factory.
                xpl.setTimeToLive(rnd.nextInt(25) + 20);
                items.add(xpl);
            }
        }
        return items;
    }

    /**
     * Cuts a w by h area into bWidth by bHeight blocks separated by 1-unit gaps. The blocks are
     * returned, not added.
     */
    public static List<GameItem> generateBlockExplosion(float x0, float y0, float w, float h, int bWidth, int bHeight) {
        // w must be an exact multiple of bWidth+1, and h of bHeight+1. The remainder is a float,
        // so bWidth -1 gives NaN, which also fails this check.
        if(w%(bWidth+1) != 0) throw new RuntimeException("Invalid size");
        if(h%(bHeight+1) != 0) throw new RuntimeException("Invalid size");
        int countx = (int)(w/(bWidth+1));
        int county = (int)(h/(bHeight+1));
        List<GameItem> items = new ArrayList<GameItem>();
        for(int j = 0 ; j < county; j++) {
            for(int i = 0; i < countx; i++) {
                // This equals x0 + i*(bWidth+1), so each block starts one unit past the previous
                // block's end. For bWidth 3 the blocks start at x0, x0+4 and x0+8.
                float x = (bWidth*i + x0) + i;
                float y = (bHeight*j + y0) + j;
                // The blocks are exploding balls with health 500, so each one takes 500 impacts to
                // reach 0.
                GameItem xpl = generateGameItem("", XBALL, x, y, bWidth, bHeight, 500, 50);
                xpl.setAccY(1.0f);
                xpl.setBounceElasticity(0.3f);
                xpl.setTimeToLive(rnd.nextInt(10) + 200);
                items.add(xpl);
            }
        }
        return items;
    }

    /**
     * A Wall is static, starts at health -1, and impacts never change its health.
     */
    private static class Wall extends TestGameItem {

        private Wall(int id, String name) {
            super(id, name, WALL);
            setHealth(-1);
            setStaticItem(true);
        }

        @Override
        public void impacted(GameItem i, GameEngine engine, float px, float py) {
        }

        @Override
        public void terminated(GameEngine engine) {
            
        }

        /**
         * Every item class here accepts impacts from any item.
         */
        @Override
        public boolean canImpact(GameItem i) {
            return true;
        }
    }

    /**
     * Loses one health per impact; ball2 starts at 5, so five impacts bring it to 0.
     */
    public static class ExplodingBall extends TestGameItem {

        private ExplodingBall(int id, String name) {
            super(id, name, XBALL);
        }

        @Override
        public void terminated(GameEngine engine) {

        }

        @Override
        public void impacted(GameItem i, GameEngine engine, float px, float py) {
            setHealth(getHealth() - 1);
        }

        @Override
        public boolean canImpact(GameItem i) {
            return true;
        }
    }

    /**
     * A Building is static and loses one health per impact; the buildings in this scene start at 4
     * or 2.
     */
    public static class Building extends TestGameItem {
        private Building(int id, String name) {
            super(id, name, BUILDING);
            setStaticItem(true);
        }

        @Override
        public void terminated(GameEngine engine) {

        }

        @Override
        public void impacted(GameItem i, GameEngine engine, float px, float py) {
            setHealth(getHealth() - 1);
        }

        @Override
        public boolean canImpact(GameItem i) {
            return true;
        }
    }

    /**
     * Impacts leave a Ball's health unchanged.
     */
    private static class Ball extends TestGameItem {

        private Ball(int id, String name) {
            super(id, name, BALL);
        }

        @Override
        public void impacted(GameItem i, GameEngine engine, float px, float py) {
        }

        @Override
        public void terminated(GameEngine engine) {

        }

        @Override
        public boolean canImpact(GameItem i) {
            return true;
        }
    }

    /**
     * Loses one health per impact; particles from generateExplosion start at health 5.
     */
    public static class Particle extends TestGameItem {
        private Particle(int id, String name) {
            super(id, name, PARTICLE);
        }

        @Override
        public void impacted(GameItem i, GameEngine engine, float px, float py) {
            setHealth(getHealth() - 1);
        }

        @Override
        public void terminated(GameEngine engine) {

        }

        @Override
        public boolean canImpact(GameItem i) {
            return true;
        }
    }
}

/*
 * Builds a fixed skyline with the gun on a black building 5 in from the right edge and eight
 * buildings chained rightwards from x 2. The backdrop generates a mountain and a Saturn-style
 * planet before the base stars and moon.
 */
package com.fenvetec.game.sc.map;

import com.fenvetec.game.engine.GameItem;
import com.fenvetec.game.sc.Building;
import com.fenvetec.game.sc.Gun;
import com.fenvetec.game.sc.SCGame;

public class GunRight2Map extends BaseMap {

    public GunRight2Map(int w, int h) {
        super(w, h);
    }

    @Override
    public void setupBuildings(SCGame game) {
        // The start is getWidth() - 27; on a 320-wide map the gun building begins at 293.
        Building gunBuilding = game.generateGunBuilding(22, 50, getWidth() - 22 - 5);
        gunBuilding.setColor(Building.COLOR_BLACK);
        Gun gun1 = game.generateGun();
        GameItem.placeIOnTopCenterOfJ(gun1, gunBuilding);
        game.add(gunBuilding);
        game.add(gun1);

        int x = 2;
        Building b2 = game.generateBuilding(12, 40, x);
        b2.setColor(Building.COLOR_LIGHT_GRAY);
        game.add(b2);

        // Each step is the previous building's reported width plus a gap; if b2 reports 12, b3
        // starts at 2 + 12 + 10 = 24.
        x += b2.getWidth() + 10;
        Building b3 = game.generateBuilding(12, 45, x);
        b3.setColor(Building.COLOR_LIGHT_GRAY);
        game.add(b3);

        x += b3.getWidth() + 10;
        Building b4 = game.generateBuilding(18, 30, x);
        b4.setColor(Building.COLOR_GRAY);
        game.add(b4);

        x += b4.getWidth() + 8;
        Building b5 = game.generateBuilding(20, 55, x);
        b5.setColor(Building.COLOR_LIGHT_GRAY);
        game.add(b5.generateSpire(4));
        game.add(b5);

        x += b5.getWidth() + 3;
        Building b6 = game.generateBuilding(20, 55, x);
        b6.setColor(Building.COLOR_BLACK);
        game.add(b6.generateSpire(4));
        game.add(b6);

        // This step uses b5's width plus 10; if b5 reports 20, b7 starts 30 past b6's start.
        x += b5.getWidth() + 10;
        Building b7 = game.generateBuilding(20, 65, x);
        b7.setColor(Building.COLOR_LIGHT_GRAY);
        game.add(b7.generateSpire(1));
        game.add(b7);

        x += b7.getWidth() + 8;
        Building b8 = game.generateBuilding(30, 85, x);
        b8.setColor(Building.COLOR_BLACK);
        game.add(b8.generateSpire(1));
        game.add(b8);

        // b9 is positioned from x without updating it, 10 past b8's reported width.
        Building b9 = game.generateBuilding(12, 35, x + (b8.getWidth() + 10));
        b9.setColor(Building.COLOR_LIGHT_GRAY);
        game.add(b9);
    }

    @Override
    public void setupBackGround(SCGame game) {
        // Mountain and planet are generated before the base stars and moon here, the reverse of
        // GunLeft2Map's order.
        game.generateMountain();
        game.generatePlanet(1, 1, SCGame.BK_STYLE_SATURN, 30, 90);
        super.setupBackGround(game);
    }
}

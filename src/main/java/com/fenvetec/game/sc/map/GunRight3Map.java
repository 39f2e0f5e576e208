/*
 * Builds a fixed skyline with the gun on a black building 5 in from the right edge and eleven
 * buildings chained rightwards from x 2, each placed at the previous one's reported width plus a
 * gap. The backdrop generates a mountain before the base stars and moon.
 */
package com.fenvetec.game.sc.map;

import com.fenvetec.game.engine.GameItem;
import com.fenvetec.game.sc.Building;
import com.fenvetec.game.sc.Gun;
import com.fenvetec.game.sc.SCGame;

public class GunRight3Map extends BaseMap {

    public GunRight3Map(int w, int h) {
        super(w, h);
    }

    @Override
    public void setupBuildings(SCGame game) {
        // For a map width of 320, gx is 320 - 22 - 5 = 293.
        int gx = getWidth() - 22 - 5;
        Building gunBuilding = game.generateGunBuilding(22, 50, gx);
        gunBuilding.setColor(Building.COLOR_BLACK);
        Gun gun1 = game.generateGun();
        GameItem.placeIOnTopCenterOfJ(gun1, gunBuilding);
        game.add(gunBuilding);
        game.add(gun1);

        // If each building reports the first size passed to generateBuilding, the chain starts at
        // 2, 24, 46, 72, 95, 125, 153, 193, 215, 230 and 270, ending near 282, short of a gun
        // building at 293.
        int x = 2;
        Building b2 = game.generateBuilding(12, 40, x);
        b2.setColor(Building.COLOR_LIGHT_GRAY);
        game.add(b2);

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

        // This step uses b5's width plus 10, so b7's start depends on b5's reported width, not on
        // b6's.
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

        // From b8 on, the chain continues past where GunRight2Map stops, so these four buildings
        // extend the row toward the gun building.
        x += b8.getWidth() + 10;
        Building b9 = game.generateBuilding(12, 35, x);
        b9.setColor(Building.COLOR_LIGHT_GRAY);
        game.add(b9);

        x += b9.getWidth() + 10;
        Building b10 = game.generateBuilding(12, 45, x);
        b10.setColor(Building.COLOR_LIGHT_GRAY);
        game.add(b10);

        x += b10.getWidth() + 3;
        Building b11 = game.generateBuilding(30, 85, x);
        b11.setColor(Building.COLOR_BLACK);
        game.add(b11.generateSpire(0));
        game.add(b11);

        x += b11.getWidth() + 10;
        Building b12 = game.generateBuilding(12, 35, x);
        b12.setColor(Building.COLOR_LIGHT_GRAY);
        game.add(b12);
    }

    @Override
    public void setupBackGround(SCGame game) {
        // The mountain comes before the base stars and moon in generation order.
        game.generateMountain();
        super.setupBackGround(game);
    }

}

/*
 * Builds a fixed skyline with the gun on a light gray building near the right edge, one small
 * building just right of it, and six more placed from x 2 at fixed offsets. The backdrop generates
 * a mountain before the base stars and moon.
 */
package com.fenvetec.game.sc.map;

import com.fenvetec.game.engine.GameItem;
import com.fenvetec.game.sc.Building;
import com.fenvetec.game.sc.Gun;
import com.fenvetec.game.sc.SCGame;

public class GunRight1Map extends BaseMap {

    public GunRight1Map(int w, int h) {
        super(w, h);
    }

    @Override
    public void setupBuildings(SCGame game) {
        // For a map width of 320, gx is 320 - 22 - 40 = 258.
        int gx = getWidth() - 22 - 40;
        Building gunBuilding = game.generateGunBuilding(22, 60, gx);
        gunBuilding.setColor(Building.COLOR_LIGHT_GRAY);
        Gun gun1 = game.generateGun();
        GameItem.placeIOnTopCenterOfJ(gun1, gunBuilding);
        game.add(gunBuilding);
        game.add(gun1);

        // b1 sits 2 past the gun building's reported right edge; with gx 258 and a reported width
        // of 22 it starts at 282.
        Building b1 = game.generateBuilding(16, 45, gunBuilding.getWidth() + gx + 2);
        game.add(b1.generateSpire(0));
        game.add(b1);

        // The left row uses fixed steps: buildings start at 2, 25, 93, 128, 151 and 174, and b8 at
        // 197 without updating x.
        int  x = 2;
        Building b2 = game.generateBuilding(18, 55, x);
        b2.setColor(Building.COLOR_LIGHT_GRAY);
        game.add(b2.generateSpire(2));
        game.add(b2);

        x += 23;
        Building b3 = game.generateBuilding(18, 70, x);
        b3.setColor(Building.COLOR_LIGHT_GRAY);
        game.add(b3.generateSpire(0));
        game.add(b3);

        x += 68;
        Building b4 = game.generateBuilding(25, 85, x);
        b4.setColor(Building.COLOR_GRAY);
        game.add(b4);

        x += 35;
        Building b5 = game.generateBuilding(20, 55, x);
        b5.setColor(Building.COLOR_LIGHT_GRAY);
        game.add(b5.generateSpire(4));
        game.add(b5);

        x += 23;
        Building b6 = game.generateBuilding(20, 55, x);
        b6.setColor(Building.COLOR_BLACK);
        game.add(b6.generateSpire(4));
        game.add(b6);

        x += 23;
        Building b7 = game.generateBuilding(20, 55, x);
        b7.setColor(Building.COLOR_BLACK);
        game.add(b7.generateSpire(0));
        game.add(b7);

        Building b8 = game.generateBuilding(30, 85, x + 23);
        b8.setColor(Building.COLOR_BLACK);
        game.add(b8.generateSpire(1));
        game.add(b8);

    }

    @Override
    public void setupBackGround(SCGame game) {
        // The mountain is generated before calling the base backdrop, so it comes ahead of the
        // stars and moon in generation order.
        game.generateMountain();
        super.setupBackGround(game);
    }

}

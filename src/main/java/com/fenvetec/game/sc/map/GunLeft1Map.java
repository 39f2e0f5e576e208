/*
 * Builds a fixed skyline with the gun on a light gray building near the left edge at x 20 and five
 * buildings to its right at hardcoded offsets, keeping the base class backdrop unchanged.
 */
package com.fenvetec.game.sc.map;

import com.fenvetec.game.engine.GameItem;
import com.fenvetec.game.sc.Building;
import com.fenvetec.game.sc.Gun;
import com.fenvetec.game.sc.SCGame;

public class GunLeft1Map extends BaseMap{

    public GunLeft1Map(int w, int h) {
        super(w, h);
    }

    @Override
    public void setupBuildings(SCGame game) {
        float x = 20f;
        Building gunBuilding = game.generateGunBuilding(22,50, x);
        gunBuilding.setColor(Building.COLOR_LIGHT_GRAY);
        Gun gun1 = game.generateGun();
        GameItem.placeIOnTopCenterOfJ(gun1, gunBuilding);
        game.add(gunBuilding);
        game.add(gun1);

        // Offsets here are constants, not widths: starting from 20, the buildings begin at x 62,
        // 92, 115, 183 and 218.
        x += 42f;
        Building b1 = game.generateBuilding(25, 55, x);
        game.add(b1.generateSpire(0));
        game.add(b1);

        x += 30f;
        Building b2 = game.generateBuilding(18, 55, x);
        b2.setColor(Building.COLOR_LIGHT_GRAY);
        game.add(b2.generateSpire(2));
        game.add(b2);

        x += 23f;
        Building b3 = game.generateBuilding(18, 80, x);
        b3.setColor(Building.COLOR_LIGHT_GRAY);
        game.add(b3.generateSpire(3));
        game.add(b3);

        // The 68 step leaves the widest gap in the row, between b3 and b4.
        x += 68f;
        Building b4 = game.generateBuilding(25, 70, x);
        b4.setColor(Building.COLOR_GRAY);
        game.add(b4);

        x += 35;
        Building b5 = game.generateBuilding(20, 40, x);
        b5.setColor(Building.COLOR_LIGHT_GRAY);
        game.add(b5.generateSpire(4));
        game.add(b5);
    }

    @Override
    public void setupBackGround(SCGame game) {
        super.setupBackGround(game);
    }

}

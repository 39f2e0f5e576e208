/*
 * Builds a fixed skyline with the player's gun on a light gray building near the horizontal middle
 * of the map, five buildings to its right and one to its left, and keeps the base class backdrop
 * unchanged.
 */
package com.fenvetec.game.sc.map;

import com.fenvetec.game.engine.GameItem;
import com.fenvetec.game.sc.Building;
import com.fenvetec.game.sc.Gun;
import com.fenvetec.game.sc.SCGame;

/**
 * A map which player's gun locate at the center of the map.
 */
public class GunCenter1Map extends BaseMap {

    public GunCenter1Map(int w, int h) {
        super(w, h);
    }

    @Override
    public void setupBuildings(SCGame game) {
        // getWidth() / 2 is integer division before conversion to float; for a width of 240, gx is
        // 120 - 30 = 90.
        float gx = getWidth() / 2 - 30;
        Building gunBuilding = game.generateGunBuilding(30, 40, gx);
        gunBuilding.setColor(Building.COLOR_LIGHT_GRAY);
        Gun gun1 = game.generateGun();
        // The gun's position is taken from the gun building, so placement comes after
        // generateGunBuilding and before either is added.
        GameItem.placeIOnTopCenterOfJ(gun1, gunBuilding);
        game.add(gunBuilding);
        game.add(gun1);

        // The right-hand row starts 10 past the gun building's reported right edge; the later
        // steps (30, 30, 26, 35) are fixed offsets, so they do not follow changes to the sizes
        // passed to generateBuilding.
        float x = gunBuilding.getWidth() + gx + 10f;
        Building b1 = game.generateBuilding(25, 65, x);
        game.add(b1.generateSpire(1));
        game.add(b1);

        x += 30f;
        Building b2 = game.generateBuilding(25, 70, x);
        b2.setColor(Building.COLOR_GRAY);
        game.add(b2);

        x += 30f;
        Building b3 = game.generateBuilding(18, 40, x);
        b3.setColor(Building.COLOR_LIGHT_GRAY);
        game.add(b3.generateSpire(1));
        game.add(b3);

        x += 26f;
        Building b4 = game.generateBuilding(30, 85, x);
        b4.setColor(Building.COLOR_GRAY);
        game.add(b4.generateSpire(0));
        game.add(b4);

        x += 35f;
        Building b5 = game.generateBuilding(20, 60, x);
        b5.setColor(Building.COLOR_LIGHT_GRAY);
        game.add(b5.generateSpire(3));
        game.add(b5);

        // The single left-side building is positioned from gx rather than from x, 40 to the left
        // of where the gun building starts.
        x = gx - 40f;
        Building b6 = game.generateBuilding(30, 70, x);
        b6.setColor(Building.COLOR_BLACK);
        game.add(b6.generateSpire(0));
        game.add(b6);
    }

    @Override
    public void setupBackGround(SCGame game) {
        super.setupBackGround(game);
    }

}

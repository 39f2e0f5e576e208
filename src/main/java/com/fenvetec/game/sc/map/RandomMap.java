/*
 * Places a light gray gun building chosen by the game, puts the gun on top, then scatters random
 * buildings through the base class loop. The backdrop randomly adds a mountain and a Saturn-style
 * planet.
 */
package com.fenvetec.game.sc.map;

import com.fenvetec.game.engine.GameItem;
import com.fenvetec.game.sc.Building;
import com.fenvetec.game.sc.Gun;
import com.fenvetec.game.sc.SCGame;

public class RandomMap extends BaseMap {

    public RandomMap(int w, int h) {
        super(w, h);
    }

    @Override
    public void setupBuildings(SCGame game) {
        Building gunBuilding = game.generateRandomGunBuilding();
        gunBuilding.setColor(Building.COLOR_LIGHT_GRAY);
        Gun gun1 = game.generateGun();
        GameItem.placeIOnTopCenterOfJ(gun1, gunBuilding);
        game.add(gunBuilding);
        game.add(gun1);

        // nextInt(10) yields 0 to 9, so the loop makes 25 to 34 attempts; overlapping candidates
        // are skipped.
        generateRandomBuildings(game, rnd.nextInt(10) + 25);
    }

    @Override
    public void setupBackGround(SCGame game) {
        super.setupBackGround(game);
        // Two independent draws from the shared rnd: a one-in-three chance of a mountain and a
        // one-in-two chance of a planet.
        if (rnd.nextInt(3) == 0) {
            game.generateMountain();
        }
        if (rnd.nextInt(2) == 0) {
            game.generatePlanet(1, 1, SCGame.BK_STYLE_SATURN, 30, 100);
        }
    }

}

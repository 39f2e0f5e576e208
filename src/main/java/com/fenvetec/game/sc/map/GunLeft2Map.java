/*
 * Builds a fixed skyline with the gun on a black building at x 15 and eight buildings chained
 * rightwards, each starting at the previous one's reported width plus a gap. The backdrop adds a
 * mountain and then a Saturn-style planet after the base stars and moon.
 */
package com.fenvetec.game.sc.map;

import com.fenvetec.game.engine.GameItem;
import com.fenvetec.game.sc.Building;
import com.fenvetec.game.sc.Gun;
import com.fenvetec.game.sc.SCGame;

public class GunLeft2Map extends BaseMap {

    public GunLeft2Map(int w, int h) {
        super(w, h);
    }

    @Override
    public void setupBuildings(SCGame game) {
        float x = 15f;
        Building gunBuilding = game.generateGunBuilding(20,60, x);
        gunBuilding.setColor(Building.COLOR_BLACK);
        Gun gun1 = game.generateGun();
        GameItem.placeIOnTopCenterOfJ(gun1, gunBuilding);
        game.add(gunBuilding);
        game.add(gun1);

        // Positions chain off getWidth(): if the gun building reports width 20, b1 starts at 15 +
        // 20 + 10 = 45.
        x += gunBuilding.getWidth() + 10;
        Building b1 = game.generateBuilding(25, 55, x);
        game.add(b1);

        x += b1.getWidth() + 10;
        Building b2 = game.generateBuilding(18, 50, x);
        b2.setColor(Building.COLOR_LIGHT_GRAY);
        game.add(b2.generateSpire(4));
        game.add(b2);

        x += b2.getWidth() + 15;
        Building b3 = game.generateBuilding(18, 40, x);
        b3.setColor(Building.COLOR_GRAY);
        game.add(b3);

        x += b3.getWidth() + 10;
        Building b4 = game.generateBuilding(25, 100, x);
        b4.setColor(Building.COLOR_GRAY);
        game.add(b4);

        x += b4.getWidth() + 10;
        Building b5 = game.generateBuilding(20, 110, x);
        b5.setColor(Building.COLOR_LIGHT_GRAY);
        game.add(b5.generateSpire(2));
        game.add(b5);

        x += b5.getWidth() + 10;
        Building b6 = game.generateBuilding(22, 110, x);
        b6.setColor(Building.COLOR_BLACK);
        game.add(b6);

        x += b6.getWidth() + 12;
        Building b7 = game.generateBuilding(18, 20, x);
        b7.setColor(Building.COLOR_BLACK);
        game.add(b7);

        // A gap of only 1 puts b8 almost against b7, ending the row with two short buildings side
        // by side.
        x += b7.getWidth() + 1;
        Building b8 = game.generateBuilding(18, 22, x);
        b8.setColor(Building.COLOR_LIGHT_GRAY);
        game.add(b8.generateSpire(2));
        game.add(b8);
    }

    @Override
    public void setupBackGround(SCGame game) {
        super.setupBackGround(game);
        // Both extra layers are generated after the base stars and moon, mountain first, then
        // planet.
        game.generateMountain();
        game.generatePlanet(1, 1, SCGame.BK_STYLE_SATURN, 30, 80);
    }

}

/*
 * Lays out a fixed skyline with the gun on a gray building near the map's middle, four buildings
 * chained to its right and four more chained rightwards from the left edge. The backdrop adds a
 * Saturn-style planet after the base stars and moon.
 */
package com.fenvetec.game.sc.map;

import com.fenvetec.game.engine.GameItem;
import com.fenvetec.game.sc.Building;
import com.fenvetec.game.sc.Gun;
import com.fenvetec.game.sc.SCGame;

public class GunCenter2Map extends BaseMap {

    public GunCenter2Map(int w, int h) {
        super(w, h);
    }

    @Override
    public void setupBuildings(SCGame game) {
        // Integer division happens before the float conversion; for a width of 300, gx is 150 - 30
        // = 120.
        float gx = getWidth() / 2 - 30;
        Building gunBuilding = game.generateGunBuilding(30, 65, gx);
        gunBuilding.setColor(Building.COLOR_GRAY);
        Gun gun1 = game.generateGun();
        GameItem.placeIOnTopCenterOfJ(gun1, gunBuilding);
        game.add(gunBuilding);
        game.add(gun1);

        // From here each next x is the previous building's reported width plus a gap, so spacing
        // follows the actual widths rather than fixed steps.
        float x = gunBuilding.getWidth() + gx + 5f;
        Building b1 = game.generateBuilding(30, 75, x);
        game.add(b1.generateSpire(0));
        game.add(b1);


        // If b1 reports width 30, b2 begins 30 + 10 = 40 past b1's start.
        x += b1.getWidth() + 10;
        Building b2 = game.generateBuilding(25, 70, x);
        b2.setColor(Building.COLOR_BLACK);
        game.add(b2);

        x += b2.getWidth() + 5;
        Building b3 = game.generateBuilding(20, 55, x);
        b3.setColor(Building.COLOR_LIGHT_GRAY);
        game.add(b3.generateSpire(1));
        game.add(b3);

        x += b3.getWidth() + 15;
        Building b4 = game.generateBuilding(30, 85, x);
        b4.setColor(Building.COLOR_LIGHT_GRAY);
        game.add(b4);

        // Restarts x for a second chain from the left edge; the gap between this chain's last
        // building and the gun building at gx depends only on the widths and gaps chosen here.
        x = 5f;
        Building b6 = game.generateBuilding(20, 70, x);
        b6.setColor(Building.COLOR_BLACK);
        game.add(b6.generateSpire(0));
        game.add(b6);

        x += b6.getWidth() + 8;
        Building b7 = game.generateBuilding(30, 105, x);
        b7.setColor(Building.COLOR_BLACK);
        game.add(b7.generateSpire(0));
        game.add(b7);

        x += b7.getWidth() + 3;
        Building b8 = game.generateBuilding(25, 70, x);
        b8.setColor(Building.COLOR_LIGHT_GRAY);
        game.add(b8.generateSpire(2));
        game.add(b8);

        x += b8.getWidth() + 10;
        Building b9 = game.generateBuilding(22, 45, x);
        b9.setColor(Building.COLOR_BLACK);
        game.add(b9);
    }

    @Override
    public void setupBackGround(SCGame game) {
        super.setupBackGround(game);
        // Called after the base backdrop, so this planet is generated after the stars and the
        // moon.
        game.generatePlanet(1, 1, SCGame.BK_STYLE_SATURN, 30, 60);
    }
}

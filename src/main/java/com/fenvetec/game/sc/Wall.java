/*
 * Immovable item of a given team, with maximum health and lifetime and mass 100000, that accepts
 * impacts from anything but reacts to none.
 */
package com.fenvetec.game.sc;

import com.fenvetec.game.engine.GameEngine;
import com.fenvetec.game.engine.GameItem;

public class Wall extends SCGameItem {

	public Wall(final int team) {
		super(team);
		setStaticItem(true);
		setHealth(Integer.MAX_VALUE);
		setTimeToLive(Integer.MAX_VALUE);
		setMass(100000);
	}

	@Override
	public void impacted(final GameItem i, final GameEngine engine,
			final float px, final float py) {
	}

	@Override
	public void terminated(GameEngine engine) {
	}

	@Override
	public boolean canImpact(final GameItem i) {
		return true;
	}

}

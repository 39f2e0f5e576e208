/*
 * Static neutral item with unlimited health and time to live 10 that neither checks for nor
 * accepts impacts, and does nothing when hit or terminated.
 */
package com.fenvetec.game.sc;

import com.fenvetec.game.engine.GameEngine;
import com.fenvetec.game.engine.GameItem;

public class Target extends SCGameItem {

	public Target() {
		super(SCGameItem.NEUTRAL);
		this.setStaticItem(true);
		setTimeToLive(10);
		setHealth(Integer.MAX_VALUE);
		setCheckForImpacts(false);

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
		return false;
	}

}

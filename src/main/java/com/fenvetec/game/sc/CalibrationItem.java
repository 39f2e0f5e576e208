package com.fenvetec.game.sc;

import com.fenvetec.game.engine.GameEngine;
import com.fenvetec.game.engine.GameItem;

/**
 * Neutral item for calibration testing: it falls from its start position, never takes part in
 * impacts, and lives until the engine removes it.
 */
public class CalibrationItem extends SCGameItem {

	private float startPos;

	public CalibrationItem() {
		super(SCGameItem.NEUTRAL);
		setStaticItem(false);
		setHealth(Integer.MAX_VALUE);
		setTimeToLive(Integer.MAX_VALUE);
		setCheckForImpacts(false);
	}

	public void setStartPos(float startPos) {
		this.startPos = startPos;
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

/*
 * A very light neutral particle that never takes part in collisions. It skips impact checks,
 * refuses every impact, and does nothing when hit or terminated. Its time to live is a random
 * value from 1000 to 4999.
 */
package com.fenvetec.game.sc;

import com.fenvetec.game.engine.GameEngine;
import com.fenvetec.game.engine.GameItem;

import java.util.Random;

public class Spark extends SCGameItem {

	private static final int MAX_TIME_TO_LIVE = 5000;
	private static final int MIN_TIME_TO_LIVE = 1000;

	public static final int STYLE_SOLID_BLACK = 0;
	public static final int STYLE_SOLID_RED = 1;
	public static final int STYLE_SOLID_ORANGE = 2;
	public static final int STYLE_SOLID_YELLOW = 3;
	public static final int STYLE_SOLID_WHITE = 4;
	public static final int STYLE_SOLID_GRAY = 5;
	public static final int STYLE_RANDOM_COLORS = 6;
	public static final int STYLE_RANDOM_STYLE = 7;

	protected static final Random rnd = new Random();

	private int style;

	public Spark(final int style) {
		super(SCGameItem.NEUTRAL);
		this.style = style;
		setHealth(Integer.MAX_VALUE);
		// Rejects any style outside 0 to 7 once health is set, before a lifetime is drawn.
		if (style < STYLE_SOLID_BLACK || style > STYLE_RANDOM_STYLE) {
			throw new IllegalArgumentException("Invalid style " + style);
		}
		setStaticItem(false);
		setTimeToLive(MIN_TIME_TO_LIVE
				+ rnd.nextInt(MAX_TIME_TO_LIVE - MIN_TIME_TO_LIVE));

		// A random style is replaced here by a value from 0 to 6, so getStyle never returns 7.
		if (style == STYLE_RANDOM_STYLE) {
			this.style = rnd.nextInt(7);
		}

		setCheckForImpacts(false);
		setMass(0.01f);
	}

	@Override
	public void impacted(final GameItem i, final GameEngine engine,
			final float px, final float py) {
	}

	@Override
	public boolean canImpact(final GameItem i) {
		return false;
	}

	@Override
	public void terminated(GameEngine engine) {
	}

	/**
	 * @return the style
	 */
	public int getStyle() {
		return style;
	}

}

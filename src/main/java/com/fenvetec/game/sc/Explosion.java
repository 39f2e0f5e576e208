/*
 * A neutral, static visual effect that never collides. Each updateSize call grows its width and
 * height by expandRate. lifeTime keeps a copy of the starting time to live, and explosionTime is
 * only stored for callers.
 */
package com.fenvetec.game.sc;

import com.fenvetec.game.engine.GameEngine;
import com.fenvetec.game.engine.GameItem;

public class Explosion extends SCGameItem {

	public Explosion(final int style) {
		super(NEUTRAL);
		this.style = style;

		setAccX(0);
		setAccY(0);

		setCheckForImpacts(false);
		setStaticItem(true);
		setBounceElasticity(0);

		setHealth(Integer.MAX_VALUE);

		// Large explosions grow by 3 to 6 per step, last 5 to 12 ticks and set innerExp one time
		// in five. Other styles grow by 3 or 4, last 5 ticks and set it one time in ten. The
		// colour is one of the three colour constants.
		if (style == STYLE_LARGE) {
			expandRate = rnd.nextInt(4) + 3;
			setTimeToLive(rnd.nextInt(8) + 5);
			innerExp = rnd.nextInt(5) == 0;
			lifeTime = getTimeToLive();
		} else {
			expandRate = rnd.nextInt(2) + 3;
			setTimeToLive(5);
			innerExp = rnd.nextInt(10) == 0;
			lifeTime = getTimeToLive();
		}
		color = rnd.nextInt(3);

	}

	public int getLifeTime() {
		return lifeTime;
	}

	public int getStyle() {
		return style;
	}

	public int getColor() {
		return color;
	}

	private int color;

	public boolean isInnerExp() {
		return innerExp;
	}

	public void setInnerExp(final boolean innerExp) {
		this.innerExp = innerExp;
	}

	private int lifeTime;

	@Override
	public void impacted(final GameItem i, final GameEngine engine, final float px, final float py) {
	}

	@Override
	public void terminated(final GameEngine engine) {
	}

	private int expandRate;

	private int style;
	public static final int COLOR_BLUE = 0;
	public static final int COLOR_BLACK = 1;
	public static final int COLOR_RED = 2;

	public static final int STYLE_DEFAULT = 0;
	public static final int STYLE_LARGE = 1;

	private boolean innerExp;

	@Override
	public boolean canImpact(final GameItem i) {
		return false;
	}

	public void updateSize() {
		setWidth(getWidth() + expandRate);
		setHeight(getHeight() + expandRate);
	}
	private long explosionTime;

	public long getExplosionTime() {
		return explosionTime;
	}

	public void setExplosionTime(final long explosionTime) {
		this.explosionTime = explosionTime;
	}

}

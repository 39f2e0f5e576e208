/*
 * A moving projectile that ignores other bullets, particles and sparks and loses all health on its
 * first impact. On termination it leaves a small explosion if it hit something, or a larger one
 * otherwise.
 */
package com.fenvetec.game.sc;

import com.fenvetec.game.engine.GameEngine;
import com.fenvetec.game.engine.GameItem;

public class Bullet extends SCGameItem {

	public Bullet(final int style, final int team) {
		super(team);

		this.style = style;
		setStaticItem(false);
		setHealth(Integer.MAX_VALUE);
		setCheckForImpacts(true);

		setMass(100000);
	}
	public static final int STYLE_DEFAULT = 0;

	private int style;

	public int getStyle() {
		return style;
	}

	private boolean impacted = false;

	@Override
	public void impacted(final GameItem i, final GameEngine engine, final float px, final float py) {
		setHealth(0);
		impacted = true;
	}

	@Override
	public boolean canImpact(final GameItem i) {
		return !((i instanceof Bullet) || (i instanceof Particle) || (i instanceof Spark));

	}

	@Override
	public void terminated(final GameEngine engine) {
		if (!impacted) {
			engine.add(SCGameFactory.getInstance().generateExplosion(getX() - 5, getY() - 5, 10, 10, 15, 1f, 3f, getTeam(),
					4, 7, 10, 25, 3));
		} else {
			engine.add(SCGameFactory.getInstance().generateExplosion(getX() - 3, getY() - 3, 6, 6, 5, .1f, 3f, getTeam(),
					3, 6, 5, 10, 2));

		}
	}

	/**
	 * Travel time is the longer axis distance divided by 50, plus 6 ticks. For example, dx 100 and
	 * dy 30 give 8 ticks, a velocity of 12.5 by 3.75 and a time to live of 8, so the bullet ends
	 * about at the target.
	 */
	public void programTarget(final int targetX, final int targetY) {
		final float vel = 50;
		final float dx = targetX - getX();
		final float dy = targetY - getY();

		float maxD;
		if (Math.abs(dx) > Math.abs(dy)) {
			maxD = dx;
		} else {
			maxD = dy;
		}

		final float t = (Math.abs(maxD)) / vel;
		final float rt = t + 6;

		setVelX(dx / (rt));
		setVelY(dy / (rt));

		setAccX(0);
		setAccY(0);
		setTimeToLive((int) rt);
	}
}

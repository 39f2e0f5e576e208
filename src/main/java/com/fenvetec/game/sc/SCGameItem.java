/*
 * Base for items that belong to a team, giving each a vertical acceleration of 1 and bounce
 * elasticity 0.7, which subclasses may change after calling super.
 */
package com.fenvetec.game.sc;

import com.fenvetec.game.engine.GameItem;

import java.util.Random;

public abstract class SCGameItem extends GameItem {

	public static final int GOOD = 0;
	public static final int BAD = 1;
	public static final int NEUTRAL = 2;

	protected static final Random rnd = new Random();

	private int team;
	
	public SCGameItem(final int team) {
		setAccY(1);
		setBounceElasticity(0.7f);
		this.team = team;
	}

	/**
	 * @return the team
	 */
	public int getTeam() {
		return team;
	}

	/**
	 * NEUTRAL is neither good nor bad.
	 */
	public boolean isGood() {
		return team == GOOD;
	}

	public boolean isBad() {
		return team == BAD;
	}

	public void setTeam(final int team) {
		this.team = team;
	}

}

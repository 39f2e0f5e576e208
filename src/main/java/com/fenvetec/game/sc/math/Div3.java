/*
 * Sets up a multiplication-and-division level on MathLevel with MathLevels.LEVEL15_INFO. Addition
 * and subtraction are switched off, so only multiplication (1 to 80) and division (1 to 150) are
 * enabled. Negative values are allowed for multiplication alone. Bombs lean left, with starting
 * velocity from -0.8 to 0.0. setupMap places a GunCenter1Map, and every other method only forwards
 * to MathLevel.
 */
package com.fenvetec.game.sc.math;

import com.fenvetec.game.sc.map.GunCenter1Map;
import com.fenvetec.math.RandomArithmetic;

public abstract class Div3 extends MathLevel {
	/**
	 * MathLevel's constructor runs before any of these setters.
	 */
	public Div3(int width, int height) {
		super(MathLevels.LEVEL15_INFO, width, height);
		this.setShootIncorrect(true);
		this.setAllowAdd(false);
		this.setAllowSubtract(false);
		this.setAllowDiv(true);
		this.setAllowMult(true);
		this.setBadBombRate(0.65f);
		this.setBombMinStartingVel(-0.8f);
		this.setBombMaxStartingVel(0.0f);
		this.setBombRate(0.98f);
		this.setBombGravity(0.1f);
		this.setShowCorrectHintCount(2);
		this.setShowIncorrectHintCount(3);
		this.setTimeToWin(180000);
		// This reads the win time, so it must stay after setTimeToWin; here it gives 180000 -
		// 12000 = 168000.
		this.setTimeToBomb(this.getTimeToWin()-12000);
		this.setBuildingSaveRate(0.35f);
		this.setReloadRate(0.95f);
		this.setBombDirBias(BOMB_BIAS_LEFT);
		this.setMaxAddInt(1);
		this.setMinAddInt(1);
		this.setMaxSubInt(1);
		this.setMinSubInt(1);
		this.setMaxMultInt(80);
		this.setMinMultInt(1);
		this.setMaxDivInt(150);
		this.setMinDivInt(1);
		this.setAllowNegAdd(false);
		this.setAllowNegSub(false);
		this.setAllowNegMult(true);
		this.setAllowNegDiv(false);
	}

	public void setupMap()
	{
		// The GunCenter1Map layout is built at the level's reported width and height.
		this.setup(new GunCenter1Map(this.getWidth(), this.getHeight()));
	}

	/* (non-Javadoc)
	 * @see com.fenvetec.game.sc.math.MathLevel#isWon()
	 */
	public boolean isWon() {
		// These overrides call the superclass and nothing else, so winning, losing and problem
		// text all come from MathLevel.
		return super.isWon();
	}

	/* (non-Javadoc)
	 * @see com.fenvetec.game.sc.math.MathLevel#isLost()
	 */
	public boolean isLost() {
		return super.isLost();
	}
	
	/* (non-Javadoc)
	 * @see com.fenvetec.game.sc.math.MathLevel#getRandomProblem()
	 */
	public RandomArithmetic.Problem getRandomProblem() {
		return super.getRandomProblem();
	}

	/* (non-Javadoc)
	 * @see com.fenvetec.game.sc.math.MathLevel#getBadStatement(com.fenvetec.math.RandomArithmetic.Problem)
	 */
	public String getBadStatement(RandomArithmetic.Problem problem) {
		return super.getBadStatement(problem);
	}

	/* (non-Javadoc)
	 * @see com.fenvetec.game.sc.math.MathLevel#getGoodStatement(com.fenvetec.math.RandomArithmetic.Problem)
	 */
	public String getGoodStatement(RandomArithmetic.Problem problem) {
		return super.getGoodStatement(problem);
	}
}

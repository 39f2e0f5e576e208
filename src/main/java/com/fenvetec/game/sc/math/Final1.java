/*
 * Sets up a level on MathLevel with MathLevels.LEVEL27_INFO. Incorrect statements are the ones to
 * shoot, all four operations are enabled, and bombs lean right. Bombs fall at a rate of 1.0, with
 * starting velocity from -2.0 up to a slightly positive 0.1. The bounds are 3 to 200 for addition
 * and subtraction, 2 to 50 for multiplication and 1 to 100 for division. Negatives are allowed for
 * every operation except subtraction. setupMap places a RandomMap, and the remaining methods only
 * forward to MathLevel.
 */
package com.fenvetec.game.sc.math;

import com.fenvetec.game.sc.map.RandomMap;
import com.fenvetec.math.RandomArithmetic;

public abstract class Final1 extends MathLevel {
	/**
	 * The setters below configure a level that MathLevel's constructor has already built.
	 */
	public Final1(int width, int height) {
		super(MathLevels.LEVEL27_INFO , width, height);
		this.setShootIncorrect(true);
		this.setAllowAdd(true);
		this.setAllowSubtract(true);
		this.setAllowDiv(true);
		this.setAllowMult(true);
		this.setBadBombRate(0.65f);
		this.setBombMinStartingVel(-2.0f);
		this.setBombMaxStartingVel(0.1f);
		this.setBombRate(1.0f);
		this.setBombGravity(0.1f);
		this.setShowCorrectHintCount(2);
		this.setShowIncorrectHintCount(3);
		this.setTimeToWin(180000);
		// This reads getTimeToWin, so it must come after setTimeToWin; here it gives 180000 -
		// 12000 = 168000.
		this.setTimeToBomb(this.getTimeToWin()-12000);
		this.setBuildingSaveRate(0.3f);
		this.setReloadRate(0.9f);
		this.setBombDirBias(BOMB_BIAS_RIGHT);
		this.setMaxAddInt(200);
		this.setMinAddInt(3);
		this.setMaxSubInt(200);
		this.setMinSubInt(3);
		this.setMaxMultInt(50);
		this.setMinMultInt(2);
		this.setMaxDivInt(100);
		this.setMinDivInt(1);
		this.setAllowNegAdd(true);
		this.setAllowNegSub(false);
		this.setAllowNegMult(true);
		this.setAllowNegDiv(true);
	}

	public void setupMap()
	{
		// The random map is sized by the level's getWidth and getHeight.
		this.setup(new RandomMap(this.getWidth(), this.getHeight()));
	}

	/* (non-Javadoc)
	 * @see com.fenvetec.game.sc.math.MathLevel#isWon()
	 */
	public boolean isWon() {
		// These overrides only forward to MathLevel, which decides the results.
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

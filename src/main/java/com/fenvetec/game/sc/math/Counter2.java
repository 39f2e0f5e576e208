/*
 * Sets up another arithmetic level on MathLevel. It binds MathLevels.LEVEL22_INFO and the given
 * size, then applies its settings through inherited setters: all four operations, shooting of
 * incorrect statements, bomb rates and speeds, hints, timing, and number ranges. It differs from
 * the previous level in a 0.6 bad bomb rate and wider bounds, such as 3 to 40 for addition and 2
 * to 120 for division. setupMap places a RandomMap of the level's size, and the remaining
 * overrides only forward to MathLevel.
 */
package com.fenvetec.game.sc.math;

import com.fenvetec.game.sc.map.RandomMap;
import com.fenvetec.math.RandomArithmetic;

public abstract class Counter2 extends MathLevel {
	/**
	 * The superclass constructor has already run when these setters are called.
	 */
	public Counter2(int width, int height) {
		super(MathLevels.LEVEL22_INFO, width, height);
		this.setShootIncorrect(true);
		this.setAllowAdd(true);
		this.setAllowSubtract(true);
		this.setAllowDiv(true);
		this.setAllowMult(true);
		this.setBadBombRate(0.6f);
		this.setBombMinStartingVel(-2.0f);
		this.setBombMaxStartingVel(0.0f);
		this.setBombRate(0.98f);
		this.setBombGravity(0.1f);
		this.setShowCorrectHintCount(2);
		this.setShowIncorrectHintCount(3);
		this.setTimeToWin(180000);
		// This depends on the win time set just above, so keep the order; here it gives 180000 -
		// 12000 = 168000.
		this.setTimeToBomb(this.getTimeToWin()-12000);
		this.setBuildingSaveRate(0.3f);
		this.setReloadRate(0.9f);
		this.setBombDirBias(BOMB_BIAS_RIGHT);
		this.setMaxAddInt(40);
		this.setMinAddInt(3);
		this.setMaxSubInt(50);
		this.setMinSubInt(3);
		this.setMaxMultInt(60);
		this.setMinMultInt(2);
		this.setMaxDivInt(120);
		this.setMinDivInt(2);
		this.setAllowNegAdd(true);
		this.setAllowNegSub(false);
		this.setAllowNegMult(true);
		this.setAllowNegDiv(true);
	}

	public void setupMap()
	{
		// The map takes its width and height from the level's getters.
		this.setup(new RandomMap(this.getWidth(), this.getHeight()));
	}

	/* (non-Javadoc)
	 * @see com.fenvetec.game.sc.math.MathLevel#isWon()
	 */
	public boolean isWon() {
		// These overrides only call the superclass, so winning, losing, problem choice and
		// statement text are decided by MathLevel.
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

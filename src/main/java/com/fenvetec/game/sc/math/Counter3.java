/*
 * Sets up another arithmetic level on MathLevel using MathLevels.LEVEL23_INFO. It sets a bomb rate
 * of 1.0, no bomb direction bias, and addition and subtraction bounds of 3 to 200, with the other
 * settings close to the neighbouring levels. The bomb time is 15000 below the win time rather than
 * 12000. setupMap supplies a RandomMap sized to the level, and the remaining methods simply
 * forward to MathLevel.
 */
package com.fenvetec.game.sc.math;

import com.fenvetec.game.sc.map.RandomMap;
import com.fenvetec.math.RandomArithmetic;

public abstract class Counter3 extends MathLevel {
	/**
	 * The setters act on a level that MathLevel's constructor has already built.
	 */
	public Counter3(int width, int height) {
		super(MathLevels.LEVEL23_INFO, width, height);
		this.setShootIncorrect(true);
		this.setAllowAdd(true);
		this.setAllowSubtract(true);
		this.setAllowDiv(true);
		this.setAllowMult(true);
		this.setBadBombRate(0.6f);
		this.setBombMinStartingVel(-2.0f);
		this.setBombMaxStartingVel(0.0f);
		this.setBombRate(1.0f);
		this.setBombGravity(0.1f);
		this.setShowCorrectHintCount(2);
		this.setShowIncorrectHintCount(3);
		this.setTimeToWin(180000);
		// This reads getTimeToWin, so it has to follow setTimeToWin; here it gives 180000 - 15000
		// = 165000.
		this.setTimeToBomb(this.getTimeToWin()-15000);
		this.setBuildingSaveRate(0.3f);
		this.setReloadRate(0.9f);
		this.setBombDirBias(BOMB_BIAS_NONE);
		this.setMaxAddInt(200);
		this.setMinAddInt(3);
		this.setMaxSubInt(200);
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
		// The map is built with the same width and height the level reports.
		this.setup(new RandomMap(this.getWidth(), this.getHeight()));
	}

	/* (non-Javadoc)
	 * @see com.fenvetec.game.sc.math.MathLevel#isWon()
	 */
	public boolean isWon() {
		// This and the later overrides only forward to MathLevel, so changing the game rules means
		// changing the superclass.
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

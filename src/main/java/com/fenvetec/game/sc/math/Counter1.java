/*
 * Sets up one arithmetic level on top of MathLevel. The constructor passes MathLevels.LEVEL21_INFO
 * and the given width and height to the superclass, then tunes the level through inherited
 * setters: which operations may appear, bomb speed and rates, hint counts, timing, and number
 * bounds. setupMap then builds a RandomMap of the level's size and hands it to setup. Every other
 * method here only forwards to MathLevel, so the rules of play stay in the superclass.
 */
package com.fenvetec.game.sc.math;

import com.fenvetec.game.sc.map.RandomMap;
import com.fenvetec.math.RandomArithmetic;

public abstract class Counter1 extends MathLevel {
	/**
	 * Java runs MathLevel's constructor first, so all the setters below act on an already-built
	 * level.
	 */
	public Counter1(int width, int height) {
		super(MathLevels.LEVEL21_INFO, width, height);
		this.setShootIncorrect(true);
		this.setAllowAdd(true);
		this.setAllowSubtract(true);
		this.setAllowDiv(true);
		this.setAllowMult(true);
		this.setBadBombRate(0.65f);
		this.setBombMinStartingVel(-2.0f);
		this.setBombMaxStartingVel(0.0f);
		this.setBombRate(0.98f);
		this.setBombGravity(0.1f);
		this.setShowCorrectHintCount(2);
		this.setShowIncorrectHintCount(3);
		this.setTimeToWin(180000);
		// This reads the win time back, so it must stay after setTimeToWin; here it gives 180000 -
		// 12000 = 168000.
		this.setTimeToBomb(this.getTimeToWin()-12000);
		this.setBuildingSaveRate(0.3f);
		this.setReloadRate(0.9f);
		this.setBombDirBias(BOMB_BIAS_RIGHT);
		this.setMaxAddInt(30);
		this.setMinAddInt(3);
		this.setMaxSubInt(30);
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
		// The map's size comes from the level's own getWidth and getHeight.
		this.setup(new RandomMap(this.getWidth(), this.getHeight()));
	}

	/* (non-Javadoc)
	 * @see com.fenvetec.game.sc.math.MathLevel#isWon()
	 */
	public boolean isWon() {
		// This and the overrides below add no behaviour of their own; the results come from
		// MathLevel.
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

/*
 * Sets up an Eq level on MathLevel with MathLevels.LEVEL18_INFO. It keeps
 * setShootIncorrect(false), center-biased bombs and negatives for all four operations. The
 * starting velocity is slowed to the range -1.5 to 0.0. The bounds rise to 3 to 100 for addition
 * and subtraction, 2 to 70 for multiplication and 1 to 150 for division. A RandomMap of the
 * level's size is placed by setupMap, and the remaining methods only forward to MathLevel.
 */
package com.fenvetec.game.sc.math;

import com.fenvetec.game.sc.map.RandomMap;
import com.fenvetec.math.RandomArithmetic;

public abstract class Eq3 extends MathLevel {
	/**
	 * Java runs MathLevel's constructor before these setters configure the level.
	 */
	public Eq3(int width, int height) {
		super(MathLevels.LEVEL18_INFO , width, height);
		this.setShootIncorrect(false);
		this.setAllowAdd(true);
		this.setAllowSubtract(true);
		this.setAllowDiv(true);
		this.setAllowMult(true);
		this.setBadBombRate(0.7f);
		this.setBombMinStartingVel(-1.5f);
		this.setBombMaxStartingVel(0.0f);
		this.setBombRate(0.98f);
		this.setBombGravity(0.1f);
		this.setShowCorrectHintCount(2);
		this.setShowIncorrectHintCount(3);
		this.setTimeToWin(180000);
		// This must follow setTimeToWin because it reads that value; here it gives 180000 - 12000
		// = 168000.
		this.setTimeToBomb(this.getTimeToWin()-12000);
		this.setBuildingSaveRate(0.3f);
		this.setReloadRate(0.9f);
		this.setBombDirBias(BOMB_BIAS_CENTER);
		this.setMaxAddInt(100);
		this.setMinAddInt(3);
		this.setMaxSubInt(100);
		this.setMinSubInt(3);
		this.setMaxMultInt(70);
		this.setMinMultInt(2);
		this.setMaxDivInt(150);
		this.setMinDivInt(1);
		this.setAllowNegAdd(true);
		this.setAllowNegSub(true);
		this.setAllowNegMult(true);
		this.setAllowNegDiv(true);
	}

	public void setupMap()
	{
		// The level's own getWidth and getHeight give the random map its size.
		this.setup(new RandomMap(this.getWidth(), this.getHeight()));
	}

	/* (non-Javadoc)
	 * @see com.fenvetec.game.sc.math.MathLevel#isWon()
	 */
	public boolean isWon() {
		// This and the overrides below only forward to MathLevel, which supplies the results.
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

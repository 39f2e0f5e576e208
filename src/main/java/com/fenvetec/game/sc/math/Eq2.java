/*
 * Sets up an Eq level on MathLevel with MathLevels.LEVEL17_INFO. As in the first Eq level,
 * incorrect statements are not the ones to shoot, and negatives are allowed for all four
 * operations. Bombs are biased toward the center and start at velocities from -1.8 to 0.0. The
 * bounds grow to 3 to 40 for addition and subtraction, 2 to 60 for multiplication and 1 to 125 for
 * division. setupMap places a RandomMap, and the other methods forward to MathLevel.
 */
package com.fenvetec.game.sc.math;

import com.fenvetec.game.sc.map.RandomMap;
import com.fenvetec.math.RandomArithmetic;

public abstract class Eq2 extends MathLevel {
	/**
	 * The superclass constructor has finished before these setters run.
	 */
	public Eq2(int width, int height) {
		super(MathLevels.LEVEL17_INFO , width, height);
		this.setShootIncorrect(false);
		this.setAllowAdd(true);
		this.setAllowSubtract(true);
		this.setAllowDiv(true);
		this.setAllowMult(true);
		this.setBadBombRate(0.7f);
		this.setBombMinStartingVel(-1.8f);
		this.setBombMaxStartingVel(0.0f);
		this.setBombRate(0.98f);
		this.setBombGravity(0.1f);
		this.setShowCorrectHintCount(2);
		this.setShowIncorrectHintCount(3);
		this.setTimeToWin(180000);
		// This reads the win time just set, so the order matters; here it gives 180000 - 12000 =
		// 168000.
		this.setTimeToBomb(this.getTimeToWin()-12000);
		this.setBuildingSaveRate(0.3f);
		this.setReloadRate(0.9f);
		this.setBombDirBias(BOMB_BIAS_CENTER);
		this.setMaxAddInt(40);
		this.setMinAddInt(3);
		this.setMaxSubInt(40);
		this.setMinSubInt(3);
		this.setMaxMultInt(60);
		this.setMinMultInt(2);
		this.setMaxDivInt(125);
		this.setMinDivInt(1);
		this.setAllowNegAdd(true);
		this.setAllowNegSub(true);
		this.setAllowNegMult(true);
		this.setAllowNegDiv(true);
	}

	public void setupMap()
	{
		// The map is created at the width and height the level reports.
		this.setup(new RandomMap(this.getWidth(), this.getHeight()));
	}

	/* (non-Javadoc)
	 * @see com.fenvetec.game.sc.math.MathLevel#isWon()
	 */
	public boolean isWon() {
		// These overrides do nothing but call MathLevel, so behaviour changes belong in the
		// superclass.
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

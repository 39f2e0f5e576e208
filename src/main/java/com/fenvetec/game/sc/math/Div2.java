/*
 * Sets up a division level on MathLevel with MathLevels.LEVEL14_INFO. It places a GunCenter2Map
 * and gives bombs a small starting-velocity range from -0.8 to -0.01, with no direction bias.
 * Subtraction is switched off, while addition, multiplication and division stay on. There are two
 * hints for both correct and incorrect statements. The building save rate is raised to 0.35. The
 * win, loss, problem and statement methods only forward to MathLevel.
 */
package com.fenvetec.game.sc.math;

import com.fenvetec.game.sc.map.GunCenter2Map;
import com.fenvetec.math.RandomArithmetic;

public abstract class Div2 extends MathLevel {
	/**
	 * The setters run after MathLevel's constructor has built the level.
	 */
	public Div2(int width, int height) {
		super(MathLevels.LEVEL14_INFO, width, height);
		this.setShootIncorrect(true);
		this.setAllowAdd(true);
		this.setAllowSubtract(false);
		this.setAllowDiv(true);
		this.setAllowMult(true);
		this.setBadBombRate(0.68f);
		this.setBombMinStartingVel(-0.8f);
		this.setBombMaxStartingVel(-0.01f);
		this.setBombRate(0.98f);
		this.setBombGravity(0.1f);
		this.setReloadRate(0.95f);
		this.setBombDirBias(BOMB_BIAS_NONE);
		this.setShowCorrectHintCount(2);
		this.setShowIncorrectHintCount(2);
		this.setTimeToWin(180000);
		// Because this reads the win time, it must come after setTimeToWin; here it gives 180000 -
		// 12000 = 168000.
		this.setTimeToBomb(this.getTimeToWin()-12000);
		this.setBuildingSaveRate(0.35f);
		this.setMaxAddInt(50);
		this.setMinAddInt(4);
		this.setMaxSubInt(55);
		this.setMinSubInt(4);
		this.setMaxMultInt(35);
		this.setMinMultInt(3);
		this.setMaxDivInt(50);
		this.setMinDivInt(1);
		this.setAllowNegAdd(true);
		this.setAllowNegSub(false);
		this.setAllowNegMult(false);
		this.setAllowNegDiv(false);
	}

	public void setupMap()
	{
		// The level uses the GunCenter2Map layout, sized by the level's getWidth and getHeight.
		this.setup(new GunCenter2Map(this.getWidth(), this.getHeight()));
	}

	/* (non-Javadoc)
	 * @see com.fenvetec.game.sc.math.MathLevel#isWon()
	 */
	public boolean isWon() {
		// These overrides only forward to the superclass, so all game logic stays in MathLevel.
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

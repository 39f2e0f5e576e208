/*
 * Sets up a division-focused level on MathLevel with MathLevels.LEVEL13_INFO. Unlike the
 * random-map levels, setupMap places a GunLeft1Map. The constructor allows all four operations,
 * with multiplication from 0 to 25 and division from 1 to 50. Negative results are allowed only
 * for addition. The bomb rate is 0.97 and the reload rate 0.95. The win, loss, problem and
 * statement methods only forward to MathLevel.
 */
package com.fenvetec.game.sc.math;

import com.fenvetec.game.sc.map.GunLeft1Map;
import com.fenvetec.math.RandomArithmetic;

public abstract class Div1 extends MathLevel {
	
	public Div1(int width, int height) {
		// MathLevel's constructor runs first, so the setters below configure an already-built
		// level.
		super(MathLevels.LEVEL13_INFO , width, height);
		this.setShootIncorrect(true);
		this.setAllowAdd(true);
		this.setAllowSubtract(true);
		this.setAllowDiv(true);
		this.setAllowMult(true);
		this.setBadBombRate(0.72f);
		this.setBombMinStartingVel(-1.8f);
		this.setBombMaxStartingVel(0.0f);
		this.setBombRate(0.97f);
		this.setBombGravity(0.1f);
		this.setShowCorrectHintCount(2);
		this.setShowIncorrectHintCount(3);
		this.setTimeToWin(180000);
		// This relies on the win time set just above; here it gives 180000 - 12000 = 168000, so
		// keep the two calls in this order.
		this.setTimeToBomb(this.getTimeToWin()-12000);
		this.setBuildingSaveRate(0.3f);
		this.setReloadRate(0.95f);
		this.setBombDirBias(BOMB_BIAS_RIGHT);
		this.setMaxAddInt(50);
		this.setMinAddInt(2);
		this.setMaxSubInt(50);
		this.setMinSubInt(2);
		this.setMaxMultInt(25);
		this.setMinMultInt(0);
		this.setMaxDivInt(50);
		this.setMinDivInt(1);
		this.setAllowNegAdd(true);
		this.setAllowNegSub(false);
		this.setAllowNegMult(false);
		this.setAllowNegDiv(false);	
	}

	public void setupMap()
	{
		// A fixed GunLeft1Map layout is used instead of a random map, sized by the level's width
		// and height.
		this.setup(new GunLeft1Map(this.getWidth(), this.getHeight()));
	}

	/* (non-Javadoc)
	 * @see com.fenvetec.game.sc.math.MathLevel#isWon()
	 */
	public boolean isWon() {
		// This and the later overrides only forward to MathLevel and add nothing.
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

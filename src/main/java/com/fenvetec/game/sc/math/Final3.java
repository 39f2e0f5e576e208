/*
 * Configures a math level that allows only multiplication and division, with bombs biased toward
 * the center and a randomly generated map. The constructor passes the level info constant and map
 * size to MathLevel. Inherited setters then tune bomb physics, hint counts, timers, rates and the
 * integer ranges. setupMap supplies the map, and the win, loss, problem and statement overrides
 * return MathLevel's results unchanged.
 */
package com.fenvetec.game.sc.math;

import com.fenvetec.game.sc.map.RandomMap;
import com.fenvetec.math.RandomArithmetic;

public abstract class Final3 extends MathLevel {

    public Final3(int iWidth, int iHeight) {
        super(MathLevels.LEVEL29_INFO, iWidth, iHeight);
        setShootIncorrect(true);
        // Addition and subtraction are switched off here, so the add and subtract ranges set
        // further down do not widen the operation mix.
        setAllowAdd(false);
        setAllowSubtract(false);
        setAllowDiv(true);
        setAllowMult(true);
        setBadBombRate(0.65f);
        setBombMinStartingVel(-1.5f);
        setBombMaxStartingVel(0.2f);
        setBombRate(1.2f);
        setBombGravity(0.1f);
        setShowCorrectHintCount(2);
        setShowIncorrectHintCount(2);
        setTimeToWin(210000); // 3:30
        // Depends on the win time set just above; 210000 - 13000 gives a bomb time of 197000.
        setTimeToBomb(getTimeToWin() - 13000); //~ 3:17
        setBuildingSaveRate(0.35f);
        setReloadRate(0.8f);
        setBombDirBias(BOMB_BIAS_CENTER);
        setMaxAddInt(220);
        setMinAddInt(3);
        setMaxSubInt(220);
        setMinSubInt(3);
        setMaxMultInt(200);
        setMinMultInt(2);
        setMaxDivInt(200);
        setMinDivInt(1);
        setAllowNegAdd(true);
        setAllowNegSub(false);
        setAllowNegMult(true);
        setAllowNegDiv(true);

    }

    @Override
    public void setupMap() {
        setup(new RandomMap(getWidth(), getHeight()));
    }

    @Override
    public boolean isWon() {
        return super.isWon();
    }

    @Override
    public boolean isLost() {
        return super.isLost();
    }

    @Override
    public RandomArithmetic.Problem getRandomProblem() {
        return super.getRandomProblem();
    }

    @Override
    public String getBadStatement(RandomArithmetic.Problem problem) {
        return super.getBadStatement(problem);
    }

    @Override
    public String getGoodStatement(RandomArithmetic.Problem problem) {
        return super.getGoodStatement(problem);
    }
}

/*
 * Configures a math level with all four operations, multiplication and division ranges reaching
 * 500, and the longest win time among these levels. It is played on a randomly generated map. The
 * constructor hands the info constant and map size to MathLevel, then sets bomb, hint, timer, rate
 * and range values through inherited setters. setupMap supplies the map, and every other override
 * defers to MathLevel.
 */
package com.fenvetec.game.sc.math;

import com.fenvetec.game.sc.map.RandomMap;
import com.fenvetec.math.RandomArithmetic;

public abstract class Final4 extends MathLevel {

    public Final4(int iWidth, int iHeight) {
        super(MathLevels.LEVEL30_INFO, iWidth, iHeight);
        setShootIncorrect(true);
        setAllowAdd(true);
        setAllowSubtract(true);
        setAllowDiv(true);
        setAllowMult(true);
        setBadBombRate(0.5f);
        setBombMinStartingVel(-1.2f);
        setBombMaxStartingVel(0.3f);
        setBombRate(1.3f);
        setBombGravity(0.1f);
        setShowCorrectHintCount(2);
        setShowIncorrectHintCount(2);
        setTimeToWin(240000); // 4:00
        // Must follow setTimeToWin because it reads that value back; 240000 - 12000 sets the bomb
        // time to 228000.
        setTimeToBomb(getTimeToWin() - 12000); //~ 3:48
        setBuildingSaveRate(0.45f);
        setReloadRate(0.8f);
        setBombDirBias(BOMB_BIAS_NONE);
        setMaxAddInt(200);
        setMinAddInt(3);
        setMaxSubInt(200);
        setMinSubInt(3);
        setMaxMultInt(500);
        setMinMultInt(2);
        setMaxDivInt(500);
        setMinDivInt(1);
        setAllowNegAdd(true);
        setAllowNegSub(false);
        setAllowNegMult(true);
        setAllowNegDiv(true);

    }

    @Override
    public void setupMap() {
        // Each call builds a new RandomMap sized by getWidth() and getHeight().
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

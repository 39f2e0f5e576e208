/*
 * Configures a math level with addition from 3 to 100 and subtraction from 4 to 80, negatives off,
 * no bomb direction bias and a fixed map layout. The constructor passes the info constant and map
 * size to MathLevel, then applies the remaining settings through inherited setters. setupMap
 * places the map, and the other overrides return MathLevel's results unchanged.
 */
package com.fenvetec.game.sc.math;

import com.fenvetec.game.sc.map.GunCenter2Map;
import com.fenvetec.math.RandomArithmetic;

public abstract class Level6 extends MathLevel {

    /**
     * Create a Level6 object.
     *
     * @param iWidth map width
     * @param iHeight map height
     */
    public Level6(int iWidth, int iHeight) {
        super(MathLevels.LEVEL6_INFO, iWidth, iHeight);
        setShootIncorrect(true);
        setAllowAdd(true);
        setAllowSubtract(true);
        setAllowDiv(false);
        setAllowMult(false);
        // The bad bomb rate of 0.65 is lower than the 0.7 used by the neighboring levels with the
        // same map.
        setBadBombRate(0.65f);
        setBombMinStartingVel(-0.8f);
        setBombMaxStartingVel(0);
        setBombRate(0.99f);
        setBombGravity(0.13f);
        setShowCorrectHintCount(2);
        setShowIncorrectHintCount(3);
        setTimeToWin(180000); // 3:00
        // Must follow setTimeToWin because it reads that value back; 180000 - 12000 gives a bomb
        // time of 168000.
        setTimeToBomb(getTimeToWin() - 12000); //~ 2:50
        setBuildingSaveRate(0.35f);
        setReloadRate(0.95f);
        setBombDirBias(BOMB_BIAS_NONE);
        setMaxAddInt(100);
        setMinAddInt(3);
        setMaxSubInt(80);
        setMinSubInt(4);
        setMaxMultInt(1);
        setMinMultInt(0);
        setMaxDivInt(1);
        setMinDivInt(0);
        setAllowNegAdd(false);
        setAllowNegSub(false);
        setAllowNegMult(false);
        setAllowNegDiv(false);
    }

    /**
     * Level 6 is always GunCenter2Map
     */
    @Override
    public void setupMap() {
         // Each call builds a new GunCenter2Map, sized by getWidth() and getHeight(), and passes
         // it to setup.
         setup(new GunCenter2Map(getWidth(), getHeight()));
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

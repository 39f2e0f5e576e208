/*
 * Configures a math level with all four operations, negatives off, center-biased bombs and a
 * randomly generated map. Addition and subtraction take values from 2 to 15, while multiplication
 * and division take values from 0 to 10. The constructor passes the info constant and map size to
 * MathLevel before the inherited setters run. setupMap supplies the map, and the other overrides
 * return MathLevel's results unchanged.
 */
package com.fenvetec.game.sc.math;

import com.fenvetec.game.sc.map.RandomMap;
import com.fenvetec.math.RandomArithmetic;

public abstract class Level3 extends MathLevel {

    /**
     * Create a Level3 object.
     *
     * @param iWidth map width
     * @param iHeight map height
     */
    public Level3(int iWidth, int iHeight) {
        super(MathLevels.LEVEL3_INFO, iWidth, iHeight);
        setShootIncorrect(true);
        setAllowAdd(true);
        setAllowSubtract(true);
        setAllowDiv(true);
        setAllowMult(true);
        setBadBombRate(0.7f);
        setBombMinStartingVel(-1.5f);
        setBombMaxStartingVel(0);
        setBombRate(0.9f);
        setReloadRate(0.9f);
        setBombDirBias(BOMB_BIAS_CENTER);
        setBombGravity(0.12f);
        setShowCorrectHintCount(2);
        setShowIncorrectHintCount(3);
        setTimeToWin(120000); // 2:00
        // Reads back the win time, so this call must follow setTimeToWin; 120000 - 11000 gives a
        // bomb time of 109000.
        setTimeToBomb(getTimeToWin() - 11000); //~ 1:50
        setBuildingSaveRate(0.3f);
        setMaxAddInt(15);
        setMinAddInt(2);
        setMaxSubInt(15);
        setMinSubInt(2);
        setMaxMultInt(10);
        // The lower bounds for multiplication and division are 0, while addition and subtraction
        // start at 2.
        setMinMultInt(0);
        setMaxDivInt(10);
        setMinDivInt(0);
        setAllowNegAdd(false);
        setAllowNegSub(false);
        setAllowNegMult(false);
        setAllowNegDiv(false);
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

/*
 * Configures a math level with addition and subtraction only, operands from 0 to 12 with negatives
 * off, and a randomly generated map. The constructor passes the info constant and map size to
 * MathLevel. Inherited setters then fix bomb physics, hints, timers and rates. setupMap supplies
 * the map, and the win, loss, problem and statement overrides return MathLevel's results
 * unchanged.
 */
package com.fenvetec.game.sc.math;

import com.fenvetec.game.sc.map.RandomMap;
import com.fenvetec.math.RandomArithmetic;

public abstract class Level2 extends MathLevel {

    /**
     * Create a Level2 object.
     *
     * @param iWidth map width
     * @param iHeight map height
     */
    public Level2(int iWidth, int iHeight) {
        super(MathLevels.LEVEL2_INFO, iWidth, iHeight);
        setShootIncorrect(true);
        setAllowAdd(true);
        setAllowSubtract(true);
        setAllowDiv(false);
        setAllowMult(false);
        setBadBombRate(0.82f);
        setBombMinStartingVel(-2);
        setBombMaxStartingVel(0);     
        setBombRate(0.9f);
        setReloadRate(0.95f);
        setBombDirBias(BOMB_BIAS_NONE);
        setBombGravity(0.12f);
        setShowCorrectHintCount(3);
        setShowIncorrectHintCount(4);
        setTimeToWin(120000); // 2:00
        // Relies on setTimeToWin having run first, since it reads that value back; 120000 - 10000
        // gives 110000.
        setTimeToBomb(getTimeToWin() - 10000); //~ 1:50
        setBuildingSaveRate(0.3f);
        setMaxAddInt(12);
        setMinAddInt(0);
        setMaxSubInt(12);
        setMinSubInt(0);
        setAllowNegAdd(false);
        setAllowNegSub(false);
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

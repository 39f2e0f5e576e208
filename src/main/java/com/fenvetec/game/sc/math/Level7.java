/*
 * Configures a math level with addition and subtraction only, left-biased bombs and a randomly
 * generated map. Negative values are enabled for both operations, with addition spanning 3 to 30
 * and subtraction 3 to 25. The constructor passes the info constant and map size to MathLevel
 * before the inherited setters run. setupMap supplies the map, and the other overrides return
 * MathLevel's results unchanged.
 */
package com.fenvetec.game.sc.math;

import com.fenvetec.game.sc.map.RandomMap;
import com.fenvetec.math.RandomArithmetic;

public abstract class Level7 extends MathLevel {

    /**
     * Create a Level7 object.
     *
     * @param iWidth map width
     * @param iHeight map height
     */
    public Level7(int iWidth, int iHeight) {
        super(MathLevels.LEVEL7_INFO, iWidth, iHeight);
        setShootIncorrect(true);
        setAllowAdd(true);
        setAllowSubtract(true);
        setAllowDiv(false);
        setAllowMult(false);
        setBadBombRate(0.7f);
        setBombMinStartingVel(-1.5f);
        setBombMaxStartingVel(0);
        setBombRate(0.98f);
        setBombGravity(0.1f);
        setShowCorrectHintCount(2);
        setShowIncorrectHintCount(3);
        setTimeToWin(180000); // 3:00
        // Reads back the win time, so this call must stay after setTimeToWin; 180000 - 12000 gives
        // 168000.
        setTimeToBomb(getTimeToWin() - 12000); //~ 2:50
        setBuildingSaveRate(0.3f);
        setReloadRate(0.95f);
        setBombDirBias(BOMB_BIAS_LEFT);
        setMaxAddInt(30);
        setMinAddInt(3);
        setMaxSubInt(25);
        setMinSubInt(3);
        setMaxMultInt(1);
        setMinMultInt(0);
        setMaxDivInt(1);
        setMinDivInt(0);
        // Negatives are turned on here for addition and subtraction only, since multiplication and
        // division stay disabled above.
        setAllowNegAdd(true);
        setAllowNegSub(true);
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

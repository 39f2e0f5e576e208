/*
 * Configures a math level with addition and subtraction from 4 to 50, negatives off, center-biased
 * bombs and a fixed map layout. The constructor passes the info constant and map size to
 * MathLevel. Inherited setters then tune bomb physics, hints, timers and rates. setupMap places
 * the fixed map, and the win, loss, problem and statement overrides return MathLevel's results
 * unchanged.
 */
package com.fenvetec.game.sc.math;

import com.fenvetec.game.sc.map.GunCenter2Map;
import com.fenvetec.math.RandomArithmetic;

public abstract class Level5 extends MathLevel {

    /**
     * Create a Level5 object.
     *
     * @param iWidth map width
     * @param iHeight map height
     */
    public Level5(int iWidth, int iHeight) {
        super(MathLevels.LEVEL5_INFO, iWidth, iHeight);
        setShootIncorrect(true);
        setAllowAdd(true);
        setAllowSubtract(true);
        setAllowDiv(false);
        setAllowMult(false);
        setBadBombRate(0.7f);
        // Starting bomb velocity is drawn from a narrow band between -0.8 and -0.01, so both
        // bounds are negative.
        setBombMinStartingVel(-0.8f);
        setBombMaxStartingVel(-0.01f);
        setBombRate(0.99f);
        setBombGravity(0.12f);
        setReloadRate(0.95f);
        setBombDirBias(BOMB_BIAS_CENTER);
        setShowCorrectHintCount(2);
        setShowIncorrectHintCount(3);
        setTimeToWin(180000); // 3:00
        // Reads back the win time, so it must come after setTimeToWin; 180000 - 12000 gives
        // 168000.
        setTimeToBomb(getTimeToWin() - 12000); //~ 2:50
        setBuildingSaveRate(0.35f);
        setMaxAddInt(50);
        setMinAddInt(4);
        setMaxSubInt(50);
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

    @Override
    public void setupMap() {
         // Each call builds a new GunCenter2Map sized by getWidth() and getHeight().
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

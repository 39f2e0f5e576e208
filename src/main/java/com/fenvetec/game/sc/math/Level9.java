/*
 * Configures a math level with addition from 3 to 100 and subtraction from 4 to 80, negatives
 * allowed for both, and left-biased bombs on a fixed map layout. The constructor passes the info
 * constant and map size to MathLevel, then sets bomb physics, hints, timers and rates. setupMap
 * places the map, and the win, loss, problem and statement overrides return MathLevel's results
 * unchanged.
 */
package com.fenvetec.game.sc.math;

import com.fenvetec.game.sc.map.GunCenter1Map;
import com.fenvetec.math.RandomArithmetic;

public abstract class Level9 extends MathLevel {

    /**
     * Create a Level9 object.
     *
     * @param iWidth map width
     * @param iHeight map height
     */
    public Level9(int iWidth, int iHeight) {
        super(MathLevels.LEVEL9_INFO, iWidth, iHeight);
        setShootIncorrect(true);
        setAllowAdd(true);
        setAllowSubtract(true);
        setAllowDiv(false);
        setAllowMult(false);
        setBadBombRate(0.65f);
        setBombMinStartingVel(-0.8f);
        setBombMaxStartingVel(0);
        setBombRate(0.99f);
        // A gravity of 0.11 falls between the 0.1 and 0.13 values used by the other levels.
        setBombGravity(0.11f);
        setShowCorrectHintCount(2);
        setShowIncorrectHintCount(3);
        setTimeToWin(180000); // 3:00
        // Depends on the win time set just above; 180000 - 12000 gives a bomb time of 168000.
        setTimeToBomb(getTimeToWin() - 12000); //~ 2:50
        setBuildingSaveRate(0.35f);
        setReloadRate(0.95f);
        setBombDirBias(BOMB_BIAS_LEFT);
        setMaxAddInt(100);
        setMinAddInt(3);
        setMaxSubInt(80);
        setMinSubInt(4);
        setMaxMultInt(1);
        setMinMultInt(0);
        setMaxDivInt(1);
        setMinDivInt(0);
        // Negatives are enabled only for the two operations this level allows.
        setAllowNegAdd(true);
        setAllowNegSub(true);
        setAllowNegMult(false);
        setAllowNegDiv(false);
    }

    /**
     * Level 9 is always GunCenter1Map
     */
    @Override
    public void setupMap() {
         // Each call builds a new GunCenter1Map, sized by getWidth() and getHeight(), and passes
         // it to setup.
         setup(new GunCenter1Map(getWidth(), getHeight()));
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

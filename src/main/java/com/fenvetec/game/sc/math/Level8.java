package com.fenvetec.game.sc.math;

import com.fenvetec.game.sc.map.GunRight2Map;
import com.fenvetec.math.RandomArithmetic;

/**
 * Abstract. Uses the same bounds as Level5 (4 to 50 for add and subtract), but allows negatives
 * for both and uses the fixed GunRight2Map.
 */
public abstract class Level8 extends MathLevel {

    /**
     * Create a Level8 object.
     *
     * @param iWidth map width
     * @param iHeight map height
     */
    public Level8(int iWidth, int iHeight) {
         super(MathLevels.LEVEL8_INFO, iWidth, iHeight);
         setShootIncorrect(true);
         setAllowAdd(true);
         setAllowSubtract(true);
         setAllowDiv(false);
         setAllowMult(false);
         setBadBombRate(0.7f);
         setBombMinStartingVel(-0.8f);
         // Using -0.01 instead of 0 keeps every starting velocity below zero.
         setBombMaxStartingVel(-0.01f);
         setBombRate(0.99f);
         setBombGravity(0.1f);
         setReloadRate(0.95f);
         setBombDirBias(BOMB_BIAS_CENTER);
         setShowCorrectHintCount(2);
         setShowIncorrectHintCount(3);
         setTimeToWin(180000); // 3:00
         // Reads the value set above, so keep this after setTimeToWin: 180000 - 12000 = 168000 ms,
         // about 2:48.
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
         setAllowNegAdd(true);
         setAllowNegSub(true);
         setAllowNegMult(false);
         setAllowNegDiv(false);
    }

    /**
     * Level 8 is always GunRight2Map
     */
    @Override
    public void setupMap() {
         setup(new GunRight2Map(getWidth(), getHeight()));
    }

    /**
     * Returns true if won
     * @return true if won
     */
    @Override
    public boolean isWon() {
        // Passes straight through to MathLevel; the overrides below do the same.
        return super.isWon();
    }

    /**
     * Returns true if lost
     * @return true if lost
     */
    @Override
    public boolean isLost() {
        return super.isLost();
    }

    /**
     * Returns a new random problem
     * @return a random problem
     */
    @Override
    public RandomArithmetic.Problem getRandomProblem() {
        return super.getRandomProblem();
    }

    /**
     * Returns a bad statement
     * @param problem the problem
     * @return the bad statement
     */
    @Override
    public String getBadStatement(RandomArithmetic.Problem problem) {
        return super.getBadStatement(problem);
    }

    /**
     * Returns a good statement
     * @param problem the problem
     * @return the good statement
     */
    @Override
    public String getGoodStatement(RandomArithmetic.Problem problem) {
        return super.getGoodStatement(problem);
    }


}

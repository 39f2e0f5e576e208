/*
 * Sets up a MathLevel from LEVEL26_INFO that turns on multiplication and division problems and
 * turns off addition and subtraction. It also sets the bomb, hint, timing, reload and number-range
 * tuning, builds a RandomMap the size of the level, and hands every other override straight back
 * to MathLevel.
 */
package com.fenvetec.game.sc.math;

import com.fenvetec.game.sc.map.RandomMap;
import com.fenvetec.math.RandomArithmetic;

public abstract class Prob3 extends MathLevel {

    public Prob3(int w, int h) {
        super(MathLevels.LEVEL26_INFO, w, h);

        setShootIncorrect(true);

        setAllowAdd(false);
        setAllowSubtract(false);
        setAllowDiv(true);
        setAllowMult(true);

        setBadBombRate(0.65f);
        setBombMinStartingVel(-1.2f);
        setBombMaxStartingVel(0.0f);

        setBombRate(1.0f);
        setBombGravity(0.10f);

        setShowCorrectHintCount(2);
        setShowIncorrectHintCount(3);

        setTimeToWin(60000L * 3);
        // The bomb time comes from the win time, so this call must come after setTimeToWin: 60000
        // * 3 = 180000, minus 12000 gives 168000.
        setTimeToBomb(getTimeToWin() - 12000L);

        setBuildingSaveRate(0.35f);

        setReloadRate(0.85f);

        setBombDirBias(BOMB_BIAS_NONE);

        setMaxAddInt(200);
        setMinAddInt(3);

        setMaxSubInt(200);
        setMinSubInt(3);

        setMaxMultInt(50);
        setMinMultInt(2);

        setMaxDivInt(100);
        setMinDivInt(1);

        setAllowNegAdd(true);
        setAllowNegSub(false);
        setAllowNegMult(true);
        setAllowNegDiv(true);

    }

    @Override
    public void setupMap() {
        // The map takes the width and height that were passed to the constructor.
        setup(new RandomMap(getWidth(), getHeight()));
    }

    /**
     * This override and the four below it return MathLevel's result unchanged.
     */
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
    public String getBadStatement(RandomArithmetic.Problem p) {
        return super.getBadStatement(p);
    }

    @Override
    public String getGoodStatement(RandomArithmetic.Problem p) {
        return super.getGoodStatement(p);
    }

}

/*
 * Configures the opening math level, which uses the tutorial info constant and a fixed map layout.
 * The constructor passes that constant and the map size to MathLevel. It then enables addition
 * alone with negatives off, sets five hints of each kind and a full reload rate, and tunes bomb
 * physics and timers. setupMap places the fixed map, and the remaining overrides return
 * MathLevel's results unchanged.
 */
package com.fenvetec.game.sc.math;

import com.fenvetec.game.sc.map.GunLeft1Map;
import com.fenvetec.math.RandomArithmetic;

/**
 * This is level 1
 * Addition only
 * Range = 0-10
 */
public abstract class Level1 extends MathLevel{

    public Level1(int iWidth, int iHeight) {
        // The super call has to come first, so MathLevel is built with the tutorial info before
        // any of the setters below adjust it.
        super(MathLevels.TUTORIAL_LEVEL_INFO, iWidth, iHeight);
        setShootIncorrect(true);
        setAllowAdd(true);
        setAllowSubtract(false);
        setAllowDiv(false);
        setAllowMult(false);
        setBadBombRate(0.82f);
        setReloadRate(1.0f);
        setBombDirBias(BOMB_BIAS_NONE);
        setBombMinStartingVel(-2);
        setBombMaxStartingVel(-1);
        setBombRate(0.88f);
        setBombGravity(0.1f);
        setShowCorrectHintCount(5);
        setShowIncorrectHintCount(5);
        setTimeToWin(150000); // 2:30
        // Reads the win time set on the previous line; 150000 - 10000 gives a bomb time of 140000.
        setTimeToBomb(getTimeToWin() - 10000); //~ 2:20
        setBuildingSaveRate(0.25f);
        setMaxAddInt(10);
        setMinAddInt(0);
        setAllowNegAdd(false);
    }

    /**
     * Level 1 is always GunLeft1Map
     */
    @Override
    public void setupMap() {
        setup(new GunLeft1Map(getWidth(), getHeight()));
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

/*
 * Configures a math level with all four operations on, negative values enabled for each, and a
 * randomly generated map. The constructor passes the level info constant and map size to
 * MathLevel. It then uses inherited setters for bomb physics, hints, timers, reload and
 * building-save rates, and each operation's integer range. setupMap supplies the map, and the
 * remaining overrides return MathLevel's results unchanged.
 */
package com.fenvetec.game.sc.math;

import com.fenvetec.game.sc.map.RandomMap;
import com.fenvetec.math.RandomArithmetic;

public abstract class Final2 extends MathLevel {

    public Final2(int iWidth, int iHeight) {
        super(MathLevels.LEVEL28_INFO, iWidth, iHeight);
        setShootIncorrect(true);
        setAllowAdd(true);
        setAllowSubtract(true);
        setAllowDiv(true);
        setAllowMult(true);
        setBadBombRate(0.6f);
        setBombMinStartingVel(-2);
        setBombMaxStartingVel(0.1f);
        setBombRate(0.98f);
        setBombGravity(0.1f);
        setShowCorrectHintCount(2);
        setShowIncorrectHintCount(2);
        setTimeToWin(210000); // 3:30
        // Reads back the win time, so this call must stay after setTimeToWin; 210000 - 12000 makes
        // the bomb time 198000.
        setTimeToBomb(getTimeToWin() - 12000); //~ 3:18
        setBuildingSaveRate(0.3f);
        setReloadRate(0.85f);
        setBombDirBias(BOMB_BIAS_NONE);
        setMaxAddInt(40);
        setMinAddInt(3);
        setMaxSubInt(50);
        setMinSubInt(3);
        setMaxMultInt(60);
        setMinMultInt(2);
        setMaxDivInt(120);
        setMinDivInt(2);
        setAllowNegAdd(true);
        setAllowNegSub(true);
        setAllowNegMult(true);
        setAllowNegDiv(true);

    }

    @Override
    public void setupMap() {
        // Each call builds a new RandomMap sized by getWidth() and getHeight() and passes it to
        // setup.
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

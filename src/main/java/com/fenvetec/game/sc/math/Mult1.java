package com.fenvetec.game.sc.math;

import com.fenvetec.game.sc.map.GunRight3Map;
import com.fenvetec.math.RandomArithmetic;

/**
 * Uses the level 10 info. Add, subtract and multiply are enabled; divide is off.
 */
public abstract class Mult1 extends MathLevel {

    public Mult1(int width, int height) {
        super(MathLevels.LEVEL10_INFO, width, height);

        // Controls if the player has to shoot the bombs
        // with the incorrect statement or the correct one
        setShootIncorrect(true);

        setAllowAdd(true); // if add is enabled
        setAllowSubtract(true); // if subtract is enabled
        setAllowDiv(false); // if divide is enabled
        setAllowMult(true); // if multiply is enabled


        // 0.72 becomes a threshold of 72, so about 70% of bombs are team 1.
        setBadBombRate(0.72f); // rate that a bad bomb starts
        setBombMinStartingVel(-1.8f);
        setBombMaxStartingVel(0.0f);
        setBombRate(0.98f); // how often bombs will drop 0.0 - 1.0
        setBombGravity(0.1f); // speed of the drop

        // how many hints are shown
        setShowCorrectHintCount(2);
        setShowIncorrectHintCount(3);


        //How long until the level is won or lost
        setTimeToWin(1000 * 60 * 3);
        // Win time is 1000*60*3 = 180,000. The bomb time is set 12,000 below that, at 168,000, so
        // it follows any change to the win time.
        setTimeToBomb(getTimeToWin() - (12 * 1000));

        // How often the SavedBuilding will drop in
        setBuildingSaveRate(0.30f);

        // How often the gun can be reloaded 1.0 every time
        setReloadRate(0.95f);

        // direction bias of the falling bombs
        setBombDirBias(BOMB_BIAS_RIGHT);

        //controls the random problem generation
        setMaxAddInt(50);
        setMinAddInt(2);
        setMaxSubInt(50);
        setMinSubInt(2);
        setMaxMultInt(25);
        setMinMultInt(0);
        // Division is off, so getRandomProblem never reads the divide range.
        setMaxDivInt(1);
        setMinDivInt(0);

        // Control if a negative number will be generated or not
        setAllowNegAdd(true);
        setAllowNegSub(false);
        setAllowNegMult(false);
        setAllowNegDiv(false);
    }

    @Override
    public void setupMap() {
        setup(new GunRight3Map(this.getWidth(), this.getHeight()));
    }

    /**
     * These overrides only delegate to MathLevel and act as per-level hooks.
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
    public String getBadStatement(RandomArithmetic.Problem problem) {
        return super.getBadStatement(problem);
    }

    @Override
    public String getGoodStatement(RandomArithmetic.Problem problem) {
        return super.getGoodStatement(problem);
    }

}

package com.fenvetec.game.sc.math;

import com.fenvetec.game.sc.map.GunRight3Map;
import com.fenvetec.math.RandomArithmetic;

/**
 * Uses the level 11 info. Only subtract and multiply are enabled.
 */
public abstract class Mult2 extends MathLevel {

    public Mult2(int width, int height) {
        super(MathLevels.LEVEL11_INFO, width, height);

        // Controls if the player has to shoot the bombs
        // with the incorrect statement or the correct one
        setShootIncorrect(true);

        setAllowAdd(false); // if add is enabled
        setAllowSubtract(true); // if subtract is enabled
        setAllowDiv(false); // if divide is enabled
        setAllowMult(true); // if multiply is enabled

        // 0.68 gives a threshold of 68: draws 1..67, 67 of 101, about 66% team 1.
        setBadBombRate(0.68f); // rate that a bad bomb starts
        setBombMinStartingVel(-0.8f);
        setBombMaxStartingVel(-0.01f);
        setBombRate(0.99f); // how often bombs will drop 0.0 - 1.0
        setBombGravity(0.1f); // speed of the drop

        // How often the gun can be reloaded 1.0 every time
        setReloadRate(0.95f);

        // direction bias of the falling bombs
        setBombDirBias(BOMB_BIAS_NONE);

        // how many hints are shown
        setShowCorrectHintCount(2);
        setShowIncorrectHintCount(2);


        //How long until the level is won or lost
        setTimeToWin(1000 * 60 * 3);
        // 180,000 minus 12,000 gives 168,000. It is derived from the win time, so the two stay
        // 12,000 apart.
        setTimeToBomb(getTimeToWin() - (12 * 1000));

        // How often the SavedBuilding will drop in
        setBuildingSaveRate(0.35f);

        //controls the random problem generation
        setMaxAddInt(50);
        setMinAddInt(4);
        setMaxSubInt(55);
        setMinSubInt(4);
        setMaxMultInt(35);
        setMinMultInt(3);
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
     * Pure delegation to MathLevel; kept as override points for this level.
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

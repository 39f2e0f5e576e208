package com.fenvetec.game.sc.math;

import com.fenvetec.game.sc.map.GunCenter2Map;
import com.fenvetec.math.RandomArithmetic;

/**
 * Uses the level 12 info. Multiply is the only operation, so getRandomOperation retries until it
 * draws 2.
 */
public abstract class Mult3 extends MathLevel {

    public Mult3(int width, int height) {
        super(MathLevels.LEVEL12_INFO, width, height);

        // Controls if the player has to shoot the bombs
        // with the incorrect statement or the correct one
        setShootIncorrect(true);

        setAllowAdd(false); // if add is enabled
        setAllowSubtract(false); // if subtract is enabled
        setAllowDiv(false); // if divide is enabled
        setAllowMult(true); // if multiply is enabled

        // Threshold 68 gives 67 of 101 draws, about 66% team 1.
        setBadBombRate(0.68f); // rate that a bad bomb starts
        setBombMinStartingVel(-0.9f);
        setBombMaxStartingVel(0.0f);
        setBombRate(0.99f); // how often bombs will drop 0.0 - 1.0
        setBombGravity(0.11f); // speed of the drop

        // how many hints are shown
        setShowCorrectHintCount(2);
        setShowIncorrectHintCount(3);


        //How long until the level is won or lost
        setTimeToWin(1000 * 60 * 3);
        // 180,000 minus 12,000 gives 168,000.
        setTimeToBomb(getTimeToWin() - (12 * 1000));

        // How often the SavedBuilding will drop in
        setBuildingSaveRate(0.35f);

        // How often the gun can be reloaded 1.0 every time
        setReloadRate(0.95f);

        // direction bias of the falling bombs
        setBombDirBias(BOMB_BIAS_LEFT);

        //controls the random problem generation
        setMaxAddInt(1);
        // Add, subtract and divide are off, so these ranges are not read. Only multiply's 0..60
        // reaches the generator, with negatives allowed.
        setMinAddInt(1);
        setMaxSubInt(1);
        setMinSubInt(1);
        setMaxMultInt(60);
        setMinMultInt(0);
        setMaxDivInt(1);
        setMinDivInt(0);

        // Control if a negative number will be generated or not
        setAllowNegAdd(false);
        setAllowNegSub(false);
        setAllowNegMult(true);
        setAllowNegDiv(false);

    }

    /**
     * This level uses the centre gun map, unlike the right gun map of the other multiply levels.
     */
    @Override
    public void setupMap() {
        setup(new GunCenter2Map(this.getWidth(), this.getHeight()));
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

package com.fenvetec.game.sc.math;

import com.fenvetec.game.sc.map.RandomMap;
import com.fenvetec.math.RandomArithmetic;

/**
 * Uses the level 25 info, with the same operations and ranges as Prob1.
 */
public abstract class Prob2 extends MathLevel {

    public Prob2(int width, int height) {
        super(MathLevels.LEVEL25_INFO, width, height);

        // Controls if the player has to shoot the bombs
        // with the incorrect statement or the correct one
        setShootIncorrect(true);

        setAllowAdd(true); // if add is enabled
        setAllowSubtract(true); // if subtract is enabled
        setAllowDiv(true); // if divide is enabled
        setAllowMult(true); // if multiply is enabled

        // Threshold 65 passes 64 of 101 draws, about 63% team 1.
        setBadBombRate(0.65f); // rate that a bad bomb starts
        setBombMinStartingVel(-1.5f);
        setBombMaxStartingVel(0.0f);
        setBombRate(1f); // how often bombs will drop 0.0 - 1.0
        setBombGravity(0.1f); // speed of the drop

        // how many hints are shown
        setShowCorrectHintCount(2);
        setShowIncorrectHintCount(3);


        //How long until the level is won or lost
        setTimeToWin(1000 * 60 * 3);
        // 180,000 minus 12,000 gives 168,000.
        setTimeToBomb(getTimeToWin() - (12 * 1000));

        // How often the SavedBuilding will drop in
        setBuildingSaveRate(0.35f);

        // How often the gun can be reloaded
        // 1.0 every time, 0.0 never
        setReloadRate(0.85f);

        // direction bias of the falling bombs
        setBombDirBias(BOMB_BIAS_CENTER);

        //controls the random problem generation
        setMaxAddInt(200);
        // These ranges match Prob1 exactly. Changing them in one level does not change the other.
        setMinAddInt(3);
        setMaxSubInt(200);
        setMinSubInt(3);
        setMaxMultInt(50);
        setMinMultInt(2);
        setMaxDivInt(100);
        setMinDivInt(1);

        // Control if a negative number will be generated or not
        setAllowNegAdd(true);
        setAllowNegSub(false);
        setAllowNegMult(true);
        setAllowNegDiv(true);

    }

    @Override
    public void setupMap() {
        setup(new RandomMap(this.getWidth(), this.getHeight()));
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

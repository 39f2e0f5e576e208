/*
 * Abstract level that spawns falling bombs labelled with random arithmetic problems. For each
 * bomb, generateRandomFallingBombs asks getRandomOperation for an enabled operation, and
 * getRandomProblem builds a problem from that operation's range and negative flag. The
 * shootIncorrect mode and the bad-bomb rate then decide which statement the bomb shows and which
 * team it joins. Each bomb goes through add, which tallies its points into the level's potential
 * bomb and bonus totals. Subclasses set the flags, ranges and points in their constructors and may
 * override the statement and problem hooks.
 */
package com.fenvetec.game.sc.math;

import com.fenvetec.game.engine.GameItem;
import com.fenvetec.game.sc.Bomb;
import com.fenvetec.game.sc.Level;
import com.fenvetec.game.sc.SCGameFactory;
import com.fenvetec.game.sc.SCGameItem;
import com.fenvetec.math.RandomArithmetic;

public abstract class MathLevel extends Level {

    /**
     * Operation switches read by getRandomOperation; at least one of these four must stay true or
     * that method throws.
     */
    private boolean allowAdd = true;
    private boolean allowSubtract = true;
    private boolean allowMult = true;
    private boolean allowDiv = true;
    private boolean allowDecAdd = false;

    /**
     * Read once per bomb in generateRandomFallingBombs, so changing it mid-level affects only
     * bombs spawned afterwards.
     */
    protected boolean shootIncorrect = true;

    /**
     * Each max pairs with the min of the same operation below, and both are passed to
     * RandomArithmetic.getRandomProblem for that operation only.
     */
    private int maxAddInt = 200;
    private int maxSubInt = 100;
    private int maxMultInt = 25;
    private int maxDivInt = 25;
    private int maxDecAdd = 20;

    private int minAddInt = 3;
    private int minSubInt = 3;
    private int minMultInt = 0;
    private int minDivInt = 1;
    private int minDecAdd = 1;

    /**
     * Points per bomb by operation, looked up in getPoints; the constructor sets 4, 5, 7 and 8, so
     * a divide bomb is worth twice an add bomb.
     */
    protected int addPnts;
    protected int subPnts;
    protected int multPnts;
    protected int divPnts;

    /**
     * Negative-number switches, false by default, each passed with the matching operation's range.
     */
    private boolean allowNegAdd;
    private boolean allowNegSub;
    private boolean allowNegMult;
    private boolean allowNegDiv;
    private boolean allowNegDecAdd;

    public MathLevel(LevelInfo levelInfo, int width, int height) {
        super(levelInfo, width, height);
        setAddPnts(4);
        setSubPnts(5);
        setMultPnts(7);
        setDivPnts(8);
    }

    public boolean isAllowDecAdd() {
        return allowDecAdd;
    }

    public void setAllowDecAdd(boolean allowDecAdd) {
        this.allowDecAdd = allowDecAdd;
    }

    public int getMaxDecAdd() {
        return maxDecAdd;
    }

    public void setMaxDecAdd(int maxDecAdd) {
        this.maxDecAdd = maxDecAdd;
    }

    public int getMinDecAdd() {
        return minDecAdd;
    }

    public void setMinDecAdd(int minDecAdd) {
        this.minDecAdd = minDecAdd;
    }

    public boolean isAllowNegDecAdd() {
        return allowNegDecAdd;
    }

    public void setAllowNegDecAdd(boolean allowNegDecAdd) {
        this.allowNegDecAdd = allowNegDecAdd;
    }
    public boolean isShootIncorrect() {
        return shootIncorrect;
    }

    /**
     * if set to true then the player need to shoot the
     * incorrect booms, false, the player needs to shoot
     * the correct math statement
     */
    public void setShootIncorrect(boolean shootIncorrect) {
        this.shootIncorrect = shootIncorrect;
    }

    /**
     * Maps the problem's operation to its points. Any operation outside the four constants throws,
     * and the exception escapes the spawn loop, so the bombs not yet added are skipped.
     */
    private int getPoints(RandomArithmetic.Problem problem) {
        int ret;
        if (problem.getOperation() == RandomArithmetic.ADD_OP) {
            ret = getAddPnts();
        } else if (problem.getOperation() == RandomArithmetic.SUB_OP) {
            ret = getSubPnts();
        } else if (problem.getOperation() == RandomArithmetic.MULT_OP) {
            ret = getMultPnts();
        } else if (problem.getOperation() == RandomArithmetic.DIV_OP) {
            ret = getDivPnts();
        } else {
            throw new RuntimeException("Unhandled operation");
        }
        return ret;
    }

    @Override
    protected void generateRandomFallingBombs(int amount) {
        int y;
        int w = 60;
        int h = 15;
        for (int k = 0; k < amount; k++) {
            y = 20;
            // Every bomb starts at y 20 with a random x and the BAD team; the branches below then
            // set the team again.
            GameItem bomb = SCGameFactory.getInstance().generateGameItem(
                    SCGameFactory.BOMB, getRandomX(w), y, 30, h, Bomb.STYLE_EXPLODE_ON_TERMINATE, SCGameItem.BAD);
            RandomArithmetic.Problem problem = getRandomProblem();
            // The cast assumes the factory returns a Bomb for type BOMB. Any other item type fails
            // here with a ClassCastException.
            Bomb gi = (Bomb) bomb;
            bomb.setBounceElasticity(0.1f);
            // The statement the player is meant to shoot always goes on a BAD bomb: in
            // shootIncorrect mode that is the incorrect statement, otherwise the correct one.
            if (shootIncorrect) {
                // If nextInt(101) yields 0 to 100, the left side runs 1 to 101. A rate of 0.5
                // gives a bound of 50, so 49 of 101 draws pass, and a rate of 0 never passes.
                if (rnd.nextInt(101) + 1 < getBadBombRate() * 100) {
                    gi.setBombString(getBadStatement(problem));
                    gi.setTeam(SCGameItem.BAD);
                    gi.setPoints(getPoints(problem));
                } else {
                    gi.setBombString(getGoodStatement(problem));
                    gi.setTeam(SCGameItem.GOOD);
                    gi.setPoints(getPoints(problem));
                }
            } else {
                if (rnd.nextInt(101) + 1 < getBadBombRate() * 100) {
                    gi.setBombString(getGoodStatement(problem));
                    gi.setTeam(SCGameItem.BAD);
                    gi.setPoints(getPoints(problem));
                } else {
                    gi.setBombString(getBadStatement(problem));
                    gi.setTeam(SCGameItem.GOOD);
                    gi.setPoints(getPoints(problem));
                }
            }
            // Attaches the problem object itself to the bomb, alongside its rendered string.
            gi.setRelatedObject(problem);
            setRandomVelX(gi, getBombDirBias());
            float vel = 0f;
            // Equal or reversed bounds give the fixed max. Otherwise the value is scaled into the
            // span: with Mult1's -1.8 and 0, nextFloat 0.5 gives 0.5 * 1.8 - 1.8 = -0.9.
            if (bombMaxStartingVel <= bombMinStartingVel) {
                vel = bombMaxStartingVel;
            } else {
                vel = rnd.nextFloat() * Math.abs(
                        bombMaxStartingVel - bombMinStartingVel)
                        + bombMinStartingVel;
            }
            bomb.setVelY(vel);
            bomb.setAccY(bombGravity);
            // Goes through this class's add, and points were set above, so this bomb's points are
            // already counted in the potential totals; setting them after this call would leave
            // them out.
            add(bomb);
        }
    }

    /**
     * The two helpers differ only in the second flag passed to getProblemStatement. They are
     * final, so subclasses change the text through getBadStatement and getGoodStatement instead.
     */
    protected final String getIncorrectStatement(RandomArithmetic.Problem problem) {
        return problem.getProblemStatement(true, false);
    }

    protected final String getCorrectStatement(RandomArithmetic.Problem problem) {
        return problem.getProblemStatement(true, true);
    }

    /**
     * Each operation uses its own min, max and negative flag; an operation value other than the
     * four constants throws.
     */
    protected RandomArithmetic.Problem getRandomProblem() {
        int op = getRandomOperation();
        RandomArithmetic.Problem ret;
        if (op == RandomArithmetic.ADD_OP) {
            ret = RandomArithmetic.getRandomProblem(op, minAddInt,
                    maxAddInt, allowNegAdd, 2);
        } else if (op == RandomArithmetic.SUB_OP) {
            ret = RandomArithmetic.getRandomProblem(op, minSubInt,
                    maxSubInt, allowNegSub, 2);
        } else if (op == RandomArithmetic.MULT_OP) {
            ret = RandomArithmetic.getRandomProblem(op, minMultInt,
                    maxMultInt, allowNegMult, 2);
        } else if (op == RandomArithmetic.DIV_OP) {
            ret = RandomArithmetic.getRandomProblem(op, minDivInt,
                    maxDivInt, allowNegDiv, 2);
        } else {
            throw new RuntimeException("Unhandled operation " + op);
        }
        return ret;
    }

    // 0 add, 1 subtract, 2 multiply, 3 divide; retries until an enabled one is drawn
    protected int getRandomOperation() {
        int ret;
        // This guard keeps the retry recursion from running forever when every switch is off. With
        // one operation enabled, a draw succeeds one time in four, so it takes about four calls on
        // average.
        if (!allowAdd && !allowSubtract && !allowDiv && !allowMult) {
            throw new RuntimeException("No operation enabled");
        }
        // A drawn value equal to none of the four constants falls through unchanged and then makes
        // getRandomProblem throw.
        ret = rnd.nextInt(4);
        if (ret == RandomArithmetic.ADD_OP && !allowAdd) {
            ret = getRandomOperation();
        } else if (ret == RandomArithmetic.MULT_OP && !allowMult) {
            ret = getRandomOperation();
        } else if (ret == RandomArithmetic.SUB_OP && !allowSubtract) {
            ret = getRandomOperation();
        } else if (ret == RandomArithmetic.DIV_OP && !allowDiv) {
            ret = getRandomOperation();
        }
        return ret;
    }

    /**
     * provides fine tuned control over what bad statements will be generated
     */
    public String getBadStatement(RandomArithmetic.Problem problem) {
        return getIncorrectStatement(problem);
    }

    /**
     * Default hook for the correct statement. Depending on shootIncorrect, an override changes
     * either the BAD bombs' text or the GOOD bombs' text.
     */
    public String getGoodStatement(RandomArithmetic.Problem problem) {
        return getCorrectStatement(problem);
    }

    public boolean isAllowAdd() {
        return allowAdd;
    }

    public void setAllowAdd(boolean allowAdd) {
        this.allowAdd = allowAdd;
    }

    public boolean isAllowSubtract() {
        return allowSubtract;
    }

    public void setAllowSubtract(boolean allowSubtract) {
        this.allowSubtract = allowSubtract;
    }

    public boolean isAllowMult() {
        return allowMult;
    }

    public void setAllowMult(boolean allowMult) {
        this.allowMult = allowMult;
    }

    public boolean isAllowDiv() {
        return allowDiv;
    }

    public void setAllowDiv(boolean allowDiv) {
        this.allowDiv = allowDiv;
    }

    public int getMaxAddInt() {
        return maxAddInt;
    }

    public void setMaxAddInt(int maxAddInt) {
        this.maxAddInt = maxAddInt;
    }

    public int getMaxSubInt() {
        return maxSubInt;
    }

    public void setMaxSubInt(int maxSubInt) {
        this.maxSubInt = maxSubInt;
    }

    public int getMaxMultInt() {
        return maxMultInt;
    }

    public void setMaxMultInt(int maxMultInt) {
        this.maxMultInt = maxMultInt;
    }

    public int getMaxDivInt() {
        return maxDivInt;
    }

    public void setMaxDivInt(int maxDivInt) {
        this.maxDivInt = maxDivInt;
    }

    @Override
    public void add(GameItem g) {
        super.add(g);
        // Non-bomb items and terminated bombs still join the level through super.add but leave the
        // totals alone. Each counted bomb adds its points and raises the bonus total by one.
        if (g instanceof Bomb && !g.isTerminated()) {
            Bomb b = (Bomb) g;
            setPotentialBombPoints(getPotentialBombPoints() + b.getPoints());
            setPotentialBonusPoints(getPotentialBonusPoints() + 1);
        }
    }

    @Override
    public int getPotentialBombPoints() {
        return potentialBombPoints;
    }

    public int getAddPnts() {
        return addPnts;
    }

    public void setAddPnts(int addPnts) {
        this.addPnts = addPnts;
    }

    public int getSubPnts() {
        return subPnts;
    }

    public void setSubPnts(int subPnts) {
        this.subPnts = subPnts;
    }

    public int getDivPnts() {
        return divPnts;
    }

    public void setDivPnts(int divPnts) {
        this.divPnts = divPnts;
    }

    public int getMultPnts() {
        return multPnts;
    }

    public void setMultPnts(int multPnts) {
        this.multPnts = multPnts;
    }

    public int getMinAddInt() {
        return minAddInt;
    }

    public void setMinAddInt(int minAddInt) {
        this.minAddInt = minAddInt;
    }

    public int getMinSubInt() {
        return minSubInt;
    }

    public void setMinSubInt(int minSubInt) {
        this.minSubInt = minSubInt;
    }

    public int getMinMultInt() {
        return minMultInt;
    }

    public void setMinMultInt(int minMultInt) {
        this.minMultInt = minMultInt;
    }

    public int getMinDivInt() {
        return minDivInt;
    }

    public void setMinDivInt(int minDivInt) {
        this.minDivInt = minDivInt;
    }

    public boolean isAllowNegAdd() {
        return allowNegAdd;
    }

    public void setAllowNegAdd(boolean allowNegAdd) {
        this.allowNegAdd = allowNegAdd;
    }

    public boolean isAllowNegSub() {
        return allowNegSub;
    }

    public void setAllowNegSub(boolean allowNegSub) {
        this.allowNegSub = allowNegSub;
    }

    public boolean isAllowNegMult() {
        return allowNegMult;
    }

    public void setAllowNegMult(boolean allowNegMult) {
        this.allowNegMult = allowNegMult;
    }

    public boolean isAllowNegDiv() {
        return allowNegDiv;
    }

    public void setAllowNegDiv(boolean allowNegDiv) {
        this.allowNegDiv = allowNegDiv;
    }
}

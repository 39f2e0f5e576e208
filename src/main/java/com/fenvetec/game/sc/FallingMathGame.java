/*
 * Drops falling bombs labelled with arithmetic statements and sets which ones the player should
 * shoot. The constructor picks a variant at random, shoot-correct or shoot-incorrect. That variant
 * drives both the instruction text and which statement form a good or a bad bomb carries.
 * generateRandomFallingBombs draws an operation from the enabled set, builds a problem with that
 * operation's operand limit, makes one bomb in three GOOD, and scores each bomb by its operation.
 * The static helpers at the end draw random fruit, vegetable and herb names from the WordUtil
 * lists.
 */
package com.fenvetec.game.sc;

import com.fenvetec.game.engine.GameItem;
import com.fenvetec.math.RandomArithmetic;
import com.fenvetec.util.WordUtil;

import java.text.DecimalFormat;

/**
 * Game where math problems are dropped from above and player must shoot
 * problems according to some criteria
 */
public class FallingMathGame extends SCGame {
    /**
     * The two variant codes. setVariant accepts any int, but the instruction, good-string and
     * bad-string methods throw for anything other than these two.
     */
    private static final int VARIANT_SHOOT_CORRECT = 0;
    private static final int VARIANT_SHOOT_INCORRECT = 1;
    private int level;
    private int variant;

    /**
     * Which operations getRandomOperation may return. At least one must stay true, or that method
     * throws.
     */
    private boolean allowAdd;
    private boolean allowSubtract;
    private boolean allowMult;
    private boolean allowDiv;

    /**
     * Per-operation limits, passed as the second argument to RandomArithmetic.getRandomProblem.
     * The constructor sets them to 200, 100, 25 and 25.
     */
    private int maxAddInt;
    private int maxSubtractInt;
    private int maxMultInt;
    private int maxDivInt;

    public FallingMathGame(int width, int height, long speed,
                           boolean allowAdd, boolean allowSubtract,
                           boolean allowMult, boolean allowDiv) {
        super(width, height);
        // nextInt(2) gives 0 or 1, so each game starts as shoot-correct or shoot-incorrect with
        // equal chance.
        variant = rnd.nextInt(2);
        targetDropTime = speed;
        this.allowAdd = allowAdd;
        this.allowSubtract = allowSubtract;
        this.allowMult = allowMult;
        this.allowDiv = allowDiv;
        // Rejects a game with no enabled operation up front, instead of failing later on the first
        // bomb generation.
        if (!allowAdd && !allowSubtract && !allowDiv && !allowMult) {
            throw new RuntimeException("No sc operation enabled");
        }
        maxAddInt = 200;
        maxSubtractInt = 100;
        maxMultInt = 25;
        maxDivInt = 25;
    }

    public String getInstructions() {
        return null;
    }

    public int getMaxAddInt() {
        return maxAddInt;
    }

    public void setMaxAddInt(int maxAddInt) {
        this.maxAddInt = maxAddInt;
    }

    public int getMaxSubtractInt() {
        return maxSubtractInt;
    }

    public void setMaxSubtractInt(int maxSubtractInt) {
        this.maxSubtractInt = maxSubtractInt;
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

    public int getVariant() {
        return variant;
    }

    public void setVariant(int variant) {
        this.variant = variant;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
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

    protected String getGameInstructions() {
        String instructions;
        // Both variants share the win-condition text, and a save rate of 0.75 prints as 75 through
        // the ### pattern. The text before the first newline is what getHintOnIncorrect reuses.
        if (variant == VARIANT_SHOOT_CORRECT) {
            instructions =
                "Only shoot correct statements.\nTo win survive " +
                getTimeToWin() / 1000 + " second(s) \nwith " +
                new DecimalFormat("###").format(getBuildingSaveRate() * 100) +
                " % of your buildings intact.";
        } else if (variant == VARIANT_SHOOT_INCORRECT) {
            instructions = "Only shoot incorrect statements.\nTo win survive " +
                getTimeToWin() / 1000 + " second(s) \nwith " +
                new DecimalFormat("###").format(getBuildingSaveRate() * 100) +
                " % of your buildings intact.";

        } else {
            throw new RuntimeException("Unhandled variant");
        }

        return instructions;
    }

    /**
     * Get a random operation (from the allowed list)
     *
     * @return the operation
     */
    private int getRandomOperation() {
        // The constructor already checks this, but the setters can switch every operation off
        // afterwards. Without this check the redraws below would never end.
        if (!allowAdd && !allowSubtract && !allowDiv && !allowMult) {
            throw new RuntimeException("No operation enabled");
        }
        // Draws one of four codes and redraws recursively whenever the draw names a disabled
        // operation.
        int op = rnd.nextInt(4);
        if (op == RandomArithmetic.ADD_OP && !allowAdd) {
            op = getRandomOperation();
        } else if (op == RandomArithmetic.MULT_OP && !allowMult) {
            op = getRandomOperation();
        } else if (op == RandomArithmetic.SUB_OP && !allowSubtract) {
            op = getRandomOperation();
        } else if (op == RandomArithmetic.DIV_OP && !allowDiv) {
            op = getRandomOperation();
        }
        return op;
    }

    /**
     * Get a random sc/math problem given the currently configured
     * rules
     *
     * @return the problem
     */
    private RandomArithmetic.Problem getRandomProblem() {
        int op = getRandomOperation();
        RandomArithmetic.Problem randomProblem;
        // Each operation uses its own operand limit, and the trailing 2 is passed unchanged for
        // every operation.
        if (op == RandomArithmetic.ADD_OP) {
            randomProblem = RandomArithmetic.getRandomProblem(op, maxAddInt, 2);
        } else if (op == RandomArithmetic.SUB_OP) {
            randomProblem =
                RandomArithmetic.getRandomProblem(op, maxSubtractInt, 2);
        } else if (op == RandomArithmetic.MULT_OP) {
            randomProblem =
                RandomArithmetic.getRandomProblem(op, maxMultInt, 2);
        } else if (op == RandomArithmetic.DIV_OP) {
            randomProblem = RandomArithmetic.getRandomProblem(op, maxDivInt, 2);
        } else {
            throw new RuntimeException("Unhandled operation " + op);
        }
        return randomProblem;
    }

    /**
     * Paired with getBadBombString. For a given variant the two methods always pass opposite
     * values as the second flag of getProblemStatement, so good and bad bombs carry opposite
     * statement forms. The shoot-incorrect variant swaps both.
     */
    protected String getGoodBombString(RandomArithmetic.Problem problem) {
        String problemStatement;
        if (variant == VARIANT_SHOOT_CORRECT) {
            problemStatement = problem.getProblemStatement(true, false);
        } else if (variant == VARIANT_SHOOT_INCORRECT) {
            problemStatement = problem.getProblemStatement(true, true);
        } else {
            throw new RuntimeException("Unhandled variant");
        }
        return problemStatement;
    }

    protected String getBadBombString(RandomArithmetic.Problem problem) {
        String problemStatement;
        if (variant == VARIANT_SHOOT_CORRECT) {
            problemStatement = problem.getProblemStatement(true, true);
        } else if (variant == VARIANT_SHOOT_INCORRECT) {
            problemStatement = problem.getProblemStatement(true, false);
        } else {
            throw new RuntimeException("Unhandled variant");
        }
        return problemStatement;
    }

    /**
     * Figure the number of points for the problem based on the
     * difficulty of the required mental math
     *
     * @param problem the problem
     * @return the number of points
     */
    private int getPoints(RandomArithmetic.Problem problem) {
        // Points rise with the operation, from 1 for addition to 4 for division. Any other
        // operation throws.
        int points = 1;
        if (problem.getOperation() == RandomArithmetic.ADD_OP) {
            points = 1;
        } else if (problem.getOperation() == RandomArithmetic.SUB_OP) {
            points = 2;
        } else if (problem.getOperation() == RandomArithmetic.MULT_OP) {
            points = 3;
        } else if (problem.getOperation() == RandomArithmetic.DIV_OP) {
            points = 4;
        } else {
            throw new RuntimeException("Unhandled operation");
        }
        return points;
    }

    protected void generateRandomFallingBombs(int n) {
        for (int i = 0; i < n; i++) {
            // Every bomb is created as BAD, at a random x from getRandomX(50) and y 20. Its team
            // and text are reset below.
            GameItem item =
                SCGameFactory.getInstance().generateGameItem(SCGameFactory.BOMB,
                                                             getRandomX(50),
                                                             20, 30, 15, Bomb.STYLE_EXPLODE_ON_TERMINATE,
                                                             SCGameItem.BAD);
            RandomArithmetic.Problem problem = getRandomProblem();
            Bomb bomb = (Bomb)item;
            item.setBounceElasticity(0.1f);
            // nextInt(3) == 0 gives one chance in three that the bomb becomes GOOD with the
            // good-form string. Otherwise it stays BAD with the bad-form string. Points come from
            // the problem's operation either way, so a division scores 4 in both cases.
            if (rnd.nextInt(3) == 0) {
                bomb.setBombString(getGoodBombString(problem));
                bomb.setTeam(SCGameItem.GOOD);
                bomb.setPoints(getPoints(problem));
            } else {
                bomb.setBombString(getBadBombString(problem));
                bomb.setTeam(SCGameItem.BAD);
                bomb.setPoints(getPoints(problem));
            }
            // Bombs right of the centre get a leftward x velocity and the rest a rightward one,
            // each of size 0 to 4, so every bomb drifts toward the middle or not at all. A bomb
            // exactly at width / 2 counts as left.
            if (item.getX() > getWidth() / 2) {
                item.setVelX(-rnd.nextInt(5));
            } else {
                item.setVelX(rnd.nextInt(5));
            }
            // Vertical velocity starts at -2, with an opposing +0.1 acceleration.
            item.setVelY(-2);
            item.setAccY(0.1f);
            add(item);
        }
    }

    protected String getHintOnIncorrect(Bomb b) {
        // Keeps only the instruction text before its first newline, giving for example "Incorrect!
        // Only shoot correct statements."
        return "Incorrect! " +
            getGameInstructions().substring(0, getGameInstructions().indexOf("\n"));
    }

    protected String getHintOnCorrect(Bomb b) {
        return "Correct!";
    }
    
    //util
    private static final String getRandomItem(String exclude) {
        // Redraws recursively until the name differs from exclude. A null exclude never matches,
        // so the first draw is kept.
        String item = getRandomItem();
        if (item.equals(exclude)) {
            item = getRandomItem(exclude);
        }
        return item;
    }

    /**
     * Same redraw-until-different rule as getRandomItem(String), applied to fruit or vegetable
     * names.
     */
    private static final String getRandomFruitOrVeg(String exclude) {
        String item = getRandomFruitOrVeg();
        if (item.equals(exclude)) {
            item = getRandomFruitOrVeg(exclude);
        }
        return item;
    }

    /**
     * Same redraw-until-different rule, applied to fruit or herb names.
     */
    private static final String getRandomFruitOrHerb(String exclude) {
        String item = getRandomFruitOrHerb();
        if (item.equals(exclude)) {
            item = getRandomFruitOrHerb(exclude);
        }
        return item;
    }


    /**
     * Fruit or vegetable with even odds via nextBoolean.
     */
    private static final String getRandomFruitOrVeg() {
        return rnd.nextBoolean() ? getRandomFruit() : getRandomVeg();
    }

    private static final String getRandomFruitOrHerb() {
        return rnd.nextBoolean() ? getRandomFruit() : getRandomHerb();
    }

    private static final String getRandomVegOrHerb() {
        return rnd.nextBoolean() ? getRandomVeg() : getRandomHerb();
    }

    /**
     * pick 0 gives a fruit, 1 a vegetable and 2 a herb or spice, each with a one-in-three chance.
     */
    private static final String getRandomItem() {
        int pick = rnd.nextInt(3);
        return pick == 0 ? getRandomFruit() : pick == 1 ? getRandomVeg() :
               getRandomHerb();
    }

    /**
     * Picks a uniform index over the whole WordUtil array. An empty array would make nextInt
     * throw.
     */
    private static final String getRandomFruit() {
        return WordUtil.FRUIT[rnd.nextInt(WordUtil.FRUIT.length)];
    }

    private static final String getRandomHerb() {
        return WordUtil.HERB_SPICE[rnd.nextInt(WordUtil.HERB_SPICE.length)];
    }

    private static final String getRandomVeg() {
        return WordUtil.VEGS[rnd.nextInt(WordUtil.VEGS.length)];
    }
}

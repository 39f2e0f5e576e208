/*
 * Fixed level descriptors for the math levels, one tutorial and levels 2 to 30. They are held as
 * static constants, so every level built from the same constant passes the same instance to its
 * superclass. The first argument matches the number in each LEVELn name, and the tutorial uses 1.
 */
package com.fenvetec.game.sc.math;

import com.fenvetec.game.sc.Level;

public abstract class MathLevels {

    /**
     * This is the only entry with false as the second argument and -1 and -1f in the last two
     * places.
     */
    public final static Level.LevelInfo TUTORIAL_LEVEL_INFO
            = new Level.LevelInfo(1, false, true, -1, -1f);
    /**
     * From here on the fourth argument is the preceding level's number, except LEVEL10, LEVEL13
     * and LEVEL16, which all use 6.
     */
    public final static Level.LevelInfo LEVEL2_INFO
            = new Level.LevelInfo(2, true, true, 1, 0.65f);
    public final static Level.LevelInfo LEVEL3_INFO
            = new Level.LevelInfo(3, true, true, 2, 0.75f);
    public final static Level.LevelInfo LEVEL4_INFO
            = new Level.LevelInfo(4, true, true, 3, 0.75f);
    public final static Level.LevelInfo LEVEL5_INFO
            = new Level.LevelInfo(5, true, true, 4, 0.75f);
    public final static Level.LevelInfo LEVEL6_INFO
            = new Level.LevelInfo(6, true, true, 5, 0.75f);
    public final static Level.LevelInfo LEVEL7_INFO
            = new Level.LevelInfo(7, true, true, 6, 0.75f);
    public final static Level.LevelInfo LEVEL8_INFO
            = new Level.LevelInfo(8, true, true, 7, 0.75f);
    public final static Level.LevelInfo LEVEL9_INFO
            = new Level.LevelInfo(9, true, true, 8, 0.75f);
    /**
     * Used by Mult1; Mult2 and Mult3 take the next two entries.
     */
    public final static Level.LevelInfo LEVEL10_INFO
            = new Level.LevelInfo(10, true, true, 6, 0.75f);
    public final static Level.LevelInfo LEVEL11_INFO
            = new Level.LevelInfo(11, true, true, 10, 0.75f);
    public final static Level.LevelInfo LEVEL12_INFO
            = new Level.LevelInfo(12, true, true, 11, 0.75f);
    public final static Level.LevelInfo LEVEL13_INFO
            = new Level.LevelInfo(13, true, true, 6, 0.75f);
    public final static Level.LevelInfo LEVEL14_INFO
            = new Level.LevelInfo(14, true, true, 13, 0.7f);
    public final static Level.LevelInfo LEVEL15_INFO
            = new Level.LevelInfo(15, true, true, 14, 0.7f);
    public final static Level.LevelInfo LEVEL16_INFO
            = new Level.LevelInfo(16, true, true, 6, 0.75f);
    public final static Level.LevelInfo LEVEL17_INFO
            = new Level.LevelInfo(17, true, true, 16, 0.75f);
    public final static Level.LevelInfo LEVEL18_INFO
            = new Level.LevelInfo(18, true, true, 17, 0.75f);
    /**
     * The third argument is true through level 18 and false from level 19 to 30.
     */
    public final static Level.LevelInfo LEVEL19_INFO
            = new Level.LevelInfo(19, true, false, 18, 0.7f);
    public final static Level.LevelInfo LEVEL20_INFO
            = new Level.LevelInfo(20, true, false, 19, 0.7f);
    public final static Level.LevelInfo LEVEL21_INFO
            = new Level.LevelInfo(21, true, false, 20, 0.7f);
    public final static Level.LevelInfo LEVEL22_INFO
            = new Level.LevelInfo(22, true, false, 21, 0.7f);
    public final static Level.LevelInfo LEVEL23_INFO
            = new Level.LevelInfo(23, true, false, 22, 0.7f);
    /**
     * Used by Prob1, with Prob2 on LEVEL25_INFO.
     */
    public final static Level.LevelInfo LEVEL24_INFO
            = new Level.LevelInfo(24, true, false, 23, 0.7f);
    public final static Level.LevelInfo LEVEL25_INFO
            = new Level.LevelInfo(25, true, false, 24, 0.7f);
    public final static Level.LevelInfo LEVEL26_INFO
            = new Level.LevelInfo(26, true, false, 25, 0.65f);
    public final static Level.LevelInfo LEVEL27_INFO
            = new Level.LevelInfo(27, true, false, 26, 0.65f);
    public final static Level.LevelInfo LEVEL28_INFO
            = new Level.LevelInfo(28, true, false, 27, 0.7f);
    public final static Level.LevelInfo LEVEL29_INFO
            = new Level.LevelInfo(29, true, false, 28, 0.75f);
    /**
     * The last float is 0.65 at levels 2, 26 and 27, 0.7 at 14, 15, 19 to 25 and 28, 0.75 at 3 to
     * 13, 16 to 18 and 29, and 0.8 here.
     */
    public final static Level.LevelInfo LEVEL30_INFO
            = new Level.LevelInfo(30, true, false, 29, 0.8f);

}

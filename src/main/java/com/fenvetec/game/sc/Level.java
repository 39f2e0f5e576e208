/*
 * Abstract base for playable levels built on SCGame, holding their LevelInfo and shared default
 * tuning. Subclasses supply hints, win and lose texts, and setupMap. formatInstructions and
 * formatGameResults fill placeholders in those texts. getRating combines the score and the
 * surviving buildings into one number.
 */
package com.fenvetec.game.sc;

import java.text.DecimalFormat;

/**
 * Levels should override methods if they want to do something
 * special
 */
public abstract class Level extends SCGame {
    private LevelInfo info;
    private float badBombRate;
    private boolean autoAddAmmo;

    protected Level(LevelInfo info, int width, int height) {
        super(width, height);
        this.info = info;
        // Defaults for every level. Subclass constructors can change them after calling super.
        setBombRate(1f);
        setShowCorrectHintCount(2);
        setShowIncorrectHintCount(3);
        setBombGravity(0.1f);
        setBombMinStartingVel(-2);
        setBombMaxStartingVel(-1);
        badBombRate = 0.3f;
        autoAddAmmo = false;
    }

    protected void addAmmo() {
        // Ammo refills from SCGame happen only while autoAddAmmo is set, and it starts false.
        if (autoAddAmmo) {
            super.addAmmo();
        }
    }

    public boolean isAutoAddAmmo() {
        return autoAddAmmo;
    }

    public void setAutoAddAmmo(boolean autoAddAmmo) {
        this.autoAddAmmo = autoAddAmmo;
    }

    public LevelInfo getInfo() {
        return info;
    }

    public void setInfo(LevelInfo info) {
        this.info = info;
    }

    public float getBadBombRate() {
        return badBombRate;
    }

    public void setBadBombRate(float badBombRate) {
        this.badBombRate = badBombRate;
    }

    protected String formatInstructions(String str) {
        // %t becomes the whole seconds of win time and %s the save rate as a percentage. The % in
        // the pattern multiplies by 100, so 0.75 gives "75 %".
        return str.replaceAll("%t", new DecimalFormat("###").format((int)(getTimeToWin() / 1000))).
            replaceAll("%s", new DecimalFormat("### %").format(getBuildingSaveRate()));
    }

    protected String formatGameResults(String str) {
        // Fills %t and %s first, then %pc. The "%###" pattern puts the percent sign first and
        // scales by 100, so 0.8 gives "%80".
        return formatInstructions(str).replaceAll("%pc", new DecimalFormat("%###").format(getPercentCorrect()));
    }

    /**
     * Get a rating capped at 1.00
     *
     * @return the rating
     */
    public float getRating() {
        //correct + bonus points / potential bomb points and weighted potential bonus points
        float numerator = getBombPoints() + getBonusPoints();
        //bonus points count for less in the potential total
        float denominator = getPotentialBombPoints() + 0.05f * getPotentialBonusPoints();
        float ratio = numerator / denominator;

        //scaled by the amount of buildings saved
        //this will be zero if none are saved
        float buildingRatio = (float)getBuildingsRemaining() / (float)getTotalBuildings();
        // Dividing by 0.85 makes keeping 85% of buildings count as full. For example, 45 points
        // earned against 50 potential bomb points plus 0.05 × 100 potential bonus gives 45 / 55 ≈
        // 0.82. With 17 of 20 buildings the scale is 0.85 / 0.85 = 1, so the rating stays 0.82;
        // saving all 20 lifts it to about 0.96.
        buildingRatio = buildingRatio / .85f;
        ratio = ratio * buildingRatio;
        if (ratio > 1) {
            ratio = 1;
        }
        return ratio;
    }

    public abstract String getHints();

    public abstract String getLoseString();

    public abstract String getWinString();

    public abstract void setupMap();

    /**
     * Describes a level by its number, name, a dependency flag, a free flag, and the level and
     * score it depends on. The shorter constructor uses an empty name.
     */
    public static class LevelInfo {
        private int level;
        private String name;
        private boolean dependency;
        private boolean free;

        private int dependsOnLevel;
        private float dependsOnScore;

        public LevelInfo(int level, String name, boolean dependency, boolean free, int dependsOnLevel,
                         float dependsOnScore) {
            this.level = level;
            this.name = name;
            this.dependency = dependency;
            this.free = free;
            this.dependsOnLevel = dependsOnLevel;
            this.dependsOnScore = dependsOnScore;
        }

        public LevelInfo(int level, boolean dependency, boolean free, int dependsOnLevel, float dependsOnScore) {
            this(level, "", dependency, free, dependsOnLevel, dependsOnScore);
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getDependsOnLevel() {
            return dependsOnLevel;
        }

        public void setDependsOnLevel(int dependsOnLevel) {
            this.dependsOnLevel = dependsOnLevel;
        }

        public float getDependsOnScore() {
            return dependsOnScore;
        }

        public void setDependsOnScore(float dependsOnScore) {
            this.dependsOnScore = dependsOnScore;
        }

        public boolean isDependency() {
            return dependency;
        }

        public void setDependency(boolean dependency) {
            this.dependency = dependency;
        }

        public boolean isFree() {
            return free;
        }

        public void setFree(boolean free) {
            this.free = free;
        }
    }
}

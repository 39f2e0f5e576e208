package com.fenvetec.game.sc;

import com.fenvetec.game.engine.GameEngine;
import com.fenvetec.game.engine.GameItem;

/**
 * An SCGameItem representing a bomb.
 */
public class Bomb extends SCGameItem {
    /**
     * Shared by every Bomb: the count of good bombs terminated in a row, set back to 0 when a bad
     * bomb terminates.
     */
    public static int corSeq = 0;
    public static final int STYLE_DEFAULT = 0;
    public static final int STYLE_EXPLODE_ON_TERMINATE = 1;
    private String bombString;
    private Object relatedObject;
    private int style;
    private int points;
    private boolean impacted;

    public Bomb(int style, int team) {
        super(team);
        this.style = style;
        setStaticItem(false);
        setHealth(Integer.MAX_VALUE);
        setCheckForImpacts(true);
        setTimeToLive(Integer.MAX_VALUE);
        points = 1;
        impacted = false;
        setMass(100000);
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public String getBombString() {
        return bombString;
    }

    public void setBombString(String bombString) {
        this.bombString = bombString;
        // Width is 8 pixels per character, so "cat" is 24 wide; a null string throws
        // NullPointerException.
        setWidth(bombString.length() * 8);
    }

    public int getStyle() {
        return style;
    }

    /**
     * Notifies that the associated GameObject has been impacted by the specified
     * GameObject at the specified location.
     */
    @Override
    public void impacted(GameItem i, GameEngine engine, float x, float y) {
        // The impacted flag is set on every call, even the repeated ones that the health check
        // below filters out.
        impacted = true;
        if (getHealth() != 0) { //done first to avoid multi-entry
            setHealth(0);
            SCGame game = (SCGame) engine;
            SCGameItem scgi = (SCGameItem) i;
            // A bullet or particle flips the team: good turns bad with no points, and bad turns
            // good and earns bomb points.
            if (isGood() && (scgi instanceof Bullet || scgi instanceof Particle)) {
                setTeam(BAD);
            } else if (isBad() && (scgi instanceof Bullet || scgi instanceof Particle)) {
                setTeam(GOOD);
                game.setBombPoints(game.getBombPoints() + getPoints());
            } else if (isGood() && (scgi instanceof Building || scgi instanceof Block || scgi instanceof Wall || scgi instanceof Gun)) {
                game.setBombPoints(game.getBombPoints() + getPoints());
            }
        }
    }

    @Override
    public boolean canImpact(GameItem i) {
        SCGameItem scgi = (SCGameItem) i;
        // Bombs pass through one another and collide with everything else.
        return (!(scgi instanceof Bomb));
    }

    public boolean isImpacted() {
        return impacted;
    }

    public void setImpacted(boolean impacted) {
        this.impacted = impacted;
    }

    @Override
    public void terminated(GameEngine engine) {
        SCGame game = (SCGame) engine;
        // The active count drops for every terminated bomb, even one that ended outside the play
        // area.
        game.setActiveBombCount(game.getActiveBombCount() - 1);
        // Only the top-left corner is tested, with the edges counted as inside; scoring happens
        // only for the explode-on-terminate style.
        if (!(getX() > engine.getWidth()) && !(getX() < 0) && !(getY() > engine.getHeight()) &&
                !(getY() < 0) && style == STYLE_EXPLODE_ON_TERMINATE) {
            if (isBad()) {
                game.setIncorrect(game.getIncorrect() + points);
                corSeq = 0;
                engine.add(SCGameFactory.getInstance().generateExplosion(getX(), getY(),
                        24f, 24f, 5, 2f, 20f, getTeam(), 3, 1, 30, 60, 4));
                // A hint is shown while the hint count is positive, or at random one time in ten.
                // The count is decremented either way, so it can go below zero.
                if ((game.getShowIncorrectHintCount() > 0) || (rnd.nextInt(10) == 0)) {
                    // The hint is placed at the bomb's center.
                    float x = getX() + (getWidth() / 2);
                    float y = getY() + (getHeight() / 2);
                    Hint h = (Hint) SCGameFactory.getInstance().generateHint(x, y, game.
                                    getHintOnIncorrect(this),
                            Hint.INCORRECT_HINT);
                    engine.add(h);
                    game.setShowIncorrectHintCount(game.getShowIncorrectHintCount() - 1);
                }
            } else if (isGood()) {
                game.setCorrect(game.getCorrect() + points);
                // The first correct bomb of a streak earns no bonus, so three correct bombs in a
                // row add 2 bonus points.
                if (corSeq >= 1) {
                    game.setBonusPoints(game.getBonusPoints() + 1);
                }
                corSeq++;
                if ((game.getShowCorrectHintCount() > 0) || (rnd.nextInt(10) == 0)) {
                    float x = getX() + (getWidth() / 2);
                    float y = getY() + (getHeight() / 2);
                    Hint h = (Hint) SCGameFactory.getInstance().generateHint(x, y, game.
                                    getHintOnCorrect(this),
                            Hint.CORRECT_HINT);
                    engine.add(h);
                    game.setShowCorrectHintCount(game.getShowCorrectHintCount() - 1);
                }
            }
        }
    }

    public Object getRelatedObject() {
        return relatedObject;
    }

    public void setRelatedObject(Object relatedObject) {
        this.relatedObject = relatedObject;
    }
}

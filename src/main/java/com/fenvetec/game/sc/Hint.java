/*
 * Shows a text message as a static, neutral item that never collides and expires after its time to
 * live. Its width follows the text length, and style holds one of the four hint kinds.
 */
package com.fenvetec.game.sc;

import com.fenvetec.game.engine.GameEngine;
import com.fenvetec.game.engine.GameItem;

/**
 * Hint in the game
 */
public class Hint extends SCGameItem {
    //correct, incorrect, instructions, game over
    public static final int CORRECT_HINT = 0;
    public static final int INCORRECT_HINT = 1;
    public static final int INSTRUCTIONS = 2;
    public static final int GAME_OVER = 3;

    private String hint;
    private int startingTimeToLive;
    private int style;

    public Hint(int style) {
        super(NEUTRAL);
        hint = "";
        // This 20 is applied as the time to live right here. Later calls to setStartingTimeToLive
        // change only the field and do not call setTimeToLive.
        startingTimeToLive = 20;
        setCheckForImpacts(false);
        setTimeToLive(startingTimeToLive);
        setHealth(Integer.MAX_VALUE);
        setStaticItem(true);
        this.style = style;
    }

    public void setStartingTimeToLive(int startingTimeToLive) {
        this.startingTimeToLive = startingTimeToLive;
    }

    public int getStartingTimeToLive() {
        return startingTimeToLive;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
        // Width is about 5.4 units per character, truncated, so a 10-character hint is 54 wide. A
        // null hint throws on length().
        setWidth((int)(hint.length() * 5.4));
    }

    public void impacted(GameItem i, GameEngine engine, float px, float py) {
    }

    public void terminated(GameEngine engine) {
    }

    public boolean canImpact(GameItem i) {
        return false;
    }
}

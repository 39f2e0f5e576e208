/*
 * A game item of a team that never collides: impact checks are off, canImpact always refuses and
 * impacted does nothing. Its only effect comes when the engine terminates it. It then casts the
 * engine to SCGame and clears either one bad bomb or all of them, depending on its style.
 */
package com.fenvetec.game.sc;

import com.fenvetec.game.engine.GameEngine;
import com.fenvetec.game.engine.GameItem;

public class AttackPlane extends SCGameItem {
    public static final int STYLE_SUPERSTRIKE = 0;
    public static final int STYLE_MINISTRIKE = 1;

    private int style;

    public AttackPlane(int style, int team) {
        super(team);
        this.style = style;
        setStaticItem(false);
        setHealth(Integer.MAX_VALUE);
        setCheckForImpacts(false);
        setMass(100000);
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
    }

    @Override
    public boolean canImpact(GameItem i) {
        return false;
    }

    @Override
    public void terminated(GameEngine engine) {
        // The engine must be an SCGame, or this cast throws ClassCastException; a style other than
        // the two constants does nothing.
        SCGame sc = (SCGame) engine;
        if (style == STYLE_MINISTRIKE) {
            sc.destroyOneBadBomb();
        } else if (style == STYLE_SUPERSTRIKE) {
            sc.destroyAllBadBombs();
        }
    }
}

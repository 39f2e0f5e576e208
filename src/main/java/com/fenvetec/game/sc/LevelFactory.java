/*
 * Creates Level objects by number and lists their LevelInfo descriptions.
 */
package com.fenvetec.game.sc;

import java.util.List;

public interface LevelFactory {
    public Level generateLevel(int level);

    public Level.LevelInfo getLevelInfo(int level);

    public List<Level.LevelInfo> getLevels();
}

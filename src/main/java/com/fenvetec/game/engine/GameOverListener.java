package com.fenvetec.game.engine;

/**
 * If you want to be notified about the end of the game, implement and register gameOverListener
 * with this interface.
 *
 */
public interface GameOverListener {

    /**
     * Takes no arguments. The default base engine keeps one listener, and setting another replaces
     * it.
     */
    public void gameOver();
}

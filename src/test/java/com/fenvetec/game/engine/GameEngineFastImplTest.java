package com.fenvetec.game.engine;

import static com.fenvetec.game.sc.EngineTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvetec.game.engine.impl.GameEngineFastImpl;
import com.fenvetec.game.test.TestGame;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/** The engine's cycle thread: moving, terminating, game over, pause and resume (TestGame's scene: TestGameTest). */
public class GameEngineFastImplTest {

    private static GameItem ball(String name, float x, float y, int health) {
        GameItem i = TestGame.generateGameItem(name, TestGame.BALL, x, y, 5, 5, health, 1);
        i.setAccY(0);
        return i;
    }

    @Test
    public void cycleMovesItemsEndsThoseOutOfHealthTimeOrFieldAndTellsGameOver() throws Exception {
        final Set<GameItem> ended = new CopyOnWriteArraySet<GameItem>();
        final GameItem mover = ball("mover", 10, 10, 5);
        mover.setVelX(1);
        final GameItem noHealth = ball("noHealth", 50, 50, 0);
        final GameItem shortLived = ball("shortLived", 100, 50, 5);
        shortLived.setTimeToLive(3);
        final GameItem faller = ball("faller", 150, 150, 5);
        faller.setVelY(10);
        final GameEngineFastImpl engine = new GameEngineFastImpl(1000, 200, 2) {
            {
                addGameListener((List<GameEvent> events, long time) -> {
                    for (GameEvent e : events) {
                        if (e instanceof GameEventTerminated) {
                            ended.add(((GameEventTerminated) e).getItem());
                        }
                    }
                    if (ended.size() == 3) {
                        gameOver();
                    }
                });
            }
        };
        final AtomicInteger gameOvers = new AtomicInteger();
        engine.setGameOverListener(gameOvers::incrementAndGet);
        engine.add(mover);
        engine.add(noHealth);
        engine.add(shortLived);
        engine.add(faller);
        engine.start();
        try {
            assertTrue(waitFor(5000, () -> gameOvers.get() == 1));
        } finally {
            engine.stop();
        }
        assertEquals(3, ended.size());
        assertFalse(ended.contains(mover));
        assertTrue(faller.getY() > 220);
        assertTrue(mover.getX() > 10);
        assertEquals(1, engine.getActiveItems().size());
        assertFalse(engine.isPlaying());
        float cycles = engine.getTime();
        Thread.sleep(50);
        assertEquals("the cycle thread stopped", cycles, engine.getTime(), 1);
    }

    @Test
    public void pauseHoldsItemsAndTimeUntilResumed() throws Exception {
        final GameEngineFastImpl engine = new GameEngineFastImpl(1000, 100, 2) {
        };
        final GameItem mover = ball("mover", 10, 10, 5);
        mover.setVelX(1);
        engine.add(mover);
        engine.start();
        try {
            assertTrue(waitFor(2000, () -> mover.getX() > 12));
            engine.setPaused(true);
            Thread.sleep(50);
            final float x = mover.getX();
            float cycles = engine.getTime();
            long played = engine.getTimeSinceStarted();
            Thread.sleep(150);
            assertEquals(x, mover.getX(), 0);
            assertEquals(cycles, engine.getTime(), 0);
            assertTrue(engine.getTimeSinceStarted() - played < 50);
            engine.setPaused(false);
            assertTrue(waitFor(2000, () -> mover.getX() > x));
            assertTrue(engine.getTimeSinceStarted() - played < 150);
        } finally {
            engine.stop();
        }
    }
}

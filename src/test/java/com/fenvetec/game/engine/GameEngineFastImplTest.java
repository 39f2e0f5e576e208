package com.fenvetec.game.engine;

import static com.fenvetec.game.sc.EngineTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvetec.game.engine.impl.GameEngineDefaultImpl;
import com.fenvetec.game.engine.impl.GameEngineFastImpl;
import com.fenvetec.game.test.TestGame;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

/** The engine's cycle thread: moving, impacts, terminating, game over, pause and resume (TestGame's scene: TestGameTest). */
public class GameEngineFastImplTest {

    private static GameItem ball(String name, float x, float y, int health) {
        GameItem i = TestGame.generateGameItem(name, TestGame.BALL, x, y, 5, 5, health, 1);
        i.setAccY(0);
        return i;
    }

    /** A static 10 by 10 block of the balls' mass. */
    private static GameItem block(float x, float y) {
        return TestGame.generateGameItem("block", TestGame.WALL, x, y, 10, 10, 5, 1);
    }

    /** Whether every grid cell under the item's bounds lists it. */
    private static boolean filed(GameEngineFastImpl engine, GameItem i) {
        for (GameEngineFastImpl.Quadrant q : engine.getQuadrants(i)) {
            if (!q.getItems().contains(i)) {
                return false;
            }
        }
        return true;
    }

    /** Whether some grid cell under the item's bounds lists it. */
    private static boolean listed(GameEngineDefaultImpl engine, GameItem i) {
        for (GameEngineDefaultImpl.Quadrant q : engine.getQuadrants(i)) {
            if (engine.getItemsInQuadrants(Collections.singleton(q)).contains(i)) {
                return true;
            }
        }
        return false;
    }

    /** GameEngineDefaultImpl with the members it leaves to a host. */
    private static class DefaultEngine extends GameEngineDefaultImpl {
        DefaultEngine(int width, int height, long cycleWaitPeriod) {
            super(width, height, cycleWaitPeriod);
        }
        public void setCycleWaitPeriod(long ms) {}
        public long getCycleWaitPeriod() { return 0; }
        public void setup() {}
        public void stop(long ms) {}
        public long getTimeStarted() { return 0; }
        public void addBackgroundItem(BKItem i) {}
        public void setBackgroundItemFactory(BKItemFactory f) {}
        public List<BKItem> getBackgroundItems(int style) { return null; }
        public void setGameOverListener(GameOverListener l) {}
        public void initialiseBackground() {}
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
        assertFalse("ended items leave their cells", engine.getItemsInQuadrants(engine.getQuadrants(noHealth)).contains(noHealth));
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

    @Test
    public void impactTimeUnderGravity() {
        GameItem platform = block(0, 10.25f);
        // At rest 0.25 above the platform, falling with acceleration 2: 0.25 = 2 * t * t / 2 at t 0.5.
        GameItem resting = ball("resting", 0, 5, 5);
        resting.setAccY(2);
        assertEquals(0.5f, resting.getImpactTimeRange(platform)[1], 1e-6f);
        assertTrue(resting.isImpacted(platform));
        // 20 below the platform, rising at 5 and slowing by 1: it turns after 12.5 and never meets it.
        GameItem rising = ball("rising", 0, 40.25f, 5);
        rising.setVelY(-5);
        rising.setAccY(1);
        assertFalse(rising.isImpacted(platform));
    }

    @Test
    public void cornerImpactKeepsTheTangentSpeedAndFilesTheItemWhereItIsPlaced() throws Exception {
        final GameEngineFastImpl engine = new GameEngineFastImpl(200, 200, 2) {
        };
        final GameItem mover = ball("mover", 10, 18, 5);
        mover.setVelX(20);
        mover.setVelY(12);
        final AtomicReference<float[]> bounce = new AtomicReference<float[]>();
        engine.addGameListener((List<GameEvent> events, long time) -> {
            for (GameEvent e : events) {
                if (e instanceof GameEventImpact && bounce.get() == null) {
                    bounce.set(new float[] {mover.getVelX(), mover.getVelY(), mover.getX(), filed(engine, mover) ? 1 : 0});
                }
            }
        });
        engine.add(block(30, 30));
        engine.add(mover);
        engine.start();
        try {
            assertTrue(waitFor(2000, () -> bounce.get() != null));
        } finally {
            engine.stop();
        }
        // (20, 12) is (16, 16) along the corner's normal, lost to the block of equal mass, and (4, -4) along it.
        assertEquals(4, bounce.get()[0], 1e-3);
        assertEquals(-4, bounce.get()[1], 1e-3);
        assertEquals("placed across the cell edge at 25", 24.9f, bounce.get()[2], 1e-3);
        assertEquals(1, bounce.get()[3], 0);
    }

    @Test
    public void defaultEngineBouncesOffACornerAndDropsEndedItemsFromTheirCells() throws Exception {
        final DefaultEngine engine = new DefaultEngine(200, 200, 2);
        final GameItem mover = ball("mover", 24, 24.4f, 5);
        mover.setVelX(5);
        mover.setVelY(3);
        final GameItem noHealth = ball("noHealth", 150, 150, 0);
        final AtomicReference<float[]> bounce = new AtomicReference<float[]>();
        engine.addGameListener((List<GameEvent> events, long time) -> {
            for (GameEvent e : events) {
                if (e instanceof GameEventImpact && ((GameEventImpact) e).getI() == mover && bounce.get() == null) {
                    bounce.set(new float[] {mover.getVelX(), mover.getVelY()});
                }
            }
        });
        engine.add(block(30, 30));
        engine.add(mover);
        engine.add(noHealth);
        engine.start();
        try {
            assertTrue(waitFor(2000, () -> bounce.get() != null));
        } finally {
            engine.stop();
        }
        assertEquals(1, bounce.get()[0], 1e-3);
        assertEquals(-1, bounce.get()[1], 1e-3);
        assertFalse(listed(engine, noHealth));
    }

    @Test
    public void stopThenStartLeavesOneCycleThread() throws Exception {
        for (GameEngine engine : new GameEngine[] {new GameEngineFastImpl(100, 100, 20) {
        }, new DefaultEngine(100, 100, 20)}) {
            final Set<Thread> threads = new CopyOnWriteArraySet<Thread>();
            engine.addGameListener((List<GameEvent> events, long time) -> threads.add(Thread.currentThread()));
            engine.start();
            try {
                assertTrue(waitFor(2000, () -> threads.size() == 1));
                engine.stop();
                engine.start();
                Thread.sleep(300);
                threads.clear();
                Thread.sleep(300);
                assertEquals(1, threads.size());
            } finally {
                engine.stop();
            }
        }
    }
}

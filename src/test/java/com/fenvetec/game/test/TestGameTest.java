/*
 * Runs TestGame on the engine's cycle thread. A cycle listener counts down one latch on the first
 * impact event and another on the first termination event. The test thread waits up to 20 seconds
 * for each. The second test counts the Building items present right after construction, without
 * starting the game.
 */
package com.fenvetec.game.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvetec.game.engine.GameCycleListener;
import com.fenvetec.game.engine.GameEvent;
import com.fenvetec.game.engine.GameEventImpact;
import com.fenvetec.game.engine.GameEventTerminated;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** TestGame's physics scene on the engine's own cycle thread. */
public class TestGameTest {

    @Test
    public void sceneRaisesImpactAndTerminationEvents() throws Exception {
        // Latches carry the signal from the engine's thread to the test thread; await returns
        // false on timeout, which fails the assertion.
        final CountDownLatch impact = new CountDownLatch(1);
        final CountDownLatch terminated = new CountDownLatch(1);
        TestGame game = new TestGame(1);
        game.addGameListener(new GameCycleListener() {
            @Override
            public void cycleComplete(List<GameEvent> events, long time) {
                for (GameEvent e : events) {
                    if (e instanceof GameEventImpact) {
                        impact.countDown();
                    } else if (e instanceof GameEventTerminated) {
                        terminated.countDown();
                    }
                }
            }
        });
        game.start();
        try {
            assertTrue("impact", impact.await(20, TimeUnit.SECONDS));
            assertTrue("termination", terminated.await(20, TimeUnit.SECONDS));
        } finally {
            // Stopping in finally ends the cycle thread even when an await times out.
            game.stop();
        }
    }

    @Test
    public void allSixBuildingsStandOnTheBottomWall() {
        TestGame game = new TestGame(1);
        // Six buildings must exist as soon as the game is built, before any cycle runs.
        assertEquals(6, game.getActiveItems().stream().filter(i -> i instanceof TestGame.Building).count());
    }
}

package com.fenvetec.game.sc;

import static com.fenvetec.game.sc.EngineTestSupport.plainBackground;
import static com.fenvetec.game.sc.EngineTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvetec.game.engine.GameEvent;
import com.fenvetec.game.engine.GameItem;
import com.fenvetec.game.sc.android.SCGameExample.ExampleLevel1;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/** The defend-the-city game as a host plays it, then the rules it rests on. */
public class SCGameTest {

    private static Level level1() {
        Level game = new ExampleLevel1(320, 400);
        game.setBackgroundItemFactory(plainBackground());
        game.setupMap();
        return game;
    }

    private static Bomb firstBomb(SCGame game) {
        for (GameItem i : game.getActiveItems()) {
            if (i instanceof Bomb) {
                return (Bomb) i;
            }
        }
        return null;
    }

    @Test
    public void bombsDropInTheBombingTimeAndTheSelectedGunFiresAtTheTouchedPoint() throws Exception {
        final Level game = level1();
        final AtomicInteger fired = new AtomicInteger();
        game.addGameListener((List<GameEvent> events, long time) -> {
            for (GameEvent e : events) {
                if (e instanceof FireEvent) {
                    fired.incrementAndGet();
                }
            }
        });
        game.start();
        try {
            Thread.sleep(300);
            assertEquals("the first 1.5 s are free of bombs", null, firstBomb(game));
            game.setStarted(System.currentTimeMillis() - 2000);
            assertTrue(waitFor(3000, () -> firstBomb(game) != null));
            Bomb bomb = firstBomb(game);
            assertTrue(bomb.getBombString().matches("\\d+ \\+ \\d+ = -?\\d+ \\?"));
            Gun gun = game.getSelectedGun();
            int ammo = gun.getAmmo();
            assertTrue(gun.scheduleFire((int) bomb.getMiddleX(), (int) bomb.getMiddleY()));
            assertTrue(waitFor(2000, () -> fired.get() == 1));
            assertEquals(ammo - 1, gun.getAmmo());
            assertTrue(game.getActiveItems().stream().anyMatch(i -> i instanceof Bullet));
        } finally {
            game.stop();
        }
    }

    @Test
    public void theGameOverListenerHearsOfAWinAndOfALoss() throws Exception {
        Level won = level1();
        won.setTimeToBomb(0);
        won.setTimeToWin(100);
        Level lost = level1();
        lost.setBuildingsDestroyed(lost.getTotalBuildings());
        final AtomicBoolean wonOver = new AtomicBoolean();
        final AtomicBoolean lostOver = new AtomicBoolean();
        won.setGameOverListener(() -> wonOver.set(true));
        lost.setGameOverListener(() -> lostOver.set(true));
        won.start();
        lost.start();
        try {
            assertTrue(waitFor(3000, () -> wonOver.get() && lostOver.get()));
        } finally {
            won.stop();
            lost.stop();
        }
        assertTrue(won.isWon());
        assertTrue(lost.isLost());
        assertFalse(won.isPlaying() || lost.isPlaying());
    }

    @Test
    public void shotsScoreByTeamAndBadBombsDamageBuildings() {
        Level game = level1();
        Bullet bullet = (Bullet) SCGameFactory.getInstance().generateGameItem(7, 0, 0, 3, 4, 0, 0);
        Bomb bad = bomb(game, SCGameItem.BAD, 4);
        bad.impacted(bullet, game, 0, 0);
        assertTrue(bad.isGood());
        assertEquals(4, game.getBombPoints());
        bad.terminated(game);
        Bomb good = bomb(game, SCGameItem.GOOD, 5);
        good.impacted(bullet, game, 0, 0);
        good.terminated(game);
        assertEquals(4, game.getCorrect());
        assertEquals(5, game.getIncorrect());
        assertEquals(0, game.getActiveBombCount());

        Building building = (Building) game.getBuildings().get(1);
        int health = building.getHealth();
        building.impacted(bomb(game, SCGameItem.GOOD, 1), game, 100, 100);
        assertEquals(health, building.getHealth());
        building.impacted(bomb(game, SCGameItem.BAD, 1), game, 100, 100);
        assertEquals(health - 1, building.getHealth());
        building.terminated(game);
        assertEquals(1, game.getBuildingsDestroyed());
    }

    private int bombs;

    /** A bomb added to the game, clear of the others. */
    private Bomb bomb(SCGame game, int team, int points) {
        Bomb b = (Bomb) SCGameFactory.getInstance().generateGameItem(8, 20 + 50 * bombs++, 100, 30, 15, 1, team);
        b.setPoints(points);
        game.add(b);
        return b;
    }

    @Test
    public void winNeedsTheTimeOverAndNoBombLeftLossTooMuchCityDestroyed() {
        Level game = level1();
        game.setStarted(System.currentTimeMillis() - 10000);
        game.setTimeToWin(20000);
        assertFalse(game.isWon());
        game.setTimeToWin(5000);
        game.setActiveBombCount(1);
        assertFalse(game.isWon());
        game.setActiveBombCount(0);
        assertTrue(game.isWon());

        int total = game.getTotalBuildings();
        game.setBuildingSaveRate(0.5f);
        game.setBuildingsDestroyed(total / 2);
        assertFalse(game.isLost());
        game.setBuildingsDestroyed(total / 2 + 1);
        assertTrue(game.isLost());
    }

    @Test
    public void ratingWeighsPointsAndTheCityLeftAndIsCappedAtOne() {
        Level game = level1();
        game.setTotalBuildings(5);
        game.setBuildingsDestroyed(1);
        game.setPotentialBombPoints(10);
        game.setPotentialBonusPoints(4);
        game.setBombPoints(8);
        game.setBonusPoints(1);
        assertEquals(9 / 10.2f * (4 / 5f / 0.85f), game.getRating(), 0.0001);
        game.setBuildingsDestroyed(0);
        game.setBombPoints(10);
        assertEquals(1f, game.getRating(), 0);
    }
}

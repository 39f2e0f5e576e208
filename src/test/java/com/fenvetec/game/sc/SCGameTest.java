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
import java.util.stream.Collectors;

import org.junit.Test;

/** The defend-the-city game as a host plays it, then the rules it rests on. */
public class SCGameTest {
    private int bombs;

    private static Level level1() {
        Level game = new ExampleLevel1(320, 400);
        game.setBackgroundItemFactory(plainBackground());
        game.setupMap();
        return game;
    }

    private static Bomb firstBomb(SCGame game) {
        return (Bomb) game.getActiveItems().stream().filter(i -> i instanceof Bomb).findFirst().orElse(null);
    }

    /** A bomb added to the game, clear of the others. */
    private Bomb bomb(SCGame game, int team, int points) {
        return bomb(game, team, points, 20 + 50 * bombs++, 100);
    }

    private static Bomb bomb(SCGame game, int team, int points, float x, float y) {
        Bomb b = (Bomb) SCGameFactory.getInstance().generateGameItem(8, x, y, 30, 15, 1, team);
        b.setPoints(points);
        game.add(b);
        return b;
    }

    @Test
    public void bombsDropInTheBombingTimeAndTheSelectedGunFiresAtTheTouchedPoint() throws Exception {
        final Level game = level1();
        final AtomicInteger fired = new AtomicInteger();
        game.addGameListener((List<GameEvent> events, long time) -> {
            fired.addAndGet((int) events.stream().filter(e -> e instanceof FireEvent).count());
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
    public void aBadBombHitsABuildingThenTheGameIsWonAndTheGameOverListenerHearsOfIt() throws Exception {
        Level game = level1();
        game.setTimeToBomb(0);
        game.setTimeToWin(100);
        Building building = (Building) game.getBuildings().get(4);
        int health = building.getHealth();
        Bomb b = bomb(game, SCGameItem.BAD, 4, building.getX() - 2, building.getY() - 60);
        b.setVelY(5);
        final AtomicBoolean over = new AtomicBoolean();
        game.setGameOverListener(() -> over.set(true));
        game.start();
        try {
            assertTrue(waitFor(3000, over::get));
        } finally {
            game.stop();
        }
        assertEquals(4, game.getIncorrect());
        assertEquals(health - 1, building.getHealth());
        assertTrue(game.isWon());
        assertFalse(game.isPlaying());
    }

    @Test
    public void shotsScoreByTeamGoodBombsSpareBuildingsAndStrikesClearBadBombs() {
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

        Bomb stillBad = bomb(game, SCGameItem.BAD, 1);
        for (int i = 0; i < 3; i++) {
            game.callSuperStrike();
        }
        assertEquals(0, game.getSuperStrikeCount());
        List<GameItem> planes = game.getActiveItems().stream().filter(i -> i instanceof AttackPlane).collect(Collectors.toList());
        assertEquals(2, planes.size());
        assertEquals("the plane's height, in its picture's proportions", 11, planes.get(0).getHeight());
        planes.get(0).terminated(game);
        assertTrue(stillBad.isGood() && stillBad.getTimeToLive() == 0);
    }

    @Test
    public void wonLostAndRating() {
        Level game = level1();
        game.setStarted(System.currentTimeMillis() - 10000);
        game.setTimeToWin(20000);
        assertFalse("time not over", game.isWon());
        game.setTimeToWin(5000);
        game.setActiveBombCount(1);
        assertFalse("a bomb left", game.isWon());
        game.setActiveBombCount(0);
        assertTrue(game.isWon());

        game.setBuildingSaveRate(0.5f);
        game.setTotalBuildings(6);
        game.setBuildingsDestroyed(3);
        assertFalse(game.isLost());
        game.setBuildingsDestroyed(4);
        assertTrue(game.isLost());

        game.setTotalBuildings(5);
        game.setBuildingsDestroyed(1);
        game.setPotentialBombPoints(10);
        game.setPotentialBonusPoints(4);
        game.setBombPoints(8);
        game.setBonusPoints(1);
        assertEquals(9 / 10.2f * (4 / 5f / 0.85f), game.getRating(), 0.0001);
        game.setBuildingsDestroyed(0);
        game.setBombPoints(10);
        assertEquals("capped", 1f, game.getRating(), 0);
    }
}

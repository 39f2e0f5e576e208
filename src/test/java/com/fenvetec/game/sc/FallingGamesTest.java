package com.fenvetec.game.sc;

import static com.fenvetec.game.sc.EngineTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvetec.util.WordUtil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Test;

/** The falling games drop bombs once a bombing time is set; team 1 holds what is to be shot. */
public class FallingGamesTest {

    private static List<Bomb> bombs(SCGame game) {
        return game.getActiveItems().stream().filter(i -> i instanceof Bomb).map(i -> (Bomb) i).collect(Collectors.toList());
    }

    /** Runs the game with a bombing time until it has dropped a bomb, then drops 30 more. */
    private static List<Bomb> drop(SCGame game) throws Exception {
        game.setTimeToBomb(60000);
        game.start();
        try {
            game.setStarted(System.currentTimeMillis() - 2000);
            assertTrue(waitFor(3000, () -> !bombs(game).isEmpty()));
        } finally {
            game.stop();
        }
        game.generateRandomFallingBombs(30);
        return bombs(game);
    }

    /** "x op y = z ?" read as a true or false statement. */
    static boolean isTrue(String statement) {
        String[] p = statement.split(" ");
        int x = Integer.parseInt(p[0]);
        int y = Integer.parseInt(p[2]);
        int z = Integer.parseInt(p[4]);
        switch (p[1]) {
            case "+": return x + y == z;
            case "-": return x - y == z;
            case "x": return x * y == z;
            case "/": return y != 0 && x == z * y;
            default: throw new IllegalArgumentException(statement);
        }
    }

    @Test
    public void eachGameDropsBombsAndPutsWhatItsRuleSaysToShootOnTeamOne() throws Exception {
        FallingMathGame math = new FallingMathGame(320, 400, 3000, true, true, true, true);
        boolean shootCorrect = math.getGameInstructions().startsWith("Only shoot correct");
        for (Bomb b : drop(math)) {
            assertEquals(b.getBombString(), b.isBad() == shootCorrect, isTrue(b.getBombString()));
        }
        for (Bomb b : drop(new FallingSpellingGame(320, 400, 3000))) {
            assertEquals(b.getBombString(), b.isBad(), !WordUtil.isWord(b.getBombString()));
        }
        FallingFoodGame food = new FallingFoodGame(320, 400, 3000);
        String rule = food.getGameInstructions().split("\n")[0];
        Set<String> toShoot = new HashSet<String>();
        if (rule.contains("fruits")) {
            toShoot.addAll(Arrays.asList(WordUtil.FRUIT));
        }
        if (rule.contains("vegetables")) {
            toShoot.addAll(Arrays.asList(WordUtil.VEGS));
        }
        if (rule.contains("herbs")) {
            toShoot.addAll(Arrays.asList(WordUtil.HERB_SPICE));
        }
        if (toShoot.isEmpty()) {
            toShoot.add(rule.substring("Only shoot ".length(), rule.length() - 1));
        }
        for (Bomb b : drop(food)) {
            assertEquals(rule + ": " + b.getBombString(), b.isBad(), toShoot.contains(b.getBombString()));
        }
    }
}

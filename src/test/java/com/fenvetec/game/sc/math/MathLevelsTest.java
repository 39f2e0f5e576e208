/*
 * Checks every math level against its own settings. Each level is hosted at 320 by 400 and its
 * number must match its place in the list. It then builds its map over a plain background, and 25
 * single bombs are dropped from it. Each bomb carries a Problem as its related object. That
 * Problem is checked against the level's operations, operand ranges and points, its
 * shoot-incorrect rule, its starting-velocity span and its gravity. The dropped set keeps each
 * bomb from being checked twice across the 25 rounds.
 */
package com.fenvetec.game.sc.math;

import static com.fenvetec.game.sc.EngineTestSupport.hostLevel;
import static com.fenvetec.game.sc.EngineTestSupport.plainBackground;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvetec.game.engine.GameItem;
import com.fenvetec.game.sc.Bomb;
import com.fenvetec.math.RandomArithmetic.Problem;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** Each of the 30 math levels sets up its map and drops bombs with statements of its own sums. */
public class MathLevelsTest {
    /**
     * Order matters: the class at index n must report level n + 1 from getInfo().getLevel().
     */
    @SuppressWarnings("unchecked")
    private static final Class<? extends MathLevel>[] LEVELS = new Class[] {
        Level1.class, Level2.class, Level3.class, Level4.class, Level5.class, Level6.class,
        Level7.class, Level8.class, Level9.class, Mult1.class, Mult2.class, Mult3.class,
        Div1.class, Div2.class, Div3.class, Eq1.class, Eq2.class, Eq3.class, Eq4.class, Eq5.class,
        Counter1.class, Counter2.class, Counter3.class, Prob1.class, Prob2.class, Prob3.class,
        Final1.class, Final2.class, Final3.class, Final4.class};

    @Test
    public void eachLevelSetsUpItsMapAndDropsStatementsOfItsOperationsAndRanges() throws Exception {
        for (int n = 0; n < LEVELS.length; n++) {
            MathLevel level = (MathLevel) hostLevel(LEVELS[n], 320, 400);
            String name = LEVELS[n].getSimpleName();
            assertEquals(name, n + 1, level.getInfo().getLevel());
            level.setBackgroundItemFactory(plainBackground());
            level.setupMap();
            assertFalse(name, level.getGuns().isEmpty());
            assertTrue(name, level.getTotalBuildings() > 0);
            assertFalse(name, level.checkForOverlappingGameItems());

            // These arrays are indexed by the problem's operation code, in add, subtract,
            // multiply, divide order. The range arrays have only three entries, so they are read
            // only when op < 3.
            boolean[] allowed = {level.isAllowAdd(), level.isAllowSubtract(), level.isAllowMult(), level.isAllowDiv()};
            int[] min = {level.getMinAddInt(), level.getMinSubInt(), level.getMinMultInt()};
            int[] max = {level.getMaxAddInt(), level.getMaxSubInt(), level.getMaxMultInt()};
            boolean[] neg = {level.isAllowNegAdd(), level.isAllowNegSub(), level.isAllowNegMult()};
            int[] points = {level.getAddPnts(), level.getSubPnts(), level.getMultPnts(), level.getDivPnts()};
            float minVel = level.getBombMinStartingVel();
            float maxVel = level.getBombMaxStartingVel();

            Set<Bomb> dropped = new HashSet<Bomb>();
            for (int k = 0; k < 25; k++) {
                level.generateRandomFallingBombs(1);
                for (GameItem i : level.getActiveItems()) {
                    // Set.add returns false for a bomb already checked in an earlier round, so
                    // only the newly dropped bomb is checked; items that are not bombs are
                    // skipped.
                    if (!(i instanceof Bomb) || !dropped.add((Bomb) i)) {
                        continue;
                    }
                    Bomb b = (Bomb) i;
                    Problem p = (Problem) b.getRelatedObject();
                    int op = p.getOperation();
                    String what = name + ": " + b.getBombString();
                    // A division whose divisor came out 0 (its range starts at 0) is given as an
                    // addition over the division's range.
                    boolean divAsAdd = allowed[3] && level.getMinDivInt() <= 0;
                    // An operation is accepted if the level allows it. An addition is also
                    // accepted when division is allowed and its range starts at or below 0.
                    assertTrue(what, allowed[op] || (op == 0 && divAsAdd));
                    // A true bomb shows the statement with the right answer; any other bomb must
                    // show the statement with the first wrong choice.
                    boolean isTrue = b.getBombString().equals(p.getProblemStatement(true, true));
                    assertTrue(what, isTrue || b.getBombString().equals(p.getProblemStatement(true, false)));
                    // isBad must equal isTrue XOR shootIncorrect. For example, with shootIncorrect
                    // false a true statement is bad; with it true, a false statement is bad.
                    assertEquals(what, b.isBad(), isTrue != level.isShootIncorrect());
                    assertEquals(what, points[op], b.getPoints());
                    // Each operand must have an absolute value in [min, max) and may be negative
                    // only if the level allows it. For min 1 and max 10, -3 passes only with
                    // negatives on. Additions standing in for a zero-divisor division are left
                    // out, since they come from the division's range.
                    if (op < 3 && allowed[op] && !(op == 0 && divAsAdd)) {
                        for (int v : new int[] {p.getX(), p.getY()}) {
                            assertTrue(what, Math.abs(v) >= min[op] && Math.abs(v) < max[op] && (v >= 0 || neg[op]));
                        }
                    } else if (op == 3) {
                        // For division, x is the dividend, so it must equal divisor times
                        // quotient.
                        assertEquals(what, p.getX(), p.getY() * p.getZ());
                    }
                    float vel = b.getVelY();
                    // When the level's max velocity is not above its min, every bomb must start at
                    // exactly the max; otherwise the velocity must fall inside [min, max].
                    assertTrue(what + " starts at " + vel, maxVel <= minVel ? vel == maxVel : vel >= minVel && vel <= maxVel);
                    assertEquals(what, level.getBombGravity(), b.getAccY(), 0);
                    // Out of the way of the next one, as if it had fallen.
                    b.setY(500);
                }
            }
            // Every one of the 25 rounds must have produced exactly one new bomb.
            assertEquals(name, 25, dropped.size());
        }
    }
}

/*
 * Checks decimal problems through what the player reads. Each operand, answer and wrong choice is
 * turned into a string at the problem's decimal places and parsed as a BigDecimal, so the sums are
 * compared on the shown values, not on floats. Every wrong choice must also read differently from
 * the answer and from the others.
 */
package com.fenvetec.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvetec.math.RandomArithmeticDec.Problem;
import com.fenvetec.util.StringUtil;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class RandomArithmeticDecTest {

    /**
     * getRoundedString cuts extra digits rather than rounding, so 1.299f at 2 places reads 1.29.
     */
    private static BigDecimal shown(float f, Problem p) {
        return new BigDecimal(StringUtil.getRoundedString(f, p.getDecPlaces()));
    }

    /**
     * What the player reads must add up: the shown sum is exact, the shown percentage is off by
     * at most half a unit of the last place, and no wrong choice reads like the answer.
     */
    @Test
    public void shownAnswersAreRightAndWrongChoicesReadDifferently() {
        for (int decPlaces = 1; decPlaces <= 2; decPlaces++) {
            for (int i = 0; i < 1500; i++) {
                // The two codes alternate; the one equal to ADD_OP is checked as a sum, the other
                // as a percentage.
                int op = i % 2;
                Problem p = RandomArithmeticDec.getRandomProblem(op, 0, 20, true, true, decPlaces, 4);
                BigDecimal x = shown(p.getX(), p), y = shown(p.getY(), p), z = shown(p.getZ(), p);
                if (op == RandomArithmeticDec.ADD_OP) {
                    assertEquals(p.getSolutionString(), 0, x.add(y).compareTo(z));
                } else {
                    // movePointLeft(2) divides x * y by 100 exactly. At 2 places the limit is
                    // 0.005, plus 1e-6 of slack for the double conversion.
                    double off = x.multiply(y).movePointLeft(2).subtract(z).abs().doubleValue();
                    assertTrue(p.getSolutionString(), off <= 0.5 * Math.pow(10, -decPlaces) + 1e-6);
                }
                Set<String> read = new HashSet<String>();
                // The answer goes into the set first, so add returns false if a wrong choice reads
                // like the answer or like an earlier choice.
                read.add(z.toPlainString());
                for (float q : p.getQ()) {
                    assertTrue(p.toString(), read.add(shown(q, p).toPlainString()));
                }
            }
        }
    }

    @Test
    public void wholeNumberProblemsWhenDecimalsAreOff() {
        Problem p = RandomArithmeticDec.getRandomProblem(RandomArithmeticDec.ADD_OP, 1, 20, false, false, 2, 5);
        // With both flags off the 2 requested places are ignored, and the problem reports 0
        // places.
        assertEquals(0, p.getDecPlaces());
        assertEquals(p.getX() + p.getY(), p.getZ(), 0f);
        // The solution string shows the operands as whole numbers with no decimal point.
        assertEquals((int) p.getX() + " + " + (int) p.getY() + " = " + (int) p.getZ(), p.getSolutionString());
        assertEquals(5, p.getQ().length);
        // A percentage of whole numbers is shown whole: rounded, and its wrong choices read differently.
        for (int i = 0; i < 300; i++) {
            Problem pc = RandomArithmeticDec.getRandomPercentageProblem(1, 50, true, false, 2, 5);
            BigDecimal x = shown(pc.getX(), pc), y = shown(pc.getY(), pc), z = shown(pc.getZ(), pc);
            // At 0 places, half a unit of the last place is 0.5.
            assertTrue(pc.getSolutionString(), x.multiply(y).movePointLeft(2).subtract(z).abs().doubleValue() <= 0.5);
            Set<String> read = new HashSet<String>();
            read.add(z.toPlainString());
            for (float q : pc.getQ()) {
                assertTrue(pc.toString(), read.add(shown(q, pc).toPlainString()));
            }
        }
    }
}

/*
 * Checks integer problems from RandomArithmetic. Each must hold its operation's identity and offer
 * the requested number of distinct wrong choices, none equal to the answer. Operands must come
 * from the range asked for, with division drawing its factors from the square roots of that range.
 * The problem statement format is checked, as is the case where a zero divisor turns into an
 * addition.
 */
package com.fenvetec.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvetec.math.RandomArithmetic.Problem;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class RandomArithmeticTest {

    /**
     * For the default case, division, x is the dividend, so it must equal z * y. A set as large as
     * the choice count proves the wrong choices hold no repeats.
     */
    private static void assertRightAnswerAndDistinctWrongChoices(Problem p, int choices) {
        int x = p.getX(), y = p.getY(), z = p.getZ();
        switch (p.getOperation()) {
            case RandomArithmetic.ADD_OP: assertEquals(p.toString(), x + y, z); break;
            case RandomArithmetic.SUB_OP: assertEquals(p.toString(), x - y, z); break;
            case RandomArithmetic.MULT_OP: assertEquals(p.toString(), x * y, z); break;
            default: assertEquals(p.toString(), x, z * y);
        }
        Set<Integer> wrong = new HashSet<Integer>();
        for (int q : p.getQ()) {
            wrong.add(q);
        }
        assertEquals(p.toString(), choices, wrong.size());
        assertFalse(p.toString(), wrong.contains(z));
    }

    /** The ranges and choice counts the math game asks for, per operation. */
    @Test
    public void problemsOfEachOperationHaveTheRightAnswerAndDistinctWrongOnes() {
        // Each row is {operation code, upper bound, wrong-choice count} for the three-argument
        // overload.
        int[][] opMaxChoices = {{0, 500, 12}, {1, 300, 12}, {2, 21, 12}, {3, 200, 12}, {3, 50, 6}};
        for (int[] c : opMaxChoices) {
            for (int i = 0; i < 500; i++) {
                assertRightAnswerAndDistinctWrongChoices(RandomArithmetic.getRandomProblem(c[0], c[1], c[2]), c[2]);
            }
        }
        Problem p = RandomArithmetic.getRandomProblem(RandomArithmetic.MULT_OP, 12, 2);
        // A true statement shows z, a false one shows the first wrong choice; both end with " ?".
        assertEquals(p.getX() + " x " + p.getY() + " = " + p.getZ() + " ?", p.getProblemStatement(true, true));
        assertEquals(p.getX() + " x " + p.getY() + " = " + p.getQ()[0] + " ?", p.getProblemStatement(true, false));
    }

    @Test
    public void operandsStayInTheRangeAskedFor() {
        for (int op = 0; op < 3; op++) {
            for (int i = 0; i < 300; i++) {
                // The lower bound is inclusive and the upper one exclusive: operands lie in 5..8.
                Problem p = RandomArithmetic.getRandomProblem(op, 5, 9, false, 4);
                assertTrue(p.toString(), p.getX() >= 5 && p.getX() < 9 && p.getY() >= 5 && p.getY() < 9);
                assertRightAnswerAndDistinctWrongChoices(p, 4);
            }
        }
        // Division draws both factors from the square roots of the range: 2..3 for 4..16.
        for (int i = 0; i < 300; i++) {
            Problem p = RandomArithmetic.getRandomProblem(RandomArithmetic.DIV_OP, 4, 16, false, 4);
            assertTrue(p.toString(), p.getY() >= 2 && p.getY() < 4 && p.getZ() >= 2 && p.getZ() < 4);
            assertRightAnswerAndDistinctWrongChoices(p, 4);
        }
        // 7..9 roots to 3..3: the one factor left is 3.
        assertEquals("9 / 3 = 3", RandomArithmetic.getRandomDivProblem(7, 9, false, 4).getSolutionString());
    }

    @Test
    public void aZeroDivisorTurnsIntoAnAdditionProblem() {
        // Roots of 0..1 leave only 0 as a divisor, so the problem comes back as 0 + 0 = 0 with two
        // distinct wrong choices.
        Problem p = RandomArithmetic.getRandomDivProblem(0, 1, false, 2);
        assertEquals(RandomArithmetic.ADD_OP, p.getOperation());
        assertRightAnswerAndDistinctWrongChoices(p, 2);
        assertEquals("0 + 0 = 0", p.getSolutionString());
    }
}

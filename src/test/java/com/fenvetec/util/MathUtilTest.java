/*
 * Checks MathUtil's rounding to multiples and decimal places, its number-format checks, and
 * factorial.
 */
package com.fenvetec.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MathUtilTest {

    @Test
    public void roundsToTheNearestMultipleWithHalvesAwayFromZero() {
        // 7 is nearer 5, 8 is nearer 10, and -8 mirrors to -10.
        assertEquals(5, MathUtil.roundToSize(7, 5));
        assertEquals(10, MathUtil.roundToSize(8, 5));
        assertEquals(-10, MathUtil.roundToSize(-8, 5));
        // -5 is exactly half of 10 and goes away from zero, to -10.
        assertEquals(-10, MathUtil.roundToSize(-5, 10));
        assertEquals(20, MathUtil.roundToSize(20, 5));
        assertEquals(30.0, MathUtil.roundToValue(25, 10), 0);
        assertEquals(-20.0, MathUtil.roundToValue(-25, 10), 0);
        // false always rounds down and true always up; a value already on a multiple, such as 40,
        // stays.
        assertEquals(20.0, MathUtil.roundToValue(23, 10, false), 0);
        assertEquals(30.0, MathUtil.roundToValue(23, 10, true), 0);
        assertEquals(40.0, MathUtil.roundToValue(40, 10, true), 0);
    }

    @Test
    public void roundsDecimalPlacesHalfUpForDoublesAndDownForFloats() {
        // The double 0.125 rounds half up to 0.13.
        assertEquals(0.13, MathUtil.round(0.125, 2), 0);
        // Floats round down: 1.239 becomes 1.23 and -1.231 becomes -1.24.
        assertEquals(1.23f, MathUtil.round(1.239f, 2), 0);
        assertEquals(-1.24f, MathUtil.round(-1.231f, 2), 0);
    }

    @Test
    public void parsesAndCounts() {
        assertTrue(MathUtil.isInteger("-12"));
        // 3000000000 is above Integer.MAX_VALUE (2147483647) but fits in a long.
        assertFalse(MathUtil.isInteger("3000000000"));
        assertTrue(MathUtil.isLong("3000000000"));
        assertTrue(MathUtil.isDouble("1.5e3"));
        assertFalse(MathUtil.isDouble(null));
        assertFalse(MathUtil.isInteger("1.5"));
        assertEquals(120, MathUtil.factorial(5));
        // 0! is 1.
        assertEquals(1, MathUtil.factorial(0));
    }
}

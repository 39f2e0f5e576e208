/*
 * Checks the float Vector operations on a 3-4-5 example and the truncating VectorInteger. Each
 * operation must return a new vector. Vectors of different lengths must be refused with
 * IllegalArgumentException.
 */
package com.fenvetec.math;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class VectorTest {

    @Test
    public void vectorArithmetic() {
        Vector a = new Vector(new float[] {3, 4});
        Vector b = new Vector(new float[] {1, -2});
        assertArrayEquals(new float[] {4, 2}, a.add(b).getX(), 0f);
        assertArrayEquals(new float[] {2, 6}, a.subtract(b).getX(), 0f);
        assertArrayEquals(new float[] {6, 8}, a.scalarMultiply(2).getX(), 0f);
        // 3 * 1 + 4 * -2 = -5.
        assertEquals(-5f, a.dotProduct(b), 0f);
        assertEquals(5f, a.magnitude(), 0f);
        // The magnitude is 5, so the unit vector is (3/5, 4/5), compared within 1e-6.
        assertArrayEquals(new float[] {0.6f, 0.8f}, a.unitVector().getX(), 1e-6f);
        // After all the operations a still reads (3, 4): each one returned a new vector.
        assertArrayEquals(new float[] {3, 4}, a.getX(), 0f);
    }

    @Test
    public void integerVectorsTruncate() {
        VectorInteger n = new VectorInteger(new int[] {-4, -1});
        // The square root of 16 + 1 is about 4.12, which truncates to 4.
        assertEquals(4, n.magnitude());
        // -4 / 4 = -1 and -1 / 4 truncates toward zero to 0.
        assertArrayEquals(new int[] {-1, 0}, n.unitVector().getX());
        assertArrayEquals(new int[] {-3, 1}, n.add(new VectorInteger(new int[] {1, 2})).getX());
        assertArrayEquals(new int[] {-5, -3}, n.subtract(new VectorInteger(new int[] {1, 2})).getX());
        // -4 * 1 + -1 * 2 = -6.
        assertEquals(-6, n.dotProduct(new VectorInteger(new int[] {1, 2})));
    }

    @Test
    public void mismatchedLengthsAreRefused() {
        try {
            new Vector(new float[] {1, 2}).dotProduct(new Vector(new float[] {1, 2, 3}));
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            new VectorInteger(new int[] {1}).add(new VectorInteger(new int[] {1, 2}));
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}

/*
 * Checks StringUtil's scrambling, chunking, joining, and decimal cutting on small fixed inputs.
 */
package com.fenvetec.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.Arrays;
import java.util.LinkedHashSet;

import org.junit.Test;

public class StringUtilTest {

    /**
     * Sorting the characters lets two strings be compared as multisets of letters.
     */
    private static char[] sorted(String s) {
        char[] c = s.toCharArray();
        Arrays.sort(c);
        return c;
    }

    @Test
    public void scrambleIsAPermutationThatDiffersFromTheWord() {
        for (int i = 0; i < 200; i++) {
            // Must differ from the input yet use exactly its letters; repeated 200 times since it
            // is random.
            String s = StringUtil.scramble("oven", 3);
            assertNotEquals("oven", s);
            assertArrayEquals(sorted("oven"), sorted(s));
        }
        // A two-letter word has only one other order, so the result is fixed.
        assertEquals("ab", StringUtil.scramble("ba"));
        assertEquals("ba", StringUtil.scramble("ab", 2));
    }

    @Test
    public void insertsBetweenChunksButNotAfterTheLast() {
        // A newline goes after every full chunk of 3 except at the very end, so "abcdef" gets one,
        // not two.
        assertEquals("abc\ndef\ng", StringUtil.insertNewLines("abcdefg", 3));
        assertEquals("abc\ndef", StringUtil.insertNewLines("abcdef", 3));
        // A string shorter than the chunk gets nothing inserted.
        assertEquals("ab", StringUtil.insertString("ab", 3, "-"));
        assertEquals("ababab", StringUtil.repeat("ab", 3));
        assertEquals("cba", StringUtil.reverse("abc"));
        assertEquals("Oven mitt", StringUtil.toFirstLetterUpperCase("oven mitt"));
    }

    @Test
    public void joinsWithDelimitersAndCutsDecimals() {
        assertEquals("1, 2, 3", StringUtil.toString(new int[] {1, 2, 3}));
        assertEquals("'a';'b'", StringUtil.toString(new LinkedHashSet<String>(Arrays.asList("a", "b")), ";", "'"));
        assertEquals("", StringUtil.toString(new int[0]));
        // Digits are cut, not rounded: 1.299 reads 1.29. Trailing zeros are not added (1.5 at 3
        // places stays 1.5), yet 1.0E-5 at 2 places reads 0.00. 1.2345678E7 keeps no decimal part.
        assertEquals("1.29", StringUtil.getRoundedString(1.299f, 2));
        assertEquals("1.5", StringUtil.getRoundedString(1.5f, 3));
        assertEquals("2", StringUtil.getRoundedString(2.7f, 0));
        assertEquals("0.00", StringUtil.getRoundedString(1.0E-5f, 2));
        assertEquals("12345678", StringUtil.getRoundedString(1.2345678E7f, 1));
        // Each float is cut to one place, and the results are joined with ", ".
        assertEquals("1.2, 3.4", StringUtil.toString(new float[] {1.25f, 3.45f}, 1));
    }
}

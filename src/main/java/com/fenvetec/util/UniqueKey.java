/*
 * Both public methods hand an alphabet to one private builder that picks each character on its own
 * and uniformly from that alphabet, using a single Random shared by every caller.
 */
package com.fenvetec.util;

import java.util.Random;

/**
 * Random keys of a given length.
 */
public class UniqueKey {
    private static final String DIGITS = "0123456789";
    private static final String LETTERS = "abcdefghijklmnopqrstuvwxyz";
    private static Random RND = new Random();

    /**
     * Exactly length random digits.
     */
    public static String getRandomNumberString(int length) {
        return getRandomString(DIGITS, length);
    }

    /**
     * Exactly length random lower-case letters.
     */
    public static String getRandomString(int length) {
        return getRandomString(LETTERS, length);
    }

    private static String getRandomString(String chars, int length) {
        // A negative length makes the StringBuilder constructor throw NegativeArraySizeException;
        // a length of zero gives an empty string.
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // nextInt(chars.length()) gives an index from 0 to length minus 1, for example 0 to 9
            // for DIGITS.
            sb.append(chars.charAt(RND.nextInt(chars.length())));
        }
        return sb.toString();
    }
}

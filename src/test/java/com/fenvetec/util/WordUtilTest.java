/*
 * Checks the word helpers by repeating their random draws many times: similar words must be
 * distinct known words of one shared length, and each misspelling must differ from its source,
 * fail isWord and keep the source's first letter.
 */
package com.fenvetec.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class WordUtilTest {

    @Test
    public void similarWordsAreDistinctKnownWordsOfNearLength() {
        for (int i = 0; i < 50; i++) {
            String[] words = WordUtil.getRandomSimilarWords(4, 4, 7, 0);
            // Four entries surviving in the set means no word was drawn twice.
            assertEquals(4, new HashSet<String>(Arrays.asList(words)).size());
            for (String w : words) {
                assertEquals(Arrays.toString(words), words[0].length(), w.length());
                assertTrue(w, WordUtil.isWord(w));
            }
        }
        String w = WordUtil.getRandomWord(3, 5);
        assertTrue(w, w.length() >= 3 && w.length() <= 5);
    }

    @Test
    public void misspeltWordsAreNotWordsAndKeepTheirFirstLetter() {
        for (int i = 0; i < 200; i++) {
            String m = WordUtil.misspellWord("keyboard");
            assertNotEquals("keyboard", m);
            assertFalse(m, WordUtil.isWord(m));
            assertEquals('k', m.charAt(0));
        }
        assertFalse(WordUtil.isWord(WordUtil.getRandomMisspelledWord()));
        // isWord is expected to accept a capitalised two-word entry despite surrounding spaces.
        assertTrue(WordUtil.isWord(" Bay leaves "));
        assertTrue(WordUtil.isWord("geographical"));
    }
}

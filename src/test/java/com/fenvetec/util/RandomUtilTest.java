/*
 * Checks RandomUtil's picking. Unique picks must be distinct members of the source, and asking for
 * more than it holds must throw. Empty sources yield null.
 */
package com.fenvetec.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Collections;
import java.util.Set;

import org.junit.Test;

public class RandomUtilTest {

    @Test
    public void uniqueItemsAreDistinctMembersAndTooManyIsRefused() {
        String[] items = {"a", "b", "c", "d"};
        for (int i = 0; i < 50; i++) {
            // Repeated 50 times since each pick is random: 3 of the 4 items, all distinct.
            Set<String> picked = RandomUtil.getRandomUniqueItems(items, 3);
            assertEquals(3, picked.size());
            assertTrue(Arrays.asList(items).containsAll(picked));
        }
        // Asking for every item returns all 4.
        assertEquals(4, RandomUtil.getRandomUniqueItems(items, 4).size());
        try {
            // Five from four cannot be distinct and must throw IllegalArgumentException.
            RandomUtil.getRandomUniqueItems(items, 5);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // Both the list and the array overloads return null when empty.
        assertNull(RandomUtil.getRandomItem(Collections.emptyList()));
        assertNull(RandomUtil.getRandomItem(new String[0]));
        assertTrue(Arrays.asList(items).contains(RandomUtil.getRandomItem(items)));
    }
}

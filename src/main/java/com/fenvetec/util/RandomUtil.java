/*
 * Random selection helpers sharing one static Random: single items from arrays or collections, and
 * distinct items drawn without replacement.
 */
package com.fenvetec.util;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

public class RandomUtil {
    private static Random RND = new Random();

    public static <T> T getRandomItem(Collection<T> c) {
        int x;
        // An empty collection gives null; otherwise the iterator is walked to the drawn index, so
        // the collection's iteration order decides which element that index picks.
        if (c.size()== 0) return null;
        x = RND.nextInt(c.size());
        int y=0;
        for (T o : c) {
            if (y==x) {return o;}
            y++;
        }
        return null;
    }
    public static <T> T getRandomItem(T[] array) {
        return (array.length==0)?null:array[RND.nextInt(array.length)];
    }

    public static <T> Set<T> getRandomUniqueItems(T[] items, int count) {
        // Duplicates collapse in the set, so items a, a, b with count 3 pass this check yet return
        // only two items.
        if (count > items.length) {
            throw new IllegalArgumentException("Not enough items");
        }
        Set<T> results = new HashSet<T>();
        Set<T> unused = new HashSet<T>();
        Collections.addAll(unused, items);

        for (int i=0; i<count; i++) {
            T x = getRandomItem(unused);
            if (x != null) {
                results.add(x);
                unused.remove(x);
            }
        }
       return results;
    }
}

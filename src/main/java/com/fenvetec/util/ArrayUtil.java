package com.fenvetec.util;

public class ArrayUtil {

    /**
     * Copy an array into a new array of specified size
     * @param array
     * @param len - size of the new array
     * @return new array
     */
    public static String[] copyOf(String[] array, int len) {
        String[] res = new String[len];
        // len may be less than array.length to shorten. A larger len makes System.arraycopy throw
        // rather than pad with nulls or zeros.
        System.arraycopy(array, 0, res, 0, len);
        return res;
    }
    
    /**
     * Copy an array into a new array of specified size
     * @param array
     * @param len - size of the new array
     * @return new array
     */
    public static int[] copyOf(int[] array, int len) {
        int[] res = new int[len];
        System.arraycopy(array, 0, res, 0, len);
        return res;
    }
}

/*
 * String helpers for line wrapping, reversal, repetition, scrambling, capitalising, and joining
 * sets or arrays into delimited text. Every join overload wraps each item in quotes and follows it
 * with the delimiter except the last, so an empty input gives an empty string. The short overloads
 * fix the delimiter to a comma and space with no quotes. The float overload with decPlaces cuts
 * each value through getRoundedString.
 */
package com.fenvetec.util;

import java.util.Random;
import java.util.Set;

/**
 * Utility to handle common string functions
 */
public class StringUtil {
    /**
     * Shared by both scramble methods.
     */
    private static Random RND = new Random();

    /**
     * Put new line chars every <code>linlen</code>
     * @param str
     * @param linlen length to put new line chars
     * @return String of str with new line chars
     */
    public static String insertNewLines(String str, int linlen) {
        return insertString(str, linlen, "\n");
    }

    /**
     * StringBuffer.reverse keeps surrogate pairs in order rather than splitting them.
     */
    public static String reverse(String x) {
        return new StringBuffer(x).reverse().toString();
    }
    /**
     * An n of 0 or less returns an empty string.
     */
    public static String repeat(String str, int n) {
        String x = "";
        for (int i = 0; i < n; i++) {
            x = x.concat(str);
        }
        return x;
    }
    /**
     * Inserts after each full chunk of linelen characters but never at the end: abcdefg with 3
     * gives abc, insert, def, insert, g, and abcdef gives abc, insert, def. Strings shorter than
     * linelen return unchanged, and linelen must be positive because 0 never advances i.
     */
    public static String insertString(String str, int linelen, String insert){
        if (str.length()>=linelen) {
            String newStr = "";
            int i=0;
            for (i=0; i<str.length()-linelen; i+=linelen) {
                newStr = newStr.concat(str.substring(i, i+linelen).concat(insert));
            }
            if (i<str.length()) {
                newStr = newStr.concat(str.substring(i, str.length()));
            }
            str = newStr;
        }
        return str;
    }

    /**
     * Prints the word test scrambled over five passes.
     */
    public static void main(String[] args) {
        String str = StringUtil.scramble("test", 5);
        System.out.println(str);
    }

    public static String toString(Set<String> c, String delimiter, String quotes) {
        StringBuffer sb = new StringBuffer(100);
        int count = 0;
        for (String str : c) {
            sb.append(quotes).append(str).append(quotes);
            // A Set has no index, so count tracks the position to keep the delimiter off the last
            // item.
            if (count<c.size()-1) {
                sb.append(delimiter);
            }
            count++;
        }
        return sb.toString();
    }

    public static String toString(Object[] a, String delimiter, String quotes) {
        StringBuffer sb = new StringBuffer(100);
        int count = 0;
        for (Object o : a) {
            // A null element throws NullPointerException at its toString call.
            sb.append(quotes).append(o.toString()).append(quotes);
            if (count<a.length-1) {
                sb.append(delimiter);
            }
            count++;
        }
        return sb.toString();
    }
    public static String toString(int[] a, String delimiter, String quotes) {
        StringBuffer sb = new StringBuffer(100);
        int count = 0;
        for (int n : a) {
            sb.append(quotes).append(String.valueOf(n)).append(quotes);
            if (count<a.length-1) {
                sb.append(delimiter);
            }
            count++;
        }
        return sb.toString();
    }
    
    public static String toString(double[] a, String delimiter, String quotes) {
        StringBuffer sb = new StringBuffer(100);
        int count = 0;
        for (double d : a) {
            sb.append(quotes).append(String.valueOf(d)).append(quotes);
            if (count<a.length-1) {
                sb.append(delimiter);
            }
            count++;
        }
        return sb.toString();
    }

    public static String toString(float[] a, String delimiter, String quotes) {
        StringBuffer sb = new StringBuffer(100);
        int count = 0;
        // Each float prints as its own text, so 0.1f prints as 0.1.
        for (float f : a) {
            sb.append(quotes).append(String.valueOf(f)).append(quotes);
            if (count<a.length-1) {
                sb.append(delimiter);
            }
            count++;
        }
        return sb.toString();
    }

    public static String toString(float[] a, String delimiter, String quotes, int decPlaces) {
        StringBuffer sb = new StringBuffer(100);
        int count = 0;
        for (float f : a) {
            sb.append(quotes).append(getRoundedString(f,decPlaces)).append(quotes);
            if (count<a.length-1) {
                sb.append(delimiter);
            }
            count++;
        }
        return sb.toString();
    }

    public static String toString(int[] a){
        return toString(a, ", ", "");
    }
    public static String toString(double[] a){
        return toString(a, ", ", "");
    }
    public static String toString(float[] a ){
        return toString(a, ", ", "");
    }
    public static String toString(float[] a, int decPlaces){
        return toString(a, ", ", "", decPlaces);
    }

    /**
     * Truncates rather than rounds: with 2 places, 3.14159f gives 3.14 and 2.999f gives 2.99. With
     * 3 places, 1.5f stays 1.5, because j is clamped to the last character and nothing is padded.
     * With 0 places the decimal point and fraction are dropped.
     */
    public static String getRoundedString(float f, int decPlaces) {
        String str = String.valueOf(f);
        // Very small or large floats print in scientific notation; cut their plain form instead.
        if (str.contains("E")) str = new java.math.BigDecimal(str).toPlainString();
        if (str.contains(".")) {
            if (decPlaces==0) {
                str = str.substring(0, str.indexOf("."));
            } else {
                int i = str.indexOf(".");
                int j = i + decPlaces;
                if (j >= str.length()) j = str.length() - 1;
                str = str.substring(0, i).concat(str.substring(i,j+1));
            }
        }
        return str;
    }

    public static String toString(Set<String> c) {
        return toString(c, ", ", "");
    }

    /**
     * An empty string returns itself; only the first character is upper-cased and the rest is
     * kept.
     */
    public static String toFirstLetterUpperCase(String str) {
        return (str.length()<=1)?str.toUpperCase():
                str.substring(0,1).toUpperCase()+str.substring(1,str.length());

    }
    /**
     * word needs at least two different characters. If the result after count passes still equals
     * word, one more pass is made, which never returns its input.
     */
    public static String scramble(String word, int count) {
        String scr = word;
        for (int i=0; i<count; i++) {
            scr = scramble(scr);
        }
        // The check compares with the original word, so a count of 0 still yields one scramble.
        if (scr.equals(word)) scr = scramble(word);
        return scr;
    }

    /**
     * Draws random indices, skipping used ones, until every character is placed, then redraws if
     * the result equals the input. An empty word throws from nextInt(0).
     */
    public static String scramble(String word) {
        String newword = "";
        boolean[] used = new boolean[word.length()];
        int rndnum;
        do {
            rndnum = RND.nextInt(word.length());
            if (!used[rndnum]) {
                newword = newword + word.charAt(rndnum);
                used[rndnum] = true;
            }

        } while (newword.length()<word.length());

        if (newword.equals(word)) newword = scramble(word);
        return newword;
    }
    
    /**
     * The converter receives every element, nulls included, and the delimiter goes only between
     * elements.
     */
    public static <T> String toString(T[] o, ObjectToStringConverter<T> objectToStringConverter, String delimiter){
        StringBuilder sb = new StringBuilder();
        for (int i=0; i<o.length; i++) {
            sb.append(objectToStringConverter.toString(o[i]));
            if (i<o.length-1) sb.append(delimiter);
        }
        return sb.toString();
    }

}

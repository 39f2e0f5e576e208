package com.fenvetec.util;

import java.math.BigDecimal;

public class MathUtil {

    /**
     * Round number to the nearest multiple of size.
     * @param num
     * @param size
     * @return rounded number
     */
    public static int roundToSize(int num, int size) {
        // Java % keeps the sign of num, so negatives need their own branch. Halves round away from
        // zero: (7,5) gives 5, (-8,5) gives -10, and (-5,10) gives -10.
        int remainder = num % size;
        return (num>0 && ((double)remainder/size) >=.5)?(int)(((double)(num-remainder)/size)+1)*size:
            (num<0 && ((double)remainder/size) <=-.5)?(int)(((double)(num-remainder)/size)-1)*size:
                (int)((double)(num-remainder)/size)*size;
    }

    /**
     * Round number to the nearest multiple of val.
     * @param x number to round
     * @param val value to round to
     * @param roundUpDown round up on .5
     * @return rounded number
     */
    public static double roundToValue(double x, double val, boolean roundUpDown) {
        int roundUpVal = 0;
        if (roundUpDown) {
            roundUpVal = 1;
        }
        // Exact multiples are returned unchanged.
        if ((int)(x/val) != x/val){
    
            // The result is round(x/val -0.5 or +0.5) * val, so x=23, val=10 gives 20 when
            // roundUpDown is false and 30 when it is true. The second round always yields 0.
            double tmpVal = (x/val)+(-.50+roundUpVal);
            long tmp = Math.round(tmpVal);
            tmpVal = Math.round((tmpVal-tmp)*1.0);
            x = (tmp + tmpVal/1.0)*val;
        }
        return x;
    }

    // Round to decimal places
    public static double round(double d, int decimalPlace){
        BigDecimal bd = new BigDecimal(Double.toString(d));
        // Rounding starts from the decimal string, not the binary value, so 0.125 to two places
        // gives 0.13.
        bd = bd.setScale(decimalPlace,BigDecimal.ROUND_HALF_UP);
        return bd.doubleValue();
    }

    // Round down (toward negative infinity) to decimal places
    public static float round(float d, int decimalPlace){
        BigDecimal bd = new BigDecimal(Float.toString(d));
        // ROUND_FLOOR goes toward negative infinity: 1.239f gives 1.23 and -1.231f gives -1.24.
        bd = bd.setScale(decimalPlace,BigDecimal.ROUND_FLOOR);
        return bd.floatValue();
    }

    /**
     * Round number to the nearest multiple of val.
     * @param x number to round
     * @param val value to round to
     * @return rounded number
     */
    public static double roundToValue(double x, double val) {
    
        if ((int)(x/val) != x/val){
    
            double tmpVal = (x/val);
            // Math.round sends halves toward positive infinity: 25 gives 30 but -25 gives -20 with
            // val 10.
            long tmp = Math.round(tmpVal);
            tmpVal = Math.round((tmpVal-tmp)*1.0);
            x = (tmp + tmpVal/1.0)*val;
        }
        return x;
    }

    // Is the string parseable as an int or not.
    public static boolean isInteger( String str ){
        boolean z=false;
        // null gives false instead of throwing.
        if (str!=null){
            try{
                Integer.parseInt(str);
                z=true;
            }catch(NumberFormatException nfe){
                z = false;
            }
        }
        return z;
    }
    
    // Is the string parseable as an long or not.
    public static boolean isLong(String str){
        boolean z=false;
        if (str!=null){
            try{
                Long.parseLong(str);
                z=true;
            }catch(NumberFormatException nfe){
                z = false;
            }
        }
        return z;
    }

    // Is the string parseable as an double or not.
    public static boolean isDouble( String str ){
        boolean z=false;
        if (str!=null){
            try{
                Double.parseDouble(str);
                z=true;
            }catch(NumberFormatException nfe){
                z = false;
            }
        }
        return z;
    }

    // Calculate factorial of number
    public static long factorial(int n) {
        // Any n <= 1, including negatives, gives 1. Results overflow long above 20.
        return (n<=1)?1:n*factorial(n-1);
    }

}

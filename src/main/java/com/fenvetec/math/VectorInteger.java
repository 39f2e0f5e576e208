/*
 * Integer version of the vector arithmetic, where every method that returns a VectorInteger builds
 * a new int array. The array passed to the constructor is kept and exposed by reference. All
 * arithmetic is int, so division and the square root truncate, and sums and products wrap on
 * overflow. main runs the same normal and tangent collision resolution as the float version, and
 * the truncation shapes its result.
 */
package com.fenvetec.math;

import com.fenvetec.util.StringUtil;

public class VectorInteger {
    private int[] x;

    public VectorInteger(int[] x) {
        this.x = x;
    }

    public int[] getX() {
        return x;
    }

    public VectorInteger scalarMultiply(int d) {
        int[] y = new int[x.length];
        for (int i = 0; i < y.length; i++) {
            y[i] = x[i]*d;
        }
        return new VectorInteger(y);
    }
    /**
     * d of 0 throws ArithmeticException; otherwise each component truncates toward zero, e.g. -1/4
     * gives 0.
     */
    public VectorInteger scalarDivide(int d) {
        int[] y = new int[x.length];
        for (int i = 0; i < y.length; i++) {
            y[i] = x[i]/d;
        }
        return new VectorInteger(y);
    }

    public VectorInteger add(VectorInteger a) {
        if (a.getX().length != x.length) {
            throw new IllegalArgumentException("Miss-matched vector");
        }
        int[] y = new int[x.length];
        for (int i = 0; i < y.length; i++) {
            y[i] = x[i]+a.getX()[i];
        }
        return new VectorInteger(y);
    }

    public VectorInteger subtract(VectorInteger a) {
        if (a.getX().length != x.length) {
            throw new IllegalArgumentException("Miss-matched vector");
        }
        int[] y = new int[x.length];
        for (int i = 0; i < y.length; i++) {
            y[i] = x[i]-a.getX()[i];
        }
        return new VectorInteger(y);
    }

    /**
     * The root is cast down, e.g. (-4,-1) has length sqrt(17), about 4.12, which is returned as 4.
     */
    public int magnitude() {
        int squareSum = 0;
        for (int i = 0; i < x.length; i++) {
            squareSum += x[i]*x[i];
        }
        return (int)Math.sqrt(squareSum);
    }

    /**
     * The result is generally not of length 1: (-4,-1) divided by 4 gives (-1,0). A zero vector
     * throws ArithmeticException from the division.
     */
    public VectorInteger unitVector() {
        return this.scalarDivide(this.magnitude());
    }

    public int dotProduct(VectorInteger a) {
        if (a.getX().length != x.length) {
            throw new IllegalArgumentException("Miss-matched vector");
        }
        int y = 0;
        for (int i = 0; i < x.length; i++) {
            y += x[i]*a.getX()[i];
        }
        return y;
    }

    public static void main(String[] args) {
        final int m1 = 5000;
        final int m2 = 10;
        VectorInteger v1 = new VectorInteger(new int[] {0,0});
        VectorInteger p1 = new VectorInteger(new int[] {10,10});
        VectorInteger v2 = new VectorInteger(new int[] {2,2});
        VectorInteger normal = new VectorInteger(new int[] {6,9}).subtract(p1);
        VectorInteger unitNormal = normal.unitVector();
        // The tangent (1,-4) also has integer length 4, so it becomes (0,-1).
        VectorInteger unitTangent = new VectorInteger(new int[] {normal.getX()[1]*-1,normal.getX()[0]}).unitVector();
        int v1n = unitNormal.dotProduct(v1);
        int v2n = unitNormal.dotProduct(v2);
        int v1t = unitTangent.dotProduct(v1);
        int v2t = unitTangent.dotProduct(v2);
        int v1tf = v1t;
        int v2tf = v2t;
        // With v2 at (2,2), both v2n and v2t are -2. Integer division makes v1nf equal -40/5010 =
        // 0 and v2nf equal 9980/5010 = 1, so the two prints show (0,0) and (-1,2).
        int v1nf = ((m1-m2) * v1n + 2*m2*v2n)/(m1+m2);
        int v2nf = ((m2-m1) * v2n + 2*m1*v1n)/(m1+m2);
        VectorInteger v1nVector = unitNormal.scalarMultiply(v1nf);
        VectorInteger v2nVector = unitNormal.scalarMultiply(v2nf);
        VectorInteger v1tVector = unitTangent.scalarMultiply(v1tf);
        VectorInteger v2tVector = unitTangent.scalarMultiply(v2tf);
        VectorInteger v1f = v1nVector.add(v1tVector);
        VectorInteger v2f = v2nVector.add(v2tVector);
        System.out.println(v1f);
        System.out.println(v2f);
    }

    @Override
    public String toString() {
        return "Vector{" +
                "x=" + StringUtil.toString(x) +
                '}';
    }
}

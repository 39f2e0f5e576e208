/*
 * Float vector arithmetic for vectors of any length, where every method that returns a Vector
 * builds a new array and leaves both operands untouched. The wrapped array itself is shared by
 * reference with the constructor's caller and with getX. add, subtract and dotProduct require
 * equal lengths and otherwise throw IllegalArgumentException. main splits velocities into normal
 * and tangent projections to resolve a two-body collision in two dimensions.
 */
package com.fenvetec.math;

import com.fenvetec.util.StringUtil;

public class Vector {
    /**
     * Stored as given, not copied, so later writes to the caller's array change this vector.
     */
    private float[] x;

    public Vector(float[] x) {
        this.x = x;
    }

    public float[] getX() {
        return x;
    }

    public Vector scalarMultiply(float d) {
        float[] y = new float[x.length];
        for (int i = 0; i < y.length; i++) {
            y[i] = x[i]*d;
        }
        return new Vector(y);
    }
    /**
     * Under float arithmetic, dividing by 0 gives infinite components, and NaN for components that
     * are themselves 0.
     */
    public Vector scalarDivide(float d) {
        float[] y = new float[x.length];
        for (int i = 0; i < y.length; i++) {
            y[i] = x[i]/d;
        }
        return new Vector(y);
    }

    public Vector add(Vector a) {
        if (a.getX().length != x.length) {
            throw new IllegalArgumentException("Miss-matched vector");
        }
        float[] y = new float[x.length];
        for (int i = 0; i < y.length; i++) {
            y[i] = x[i]+a.getX()[i];
        }
        return new Vector(y);
    }

    public Vector subtract(Vector a) {
        if (a.getX().length != x.length) {
            throw new IllegalArgumentException("Miss-matched vector");
        }
        float[] y = new float[x.length];
        for (int i = 0; i < y.length; i++) {
            y[i] = x[i]-a.getX()[i];
        }
        return new Vector(y);
    }

    /**
     * Square root of the sum of squared components, e.g. (3,4) gives 5.
     */
    public float magnitude() {
        float squareSum = 0;
        for (int i = 0; i < x.length; i++) {
            squareSum += x[i]*x[i];
        }
        return (float)Math.sqrt(squareSum);
    }

    /**
     * A zero vector has magnitude 0, so every component comes out NaN.
     */
    public Vector unitVector() {
        return this.scalarDivide(this.magnitude());
    }

    public float dotProduct(Vector a) {
        if (a.getX().length != x.length) {
            throw new IllegalArgumentException("Miss-matched vector");
        }
        float y = 0;
        for (int i = 0; i < x.length; i++) {
            y += x[i]*a.getX()[i];
        }
        return y;
    }

    /**
     * A body of mass m1 at rest at p1 is hit by one of mass m2 moving at v2; velocities are
     * resolved along the unit normal from p1 toward (6,9) and along the perpendicular tangent.
     */
    public static void main(String[] args) {
        final float m1 = 5000;
        final float m2 = 10;
        Vector v1 = new Vector(new float[] {0,0});
        Vector p1 = new Vector(new float[] {10,10});
        Vector v2 = new Vector(new float[] {1,1});
        Vector normal = new Vector(new float[] {6,9}).subtract(p1);
        Vector unitNormal = normal.unitVector();
        // Negating the second component and swapping the two rotates (-4,-1) by 90 degrees to
        // (1,-4), which is then scaled to length 1.
        Vector unitTangent = new Vector(new float[] {normal.getX()[1]*-1,normal.getX()[0]}).unitVector();
        float v1n = unitNormal.dotProduct(v1);
        float v2n = unitNormal.dotProduct(v2);
        float v1t = unitTangent.dotProduct(v1);
        float v2t = unitTangent.dotProduct(v2);
        float v1tf = v1t;
        float v2tf = v2t;
        // One-dimensional elastic collision along the normal, with tangential parts kept: v1n is 0
        // and v2n is about -1.213, so v1nf is about -0.0048 and v2nf is about 1.208.
        float v1nf = ((m1-m2) * v1n + 2*m2*v2n)/(m1+m2);
        float v2nf = ((m2-m1) * v2n + 2*m1*v1n)/(m1+m2);
        Vector v1nVector = unitNormal.scalarMultiply(v1nf);
        Vector v2nVector = unitNormal.scalarMultiply(v2nf);
        Vector v1tVector = unitTangent.scalarMultiply(v1tf);
        Vector v2tVector = unitTangent.scalarMultiply(v2tf);
        Vector v1f = v1nVector.add(v1tVector);
        Vector v2f = v2nVector.add(v2tVector);
        System.out.println(v1f);
        System.out.println(v2f);
    }

    /**
     * Components are joined with a comma and space, e.g. Vector{x=1.0, 2.0}.
     */
    @Override
    public String toString() {
        return "Vector{" +
                "x=" + StringUtil.toString(x) +
                '}';
    }
}

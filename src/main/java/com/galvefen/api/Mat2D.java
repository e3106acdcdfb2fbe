/*
 * Holds a 2D affine transform as six floats. translate, scale and rotate each compose the new step
 * on the input side, so it acts on points before the existing transform, and transform stores its
 * result in tx and ty instead of returning it.
 */
package com.galvefen.api;

/** This class has a 2D matrix for 2D 3x3 transformation matrices with last column
 * [0, 0, 1].
 * [ scaleX    shearY    0]
 * [ shearX    scaleY    0]
 * [translateX translateY 1]
 */
public class Mat2D implements Cloneable {
    /** Matrix components */
    float scaleX = 1.0F, shearY, shearX, scaleY = 1.0F, translateX, translateY;

    /** Last transformed point */
    public float tx, ty;

    /** Overloaded from Object */
    public Object clone() {
        // Copies the six components only; tx and ty start at zero in the copy.
        Mat2D mat = new Mat2D();
        mat.scaleX = scaleX;
        mat.shearY = shearY;
        mat.shearX = shearX;
        mat.scaleY = scaleY;
        mat.translateX = translateX;
        mat.translateY = translateY;
        return mat;
    }

    public void translate(float x, float y) {
        translateX += scaleX * x + shearX * y;
        translateY += shearY * x + scaleY * y;
    }

    public void scale(float scaleX, float scaleY) {
        this.scaleX *= scaleX;
        shearY *= scaleX;
        this.shearX *= scaleY;
        this.scaleY *= scaleY;
    }

    /**
     * angle is in degrees: rotate(90) on the identity gives shearY 1 and shearX -1, so
     * transform(1, 0) yields (0, 1) up to float rounding.
     */
    public void rotate(int angle) {
        double radians = angle / 180.0F * Math.PI;
        float xx = (float)Math.cos(radians);
        float yy = (float)Math.sin(radians);
        float newScaleX   = scaleX * xx + shearX * yy;
        float newShearY   = shearY * xx + scaleY * yy;
        float newShearX   = -scaleX * yy + shearX * xx;
        float newScaleY   = -shearY * yy + scaleY * xx;
        scaleX   = newScaleX;
        shearY   = newShearY;
        shearX   = newShearX;
        scaleY   = newScaleY;
    }

    public void transform(float x, float y) {
        tx = scaleX * x + shearX * y + translateX;
        ty = shearY * x + scaleY * y + translateY;
    }

}

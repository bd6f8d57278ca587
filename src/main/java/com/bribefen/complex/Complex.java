/*
 * Holds a complex number in two doubles that the setters can change, and builds each arithmetic
 * result as a new Complex from the parts of both operands.
 */
package com.bribefen.complex;

/**
 * A complex number re + i*im. The arithmetic returns a new Complex and leaves both operands
 * as they are.
 */
public class Complex {

    private double re;
    private double im;

    public Complex() {
        this(0.0, 0.0);
    }

    public Complex(double re, double im) {
        this.re = re;
        this.im = im;
    }

    public double re() {
        return re;
    }

    public double im() {
        return im;
    }

    public void setRe(double re) {
        this.re = re;
    }

    public void setIm(double im) {
        this.im = im;
    }

    public Complex add(Complex w) {
        return new Complex(re + w.re, im + w.im);
    }

    public Complex sub(Complex w) {
        return new Complex(re - w.re, im - w.im);
    }

    public Complex mul(Complex w) {
        // For example, (1+2i)(3+4i) gives a real part of 3-8 = -5 and an imaginary part of 4+6 =
        // 10, so -5+10i.
        return new Complex(re * w.re - im * w.im, re * w.im + im * w.re);
    }

    public Complex mul(double t) {
        return new Complex(re * t, im * t);
    }

    public Complex div(Complex w) {
        // This is the squared modulus of w, and the quotient is this number times w's conjugate,
        // divided by it, so a zero w gives NaN or infinite parts.
        double denominator = w.re * w.re + w.im * w.im;
        return new Complex((re * w.re + im * w.im) / denominator, (im * w.re - re * w.im) / denominator);
    }

    /**
     * @return the argument, in (-pi, pi].
     */
    public double arg() {
        return Math.atan2(im, re);
    }

    public double abs() {
        // hypot avoids the overflow that squaring very large parts could cause.
        return Math.hypot(re, im);
    }
}

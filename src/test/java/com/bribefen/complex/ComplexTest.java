/*
 * Tests Complex: that add, sub, mul and div return new values and leave both operands' parts
 * unchanged, and that arg and abs give angle and modulus.
 */
package com.bribefen.complex;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ComplexTest {

    private static void assertComplex(double re, double im, Complex z) {
        assertEquals(re, z.re(), 1e-12);
        assertEquals(im, z.im(), 1e-12);
    }

    @Test
    public void arithmeticLeavesItsOperandsAlone() {
        Complex z = new Complex(1, 2);
        Complex w = new Complex(3, -1);

        assertComplex(4, 1, z.add(w));
        assertComplex(-2, 3, z.sub(w));
        assertComplex(5, 5, z.mul(w));
        assertComplex(-0.5, -1, z.mul(-0.5));
        // (1+2i)/(3-i) = (1+2i)(3+i)/10 = (1+7i)/10, which gives 0.1 and 0.7.
        assertComplex(0.1, 0.7, z.div(w));
        assertComplex(1, 2, z);
        assertComplex(3, -1, w);
    }

    @Test
    public void argLiesInMinusPiToPiAndAbsIsTheModulus() {
        // A tolerance of 0 demands exactly pi for the negative real axis.
        assertEquals(Math.PI, new Complex(-1, 0).arg(), 0);
        assertEquals(-Math.PI / 2, new Complex(0, -2).arg(), 1e-15);
        assertEquals(5, new Complex(-3, 4).abs(), 0);
    }
}

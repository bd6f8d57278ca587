/*
 * Checks the expression parser: the constructor reads the text and evalFunc evaluates it at a
 * given x. isConstant tells whether x appears, and unreadable text throws IllegalArgumentException
 * at construction.
 */
package com.bribefen.functionparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class FunctionParserTest {

    /**
     * Parses anew on every call, so each assertion stands alone.
     */
    private static double eval(String text, double x) {
        return new FunctionParser(text).evalFunc(x);
    }

    @Test
    public void readsThePreSelectedFunctions() {
        assertEquals(0.75, eval("x/2", 1.5), 1e-15);
        assertEquals(2.25, eval("x^2", 1.5), 1e-15);
        assertEquals(Math.exp(1.5), eval("e^x", 1.5), 1e-12);
        assertEquals(Math.sin(1.5), eval("sin(x)", 1.5), 1e-15);
        assertEquals(Math.cos(1.5), eval("cos(x)", 1.5), 1e-15);
        assertEquals(0.84, eval("4x(1-x)", 0.3), 1e-15);
    }

    @Test
    public void followsPrecedenceAndImplicitMultiplication() {
        // Power binds tighter than unary minus, so -(2^2) = -4, and power groups to the right, so
        // 2^(3^2) = 512. An exponent may carry its own sign, and division groups to the left, so
        // (6/3)/2 = 1. Writing terms side by side multiplies, even across a space, and function
        // names ignore case.
        assertEquals(-4, eval("-x^2", 2), 0);
        assertEquals(512, eval("2^3^2", 0), 0);
        assertEquals(0.5, eval("2^-1", 0), 0);
        assertEquals(7, eval("1 + 2*3", 0), 0);
        assertEquals(1, eval("6/3/2", 0), 0);
        assertEquals(18, eval("2x^2", 3), 0);
        assertEquals(3 * Math.sin(3), eval("x sin(x)", 3), 1e-15);
        assertEquals(2 * Math.PI, eval("2pi", 0), 1e-15);
        assertEquals(Math.PI / 2, eval("asin(1)", 0), 1e-15);
        assertEquals(Math.log(8), eval("LN(x)", 8), 1e-15);
        assertEquals(3, eval("sqrt(abs(-9))", 0), 0);
    }

    @Test
    public void evaluationNeverThrows() {
        // Division by zero gives infinity, and out-of-domain logs and roots give NaN, so callers
        // must test the result.
        assertTrue(Double.isInfinite(eval("1/x", 0)));
        assertTrue(Double.isNaN(eval("ln(x)", -1)));
        assertTrue(Double.isNaN(eval("sqrt(x)", -1)));
    }

    @Test
    public void tellsConstantsFromFunctionsOfX() {
        assertTrue(new FunctionParser("pi/2").isConstant());
        assertFalse(new FunctionParser("exp(x)").isConstant());
    }

    @Test
    public void rejectsWhatItCannotRead() {
        // These cover a function name without parentheses, an unknown name and a malformed number.
        // ** and the comma are not operators.
        for (String text : new String[] {"", "  ", "2+", "(x", "x)", "sin x", "foo(x)", "1.2.3", "2**x", "x,2"}) {
            try {
                new FunctionParser(text);
                fail("read \"" + text + "\"");
            } catch (IllegalArgumentException expected) {
                // the field shows this as an error
            }
        }
    }
}

/*
 * Checks that the function field reads its text as f(x) and that a parse error shows the error
 * color. The field still serves the last parser that read successfully, so 4x(1-x) at x = 0.5
 * keeps evaluating to 1.
 */
package com.bribefen.functionfield;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FunctionFieldTest {

    @Test
    public void readsFOfXAndKeepsTheLastGoodParserOnAnError() {
        FunctionField field = new FunctionField();
        field.setText("4x(1-x)");
        assertFalse(field.hasError());
        assertEquals(1.0, field.getParser().evalFunc(0.5), 0);

        // The closing parenthesis is missing, so the text cannot be read.
        field.setText("4x(1-x");
        assertTrue(field.hasError());
        assertEquals(DoubleField.ERROR_COLOR, field.getBackground());
        assertEquals(1.0, field.getParser().evalFunc(0.5), 0);
    }
}

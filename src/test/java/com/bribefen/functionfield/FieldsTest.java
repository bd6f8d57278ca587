/*
 * Checks the numeric text fields. A double field evaluates constant expressions, and it marks
 * unreadable or non-constant text with the error color while keeping its last good value. It
 * writes numbers with a decimal point in any locale, and the integer field accepts only whole
 * numbers.
 */
package com.bribefen.functionfield;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import org.junit.Test;

public class FieldsTest {

    @Test
    public void doubleFieldReadsConstantExpressions() {
        DoubleField field = new DoubleField();
        field.setText("pi/2");

        assertFalse(field.hasError());
        assertEquals(Math.PI / 2, field.getDoubleVal(), 1e-15);
    }

    @Test
    public void doubleFieldWithABadTextShowsTheErrorAndKeepsItsValue() {
        DoubleField field = new DoubleField();
        field.setDoubleVal(1.5);

        // Each text fails in its own way: empty, an unknown word, dependence on x, an infinite
        // result, an incomplete expression.
        for (String text : new String[] {"", "abc", "x+1", "1/0", "2+"}) {
            // Clearing the background first proves that each bad text sets the error color anew,
            // not just the previous pass of the loop.
            field.setBackground(null);
            field.setText(text);
            assertTrue(text, field.hasError());
            assertEquals(DoubleField.ERROR_COLOR, field.getBackground());
            assertEquals(1.5, field.getDoubleVal(), 0);
        }
    }

    @Test
    public void doubleFieldTextIsRoundedWithAPointWhateverTheLocale() {
        Locale saved = Locale.getDefault();
        // The German default locale writes a comma as the decimal separator, so this shows the
        // text is not locale formatted. The finally block restores the default so later tests are
        // unaffected.
        Locale.setDefault(Locale.GERMANY);
        try {
            DoubleField field = new DoubleField();
            field.setNumDecimalPlaces(3);
            field.setDoubleText(-2.71828);
            assertEquals("-2.718", field.getText());
            assertFalse(field.hasError());
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void intFieldAcceptsOnlyIntegers() {
        IntField field = new IntField();
        // Spaces around the number are ignored.
        field.setText(" 23 ");
        assertFalse(field.hasError());
        assertEquals(23, field.getIntVal());

        field.setText("2.5");
        assertTrue(field.hasError());
        assertEquals(DoubleField.ERROR_COLOR, field.getBackground());
    }
}

package com.bribefen.functionfield;

import com.bribefen.functionparser.FunctionParser;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.JTextField;

/**
 * A field for one number. Its text may be a constant expression such as "2", "-1.5" or "pi/2".
 * The value read by hasError() is stored, and getDoubleVal() returns it.
 */
public class DoubleField extends JTextField {

    /** The background of a field whose text cannot be read. */
    public static final Color ERROR_COLOR = new Color(255, 153, 153);

    private double doubleVal = 0.0;
    private DecimalFormat format = null;

    /**
     * A field that starts at 0, in its text and its value.
     */
    public DoubleField() {
        super("0");
        setNumDecimalPlaces(4);
    }

    /**
     * Reads the text as a constant expression. On success the value is stored and false is
     * returned; an empty or unreadable text, or a value that is not finite, paints the field in
     * the error color and returns true.
     *
     * @return true if the text is not a finite number.
     */
    public boolean hasError() {
        try {
            FunctionParser parser = new FunctionParser(getText());
            // x is given 0 only to evaluate; a text that uses x is rejected by isConstant() below.
            double value = parser.evalFunc(0.0);

            // On any failure doubleVal keeps its last good value.
            if (parser.isConstant() && !Double.isNaN(value) && !Double.isInfinite(value)) {
                doubleVal = value;
                return false;
            }
        } catch (IllegalArgumentException ex) {
            // an unreadable text is shown in the error color below
        }

        setBackground(ERROR_COLOR);
        return true;
    }

    public double getDoubleVal() {
        return doubleVal;
    }

    /**
     * Sets the stored value only; the text stays as it is.
     */
    public void setDoubleVal(double doubleVal) {
        this.doubleVal = doubleVal;
    }

    /**
     * Shows the value with at most the set number of decimals; the stored value stays as it is.
     */
    public void setDoubleText(double value) {
        setText(format.format(value));
        // A narrow field then shows the number from its start, sign included.
        setCaretPosition(0);
    }

    /**
     * Sets the most decimals that setDoubleText shows, 4 by default.
     */
    public void setNumDecimalPlaces(int numDecimalPlaces) {
        StringBuilder pattern = new StringBuilder("0.");

        // Each '#' allows one more decimal and drops trailing zeros: with 4, 1.23456 shows as
        // 1.2346 and 1.5 as 1.5.
        for (int i = 0; i < numDecimalPlaces; i++) {
            pattern.append('#');
        }

        // Locale.US keeps a point as the separator, whatever the default locale.
        format = new DecimalFormat(pattern.toString(), DecimalFormatSymbols.getInstance(Locale.US));
    }
}

package com.bribefen.numberlabel;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.JLabel;

/**
 * A label that shows numbers, rounded to a few decimals, such as the cursor location on a graph.
 */
public class NumberLabel extends JLabel {

    /**
     * Up to four decimals, with trailing zeros dropped and '.' as the separator: 1.23456 shows as
     * "1.2346" and 2.0 as "2".
     */
    private DecimalFormat format = new DecimalFormat("0.####", DecimalFormatSymbols.getInstance(Locale.US));

    /**
     * Shows the point as "(x, y)".
     */
    public void setCursorLocation(double x, double y) {
        setText("(" + format.format(x) + ", " + format.format(y) + ")");
    }

    public void setDoubleText(double value) {
        setText(format.format(value));
    }
}

package com.bribefen.functionfield;

import javax.swing.JTextField;

/**
 * A field for one whole number.
 */
public class IntField extends JTextField {

    private int intVal = 0;

    /**
     * A field that starts at 0, in its text and its value.
     */
    public IntField() {
        super("0");
    }

    /**
     * Reads the text as an integer and stores it; a text that is not an integer paints the
     * field in the error color and returns true.
     *
     * @return true if the text is not an integer.
     */
    public boolean hasError() {
        try {
            // Surrounding spaces are allowed and "+7" reads as 7; "2.0" or a value beyond the int
            // range fails, and intVal keeps its last value.
            intVal = Integer.parseInt(getText().trim());
            return false;
        } catch (NumberFormatException ex) {
            setBackground(DoubleField.ERROR_COLOR);
            return true;
        }
    }

    public int getIntVal() {
        return intVal;
    }
}

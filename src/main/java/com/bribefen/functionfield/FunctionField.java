package com.bribefen.functionfield;

import com.bribefen.functionparser.FunctionParser;

import javax.swing.JTextField;

/**
 * A field for a function f(x), such as "4x(1-x)". hasError() reads it, and getParser() returns
 * what it read.
 */
public class FunctionField extends JTextField {

    private FunctionParser parser = null;

    /**
     * Reads the text as f(x); a text that cannot be read paints the field in the error color.
     *
     * @return true if the text cannot be read.
     */
    public boolean hasError() {
        try {
            // parser is replaced only on success; after a failure getParser() still returns the
            // last readable function, or null before any.
            parser = new FunctionParser(getText());
            return false;
        } catch (IllegalArgumentException ex) {
            setBackground(DoubleField.ERROR_COLOR);
            return true;
        }
    }

    /**
     * @return the function that the last successful hasError() read.
     */
    public FunctionParser getParser() {
        return parser;
    }
}

package com.bribefen.functionchoicebox;

import javax.swing.JComboBox;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

/**
 * A box of the functions and constants that FunctionParser reads. Entry 0 is its title; a
 * picked entry is written into a field by setFunctionString.
 */
public class RealFunctionChoiceBox extends JComboBox<String> {

    public RealFunctionChoiceBox() {
        super(new String[] {"Functions and constants", "sin()", "cos()", "tan()", "asin()", "acos()", "atan()",
                            "exp()", "ln()", "sqrt()", "abs()", "pi", "e"});
    }

    /**
     * Inserts the picked entry at the field's caret, with the caret inside the parentheses of a
     * function, and selects the title again. With no field, or with the title picked, it does
     * nothing.
     */
    public void setFunctionString(JTextComponent field) {
        String entry = (String) getSelectedItem();

        // Index 0 is the title and -1 means nothing is picked; neither is inserted.
        if (field == null || getSelectedIndex() <= 0) {
            return;
        }

        int caret = field.getCaretPosition();

        try {
            field.getDocument().insertString(caret, entry, null);
        } catch (BadLocationException ex) {
            // A caret outside the document leaves the field and the selection as they are.
            return;
        }

        // "sin()" inserted at caret 3 puts the caret at 3 + 5 - 1 = 7, before the closing
        // parenthesis; "pi" at 3 puts it at 5.
        field.setCaretPosition(entry.endsWith("()") ? caret + entry.length() - 1 : caret + entry.length());
        field.requestFocusInWindow();
        // Selecting the title again lets the same entry be picked twice in a row.
        setSelectedIndex(0);
    }
}

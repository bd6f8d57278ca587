/*
 * Checks the iteration pane. Rows of n and x_n wait in a buffer until flush writes them, tab
 * separated with the set number of decimals, under a tab-joined header. The foreground reaches
 * both the row pane and the header pane, and clear empties both the buffer and the rows.
 */
package com.bribefen.iterpane;

import static org.junit.Assert.assertEquals;

import java.awt.Color;

import javax.swing.JTextPane;

import org.junit.Test;

public class RealIterPaneTest {

    @Test
    public void showsBufferedRowsUnderTheHeaderInTheForegroundColor() {
        RealIterPane pane = new RealIterPane();
        pane.setColumnHeaders(new String[] {"n", "x_n"});
        pane.setNumColumns(2);
        pane.setNumDecimalPlaces(3);
        pane.createTabStopsAndColumnHeader();
        pane.setForeground(Color.BLUE);
        JTextPane rows = (JTextPane) pane.getViewport().getView();
        JTextPane header = (JTextPane) pane.getColumnHeader().getView();

        pane.appendIteration(0, 0.5);
        pane.appendIteration(1, -0.25);
        // Nothing shows before flush.
        assertEquals("", rows.getText());
        pane.flush();
        assertEquals("0\t0.500\n1\t-0.250\n", rows.getText());
        assertEquals("n\tx_n", header.getText());
        assertEquals(Color.BLUE, rows.getForeground());
        assertEquals(Color.BLUE, header.getForeground());

        // After clear, only the rows appended later appear.
        pane.clear();
        pane.appendIteration(0, 2);
        pane.flush();
        assertEquals("0\t2.000\n", rows.getText());
    }
}

package com.bribefen.iterpane;

import java.awt.Color;
import java.awt.Font;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.TabSet;
import javax.swing.text.TabStop;

/**
 * A scroll pane that lists iterates in columns, one row "n, x_n" each, under a header row.
 * Rows are gathered by appendIteration and shown together by flush. The rows and the header
 * show in the pane's foreground color.
 */
public class RealIterPane extends JScrollPane {

    private static final int FIRST_COLUMN_WIDTH = 45;    // pixels for the column of n
    private static final int COLUMN_WIDTH = 120;         // pixels for each column after it

    /**
     * rows is the scrolled view, and header becomes the column header view.
     */
    private JTextPane rows = new JTextPane();
    private JTextPane header = new JTextPane();
    private String[] columnHeaders = new String[0];
    private int numColumns = 0;
    private DecimalFormat format = null;
    private StringBuilder buffer = new StringBuilder();

    public RealIterPane() {
        Font font = new Font("Lucida Sans", Font.PLAIN, 11);

        for (JTextPane pane : new JTextPane[] {rows, header}) {
            pane.setEditable(false);
            pane.setFont(font);
            // Copies the foreground that the look and feel gave the scroll pane during
            // construction. The override could not pass it on then, because rows was still null.
            pane.setForeground(getForeground());
        }

        header.setFont(font.deriveFont(Font.BOLD));
        setViewportView(rows);
        // From here on, format is never null.
        setNumDecimalPlaces(8);
    }

    public void setColumnHeaders(String[] columnHeaders) {
        this.columnHeaders = columnHeaders;
    }

    public void setNumColumns(int numColumns) {
        this.numColumns = numColumns;
    }

    /**
     * Sets how many decimals each x_n shows.
     */
    public void setNumDecimalPlaces(int numDecimalPlaces) {
        StringBuilder pattern = new StringBuilder("0.");

        // For example, 3 gives the pattern "0.000", so 1/3 shows as 0.333.
        for (int i = 0; i < numDecimalPlaces; i++) {
            pattern.append('0');
        }

        // Locale.US makes the decimal separator '.' whatever the default locale is.
        format = new DecimalFormat(pattern.toString(), DecimalFormatSymbols.getInstance(Locale.US));
    }

    /**
     * Sets a tab stop at the start of each column after the first, in the rows and in the
     * header, and shows the header row as the pane's column header.
     */
    public void createTabStopsAndColumnHeader() {
        // A count of 0 or 1 gives no tab stops. With the 2 columns used here, there is one stop at
        // 45 pixels.
        TabStop[] tabStops = new TabStop[Math.max(0, numColumns - 1)];
        StringBuilder headerRow = new StringBuilder();

        for (int i = 0; i <= tabStops.length - 1; i++) {
            // For example, the third column would start at 45 + 120 = 165 pixels.
            tabStops[i] = new TabStop(FIRST_COLUMN_WIDTH + i * COLUMN_WIDTH);
        }

        // The tab set goes into each pane's default style, so that every row set later has it.
        for (JTextPane pane : new JTextPane[] {rows, header}) {
            StyleConstants.setTabSet(pane.getStyle(StyleContext.DEFAULT_STYLE), new TabSet(tabStops));
        }

        // Only headers that have a column are used, up to the shorter of numColumns and
        // columnHeaders.
        for (int i = 0; i <= Math.min(numColumns, columnHeaders.length) - 1; i++) {
            // The tab before every header after the first lines it up with the rows' tab stops.
            headerRow.append(i == 0 ? "" : "\t").append(columnHeaders[i]);
        }

        header.setText(headerRow.toString());
        setColumnHeaderView(header);
    }

    /**
     * Adds the row "n, x" to the rows that the next flush() shows.
     */
    public void appendIteration(int n, double x) {
        // Nothing is shown until flush. With 8 decimals, n = 3 and x = 0.5 give the row
        // "3\t0.50000000".
        buffer.append(n).append('\t').append(format.format(x)).append('\n');
    }

    /**
     * Shows the rows gathered since the last clear().
     */
    public void flush() {
        rows.setText(buffer.toString());
        // Scrolls the list back to its first row.
        rows.setCaretPosition(0);
    }

    /**
     * Empties the list and the gathered rows.
     */
    public void clear() {
        // A flush before any new appendIteration then shows an empty list.
        buffer.setLength(0);
        rows.setText("");
    }

    /**
     * Shows the rows and the header in this color.
     */
    @Override
    public void setForeground(Color color) {
        super.setForeground(color);

        // The look and feel sets the foreground while the pane is built, before the rows exist.
        if (rows != null) {
            rows.setForeground(color);
            header.setForeground(color);
        }
    }
}

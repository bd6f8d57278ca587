/*
 * Checks the 2D plotter on a 300 by 300 pixel area whose view starts at [-3, 3] on both axes.
 * Traces are drawn into its buffered image, and each test reads the pixel that a data point maps
 * to. Zooms are driven by made-up click and wheel events and checked through the view bounds. The
 * range array and fields passed to the register call receive the new bounds, as the zoom test
 * shows for the first array entry and the x-min field.
 */
package com.bribefen.datagrapher2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bribefen.convert.Convert;
import com.bribefen.functionfield.DoubleField;
import com.bribefen.plotstuff2d.PlotStuff2D;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import org.junit.Before;
import org.junit.Test;

public class DataGrapher2DTest {

    /**
     * One fixed color for every test trace, so a pixel of this color can only come from a trace.
     */
    private static final Color TRACE_COLOR = new Color(204, 0, 0);

    private DataGrapher2D grapher;
    private double[] domainRange = {-3, 3, -3, 3};
    private DoubleField xMinField = new DoubleField();

    @Before
    public void setUp() {
        grapher = new DataGrapher2D();
        grapher.setBounds(0, 0, 300, 300);
        grapher.registerObjects(domainRange, xMinField, new DoubleField(), new DoubleField(), new DoubleField());
    }

    /**
     * Takes the point count from the x array; style 0 joins the points with lines and style 1
     * draws the points alone, as the tests below show.
     */
    private PlotStuff2D trace(double[] x, double[] y, int style) {
        PlotStuff2D trace = new PlotStuff2D();
        trace.setDataX(x);
        trace.setDataY(y);
        trace.setNumPoints(x.length);
        trace.setPlotStyle(style);
        trace.setPlotColor(TRACE_COLOR);
        return trace;
    }

    /**
     * Maps the data point to a pixel with the grapher's own conversions and compares that one
     * pixel's RGB with the trace color.
     */
    private boolean isTraceColor(double x, double y) {
        return grapher.getBufferedImage().getRGB(grapher.getXPixel(x), grapher.getYPixel(y)) == TRACE_COLOR.getRGB();
    }

    @Test
    public void drawsALineTraceAndFollowsItsArrays() {
        double[] y = {-2, 2};
        grapher.plotData(trace(new double[] {-2, 2}, y, 0));
        assertTrue(isTraceColor(1, 1));

        y[1] = -2;    // the trace keeps the array, so the next drawing shows the change
        // With no argument, plotData redraws the traces it already holds. The line is now
        // horizontal at y = -2, so (1, 1) is no longer on it.
        grapher.plotData();
        assertFalse(isTraceColor(1, 1));
        assertTrue(isTraceColor(1, -2));
    }

    @Test
    public void drawsPointsAsDotsOnly() {
        grapher.plotData(trace(new double[] {-2, 2}, new double[] {1, 1}, 1));
        assertTrue(isTraceColor(-2, 1));
        assertTrue(isTraceColor(2, 1));
        assertFalse(isTraceColor(0, 1));
    }

    @Test
    public void skipsPointsThatAreNotFinite() {
        double inf = Double.POSITIVE_INFINITY;
        // NaN at x = -0.2 and infinity at x = 0.2 break the line, so the segments touching them
        // are left out. The lone finite point (0, 1) between them has no neighbor to join, so
        // nothing is drawn between x = -1 and x = 1.
        grapher.plotData(trace(new double[] {-2, -1, -0.2, 0, 0.2, 1, 2}, new double[] {1, 1, Double.NaN, 1, inf, 1, 1}, 0));

        assertTrue(isTraceColor(-1.5, 1));
        assertTrue(isTraceColor(1.5, 1));
        // Scans every pixel column from x = -0.9 to 0.9 over the full height, so a stray mark
        // anywhere fails, not just one on y = 1.
        for (int xPixel = grapher.getXPixel(-0.9); xPixel <= grapher.getXPixel(0.9); xPixel++) {
            for (int yPixel = 0; yPixel < 300; yPixel++) {
                assertFalse(xPixel + "," + yPixel, grapher.getBufferedImage().getRGB(xPixel, yPixel) == TRACE_COLOR.getRGB());
            }
        }
    }

    @Test
    public void hugeValuesDoNotWrapRound() {
        // Values beyond the int range clamp to its ends instead of wrapping. Halves round up, so
        // -2.4 gives -2 and 2.5 gives 3.
        assertEquals(Integer.MAX_VALUE, Convert.toRoundedInt(1e12));
        assertEquals(Integer.MIN_VALUE, Convert.toRoundedInt(-1e12));
        assertEquals(-2, Convert.toRoundedInt(-2.4));
        assertEquals(3, Convert.toRoundedInt(2.5));
    }

    /**
     * A single click at the pixel of (x, y). The modifiers and button choose a plain zoom in, a
     * shift zoom out or a right-button zoom out.
     */
    private MouseEvent click(double x, double y, int modifiers, int button) {
        return new MouseEvent(grapher, MouseEvent.MOUSE_CLICKED, 0L, modifiers,
                              grapher.getXPixel(x), grapher.getYPixel(y), 1, false, button);
    }

    @Test
    public void clickZoomsInAboutThePointAndShiftClickZoomsOut() {
        // Zooming in by 2 keeps the clicked point fixed on screen. x = 1 lies two thirds of the
        // way along [-3, 3], so the new width 3 gives [1 - 2, 1 + 1] = [-1, 2], and y likewise
        // gives yMax 2. The 0.05 tolerance covers pixel rounding.
        grapher.zoomByClicking(click(1, 1, 0, MouseEvent.BUTTON1));
        assertEquals(-1, grapher.getXMin(), 0.05);
        assertEquals(2, grapher.getXMax(), 0.05);
        assertEquals(2, grapher.getYMax(), 0.05);
        // The range array and the registered x-min field both get exactly the new xMin.
        assertEquals(grapher.getXMin(), domainRange[0], 0);
        assertEquals(grapher.getXMin(), xMinField.getDoubleVal(), 0);

        // 0 sits a third of the way along [-1, 2], so doubling the width to 6 gives [-2, 4]. With
        // the extra arguments 0, 0 this holds to 1e-12, finer than a pixel.
        grapher.zoomByClicking(click(0, 0, InputEvent.SHIFT_DOWN_MASK, MouseEvent.BUTTON1), 0, 0);
        assertEquals(-2, grapher.getXMin(), 1e-12);
        assertEquals(4, grapher.getXMax(), 1e-12);

        // A right-button click also zooms out: [-2, 4] doubles to width 12 with 0 still a third of
        // the way in, so xMin is -4.
        grapher.zoomByClicking(click(0, 0, InputEvent.BUTTON3_DOWN_MASK, MouseEvent.BUTTON3), 0, 0);
        assertEquals(-4, grapher.getXMin(), 1e-12);
    }

    /**
     * Pixel (150, 150) is the center of the area and so the point (0, 0) of the starting view. A
     * negative rotation is a turn away from the user.
     */
    private MouseWheelEvent wheel(int rotation) {
        return new MouseWheelEvent(grapher, MouseEvent.MOUSE_WHEEL, 0L, 0, 150, 150, 0, false,
                                   MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, rotation);
    }

    @Test
    public void wheelAwayZoomsInAndTowardZoomsOut() {
        // Turning away zooms in by 2 about (0, 0), so [-3, 3] becomes [-1.5, 1.5].
        grapher.zoomByMouseWheel(wheel(-1), 0, 0);
        assertEquals(-1.5, grapher.getXMin(), 1e-12);
        assertEquals(1.5, grapher.getYMax(), 1e-12);

        // Turning toward zooms out by the same factor, so the width goes from 3 back to 6.
        grapher.zoomByMouseWheel(wheel(1));
        assertEquals(6, grapher.getXMax() - grapher.getXMin(), 1e-9);
    }
}

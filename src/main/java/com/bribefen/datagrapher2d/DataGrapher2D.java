package com.bribefen.datagrapher2d;

import com.bribefen.grapher2d.Grapher2D;
import com.bribefen.plotstuff2d.PlotStuff;
import com.bribefen.plotstuff2d.PlotStuff2D;
import com.bribefen.plotstuff2d.PolarGrid;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import javax.swing.SwingUtilities;

/**
 * The grapher that the tools create: it draws PlotStuff2D traces and polar grids, and zooms
 * by mouse click and mouse wheel.
 */
public class DataGrapher2D extends Grapher2D {

    /**
     * Draws one trace in the color that plotData() has set: a PlotStuff2D as a line or as dots,
     * by its plot style, and a PolarGrid as its circles and rays in their own colors.
     */
    @Override
    protected void plotData(PlotStuff trace, Graphics2D g2D) {
        // The stroke is put back afterwards, so that the zoom rectangle is drawn thin.
        Stroke stroke = g2D.getStroke();

        // Each circle and ray goes through drawTrace on its own, so no line joins the end of one
        // to the start of the next.
        if (trace instanceof PolarGrid) {
            PolarGrid grid = (PolarGrid) trace;

            g2D.setColor(grid.getCircleColor());

            for (int i = 0; i <= grid.getNumCircles() - 1; i++) {
                drawTrace(grid.getCircles(i), g2D);
            }

            // All circles are drawn before any ray, so the rays lie on top where they cross.
            g2D.setColor(grid.getRayColor());

            for (int i = 0; i <= grid.getNumTotalRays() - 1; i++) {
                drawTrace(grid.getRays(i), g2D);
            }
        } else if (trace instanceof PlotStuff2D) {
            drawTrace((PlotStuff2D) trace, g2D);
        }

        g2D.setStroke(stroke);
    }

    /*
     * A point that is NaN or infinite is not drawn, and no line is drawn to or from it, so a
     * function such as 1/x or ln(x) shows no stray line where it is not defined.
     */
    private void drawTrace(PlotStuff2D trace, Graphics2D g2D) {
        int size = trace.getPlotSize();
        boolean lastIsFinite = false;
        int lastXPixel = 0;
        int lastYPixel = 0;

        // The pen is as wide as the plot size, and round caps and joins keep short segments
        // looking joined.
        g2D.setStroke(new BasicStroke(size, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));

        for (int i = 0; i <= trace.getNumPoints() - 1; i++) {
            double x = trace.getDataX(i);
            double y = trace.getDataY(i);
            boolean isFinite = !Double.isNaN(x) && !Double.isInfinite(x) && !Double.isNaN(y) && !Double.isInfinite(y);

            if (isFinite) {
                int xPixel = getXPixel(x);
                int yPixel = getYPixel(y);

                // Style 1 draws a dot of radius size at each point: with size 2 at pixel (50, 30),
                // a 4 by 4 oval from (48, 28). Any other style joins each finite point to the one
                // before it.
                if (trace.getPlotStyle() == 1) {
                    g2D.fillOval(xPixel - size, yPixel - size, 2 * size, 2 * size);
                } else if (lastIsFinite) {
                    g2D.drawLine(lastXPixel, lastYPixel, xPixel, yPixel);
                }

                // Kept only from a finite point, and only used while lastIsFinite is true.
                lastXPixel = xPixel;
                lastYPixel = yPixel;
            }

            // A non-finite point clears this, so the next finite point starts a new line instead
            // of reaching back over the gap.
            lastIsFinite = isFinite;
        }
    }

    /**
     * Fills the plotting area with the background color, and the margins as reColorBackground
     * does.
     */
    @Override
    protected void createBackgroundImage() {
        int width = getWidth();
        int color = getBackground().getRGB();

        // Only the plotting area inside the pads is filled here; reColorBackground does the
        // margins. pixelColors holds rows of width pixels, so with width 400, pixel (10, 2) is at
        // 10 + 2 * 400 = 810.
        for (int j = topPad; j <= getHeight() - bottomPad - 1; j++) {
            for (int i = leftPad; i <= width - rightPad - 1; i++) {
                pixelColors[i + j * width] = color;
            }
        }

        reColorBackground();
    }

    /**
     * Zooms about the clicked point: in on a plain click, out on a shift-click or a right click.
     */
    public void zoomByClicking(MouseEvent evt) {
        zoomByClicking(evt, getXVal(evt.getX()), getYVal(evt.getY()));
    }

    /**
     * Zooms about (xCenter, yCenter): in on a plain click, out on a shift-click or a right click.
     */
    public void zoomByClicking(MouseEvent evt, double xCenter, double yCenter) {
        zoom(evt.isShiftDown() || SwingUtilities.isRightMouseButton(evt), xCenter, yCenter);
    }

    /**
     * Zooms about the point under the pointer: in when the wheel turns away from the user, out
     * when it turns toward the user.
     */
    public void zoomByMouseWheel(MouseWheelEvent evt) {
        zoomByMouseWheel(evt, getXVal(evt.getX()), getYVal(evt.getY()));
    }

    /**
     * Zooms about (xCenter, yCenter): in when the wheel turns away from the user, out when it
     * turns toward the user.
     */
    public void zoomByMouseWheel(MouseWheelEvent evt, double xCenter, double yCenter) {
        // A zero rotation neither zooms nor moves the zoom center.
        if (evt.getWheelRotation() != 0) {
            zoom(evt.getWheelRotation() > 0, xCenter, yCenter);
        }
    }

    private void zoom(boolean out, double xCenter, double yCenter) {
        // The center is set first, so the zoom that follows uses it.
        setZoomCenterX(xCenter);
        setZoomCenterY(yCenter);

        if (out) {
            zoomOut(BOTH_DIRECTIONS);
        } else {
            zoomIn(BOTH_DIRECTIONS);
        }
    }
}

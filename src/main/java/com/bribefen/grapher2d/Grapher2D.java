package com.bribefen.grapher2d;

import com.bribefen.convert.Convert;
import com.bribefen.functionfield.DoubleField;
import com.bribefen.myclasses.MachineEpsilon;
import com.bribefen.numberlabel.NumberLabel;
import com.bribefen.plotstuff2d.PlotStuff;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

import javax.swing.JLabel;
import javax.swing.JPanel;

public abstract class Grapher2D extends JPanel {

    protected int xx1;
    protected int xy1;
    protected int xx2;
    protected int xy2;
    protected int vx1;
    protected int vx2;
    protected int vy1;
    protected int vy2;      // coordinates of vertical line of y axis --- (vx1,vy1) to (vx2,vy2)
    protected int hx1;
    protected int hx2;
    protected int hy1;
    protected int hy2;      // coordinates of horizontal line of x axis --- (hx1,hy1) to (hx2,hy2)
    /**
     * This is half the full tic length. Crossed tics extend ticLength on each side of the axis,
     * while boxed tics extend 2 × ticLength inward.
     */
    protected int ticLength = 2;    // The number of pixels a tic mark extends on each side of an axis

    protected int originX = 0;      // pixel location of origin
    protected int originY = 0;
    protected int oldOriginX = 0;   // origin before a drag starts, or the starting point of a drag-zoom
    protected int oldOriginY = 0;

    private double currentX = 0;
    private double currentY = 0;

    protected int mousePressedXPixel = 0;   // coordinates in pixels where the mouse was pressed
    protected int mousePressedYPixel = 0;    // Used to reposition the origin on screen by dragging the mouse

    protected int axesIntersectXPix = 0;    // pixel locations of point where x and y axes cross
    protected int axesIntersectYPix;
    protected int xAxisLength = 0;          // actual pixel length of x axis
    protected int yAxisLength = 0;          // actual pixel length of y axis
    protected double xAxisLengthDouble = 0;   // xAxisLength as a double
    protected double yAxisLengthDouble = 0;  // yAxisLength as a double
    protected double xTicGap = 0;           // Space between tic marks in pixels.  These depend on the number of tics
    // that are desired to be shown on each axis
    protected double yTicGap = 0;
    private JLabel xAxisTitleLabel = new JLabel();
    private JLabel yAxisTitleLabel = new JLabel();
    protected boolean draggingToZoom = false;
    private double slope = 0;               // slope of dragged rectangle for zooming
    protected BufferedImage bufferedImage = null;
    protected WritableRaster raster = null;
    protected Graphics2D gBI = null;
    protected boolean needToRedrawAxes = false;
    protected boolean grapherHasBeenResized = false;
    protected Raster axesRaster = null;
    protected int alpha = 255;
    protected int red = 0;
    protected int blue = 0;
    public static final int X_DIRECTION = 0;
    public static final int Y_DIRECTION = 1;
    public static final int BOTH_DIRECTIONS = 2;
    /**
     * Used as the tolerance when comparing doubles. Two values that differ by at most eps are
     * treated as equal.
     */
    protected double eps = MachineEpsilon.getEpsilon();  // number used to check for numeric equality.  e.g.  Math.abs(a-b)>eps ---> a != b
    protected Component zoomPanel = null;

    // These are the different options for placing the axes and their labels.
    /**
     * constant indicates to not include any axes.
     */
    public static final int NONE = 0;

    /**
     * constant indicates that the standard "crossed" axes should be displayed.
     */
    public static final int CROSSED_AXES = 1;

    /**
     * constant indicates that a box bordering the plotting should be drawn.
     */
    public static final int BOXED_AXES = 2;

    /**
     * constant indicates that a grid should be drawn.
     */
    public static final int GRID = 3;

    /**
     * constant indicates that both a grid and crossed axes should both be
     * drawn.
     */
    public static final int GRID_AND_CROSSED_AXES = 4;

    /**
     * constant indicates that both a grid and boxed axes should both be
     * drawn.
     */
    public static final int GRID_AND_BOXED_AXES = 5;

    /**
     * constant indicates that a grid, crossed axes and boxed should all be
     * drawn.
     */
    public static final int GRID_AND_CROSSED_AND_BOXED_AXES = 6;

    /**
     * constant for use to decide position for x-axis title.
     */
    public static final int RIGHT = 10;

    /**
     * constant for use to decide position for x-axis title.
     */
    public static final int RIGHT_ABOVE = 11;

    /**
     * constant for use to decide position for x-axis title.
     */
    public static final int RIGHT_BELOW = 12;

    /**
     * constant for use to decide position for x-axis title.
     */
    public static final int LEFT = 13;

    /**
     * constant for use to decide position for x-axis title.
     */
    public static final int LEFT_ABOVE = 14;

    /**
     * constant for use to decide position for x-axis title.
     */
    public static final int LEFT_BELOW = 15;

    /**
     * constant for use to decide position for y-axis title.
     */
    public static final int TOP = 20;

    /**
     * constant for use to decide position for y-axis title.
     */
    public static final int TOP_RIGHT = 21;

    /**
     * constant for use to decide position for y-axis title.
     */
    public static final int TOP_LEFT = 22;

    /**
     * constant for use to decide position for y-axis title.
     */
    public static final int BOTTOM = 23;

    /**
     * constant for use to decide position for y-axis title.
     */
    public static final int BOTTOM_RIGHT = 24;

    /**
     * constant for use to decide position for y-axis title.
     */
    public static final int BOTTOM_LEFT = 25;

    /**
     * constant for use to decide position for a graph title.
     */
    public static final int ABOVE = 30;

    /**
     * constant for use to decide position for a graph title.
     */
    public static final int BELOW = 31;

    /**
     * constant for use to decide position for a graph title.
     */
    public static final int INSIDE = 32;

    /**
     * constant for use to decide position for a graph title.
     */
    public static final int OUTSIDE = 33;

    public Component getZoomPanel() {
        return zoomPanel;
    }

    public void setZoomPanel(Component zoomPanel) {
        this.zoomPanel = zoomPanel;
    }

    public int getAlpha() {
        return alpha;
    }

    protected int green = 0;

    /**
     * constructs a new 2D grapher with appropriate defaults.
     */
    public Grapher2D() {
        // set some default values
        setBackground(Color.white);
        // The default 100 × 100 size is set before the image is created, because
        // getNewBufferedImage sizes everything from getWidth and getHeight.
        setPreferredSize(new Dimension(100, 100));
        setSize(100, 100);
        setLayout(null);
        // Fields declared further down in the class already hold their initial values here,
        // because field initializers run before the constructor body.
        xAxisTitleLabel.setText(xAxisTitle);
        xAxisTitleLabel.setFont(xAxisTitleFont);
        yAxisTitleLabel.setText(yAxisTitle);
        yAxisTitleLabel.setFont(yAxisTitleFont);

        // create the bufferedImage and get its graphics
        getNewBufferedImage();
        locateAxes();

        // initially draw the background
        drawAxesAndLabels();
        // setSize above set the resize flag. It is cleared because the image was just built at
        // that size.
        needToRedrawAxes = false;
        grapherHasBeenResized = false;
    }

    /**
     * Creates a new buffered image if the grapher has been resized, and redraws
     * the background and axes if they need to be redrawn.
     */
    public void init() {
        // A resize discards the old image, because its pixel array no longer matches width ×
        // height.
        if (grapherHasBeenResized) {
            getNewBufferedImage();
            locateAxes();
            drawAxesAndLabels();
            grapherHasBeenResized = false;
        }

        if (needToRedrawAxes) {
            // The background is restored before locateAxes and the redraw, so axes drawn at the
            // old padding do not remain in the image.
            raster.setDataElements(0, 0, getSize().width, getSize().height, pixelColors);
            locateAxes();
            drawAxesAndLabels();
            needToRedrawAxes = false;
        }
    }

    protected void drawBoxedAxes() {
        int temp = 0;

        if (lineWidth >= 1) {
            // With lineWidth ≥ 1, each edge is a filled band 2 × lineWidth thick, centered on
            // the edge line. The vertical bands are extended by lineWidth at both ends so the
            // corners are filled.
            gBI.fillRect(hx1 - lineWidth, vy1 - lineWidth, 2 * lineWidth, yAxisLength + 2 * lineWidth);
            gBI.fillRect(hx2 - lineWidth, vy1 - lineWidth, 2 * lineWidth, yAxisLength + 2 * lineWidth);
            gBI.fillRect(hx1, vy2 - lineWidth, xAxisLength, 2 * lineWidth);
            gBI.fillRect(hx1, vy1 - lineWidth, xAxisLength, 2 * lineWidth);
        } else {
            gBI.drawLine(hx1, vy1, hx1, vy2);
            gBI.drawLine(hx2, vy1, hx2, vy2);
            gBI.drawLine(hx1, vy2, hx2, vy2);
            gBI.drawLine(hx1, vy1, hx2, vy1);
        }

        if (usingIntegerTics) {
            if (lineWidth >= 1) {
                // Integer tics are drawn at every rounded integer from yMin to yMax. Rounding
                // can place the end tics just outside the plotting area.
                for (int i = Convert.toRoundedInt(yMin); i <= Convert.toRoundedInt(yMax); i++) {
                    // The tic is drawn inward from the frame, 2 × ticLength long, because a
                    // boxed frame has no inner side to straddle.
                    gBI.fillRect(hx1 - lineWidth, getYPixel(Convert.toDouble(i)) - lineWidth, 2 * lineWidth + 2 * ticLength,
                                 2 * lineWidth);
                    gBI.fillRect(hx2 - lineWidth - 2 * ticLength, getYPixel(Convert.toDouble(i)) - lineWidth,
                                 2 * lineWidth + 2 * ticLength, 2 * lineWidth);
                }
            } else {
                for (int i = Convert.toRoundedInt(yMin); i <= Convert.toRoundedInt(yMax); i++) {
                    temp = getYPixel(Convert.toDouble(i));
                    gBI.drawLine(hx1, temp, hx1 + 2 * ticLength, temp);
                    gBI.drawLine(hx2, temp, hx2 - 2 * ticLength, temp);
                }
            }

            if (lineWidth >= 1) {
                for (int i = Convert.toRoundedInt(xMin); i <= Convert.toRoundedInt(xMax); i++) {
                    gBI.fillRect(getXPixel(i) - lineWidth, vy1 - lineWidth, 2 * lineWidth, 2 * lineWidth + 2 * ticLength);
                    gBI.fillRect(getXPixel(i) - lineWidth, vy2 - 2 * ticLength - lineWidth, 2 * lineWidth, 2 * lineWidth + 2 * ticLength);
                }
            } else {
                for (int i = Convert.toRoundedInt(xMin); i <= Convert.toRoundedInt(xMax); i++) {
                    temp = getXPixel(i);
                    gBI.drawLine(temp, vy1, temp, vy1 + 2 * ticLength);
                    gBI.drawLine(temp, vy2, temp, vy2 - 2 * ticLength);
                }
            }
        } else {
            // A single tic is drawn at the axes intersection rather than at an evenly spaced
            // position.
            if (numYTics == 1) {
                if (lineWidth >= 1) {
                    gBI.fillRect(hx1 - lineWidth, axesIntersectYPix - lineWidth, 2 * lineWidth + 2 * ticLength, 2 * lineWidth);
                    gBI.fillRect(hx2 - lineWidth - 2 * ticLength, axesIntersectYPix - lineWidth, 2 * lineWidth + 2 * ticLength, 2 * lineWidth);
                } else {
                    gBI.drawLine(hx1, axesIntersectYPix, hx1 + 2 * ticLength, axesIntersectYPix);
                    gBI.drawLine(hx2 - 2 * ticLength, axesIntersectYPix, hx2, axesIntersectYPix);
                }
            }

            if (numYTics > 1) {
                if (lineWidth >= 1) {
                    for (int i = 0; i <= numYTics - 1; i++) {
                        // Evenly spaced tics start at the top edge, vy1, and the last one
                        // reaches vy2, because the gap is length / (n - 1).
                        gBI.fillRect(hx1 - lineWidth, vy1 + Convert.toRoundedInt(i * yTicGap) - lineWidth,
                                     2 * lineWidth + 2 * ticLength, 2 * lineWidth);
                        gBI.fillRect(hx2 - lineWidth - 2 * ticLength, vy1 + Convert.toRoundedInt(i * yTicGap) - lineWidth,
                                     2 * lineWidth + 2 * ticLength, 2 * lineWidth);
                    }
                } else {
                    for (int i = 0; i <= numYTics - 1; i++) {
                        gBI.drawLine(hx1, vy1 + Convert.toRoundedInt(i * yTicGap), hx1 + 2 * ticLength, vy1 + Convert.toRoundedInt(i * yTicGap));
                        gBI.drawLine(hx2 - 2 * ticLength, vy1 + Convert.toRoundedInt(i * yTicGap), hx2, vy1 + Convert.toRoundedInt(i * yTicGap));
                    }
                }
            }

            if (numXTics == 1) {
                if (lineWidth >= 1) {
                    gBI.fillRect(axesIntersectXPix - lineWidth, vy1 - lineWidth, 2 * lineWidth, 2 * lineWidth + 2 * ticLength);
                    gBI.fillRect(axesIntersectXPix - lineWidth, vy2 - 2 * ticLength - lineWidth, 2 * lineWidth, 2 * lineWidth + 2 * ticLength);
                } else {
                    gBI.drawLine(axesIntersectXPix, vy1, axesIntersectXPix, vy1 + 2 * ticLength);
                    gBI.drawLine(axesIntersectXPix, vy2, axesIntersectXPix, vy2 - 2 * ticLength);
                }
            }

            if (numXTics > 1) {
                if (lineWidth >= 1) {
                    for (int i = 0; i <= numXTics - 1; i++) {
                        gBI.fillRect(hx1 - lineWidth + Convert.toRoundedInt(i * xTicGap), vy1 - lineWidth, 2 * lineWidth, 2 * lineWidth + 2 * ticLength);
                        gBI.fillRect(hx1 - lineWidth + Convert.toRoundedInt(i * xTicGap), vy2 - 2 * ticLength - lineWidth, 2 * lineWidth, 2 * lineWidth + 2 * ticLength);
                    }
                } else {
                    for (int i = 0; i <= numXTics - 1; i++) {
                        gBI.drawLine(hx1 + Convert.toRoundedInt(i * xTicGap), vy1, hx1 + Convert.toRoundedInt(i * xTicGap), vy1 + 2 * ticLength);
                        gBI.drawLine(hx1 + Convert.toRoundedInt(i * xTicGap), vy2, hx1 + Convert.toRoundedInt(i * xTicGap), vy2 - 2 * ticLength);
                    }
                }
            }
        }
    }

    protected void drawCrossedAxes() {
        int temp = 0;
        double ticXMin = 0;
        double ticXMax = 0;
        double ticYMin = 0;
        double ticYMax = 0;

        if (lineWidth >= 1) {
            // The y axis is filled across its own full length, at the intersection column vx1.
            gBI.fillRect(vx1 - lineWidth, vy1, 2 * lineWidth, yAxisLength);
        } else {
            gBI.drawLine(vx1, vy1, vx2, vy2);
        }

        if (usingHalfIntegerTics) {
            // The half-integer start is rounded to the nearest 0.5 and moved up if it falls
            // below the range. For yMin = -2.3, round(-4.6) / 2 = -2.5, which is below -2.3,
            // so the start becomes -2.0.
            ticYMin = Convert.toRoundedInt(2 * yMin) / 2.0;

            // The eps check keeps a limit that already lies on a half integer, within rounding
            // error, from being skipped.
            if ((ticYMin < yMin) && (Math.abs(ticYMin - yMin) > eps)) {
                ticYMin += 0.5;
            }

            ticYMax = Convert.toRoundedInt(2 * yMax) / 2.0;

            if ((ticYMax > yMax) && (Math.abs(ticYMax - yMax) > eps)) {
                ticYMax -= 0.5;
            }

            if (lineWidth >= 1) {
                // The loop count is the number of half steps: from -2.0 to 2.5 there are 9
                // intervals, which gives 10 tics.
                for (int i = 0; i <= Convert.toRoundedInt(2 * (ticYMax - ticYMin)); i++) {
                    // Crossed tics straddle the axis, ticLength on each side.
                    gBI.fillRect(axesIntersectXPix - lineWidth - ticLength, getYPixel(ticYMin + i * 0.5) - lineWidth,
                                 2 * lineWidth + 2 * ticLength, 2 * lineWidth);
                }
            } else {
                for (int i = 0; i <= Convert.toRoundedInt(2 * (ticYMax - ticYMin)); i++) {
                    temp = getYPixel(ticYMin + i * 0.5);
                    gBI.drawLine(axesIntersectXPix - ticLength, temp, axesIntersectXPix + ticLength, temp);
                }
            }
        } else if (usingIntegerTics) {
            if (lineWidth >= 1) {
                for (int i = Convert.toRoundedInt(yMin); i <= Convert.toRoundedInt(yMax); i++) {
                    gBI.fillRect(axesIntersectXPix - lineWidth - ticLength, getYPixel(Convert.toDouble(i)) - lineWidth,
                                 2 * lineWidth + 2 * ticLength, 2 * lineWidth);
                }
            } else {
                for (int i = Convert.toRoundedInt(yMin); i <= Convert.toRoundedInt(yMax); i++) {
                    gBI.drawLine(axesIntersectXPix - ticLength, getYPixel(Convert.toDouble(i)), axesIntersectXPix + ticLength, getYPixel(Convert.toDouble(i)));
                }
            }
        } else {
            if (numYTics == 1) {
                if (lineWidth >= 1) {
                    gBI.fillRect(axesIntersectXPix - lineWidth - ticLength, axesIntersectYPix - lineWidth, 2 * lineWidth + 2 * ticLength, 2 * lineWidth);
                } else {
                    gBI.drawLine(axesIntersectXPix - ticLength, axesIntersectYPix, axesIntersectXPix + ticLength, axesIntersectYPix);
                }
            }

            if (numYTics > 1) {
                if (lineWidth >= 1) {
                    for (int i = 0; i <= numYTics - 1; i++) {
                        gBI.fillRect(axesIntersectXPix - lineWidth - ticLength, vy1 + Convert.toRoundedInt(i * yTicGap) - lineWidth, 2 * lineWidth + 2 * ticLength, 2 * lineWidth);
                    }
                } else {
                    for (int i = 0; i <= numYTics - 1; i++) {
                        gBI.drawLine(axesIntersectXPix - ticLength, vy1 + Convert.toRoundedInt(i * yTicGap), axesIntersectXPix + ticLength, vy1 + Convert.toRoundedInt(i * yTicGap));
                    }
                }
            }
        }

        if (lineWidth >= 1) {
            gBI.fillRect(hx1, hy1 - lineWidth, xAxisLength, 2 * lineWidth);
        } else {
            gBI.drawLine(hx1, hy1, hx2, hy2);
        }

        // draw the x axis tic marks
        if (usingHalfIntegerTics) {
            ticXMin = Convert.toRoundedInt(2 * xMin) / 2.0;

            if ((ticXMin < xMin) && (Math.abs(ticXMin - xMin) > eps)) {
                ticXMin += 0.5;
            }

            ticXMax = Convert.toRoundedInt(2 * xMax) / 2.0;

            if ((ticXMax > xMax) && (Math.abs(ticXMax - xMax) > eps)) {
                ticXMax -= 0.5;
            }

            if (lineWidth >= 1) {
                for (int i = 0; i <= Convert.toRoundedInt(2 * (ticXMax - ticXMin)); i++) {
                    gBI.fillRect(getXPixel(ticXMin + i * 0.5) - lineWidth, axesIntersectYPix - ticLength - lineWidth, 2 * lineWidth, 2 * lineWidth + 2 * ticLength);
                }
            } else {
                for (int i = 0; i <= Convert.toRoundedInt(2 * (ticXMax - ticXMin)); i++) {
                    temp = getXPixel(ticXMin + i * 0.5);
                    gBI.drawLine(temp, axesIntersectYPix - ticLength, temp, axesIntersectYPix + ticLength);
                }
            }
        } else if (usingIntegerTics) {
            if (lineWidth >= 1) {
                for (int i = Convert.toRoundedInt(xMin); i <= Convert.toRoundedInt(xMax); i++) {
                    gBI.fillRect(getXPixel(i) - lineWidth, axesIntersectYPix - ticLength - lineWidth, 2 * lineWidth, 2 * lineWidth + 2 * ticLength);
                }
            } else {
                for (int i = Convert.toRoundedInt(xMin); i <= Convert.toRoundedInt(xMax); i++) {
                    gBI.drawLine(getXPixel(i), axesIntersectYPix - ticLength, getXPixel(i), axesIntersectYPix + ticLength);
                }
            }
        } else {
            if (numXTics == 1) {
                if (lineWidth >= 1) {
                    gBI.fillRect(axesIntersectXPix - lineWidth, axesIntersectYPix - ticLength - lineWidth, 2 * lineWidth, 2 * lineWidth + 2 * ticLength);
                } else {
                    gBI.drawLine(axesIntersectXPix, axesIntersectYPix - ticLength, axesIntersectXPix, axesIntersectYPix + ticLength);
                }
            }

            if (numXTics > 1) {
                if (lineWidth >= 1) {
                    for (int i = 0; i <= numXTics - 1; i++) {
                        gBI.fillRect(hx1 + Convert.toRoundedInt(i * xTicGap) - lineWidth, axesIntersectYPix - ticLength - lineWidth, 2 * lineWidth, 2 * lineWidth + 2 * ticLength);
                    }
                } else {
                    for (int i = 0; i <= numXTics - 1; i++) {
                        gBI.drawLine(hx1 + Convert.toRoundedInt(i * xTicGap), axesIntersectYPix - ticLength, hx1 + Convert.toRoundedInt(i * xTicGap), axesIntersectYPix + ticLength);
                    }
                }
            }
        }
    }

    protected void drawGrid() {
        int temp = 0;
        int start = 0;
        int end = 0;
        double ticXMin = 0;
        double ticXMax = 0;
        double ticYMin = 0;
        double ticYMax = 0;

        if (usingHalfIntegerTics) {
            ticXMin = Convert.toRoundedInt(2 * xMin) / 2.0;

            if ((ticXMin < xMin) && (Math.abs(ticXMin - xMin) > eps)) {
                ticXMin += 0.5;
            }

            ticXMax = Convert.toRoundedInt(2 * xMax) / 2.0;

            if ((ticXMax > xMax) && (Math.abs(ticXMax - xMax) > eps)) {
                ticXMax -= 0.5;
            }

            ticYMin = Convert.toRoundedInt(2 * yMin) / 2.0;

            if ((ticYMin < yMin) && (Math.abs(ticYMin - yMin) > eps)) {
                ticYMin += 0.5;
            }

            ticYMax = Convert.toRoundedInt(2 * yMax) / 2.0;

            if ((ticYMax > yMax) && (Math.abs(ticYMax - yMax) > eps)) {
                ticYMax -= 0.5;
            }

            // Grid lines run only between the outermost half-integer tics, not to the edges of
            // the plotting area.
            if (lineWidth >= 1) {    // draw the vertical grid lines
                start = getYPixel(ticYMin);
                end = getYPixel(ticYMax);

                for (int i = 0; i <= Convert.toRoundedInt(2 * (ticXMax - ticXMin)); i++) {
                    temp = getXPixel(ticXMin + i * 0.5);
                    // fillRect needs a positive height. Because start is the pixel of the
                    // lower value ticYMin, it lies below end on screen.
                    gBI.fillRect(temp - lineWidth, end - lineWidth, 2 * lineWidth, start - end + 2 * lineWidth);
                }

                // draw the horizontal grid lines
                start = getXPixel(ticXMin);
                end = getXPixel(ticXMax);

                for (int i = 0; i <= Convert.toRoundedInt(2 * (ticYMax - ticYMin)); i++) {
                    temp = getYPixel(ticYMin + i * 0.5);
                    gBI.fillRect(start - lineWidth, temp - lineWidth, end - start + 2 * lineWidth, 2 * lineWidth);
                }
            } else {
                start = getYPixel(ticYMin);
                end = getYPixel(ticYMax);

                for (int i = 0; i <= Convert.toRoundedInt(2 * (ticXMax - ticXMin)); i++) {
                    temp = getXPixel(ticXMin + i * 0.5);
                    gBI.drawLine(temp, start, temp, end);
                }

                start = getXPixel(ticXMin);
                end = getXPixel(ticXMax);

                for (int i = 0; i <= Convert.toRoundedInt(2 * (ticYMax - ticYMin)); i++) {
                    temp = getYPixel(ticYMin + i * 0.5);
                    gBI.drawLine(start, temp, end, temp);
                }
            }
        } else if (usingIntegerTics) {
            if (lineWidth >= 1) {
                for (int i = Convert.toRoundedInt(yMin); i <= Convert.toRoundedInt(yMax); i++) {
                    gBI.fillRect(hx1 - lineWidth, getYPixel(Convert.toDouble(i)) - lineWidth, xAxisLength + 2 * lineWidth, 2 * lineWidth);
                }
            } else {
                for (int i = Convert.toRoundedInt(yMin); i <= Convert.toRoundedInt(yMax); i++) {
                    temp = getYPixel(Convert.toDouble(i));
                    gBI.drawLine(hx1, temp, hx2, temp);
                }
            }

            if (lineWidth >= 1) {
                for (int i = Convert.toRoundedInt(xMin); i <= Convert.toRoundedInt(xMax); i++) {
                    gBI.fillRect(getXPixel(i) - lineWidth, vy1 - lineWidth, 2 * lineWidth, yAxisLength + 2 * lineWidth);
                }
            } else {
                for (int i = Convert.toRoundedInt(xMin); i <= Convert.toRoundedInt(xMax); i++) {
                    temp = getXPixel(i);
                    gBI.drawLine(temp, vy1, temp, vy2);
                }
            }
        } else {
            if (numYTics == 1) {
                if (lineWidth >= 1) {
                    gBI.fillRect(hx1 - lineWidth, axesIntersectYPix - lineWidth, xAxisLength + 2 * lineWidth, 2 * lineWidth);
                } else {
                    gBI.drawLine(hx1, axesIntersectYPix, hx2, axesIntersectYPix);
                }
            }

            if (numYTics > 1) {
                if (lineWidth >= 1) {
                    for (int i = 0; i <= numYTics - 1; i++) {
                        gBI.fillRect(hx1 - lineWidth, vy1 + Convert.toRoundedInt(i * yTicGap) - lineWidth, xAxisLength + 2 * lineWidth, 2 * lineWidth);
                    }
                } else {
                    for (int i = 0; i <= numYTics - 1; i++) {
                        gBI.drawLine(hx1, vy1 + Convert.toRoundedInt(i * yTicGap), hx2, vy1 + Convert.toRoundedInt(i * yTicGap));
                    }
                }
            }

            if (numXTics == 1) {
                if (lineWidth >= 1) {
                    gBI.fillRect(axesIntersectXPix - lineWidth, vy1 - lineWidth, 2 * lineWidth, yAxisLength + 2 * lineWidth);
                } else {
                    gBI.drawLine(axesIntersectXPix, vy1, axesIntersectXPix, vy2);
                }
            }

            if (numXTics > 1) {
                if (lineWidth >= 1) {
                    for (int i = 0; i <= numXTics - 1; i++) {
                        gBI.fillRect(hx1 - lineWidth + Convert.toRoundedInt(i * xTicGap), vy1 - lineWidth, 2 * lineWidth, yAxisLength + 2 * lineWidth);
                    }
                } else {
                    for (int i = 0; i <= numXTics - 1; i++) {
                        gBI.drawLine(hx1 + Convert.toRoundedInt(i * xTicGap), vy1, hx1 + Convert.toRoundedInt(i * xTicGap), vy2);
                    }
                }
            }
        }
    }

    protected abstract void createBackgroundImage();

    /**
     * Fills pixelColors with the current background color.  When a background image
     * is used, only the padding around the plotting area is filled.
     *
     * This function is also called internally when a new bufferedImage is created
     * and no background image is used.
     */
    public void reColorBackground() {
        int height = getSize().height;
        int width = getSize().width;
        int color = 0;

        red = getBackground().getRed();
        green = getBackground().getGreen();
        blue = getBackground().getBlue();
        // Packs the color as ARGB to match TYPE_INT_ARGB: opaque white with alpha 255 gives
        // 0xFFFFFFFF.
        color = (alpha << 24) | (red << 16) | (green << 8) | blue;

        // With a background image, only the margins are painted. The plotting area keeps whatever
        // createBackgroundImage wrote.
        if (usingBackgroundImage) {
            if ((topPad > 0) || (bottomPad > 0)) {
                for (int i = 0; i < width; i++) {
                    for (int j = 0; j < topPad; j++) {
                        pixelColors[i + j * width] = color;
                    }

                    for (int j = height - bottomPad; j < height; j++) {
                        pixelColors[i + j * width] = color;
                    }
                }
            }

            if ((leftPad > 0) || (rightPad > 0)) {
                // The side bands cover only the rows between the top and bottom pads, so no pixel
                // is filled twice.
                for (int j = topPad; j < height - bottomPad; j++) {
                    for (int i = 0; i < leftPad; i++) {
                        pixelColors[i + j * width] = color;
                    }

                    for (int i = width - rightPad; i < width; i++) {
                        pixelColors[i + j * width] = color;
                    }
                }
            }
        } else {    // no background image: fill every pixel
            for (int i = 0; i <= getWidth() * getHeight() - 1; i++) {
                pixelColors[i] = color;
            }
        }
    }

    /**
     * The image, its graphics context, its raster and pixelColors are all replaced together, so
     * they always share the component's current size. BufferedImage rejects a zero width or
     * height.
     */
    private void getNewBufferedImage() {
        bufferedImage = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_ARGB);
        gBI = (Graphics2D) bufferedImage.getGraphics();
        raster = bufferedImage.getRaster();
        // pixelColors is a row-major copy of the background: pixel (i, j) is at i + j * width.
        // Each redraw starts by writing it back into the raster.
        pixelColors = new int[getWidth() * getHeight()];

        if (usingBackgroundImage) {
            createBackgroundImage();
        } else {
            reColorBackground();
        }

        raster.setDataElements(0, 0, getSize().width, getSize().height, pixelColors);
    }

    protected abstract void plotData(PlotStuff trace, Graphics2D g2D);

    private double lastX;
    private double lastY;

    /**
     * Draws data while the mouse is being dragged, along a line from the
     * previous mouse location to the current location given by cursorX and
     * cursorY.
     *
     * @param cursorX the x-coordinate (double) of the current cursor position.
     * @param cursorY the y-coordinate (double) of the current cursor position.
     */
    public void sketchData(double cursorX, double cursorY) {
        Graphics g = getGraphics();
        Graphics2D g2d = (Graphics2D) g;

        // The sketch is drawn directly onto the screen, not into bufferedImage, so the next
        // plotData or repaint erases it.
        g2d.setStroke(new BasicStroke(sketchTrace.getPlotSize()));
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setColor(sketchTrace.getPlotColor());
        // The segment starts at the stored last point, so lastX and lastY must be set at the start
        // of a stroke.
        g2d.drawLine(getXPixel(lastX), getYPixel(lastY), getXPixel(cursorX), getYPixel(cursorY));
        lastX = cursorX;
        lastY = cursorY;
        // The Graphics from getGraphics is a new context that this method owns, so it is disposed
        // here.
        g.dispose();
    }

    /**
     * If using dragzoom, this function stores the coordinates of the starting
     * point in oldOriginX and oldOriginY and the aspect ratio of the plotting area.
     * If not using dragzoom, it initializes current mouse location for starting a drag.
     *
     * @param evt the MouseEvent that triggered this action.
     */
    public void mousePressed(MouseEvent evt) {
        if (usingDragZoom) {
            oldOriginX = evt.getX();
            oldOriginY = evt.getY();
            // The aspect ratio is captured at press time, so the rubberband keeps this shape
            // during the whole drag. A zero xAxisLength makes it infinite.
            slope = Convert.toDouble(yAxisLength) / Convert.toDouble(xAxisLength);
        } else {
            mousePressedXPixel = evt.getX();
            mousePressedYPixel = evt.getY();
            // The origin at press time is saved so that each drag event moves it by the total
            // offset from the press point, rather than adding up increments.
            oldOriginX = originX;
            oldOriginY = originY;
        }
    }

    /**
     * If using drag-zoom, this functions sets the flag indicating that a zoom-rubberband is
     * being drawn.  If not using drag-zoom, it shifts the content of the grapher to follow
     * the mouse around the screen accordingly.  In the case of drag-zoom, the rubberband is drawn
     * by plotData().
     *
     * @param evt the MouseEvent that triggered this action.
     */
    public void mouseDragged(MouseEvent evt) {
        if (usingDragZoom) {
            draggingToZoom = true;
            findCornersofZoomRect(evt);
        } else {
            // The origin is set first, which shifts the limits, then the registered fields are
            // updated, and locateAxes recomputes the tic layout for the new limits.
            setOriginX(oldOriginX + (evt.getX() - mousePressedXPixel));

            setOriginY(oldOriginY + (evt.getY() - mousePressedYPixel));
            updateRegisteredObjects();
            locateAxes();

            if (numberLabel != null) {
                numberLabel.setCursorLocation(getXVal(evt.getX()), getYVal(evt.getY()));
            }
        }
    }

    /**
     * Finds the corners of the zoom rectangle and stores them in zoomRectX, zoomRectY,
     * zoomRectWidth and zoomRectHeight.  The rectangle is centered on the point where the
     * mouse was pressed and keeps the aspect ratio of the plotting area; the current mouse
     * location determines its size.
     *
     * @param evt the mouse event that occurred.
     */
    protected void findCornersofZoomRect(MouseEvent evt) {
        // The two diagonals through the press point, with slopes of plus and minus the plotting
        // area's aspect ratio, split the plane into four regions. The region the cursor is in
        // decides whether its x or its y sets the rectangle's size.
        if (evt.getY() > Convert.toRoundedInt(slope * (evt.getX() - oldOriginX)) + oldOriginY) {
            if (evt.getY() > Convert.toRoundedInt(-slope * (evt.getX() - oldOriginX)) + oldOriginY) {
                // If the cursor is below both diagonals, its row is mirrored above the press
                // point. The result is always the top-left corner of a rectangle centered on the
                // press point.
                zoomRectY = 2 * oldOriginY - evt.getY();
                zoomRectX = Convert.toRoundedInt((zoomRectY - oldOriginY) / slope) + oldOriginX;
            } else {
                zoomRectX = evt.getX();
                zoomRectY = Convert.toRoundedInt(slope * (zoomRectX - oldOriginX)) + oldOriginY;
            }
        } else if (evt.getY() > Convert.toRoundedInt(-slope * (evt.getX() - oldOriginX)) + oldOriginY) {
            // If the cursor is left of the press point, its column is mirrored to the right before
            // the matching row is taken from the diagonal.
            zoomRectX = 2 * oldOriginX - evt.getX();
            zoomRectY = Convert.toRoundedInt(slope * (zoomRectX - oldOriginX)) + oldOriginY;
        } else {
            zoomRectY = evt.getY();
            zoomRectX = Convert.toRoundedInt((zoomRectY - oldOriginY) / slope) + oldOriginX;
        }

        // Because the corner is above and left of the press point, doubling the offset gives the
        // full width and height of the centered rectangle. The result keeps the aspect ratio set
        // by slope.
        zoomRectHeight = 2 * (oldOriginY - zoomRectY);
        zoomRectWidth = 2 * (oldOriginX - zoomRectX);
    }

    /**
     * Updates the associated NumberLabel, if there is one, with the cursor location.
     *
     * @param evt Mouse event that occurred.
     */
    public void mouseEntered(MouseEvent evt) {
        if (numberLabel != null) {
            numberLabel.setCursorLocation(getXVal(evt.getX()), getYVal(evt.getY()));
        }
    }

    /**
     * Clears the associated NumberLabel, if there is one.
     *
     * @param evt Mouse event that occurred .
     */
    public void mouseExited(MouseEvent evt) {
        if (numberLabel != null) {
            numberLabel.setText("");
        }
    }

    /**
     * Updates the associated NumberLabel, if there is one, with the cursor location.
     *
     * @param evt Mouse event that occurred.
     */
    public void mouseMoved(MouseEvent evt) {
        if (numberLabel != null) {
            numberLabel.setCursorLocation(getXVal(evt.getX()), getYVal(evt.getY()));
        }
    }

    /**
     * <p>Zooms in to the region specified by the user with the mouse rubberband.
     * Upon completion of the
     * mouse drag done to define the zoom region, resets the axes limits
     * and updates the registered objects (domainRange, DoubleFields and NumberLabels).</p>
     *
     * <p>The return value is false if the zoom rectangle was not wider than
     * getMinZoomPixels(), true otherwise.</p>
     *
     * @param evt the mouse event generated by releasing the mouse button.
     *
     * @return true if a zoom was successfully done, false otherwise.
     */
    public boolean mouseReleased(MouseEvent evt) {
        // Without an active drag-zoom this returns true, even though no zoom took place.
        boolean didZoom = true;
        double tempXMin = 0;
        double tempXMax = 0;
        double tempYMin = 0;
        double tempYMax = 0;

        if (draggingToZoom) {    // figure out the new limits and reposition the axes.
            findCornersofZoomRect(evt);    // determine coordinates of zoom rectangle's corners

            // Only the horizontal size is checked. With the default of 2, a rectangle 2 pixels
            // wide or narrower is ignored and the limits stay unchanged.
            if (zoomRectWidth > minZoomPixels) {    // check that the zoom rectangle has been adequately sized
                tempXMin = getXVal(zoomRectX);
                tempXMax = getXVal(zoomRectX + zoomRectWidth);
                // The top edge of the rectangle gives yMax and the bottom edge gives yMin, because
                // pixel rows grow downward.
                tempYMax = getYVal(zoomRectY);
                tempYMin = getYVal(zoomRectY + zoomRectHeight);
                // All four values are computed before any limit is assigned, because getXVal and
                // getYVal read the old limits.
                xMin = tempXMin;
                xMax = tempXMax;
                yMin = tempYMin;
                yMax = tempYMax;
                updateRegisteredObjects();
                locateAxes();    // place the tic marks.  This does not reposition the traces.
            } else {
                didZoom = false;
            }

            // The flag is cleared even when the zoom is rejected, so the next plotData stops
            // drawing the rubberband.
            draggingToZoom = false;
        }

        return didZoom;
    }

    /**
     *  This draws the axes, all of the plot data and the zoom rectangle onto the
     * buffered image using the BufferedImage's graphics context gBI, and then repaints.
     * The traces themselves are drawn by the abstract plotData(PlotStuff, Graphics2D).
     * If using antialiasing, it is turned on here.
     */
    public void plotData() {
        // This follows the same resize and pad-change sequence as init, so a plot request after a
        // change rebuilds the image first.
        if (grapherHasBeenResized) {    // create new bufferedImage and initialize its graphics
            getNewBufferedImage();
            locateAxes();
            drawAxesAndLabels();
            grapherHasBeenResized = false;
        }

        if (needToRedrawAxes) {
            raster.setDataElements(0, 0, getSize().width, getSize().height, pixelColors);
            locateAxes();
            drawAxesAndLabels();
            needToRedrawAxes = false;
        }

        // Restoring the saved background pixels wipes the previous frame's traces and rubberband
        // before anything is redrawn.
        raster.setDataElements(0, 0, getSize().width, getSize().height, pixelColors);
        if (antiAliasing) {
            gBI.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        }
        // The axes are drawn before the traces, so the data appear on top of the axes.
        drawAxesAndLabels();

        // The single-trace path is used only when numTraces is exactly 1. plotData(PlotStuff[])
        // does not set numTraces, so setNumTraces must match the array length before it is used.
        if ((numTraces == 1) && (trace != null)) {    // if there is 1 trace
            gBI.setColor(trace.getPlotColor());
            plotData(trace, gBI);
        } else if (traces != null) {    // if there are numerous traces
            // Each entry of orderTraces is an index into traces. Later entries are drawn on top,
            // and the loop reads numTraces entries.
            if (usingOrderTraces) {
                for (int i = 0; i <= numTraces - 1; i++) {
                    gBI.setColor(traces[orderTraces[i]].getPlotColor());
                    plotData(traces[orderTraces[i]], gBI);
                }
            } else {
                for (int i = 0; i <= numTraces - 1; i++) {
                    gBI.setColor(traces[i].getPlotColor());
                    plotData(traces[i], gBI);
                }
            }
        }

        // The rubberband is drawn last so that it stays on top of all traces.
        if (draggingToZoom) {    // draw the zoom rectangle
            gBI.setColor(zoomRectangleColor);
            gBI.drawRect(zoomRectX, zoomRectY, zoomRectWidth, zoomRectHeight);
        }

        repaint();
    }

    /**
     * Draws the data in the buffered image using the order according to the
     * given int array orderTraces.
     *
     * @param orderTraces an array giving the order in which the data should
     * be stacked when drawn (i.e. [2,1,0] draws allData[2], then allData[1], then allData[0]).
     * @param allData the actual data objects
     */
    public void plotData(int[] orderTraces, PlotStuff[] allData) {
        this.orderTraces = orderTraces;
        traces = allData;
        usingOrderTraces = true;
        plotData();
    }

    /**
     * Draws the data in the buffered image.
     *
     * @param traces the PlotStuff array that holds the data
     */
    public void plotData(PlotStuff[] traces) {
        usingOrderTraces = false;
        this.traces = traces;
        plotData();
    }

    /**
     * Draws the data in the buffered image.
     *
     * @param trace the PlotStuff object that holds the data (if there is only one trace)
     */
    public void plotData(PlotStuff trace) {
        usingOrderTraces = false;
        this.trace = trace;
        numTraces = 1;
        plotData();
    }

    /**
     * Sets the width and height of the grapher and marks it as resized, so that
     * a new buffered image is created the next time it is drawn.
     *
     * @param width the new width
     * @param height the new height
     *
     * @see #init
     */
    @Override
    public void setSize(int width, int height) {
        // Only a flag is set here. The new image is built lazily by the next init or plotData
        // call.
        super.setSize(width, height);
        grapherHasBeenResized = true;
    }

    /**
     * Sets the new size of the grapher to dimension d and marks it as resized, so that
     * a new buffered image is created the next time it is drawn.
     *
     * @param d a Dimension object giving the new size of this grapher
     *
     * @see #init
     */
    @Override
    public void setSize(Dimension d) {
        super.setSize(d);
        grapherHasBeenResized = true;
    }

    /**
     * Moves the grapher and resizes it to the specified bounds, and marks it as resized,
     * so that a new buffered image is created the next time it is drawn.
     *
     * @param x new x coordinate
     * @param y new y coordinate
     * @param width the new width
     * @param height the new height
     *
     * @see #init
     */
    @Override
    public void setBounds(int x, int y, int width, int height) {
        super.setBounds(x, y, width, height);
        grapherHasBeenResized = true;
    }

    /**
     * Moves the grapher and resizes it to the specified bounds, and marks it as resized,
     * so that a new buffered image is created the next time it is drawn.
     *
     * @param r the new bounds of the grapher
     *
     * @see #init
     */
    @Override
    public void setBounds(Rectangle r) {
        super.setBounds(r);
        grapherHasBeenResized = true;
    }

    /**
     * Sets the background color of the Grapher to bg.  Note: a call to reColorBackground()
     * may also be necessary, if the grapher's contents are manipulated so as to draw over
     * the background (and it hasn't been redrawn since).
     *
     * @param bg Color of the grapher's background.
     */
    @Override
    public void setBackground(Color bg) {
        super.setBackground(bg);
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        // super clears the panel with its background, then the whole off-screen image is
        // copied over it.
        g.drawImage(bufferedImage, 0, 0, this);
    }

    public void drawAxes() {
        gBI.setColor(axesColor);

        // A zero-width stroke draws the thinnest lines. Thick lines are drawn separately with
        // fillRect, using lineWidth.
        gBI.setStroke(new BasicStroke(0, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));

        switch (getAxesStyle()) {
            case CROSSED_AXES:
                drawCrossedAxes();
                break;

            case BOXED_AXES:
                drawBoxedAxes();
                break;

            case GRID:
                // The grid is drawn first in the grid color, then the color is switched back,
                // so the axes paint over the grid.
                gBI.setColor(gridColor);
                drawGrid();
                break;

            case GRID_AND_CROSSED_AXES:
                gBI.setColor(gridColor);
                drawGrid();
                gBI.setColor(axesColor);
                drawCrossedAxes();
                break;

            case GRID_AND_BOXED_AXES:
                gBI.setColor(gridColor);
                drawGrid();
                gBI.setColor(axesColor);
                drawBoxedAxes();
                break;

            case GRID_AND_CROSSED_AND_BOXED_AXES:
                gBI.setColor(gridColor);
                drawGrid();
                gBI.setColor(axesColor);
                drawBoxedAxes();
                // The boxed frame is drawn before the crossed axes, so the crossed axes lie on
                // top where the two overlap.
                drawCrossedAxes();
                break;

            default:
                break;
        }
    }

    public void drawAxesAndLabels() {
        drawAxes();

        // Titles are drawn only when some axes style is active. Unknown style values draw neither
        // axes nor labels.
        if (getAxesStyle() != NONE) {
            drawLabels();
        }
    }

    public void drawLabels() {
        switch (getAxesStyle()) {
            case NONE:
            case CROSSED_AXES:
            case BOXED_AXES:
            case GRID:
            case GRID_AND_CROSSED_AXES:
            case GRID_AND_BOXED_AXES:
            case GRID_AND_CROSSED_AND_BOXED_AXES:
                gBI.setColor(xAxisTitleColor);
                gBI.setFont(xAxisTitleFont);

                switch (getXAxisTitleLocation()) {
                    case RIGHT :
                        // Adding half the font size to the axis row centers the text baseline
                        // roughly on the axis. The label's preferred width right-aligns the text 3
                        // pixels from the edge.
                        gBI.drawString(xAxisTitle, getWidth() - xAxisTitleLabel.getPreferredSize().width - 3, axesIntersectYPix + xAxisTitleFont.getSize() / 2 - 1);
                        break;

                    case RIGHT_ABOVE :
                        gBI.drawString(xAxisTitle, getWidth() - xAxisTitleLabel.getPreferredSize().width - 3, axesIntersectYPix - ticLength);
                        break;

                    case RIGHT_BELOW :
                        gBI.drawString(xAxisTitle, getWidth() - xAxisTitleLabel.getPreferredSize().width - 3, axesIntersectYPix + xAxisTitleFont.getSize() + ticLength);
                        break;

                    case LEFT :
                        gBI.drawString(xAxisTitle, 2, axesIntersectYPix + xAxisTitleFont.getSize() / 2 - 1);
                        break;

                    case LEFT_ABOVE :
                        gBI.drawString(xAxisTitle, 2, axesIntersectYPix - ticLength);
                        break;

                    case LEFT_BELOW :
                        gBI.drawString(xAxisTitle, 2, axesIntersectYPix + xAxisTitleFont.getSize() + ticLength);
                        break;
                }

                gBI.setColor(yAxisTitleColor);
                gBI.setFont(yAxisTitleFont);

                switch (getYAxisTitleLocation()) {
                    case TOP :
                        // The baseline is one font size down from the top, so the text is not
                        // clipped at row 0. TOP centers the title on the y axis.
                        gBI.drawString(yAxisTitle, axesIntersectXPix - yAxisTitleLabel.getPreferredSize().width / 2 + 1, yAxisTitleFont.getSize());
                        break;

                    case TOP_RIGHT :
                        gBI.drawString(yAxisTitle, axesIntersectXPix + ticLength + 1, yAxisTitleFont.getSize());
                        break;

                    case TOP_LEFT :
                        gBI.drawString(yAxisTitle, axesIntersectXPix - Convert.toRoundedInt(yAxisTitleLabel.getPreferredSize().getWidth()) - ticLength + 1, yAxisTitleFont.getSize());
                        break;

                    case BOTTOM :
                        gBI.drawString(yAxisTitle, axesIntersectXPix - Convert.toRoundedInt(yAxisTitleLabel.getPreferredSize().getWidth() / 2.0) + 1, getHeight() - 3);
                        break;

                    case BOTTOM_RIGHT :
                        gBI.drawString(yAxisTitle, axesIntersectXPix + ticLength + 1, getHeight() - 3);
                        break;

                    case BOTTOM_LEFT :
                        gBI.drawString(yAxisTitle, axesIntersectXPix - Convert.toRoundedInt(yAxisTitleLabel.getPreferredSize().getWidth()) - ticLength + 1, getHeight() - 3);
                        break;
                }

                break;
        }
    }

    public int getAxesStyle() {
        return axesStyle;
    }

    public int getBottomPad() {
        return bottomPad;
    }

    public String getGraphTitle() {
        return graphTitle;
    }

    public int getGraphTitleLocation() {
        return graphTitleLocation;
    }

    public int getLeftPad() {
        return leftPad;
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public int getNumTraces() {
        return numTraces;
    }

    public int getNumXTics() {
        return numXTics;
    }

    public int getNumYTics() {
        return numYTics;
    }

    public int getRightPad() {
        return rightPad;
    }

    public int getTopPad() {
        return topPad;
    }

    public String getXAxisTitle() {
        return xAxisTitle;
    }

    public Color getXAxisTitleColor() {
        return xAxisTitleColor;
    }

    public Font getXAxisTitleFont() {
        return xAxisTitleFont;
    }

    public int getXAxisTitleLocation() {
        return xAxisTitleLocation;
    }

    public double getXMax() {
        return xMax;
    }

    public double getXMin() {
        return xMin;
    }

    /**
     *  Get the pixel location of a given x value, measured from the
     * pixel location of the origin.
     * @param x is the mathematical coordinate for which the pixel
     * location is needed.
     * @return an int denoting the pixel where x should be drawn
     */
    public int getXPixel(double x) {
        // Maps a data x to a pixel by offsetting from originX, so the result stays right after a
        // drag moves the origin. With xMin = -3, xMax = 3, xAxisLength = 600 and originX = 312, x
        // = 1 maps to 312 + 100 = 412.
        return Convert.toRoundedInt(originX + (x / (xMax - xMin)) * xAxisLength);
    }

    public Color getXTicLabelsColor() {
        return xTicLabelsColor;
    }

    public Font getXTicLabelsFont() {
        return xTicLabelsFont;
    }

    public int getXTicLabelsLocation() {
        return xTicLabelsLocation;
    }

    public double getXVal(int xPixel) {
        // This is the inverse of getXPixel, measured from the left edge of the plotting area
        // (leftPad). With leftPad = 12, xAxisLengthDouble = 600 and limits -3..3, pixel 312 gives
        // 0. A zero axis length gives an infinite or NaN result.
        return ((xPixel - leftPad) / xAxisLengthDouble) * (xMax - xMin) + xMin;
    }

    public String getYAxisTitle() {
        return yAxisTitle;
    }

    public Color getYAxisTitleColor() {
        return yAxisTitleColor;
    }

    public Font getYAxisTitleFont() {
        return yAxisTitleFont;
    }

    public int getYAxisTitleLocation() {
        return yAxisTitleLocation;
    }

    public double getYMax() {
        return yMax;
    }

    public double getYMin() {
        return yMin;
    }

    public int getYPixel(double y) {
        // Pixel rows grow downward, so the scaled y is subtracted from originY. With yMin = -3,
        // yMax = 3, yAxisLength = 600 and originY = 312, y = 1 maps to row 212.
        return Convert.toRoundedInt(originY - (y / (yMax - yMin)) * yAxisLength);
    }

    public Color getYTicLabelsColor() {
        return yTicLabelsColor;
    }

    public Font getYTicLabelsFont() {
        return yTicLabelsFont;
    }

    public int getYTicLabelsLocation() {
        return yTicLabelsLocation;
    }

    public double getYVal(int yPixel) {
        // The y value is measured down from topPad and subtracted from yMax, because screen rows
        // increase downward while y increases upward.
        return yMax - ((yPixel - topPad) / yAxisLengthDouble) * (yMax - yMin);
    }

    public boolean isUsingIntegerTics() {
        return usingIntegerTics;
    }

    public int getOriginX() {
        return originX;
    }

    public int getOriginY() {
        return originY;
    }

    public int getXAxisLength() {
        return xAxisLength;
    }

    public int getYAxisLength() {
        return yAxisLength;
    }

    /**
     * Sets the x-coordinate of the origin to originX in pixels.  This essentially
     * moves the graph
     * to the right or left.  Only the x-axis change is adjusted, the x-axis limits
     * are shifted to make the origin appear at the given pixel location, originX
     * @param originX The desired origin pixel location along the x-axis
     */
    public void setOriginX(int originX) {
        double oldXMin = xMin;

        this.originX = originX;
        // The range width (xMax - xMin) is kept, so the graph slides without rescaling. xMax is
        // then moved by the same amount xMin moved.
        xMin = (xMax - xMin) * (leftPad - originX) / xAxisLength;
        xMax += xMin - oldXMin;
    }

    /**
     * Sets the y-coordinate of the origin to originY in pixels.  This essentially
     * moves the graph up or down on the screen.  Only the y-axis change is adjusted, the y-axis limits
     * are shifted to make the origin appear at the given pixel location, originY
     * @param originY The desired origin pixel location along the y-axis
     */
    public void setOriginY(int originY) {
        double oldYMax = yMax;

        this.originY = originY;
        // The y range height is kept and yMin follows yMax by the same shift. Pixel offsets below
        // topPad correspond to a larger yMax.
        yMax = (yMax - yMin) * (originY - topPad) / yAxisLength;
        yMin += yMax - oldYMax;
    }

    /**
     * Computes the axis lengths, the origin, the axes intersection, the tic gaps
     * and the end points of the axis lines from the current size, padding and limits.
     */
    protected void locateAxes() {
        xAxisLength = getSize().width - leftPad - rightPad;
        xAxisLengthDouble = xAxisLength;
        yAxisLength = getSize().height - topPad - bottomPad;
        yAxisLengthDouble = yAxisLength;

        // For a range symmetric about 0 on an odd pixel length, the origin is pulled back one
        // pixel so it lands on the middle pixel instead of one past it.
        if ((Math.abs((xMax + xMin) / 2.0) < eps) && (xAxisLength % 2 == 1)) {
            originX = leftPad - Convert.toRoundedInt(xAxisLength * xMin / (xMax - xMin)) - 1;
        } else {
            // With leftPad = 12, xAxisLength = 600 and limits -3..3, this gives originX = 12 + 300
            // = 312. The origin may lie outside the plotting area when 0 is not within the x
            // range.
            originX = leftPad - Convert.toRoundedInt(xAxisLength * xMin / (xMax - xMin));
        }

        if ((Math.abs((yMax + yMin) / 2.0) < eps) && (yAxisLength % 2 == 1)) {
            // This is the vertical counterpart of the odd-length adjustment for the x origin.
            originY = topPad + Convert.toRoundedInt(yAxisLength * yMax / (yMax - yMin)) - 1;
        } else {
            originY = topPad + Convert.toRoundedInt(yAxisLength * yMax / (yMax - yMin));
        }

        // figure out pixel location of intersection of the x and y axes,
        // but take the leftPad and topPad into account.  (place the
        // intersection in a visible region)
        if ((xMin < 0) && (xMax > 0)) {
            axesIntersectXPix = originX;
        } else if (xMin >= 0) {
            axesIntersectXPix = leftPad;
        } else if (xMax <= 0) {
            axesIntersectXPix = leftPad + xAxisLength;
        }

        if ((yMin < 0) && (yMax > 0)) {
            axesIntersectYPix = originY;
        } else if (yMax <= 0) {
            // If every y value is at most 0, the x axis goes along the top edge. If every y value
            // is at least 0, it goes along the bottom edge.
            axesIntersectYPix = topPad;
        } else if (yMin >= 0) {
            axesIntersectYPix = topPad + yAxisLength;
        }

        // Negative tic counts are clamped to 0 here, so the drawing loops see no tics.
        if (numXTics < 0) {
            numXTics = 0;
            xTicGap = 0;
        } else {
            if (numXTics == 1) {
                // A single tic sits at the middle of the axis. Otherwise the n tics span both
                // ends: 600 pixels with 5 tics gives a gap of 150.
                xTicGap = xAxisLength / 2.0;
            } else {
                // A count of 0 reaches this division as well and yields a negative gap. It is
                // harmless because the drawing code only uses the gap when the count is above 1.
                xTicGap = (double) xAxisLength / (numXTics - 1);
            }
        }

        if (numYTics < 0) {
            numYTics = 0;
            yTicGap = 0;
        } else {
            if (numYTics == 1) {
                yTicGap = yAxisLength / 2.0;
            } else {
                yTicGap = (double) yAxisLength / (numYTics - 1);
            }
        }

        // coordinates of vertical line of y axis
        vy1 = topPad;
        vy2 = topPad + yAxisLength;
        vx1 = axesIntersectXPix;
        vx2 = axesIntersectXPix;

        // coordinates of horizontal line of x axis
        hx1 = leftPad;
        hx2 = leftPad + xAxisLength;
        hy1 = axesIntersectYPix;
        hy2 = axesIntersectYPix;
    }

    /**
     * Sets the axes style.  This can be called any time to set or reset the
     * style of axes used to the passed value axesStyle.  These can be any one of
     * the values
     * <ul>
     *   <li>NONE</li>
     *   <li>CROSSED_AXES</li>
     *   <li>BOXED_AXES</li>
     *   <li>GRID</li>
     *   <li>GRID_AND_CROSSED_AXES</li>
     *   <li>GRID_AND_BOXED_AXES</li>
     *   <li>GRID_AND_CROSSED_AND_BOXED_AXES.</li>
     *   </ul>
     *
     * @param axesStyle One of the above values used to determine the style of axes that should be
     * drawn.
     */
    public void setAxesStyle(int axesStyle) {
        this.axesStyle = axesStyle;
    }

    /**
     * This sets the size of the bottom margin to bottomPad in pixels below
     * the actual plotting area.
     * @param bottomPad the size of the bottom margin in pixels
     */
    public void setBottomPad(int bottomPad) {
        this.bottomPad = bottomPad;
        // A pad change only marks the axes as needing a redraw. The layout is recomputed on the
        // next init or plotData call.
        needToRedrawAxes = true;
    }

    public void setGraphTitle(String graphTitle) {
        this.graphTitle = graphTitle;
    }

    public void setGraphTitleLocation(int graphTitleLocation) {
        this.graphTitleLocation = graphTitleLocation;
    }

    /**
     * This sets the size of the right margin to rightPad in pixels to the
     * right of the actual plotting area.
     *
     * @param rightPad the size of the right margin in pixels
     */
    public void setRightPad(int rightPad) {
        this.rightPad = rightPad;
        needToRedrawAxes = true;
    }

    /**
     * This sets the size of the left margin to leftPad in pixels to the
     * left of the actual plotting area.
     *
     * @param leftPad the size of the left margin in pixels
     */
    public void setLeftPad(int leftPad) {
        this.leftPad = leftPad;
        needToRedrawAxes = true;
    }

    /**
     * This set the width of all axes, tic marks, and the bounding rectangle
     * if box axes are used.  Values below 1 draw thin lines.
     * @param lineWidth the line width in pixels
     */
    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setNumTraces(int numTraces) {
        this.numTraces = numTraces;
    }

    /**
     * This sets the number of tic marks that will be drawn along
     * the x-axis when neither integer nor half-integer tics are used.
     * If numXTics = 1, a single tic is drawn at the axes intersection.
     * If numXTics > 1, then numXTics evenly spaced tic marks are drawn.
     * A negative value is treated as 0.
     * @param numXTics the number of tic marks to draw along the x-axis.
     */
    public void setNumXTics(int numXTics) {
        this.numXTics = numXTics;
        // The tic gap depends on the count, so the axes are laid out again at once.
        locateAxes();
    }

    /**
     * This sets the number of tic marks that will be drawn along
     * the y-axis when neither integer nor half-integer tics are used.
     * If numYTics = 1, a single tic is drawn at the axes intersection.
     * If numYTics > 1, then numYTics evenly spaced tic marks are drawn.
     * A negative value is treated as 0.
     * @param numYTics the number of tic marks to draw along the y-axis.
     */
    public void setNumYTics(int numYTics) {
        this.numYTics = numYTics;
        locateAxes();
    }

    /**
     * This sets the size of the top margin to topPad in pixels above the
     * actual plotting area.
     *
     * @param topPad the size of the top margin in pixels
     */
    public void setTopPad(int topPad) {
        this.topPad = topPad;
        needToRedrawAxes = true;
    }

    /**
     *  If set to true, then only integer tic marks will be drawn
     * on the axes, and half-integer tics are turned off.
     */
    public void setUsingIntegerTics(boolean usingIntegerTics) {
        this.usingIntegerTics = usingIntegerTics;

        // Integer and half-integer tics are mutually exclusive. Turning one on turns the other
        // off, and half-integer tics take priority in the crossed and grid drawing.
        if (usingIntegerTics) {
            usingHalfIntegerTics = false;
        }

        needToRedrawAxes = true;
    }

    public boolean isUsingHalfIntegerTics() {
        return usingHalfIntegerTics;
    }

    /**
     * If set to true, tic marks are drawn at integers and half integers,
     * and integer tics are turned off.
     */
    public void setUsingHalfIntegerTics(boolean usingHalfIntegerTics) {
        this.usingHalfIntegerTics = usingHalfIntegerTics;

        if (usingHalfIntegerTics) {
            usingIntegerTics = false;
        }

        needToRedrawAxes = true;
    }

    /**
     * Sets the title of the x-axis to the string xAxisTitle.
     * @param xAxisTitle the string holding the title of the x-axis.
     */
    public void setXAxisTitle(String xAxisTitle) {
        this.xAxisTitle = xAxisTitle;
        xAxisTitleLabel.setText(xAxisTitle);
    }

    /**
     * Sets the xAxisTitle text color.
     *
     * @param xAxisTitleColor the color you want to use to draw
     * the xAxisTitle on the plot.
     */
    public void setXAxisTitleColor(Color xAxisTitleColor) {
        this.xAxisTitleColor = xAxisTitleColor;
    }

    public void setXAxisTitleFont(Font xAxisTitleFont) {
        this.xAxisTitleFont = xAxisTitleFont;
        xAxisTitleLabel.setFont(xAxisTitleFont);
    }

    /**
     * This function sets the location of the x-axis title.  This is used
     * to place the title on, above or below the x-axis at either the left
     * or right side.
     * @param xAxisTitleLocation takes one of six possible values: RIGHT,
     * RIGHT_ABOVE, RIGHT_BELOW, LEFT, LEFT_ABOVE or LEFT_BELOW.
     */
    public void setXAxisTitleLocation(int xAxisTitleLocation) {
        this.xAxisTitleLocation = xAxisTitleLocation;
    }

    public void setXMax(double xMax) {
        this.xMax = xMax;
        // Setting one limit at a time recomputes the layout with the other limit unchanged, so
        // xMin must differ from xMax at each step.
        locateAxes();
    }

    public void setXMin(double xMin) {
        this.xMin = xMin;
        locateAxes();
    }

    public void setXTicLabelsColor(Color xTicLabelsColor) {
        this.xTicLabelsColor = xTicLabelsColor;
    }

    public void setXTicLabelsFont(Font xTicLabelsFont) {
        this.xTicLabelsFont = xTicLabelsFont;
    }

    public void setXTicLabelsLocation(int xTicLabelsLocation) {
        this.xTicLabelsLocation = xTicLabelsLocation;
    }

    /**
     * Sets the title of the y-axis to the string yAxisTitle.
     * @param yAxisTitle the string holding the title of the y-axis.
     */
    public void setYAxisTitle(String yAxisTitle) {
        this.yAxisTitle = yAxisTitle;
        yAxisTitleLabel.setText(yAxisTitle);
    }

    /**
     * Sets the yAxisTitle text color.
     *
     * @param yAxisTitleColor the color you want to use to draw
     * the yAxisTitle on the plot.
     */
    public void setYAxisTitleColor(Color yAxisTitleColor) {
        this.yAxisTitleColor = yAxisTitleColor;
    }

    public void setYAxisTitleFont(Font yAxisTitleFont) {
        this.yAxisTitleFont = yAxisTitleFont;
        yAxisTitleLabel.setFont(yAxisTitleFont);
    }

    /**
     * This function sets the location of the y-axis title.  This is used
     * to place the title on, to the left or to the right of the y-axis at either the top
     * or bottom of the plotting area.
     * @param yAxisTitleLocation takes one of six possible values: TOP_RIGHT,
     * TOP_LEFT, BOTTOM_RIGHT, BOTTOM_LEFT, TOP or BOTTOM.
     */
    public void setYAxisTitleLocation(int yAxisTitleLocation) {
        this.yAxisTitleLocation = yAxisTitleLocation;
    }

    public void setYMax(double yMax) {
        this.yMax = yMax;
        locateAxes();
    }

    public void setYMin(double yMin) {
        this.yMin = yMin;
        locateAxes();
    }

    public void setYTicLabelsColor(Color yTicLabelsColor) {
        this.yTicLabelsColor = yTicLabelsColor;
    }

    public void setYTicLabelsFont(Font yTicLabelsFont) {
        this.yTicLabelsFont = yTicLabelsFont;
    }

    public void setYTicLabelsLocation(int yTicLabelsLocation) {
        this.yTicLabelsLocation = yTicLabelsLocation;
    }

    protected int lineWidth = 0;   // thickness of various lines in the
    //                      graph - tic marks, axes...

    // xMin,xMax,yMin,yMax contain the axes limits in data coordinates,
    // used to convert data coordinates to pixels with getXPixel(double x)
    // and getYPixel(double y).
    protected double xMin = -3;
    protected double xMax = 3;
    protected double yMin = -3;
    protected double yMax = 3;
    protected int numTraces = 0;

    protected String graphTitle;

    protected String xAxisTitle = "x";
    protected String yAxisTitle = "y";
    protected int graphTitleLocation;

    protected int xAxisTitleLocation = RIGHT_BELOW;
    protected int yAxisTitleLocation = TOP_RIGHT;
    protected boolean usingHalfIntegerTics = false;
    protected boolean usingIntegerTics = true;
    protected int numXTics;

    protected int numYTics;
    protected int axesStyle = CROSSED_AXES;
    protected Color xAxisTitleColor = new Color(204, 204, 204);
    protected Color yAxisTitleColor = new Color(204, 204, 204);
    protected Font xAxisTitleFont = new Font("Lucida Sans", Font.PLAIN, 10);
    protected Font yAxisTitleFont = new Font("Lucida Sans", Font.PLAIN, 10);
    protected Font xTicLabelsFont = new Font("Lucida Sans", Font.PLAIN, 8);
    protected Font yTicLabelsFont = new Font("Lucida Sans", Font.PLAIN, 8);
    protected Color xTicLabelsColor = Color.BLACK;
    protected Color yTicLabelsColor = Color.BLACK;
    protected int xTicLabelsLocation = 0;
    protected int yTicLabelsLocation = 0;

    // These margins are the number of pixels between the plotting area and the
    // edge of the window.
    protected int topPad = 12;
    protected int bottomPad = 12;
    protected int leftPad = 12;
    protected int rightPad = 12;

    // Traces to be plotted
    protected PlotStuff trace;
    protected PlotStuff[] traces;

    // Defines the color and style of the quickly plotted data when the mouse
    // is dragged.  For making a quick sketch
    protected PlotStuff sketchTrace;

    /**
     * Returns the single trace to be plotted, if there is only one trace.
     *
     * @return the single trace to be plotted.
     */
    public PlotStuff getTrace() {
        return trace;
    }

    /**
     * Sets the single trace to be plotted, if there is only one trace.
     *
     * @param trace the object containing the trace to be plotted.
     */
    public void setTrace(PlotStuff trace) {
        this.trace = trace;
    }

    /**
     * Returns the specified trace from the array of traces to be plotted.
     *
     * @return the specified trace from the array of traces to be plotted.
     */
    public PlotStuff getTraces(int index) {
        return traces[index];
    }

    /**
     * Returns the array of traces to be plotted.
     *
     * @return the array of traces to be plotted.
     */
    public PlotStuff[] getTraces() {
        return traces;
    }

    /**
     * Sets the specified trace in the array of traces to be plotted.
     *
     * @param traces the trace to store at the given index.
     */
    public void setTraces(int index, PlotStuff traces) {
        this.traces[index] = traces;
    }

    /**
     * Sets the array of traces to be plotted.
     *
     * @param traces the object containing the array of traces to be plotted.
     */
    public void setTraces(PlotStuff[] traces) {
        this.traces = traces;
    }

    /**
     * Returns the trace to be plotted during mouse drags if used.
     *
     * @return sketchTrace the trace constructed with the mouse movement.
     */
    public PlotStuff getSketchTrace() {
        return sketchTrace;
    }

    /**
     * Sets the trace to be  plotted during mouse drags if used.
     *
     * @param sketchTrace the trace constructed with the mouse movement.
     */
    public void setSketchTrace(PlotStuff sketchTrace) {
        this.sketchTrace = sketchTrace;
    }

    /**
     * Returns the last x-coordinate(double) of the cursor, during the most recent sketch.
     *
     * @return the last x-coordinate (double) of the cursor, during the most recent sketch.
     */
    public double getLastX() {
        return lastX;
    }

    /**
     * Sets the last cursor x-coordinate(double) to lastX.
     *
     * @param lastX the last cursor x-coordinate(double) You want saved.
     */
    public void setLastX(double lastX) {
        this.lastX = lastX;
    }

    /**
     * Returns the last y-coordinate(double) of the cursor, during the most recent sketch.
     *
     * @return the last y-coordinate(double) of the cursor, during the most recent sketch.
     */
    public double getLastY() {
        return lastY;
    }

    /**
     * Sets the last cursor y-coordinate(double) to lastY.
     *
     * @param lastY the last cursor y-coordinate(double).
     */
    public void setLastY(double lastY) {
        this.lastY = lastY;
    }

    /**
     * This array is used to order the plotting of the traces to be plotted. (leaving them in the same
     * order in the traces array)
     *
     */
    protected int[] orderTraces;

    /**
     * Returns the specified index in the array of indexes giving the order traces should be plotted.
     *
     *
     * @return the trace index stored at the given position.
     */
    public int getOrderTraces(int index) {
        return orderTraces[index];
    }

    /**
     * Returns the entire array of indexes giving the order traces should be plotted.
     *
     *
     * @return the orderTraces computed array giving the order in which traces should be plotted.
     */
    public int[] getOrderTraces() {
        return orderTraces;
    }

    /**
     * Sets the specified index in the array of indexes giving the order traces should be plotted.
     *
     *
     * @param orderTraces the trace index to store at the given position.
     */
    public void setOrderTraces(int index, int orderTraces) {
        this.orderTraces[index] = orderTraces;
    }

    /**
     * Sets the entire array of indexes giving the order traces should be plotted.
     *
     *
     * @param orderTraces the orderTraces computed array giving the order in which traces should be plotted.
     */
    public void setOrderTraces(int[] orderTraces) {
        this.orderTraces = orderTraces;
    }

    // Data order variable settings
    protected boolean usingOrderTraces = false;

    /**
     * Returns true if the order traces array is being used to plot the traces, false otherwise.
     *
     * @return true if the order traces array is being used to plot the traces, false otherwise.
     */
    public boolean isUsingOrderTraces() {
        return usingOrderTraces;
    }

    /**
     *  Sets the usingOrderTraces flag.  If set true, then the array orderTraces
     * is used to plot the traces in a specified order.  Otherwise it isn't used
     *
     *
     * @param usingOrderTraces true to use orderTraces, false otherwise.
     *  Defaults to false.
     */
    public void setUsingOrderTraces(boolean usingOrderTraces) {
        this.usingOrderTraces = usingOrderTraces;
    }

    // Axes and tic mark color
    protected Color axesColor = new Color(204, 204, 204);

    /**
     * Returns the axes color -- the color with which to draw x- and y-axes.
     * Also affects tic mark colors.
     *
     * @return the color used to draw the axes.
     */
    public Color getAxesColor() {
        return axesColor;
    }

    /**
     * Sets the axes color - the color with which to draw x- and y-axes.
     * Also affects the color of the tic marks.
     *
     * @param axesColor the color with which to draw x- and y-axes.
     */
    public void setAxesColor(Color axesColor) {
        this.axesColor = axesColor;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    //
    //  Methods for setting the default tic length
    //
    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * Sets the length in pixels of the tic marks that straddle the axes.
     * @param ticLength the number of pixels for half the length of the tic marks.
     */
    public void setTicLength(int ticLength) {
        this.ticLength = ticLength;
    }

    /**
     * Returns the current length of the tic marks.
     * @return the length in pixels of the tic marks that straddle the axes.
     */
    public int getTicLength() {
        return ticLength;
    }

    // Rendering option variables
    protected boolean antiAliasing = false;

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    //
    //  Methods for turning on/off antialiasing within the Java2D environment
    //
    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    public boolean isAntiAliasing() {
        return antiAliasing;
    }

    /**
     * If set to true, then antialiasing will be used in Java2D drawing.  Setting antialiasing turns it
     * or off or on immediately.
     */
    public void setAntiAliasing(boolean antiAliasing) {
        this.antiAliasing = antiAliasing;

        if (antiAliasing) {
            // gBI must already exist here. The constructor creates it, and a resize replaces it
            // with a new context that only gets the hint back on the next plotData.
            gBI.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        } else {
            gBI.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
        }
    }

    protected boolean usingDragZoom = false;

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    //
    //  Methods for dealing drawing a zoom rectangle when doing a "drag-zoom"
    //
    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    public boolean isUsingDragZoom() {
        return usingDragZoom;
    }

    /**
     * If set to true, then the user can define a zoom window by dragging the mouse.
     * Otherwise dragging the mouse moves the graph.
     * @param usingDragZoom  true to use drag-zoom, false to not use it.  Defaults to false.
     */
    public void setUsingDragZoom(boolean usingDragZoom) {
        this.usingDragZoom = usingDragZoom;
    }

    protected Color zoomRectangleColor = Color.BLACK;

    /**
     * Returns the color used for drawing a drag-zoom rubberband rectangle.
     * @return the color used for drawing a drag-zoom rubberband rectangle.
     */
    public Color getZoomRectangleColor() {
        return zoomRectangleColor;
    }

    /**
     * Sets the color used for drawing a drag-zoom rubberband rectangle.
     * @param zoomRectangleColor Set to the desired color.  The default is black.
     */
    public void setZoomRectangleColor(Color zoomRectangleColor) {
        this.zoomRectangleColor = zoomRectangleColor;
    }

    protected boolean usingBackgroundImage = false;

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    //
    //  Methods for constructing/using a background image
    //
    //////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * @return Returns the usingBackgroundImage.
     */
    public boolean isUsingBackgroundImage() {
        return usingBackgroundImage;
    }

    /**
     * @param usingBackgroundImage The usingBackgroundImage to set.
     */
    public void setUsingBackgroundImage(boolean usingBackgroundImage) {
        this.usingBackgroundImage = usingBackgroundImage;
    }

    /**
     * This is the saved background, row-major and width × height long. Every redraw starts by
     * copying it into the raster.
     */
    protected int[] pixelColors = null;
    private int zoomRectX;
    private int zoomRectY;
    private int zoomRectHeight;
    private int zoomRectWidth;

    public int getPixelColors(int index) {
        return pixelColors[index];
    }

    public int[] getPixelColors() {
        return pixelColors;
    }

    public void setPixelColors(int index, int pixelColors) {
        this.pixelColors[index] = pixelColors;
    }

    public void setPixelColors(int[] pixelColors) {
        this.pixelColors = pixelColors;
    }

    /**
     * Returns the upper left x grid position of the drag-zoom rubberband rectangle relative to the top left corner being
     * the "origin" at x=0.
     * @return the upper left x grid position of the drag-zoom rubberband rectangle relative to the top left corner being
     * the "origin" at x=0.
     */
    public int getZoomRectX() {
        return zoomRectX;
    }

    /**
     * Sets the upper left x grid position of the drag-zoom rubberband rectangle relative to the top left corner being
     * the "origin" at x=0.
     * @param zoomRectX the upper left x grid position of the drag-zoom rubberband rectangle relative to the top left corner
     * being the "origin" at x=0.
     */
    public void setZoomRectX(int zoomRectX) {
        this.zoomRectX = zoomRectX;
    }

    /**
     * Returns the upper left y grid position of the drag-zoom rubberband rectangle relative to the top left corner being
     * the "origin" at y=0.
     * @return the upper left y grid position of the drag-zoom rubberband rectangle relative to the top left corner being
     * the "origin" at y=0.
     */
    public int getZoomRectY() {
        return zoomRectY;
    }

    /**
     * Sets the upper left y grid position of the drag-zoom rubberband rectangle relative to the top left corner being
     * the "origin" at y=0.
     * @param zoomRectY the upper left y grid position of the drag-zoom rubberband rectangle relative to the top left corner
     * being the "origin" at y=0.
     */
    public void setZoomRectY(int zoomRectY) {
        this.zoomRectY = zoomRectY;
    }

    /**
     * Returns the height in grid positions of the drag-zoom rubberband rectangle.
     * @return the height in grid positions of the drag-zoom rubberband rectangle.
     */
    public int getZoomRectHeight() {
        return zoomRectHeight;
    }

    /**
     * Sets the height in grid positions of the drag-zoom rubberband rectangle.
     * @param zoomRectHeight the height in grid positions of the drag-zoom rubberband rectangle.
     */
    public void setZoomRectHeight(int zoomRectHeight) {
        this.zoomRectHeight = zoomRectHeight;
    }

    /**
     * Returns the width in grid positions of the drag-zoom rubberband rectangle.
     * @return the width in grid positions of the drag-zoom rubberband rectangle.
     */
    public int getZoomRectWidth() {
        return zoomRectWidth;
    }

    /**
     * Sets the width in grid positions of the drag-zoom rubberband rectangle.
     * @param zoomRectWidth the width in grid positions of the drag-zoom rubberband rectangle.
     */
    public void setZoomRectWidth(int zoomRectWidth) {
        this.zoomRectWidth = zoomRectWidth;
    }

    /**
     * A zoom rectangle must be strictly wider than this number of pixels to be accepted.
     */
    private int minZoomPixels = 2;

    /**
     * Gets the number of pixels (in the horizontal direction) that a zoom rectangle
     * must exceed in width to be accepted as valid by the mouseReleased method.
     *
     * @return int denoting the width in pixels a zoom rectangle must exceed.
     */
    public int getMinZoomPixels() {
        return minZoomPixels;
    }

    /**
     * Sets the number of pixels (in the horizontal direction) that a zoom rectangle
     * must exceed in width to be accepted as valid by the mouseReleased method.
     *
     * @param minZoomPixels the width in pixels a zoom rectangle must exceed.
     */
    public void setMinZoomPixels(int minZoomPixels) {
        this.minZoomPixels = minZoomPixels;
    }

    protected NumberLabel numberLabel = null;

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    //
    //  Methods relating to registered objects that keep track of the axes limits
    //
    //////////////////////////////////////////////////////////////////////////////////////////////////////
    public NumberLabel getNumberLabel() {
        return numberLabel;
    }

    /**
     * Registers the passed NumberLabel as the "officially associated NumberLabel".
     * The XY coordinate of the mouse cursor in plot window coordinates is sent to it whenever the mouse
     * cursor moves within the plotting area.
     */
    public void setNumberLabel(NumberLabel numberLabel) {
        this.numberLabel = numberLabel;
    }

    protected double[] domainRange = null;

    /**
     * Returns the registered double array keeping track of the boundaries of the plotting
     * area in data coordinates.
     *
     * @return the registered double array keeping track of the boundaries of the plotting
     * area in data coordinates (xMin,xMax,yMin,yMax).
     *
     */
    public double[] getDomainRange() {
        return domainRange;
    }

    /**
     * Registers the passed array as the method for communicating the
     * axes boundary information from Grapher2D to other objects, and sets the
     * axes limits from it (xMin,xMax,yMin,yMax).
     *
     * @param domainRange  the double array holding xMin, xMax, yMin and yMax
     */
    public void setDomainRange(double[] domainRange) {
        this.domainRange = domainRange;
        // The array must hold at least four entries, in the order xMin, xMax, yMin, yMax. The same
        // array is kept and updateRegisteredObjects writes the new limits back into it.
        xMin = domainRange[0];
        xMax = domainRange[1];
        yMin = domainRange[2];
        yMax = domainRange[3];
        locateAxes();
    }

    protected NumberLabel yMaxLabel = null;

    public NumberLabel getYMaxLabel() {
        return yMaxLabel;
    }

    /**
     * Registers the given NumberLabel as the repository for the grapher's y-maximum value.
     * It keeps track of the Y-axis range of the plotting area,
     * specifically the maximum value of the Y-axis.
     */
    public void setYMaxLabel(NumberLabel yMaxLabel) {
        this.yMaxLabel = yMaxLabel;
    }

    protected NumberLabel yMinLabel = null;

    public NumberLabel getYMinLabel() {
        return yMinLabel;
    }

    /**
     * Registers the given NumberLabel as the repository for the grapher's y-minimum value.
     * It keeps track of the Y-axis range of the plotting area,
     * specifically the minimum value of the Y-axis.
     */
    public void setYMinLabel(NumberLabel yMinLabel) {
        this.yMinLabel = yMinLabel;
    }

    protected NumberLabel xMaxLabel = null;

    public NumberLabel getXMaxLabel() {
        return xMaxLabel;
    }

    /**
     * Registers the given NumberLabel as the repository for the grapher's x-maximum value.
     * It keeps track of the x-axis range of the plotting area,
     * specifically the maximum value of the x-axis.
     */
    public void setXMaxLabel(NumberLabel xMaxLabel) {
        this.xMaxLabel = xMaxLabel;
    }

    protected NumberLabel xMinLabel = null;

    public NumberLabel getXMinLabel() {
        return xMinLabel;
    }

    /**
     * Registers the given NumberLabel as the repository for the grapher's x-minimum value.
     * It keeps track of the x-axis range of the plotting area,
     * specifically the minimum value of the x-axis.
     */
    public void setXMinLabel(NumberLabel xMinLabel) {
        this.xMinLabel = xMinLabel;
    }

    protected DoubleField xMinField = null;

    public DoubleField getXMinField() {
        return xMinField;
    }

    /**
     * Registers the given DoubleField as the repository for the grapher's x-minimum value.
     * It keeps track of the x-axis range of the plotting area,
     * specifically the minimum value of the x-axis.
     */
    public void setXMinField(DoubleField xMinField) {
        this.xMinField = xMinField;
    }

    protected DoubleField xMaxField = null;

    public DoubleField getXMaxField() {
        return xMaxField;
    }

    /**
     * Registers the given DoubleField as the repository for the grapher's x-maximum value.
     * It keeps track of the x-axis range of the plotting area,
     * specifically the maximum value of the x-axis.
     */
    public void setXMaxField(DoubleField xMaxField) {
        this.xMaxField = xMaxField;
    }

    protected DoubleField yMinField = null;

    public DoubleField getYMinField() {
        return yMinField;
    }

    /**
     * Registers the given DoubleField as the repository for the grapher's y-minimum value.
     * It keeps track of the y-axis range of the plotting area,
     * specifically the minimum value of the y-axis.
     */
    public void setYMinField(DoubleField yMinField) {
        this.yMinField = yMinField;
    }

    protected DoubleField yMaxField = null;

    public DoubleField getYMaxField() {
        return yMaxField;
    }

    /**
     * Registers the given DoubleField as the repository for the grapher's y-maximum value.
     * It keeps track of the y-axis range of the plotting area,
     * specifically the maximum value of the y-axis.
     */
    public void setYMaxField(DoubleField yMaxField) {
        this.yMaxField = yMaxField;
    }

    public void registerObjects(double[] domainRange, DoubleField xMinField, DoubleField xMaxField, DoubleField yMinField, DoubleField yMaxField) {
        // setDomainRange runs before the fields are stored, so it adopts the array's limits
        // without pushing anything to the fields.
        setDomainRange(domainRange);
        this.xMinField = xMinField;
        this.xMaxField = xMaxField;
        this.yMinField = yMinField;
        this.yMaxField = yMaxField;
    }

    /**
     * Updates any registered objects (domainRange, DoubleFields and NumberLabels) with
     * the current axes limits xMin, xMax, yMin and yMax.
     */
    public void updateRegisteredObjects() {

        // Object updating for domain boundaries
        if (domainRange != null) {
            domainRange[0] = xMin;
            domainRange[1] = xMax;
            domainRange[2] = yMin;
            domainRange[3] = yMax;
        }

        if (xMinField != null) {
            xMinField.setDoubleText(xMin);
            xMinField.setDoubleVal(xMin);
        }

        if (xMinLabel != null) {
            xMinLabel.setDoubleText(xMin);
        }

        if (xMaxField != null) {
            xMaxField.setDoubleText(xMax);
            xMaxField.setDoubleVal(xMax);
        }

        if (xMaxLabel != null) {
            xMaxLabel.setDoubleText(xMax);
        }

        if (yMinField != null) {
            yMinField.setDoubleText(yMin);
            yMinField.setDoubleVal(yMin);
        }

        if (yMinLabel != null) {
            yMinLabel.setDoubleText(yMin);
        }

        if (yMaxField != null) {
            yMaxField.setDoubleText(yMax);
            yMaxField.setDoubleVal(yMax);
        }

        if (yMaxLabel != null) {
            yMaxLabel.setDoubleText(yMax);
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    //
    //  Methods related to zoom in and zoom out
    //
    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    //
    // The following two methods scale the axes limits (xMin,xMax,yMin,yMax) about the
    // zoom center (zoomCenterX, zoomCenterY) by a factor of 2^zoomMagnitude.
    //
    /**
     * Zooms in, dividing the distance of each limit from the zoom center by 2^zoomMagnitude.
     * The parameter passed in indicates which axis, namely x, y or both, should be zoomed into.
     *
     * @param direction  X_DIRECTION, Y_DIRECTION or BOTH_DIRECTIONS.
     */
    public void zoomIn(int direction) {
        if ((direction == X_DIRECTION) || (direction == BOTH_DIRECTIONS)) {
            // The distance of each limit from the zoom center is divided by 2^zoomMagnitude. With
            // center 0 and magnitude 1, limits -4..4 become -2..2.
            xMin = zoomCenterX - (zoomCenterX - xMin) / Math.pow(2, zoomMagnitude);
            xMax = zoomCenterX - (zoomCenterX - xMax) / Math.pow(2, zoomMagnitude);
        }

        if ((direction == Y_DIRECTION) || (direction == BOTH_DIRECTIONS)) {
            yMin = zoomCenterY - (zoomCenterY - yMin) / Math.pow(2, zoomMagnitude);
            yMax = zoomCenterY - (zoomCenterY - yMax) / Math.pow(2, zoomMagnitude);
        }

        // The tic layout is recomputed for the new limits before the registered fields are
        // notified.
        locateAxes();
        updateRegisteredObjects();    // updates all numberLabels and DoubleFields...
    }

    /**
     * Zooms out, multiplying the distance of each limit from the zoom center by 2^zoomMagnitude.
     * The parameter passed in indicates which axis, namely x, y or both, should be zoomed out of.
     *
     * @param direction  X_DIRECTION, Y_DIRECTION or BOTH_DIRECTIONS.
     */
    public void zoomOut(int direction) {
        if ((direction == X_DIRECTION) || (direction == BOTH_DIRECTIONS)) {
            // The inverse of zoomIn: with center 0 and magnitude 1, limits -2..2 become -4..4.
            xMin = zoomCenterX - (zoomCenterX - xMin) * Math.pow(2, zoomMagnitude);
            xMax = zoomCenterX - (zoomCenterX - xMax) * Math.pow(2, zoomMagnitude);
        }

        if ((direction == Y_DIRECTION) || (direction == BOTH_DIRECTIONS)) {
            yMin = zoomCenterY - (zoomCenterY - yMin) * Math.pow(2, zoomMagnitude);
            yMax = zoomCenterY - (zoomCenterY - yMax) * Math.pow(2, zoomMagnitude);
        }

        locateAxes();
        updateRegisteredObjects();    // updates all numberLabels and DoubleFields...
    }

    private double zoomMagnitude = 1.0;

    public double getZoomMagnitude() {
        return zoomMagnitude;
    }

    /**
     * Sets the amount of zoom in or out to zoomMagnitude.  The axes ranges are scaled
     * by a factor of 2^zoomMagnitude.
     *
     * @param zoomMagnitude the power of 2 by which zoomIn and zoomOut scale the axes ranges.
     */
    public void setZoomMagnitude(double zoomMagnitude) {
        this.zoomMagnitude = zoomMagnitude;
    }

    private double zoomCenterX = 0;

    public double getZoomCenterX() {
        return zoomCenterX;
    }

    /**
     * Sets the zoom center x-coordinate to zoomCenterX.
     *
     * @param zoomCenterX  the x-coordinate to zoom around.
     */
    public void setZoomCenterX(double zoomCenterX) {
        this.zoomCenterX = zoomCenterX;
    }

    private double zoomCenterY = 0;

    public double getZoomCenterY() {
        return zoomCenterY;
    }

    /**
     * Sets the zoom center y-coordinate to zoomCenterY.
     *
     * @param zoomCenterY  the y-coordinate to zoom around.
     */
    public void setZoomCenterY(double zoomCenterY) {
        this.zoomCenterY = zoomCenterY;
    }

    protected Color gridColor = new Color(204, 204, 204);

    /**
     * Returns the grid color -- the color with which to draw the elements of the
     * underlying grid
     *
     * @return gridColor the color used to draw the grid.
     */
    public Color getGridColor() {
        return gridColor;
    }

    /**
     * Sets the grid color - the color with which to draw the elements of the underlying grid
     *
     * @param gridColor the color with which to draw the underlying grid elements.
     */
    public void setGridColor(Color gridColor) {
        this.gridColor = gridColor;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    //
    //  accessor methods for other instance variables and references
    //
    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    public BufferedImage getBufferedImage() {
        return bufferedImage;
    }

    /**
     * Sets the graph's bufferedImage, the image onto which paintComponent() draws the graph.
     *
     * @param bufferedImage a Java 2D BufferedImage that is the "canvas" for the graph.
     */
    public void setBufferedImage(BufferedImage bufferedImage) {
        this.bufferedImage = bufferedImage;
    }
}

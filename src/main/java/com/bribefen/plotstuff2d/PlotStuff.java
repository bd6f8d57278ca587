package com.bribefen.plotstuff2d;

import java.awt.Color;

/**
 * One thing that a Grapher2D draws: it knows its color and its size, and the concrete
 * grapher knows how to draw each kind.
 */
public abstract class PlotStuff {

    /**
     * Starts black. GrapherMenuBar overwrites it when the trace's color group changes.
     */
    protected Color plotColor = Color.BLACK;
    /**
     * Defaults to 1 pixel.
     */
    protected int plotSize = 1;    // line width, or the radius of a dot, in pixels

    public Color getPlotColor() {
        return plotColor;
    }

    public void setPlotColor(Color plotColor) {
        this.plotColor = plotColor;
    }

    public int getPlotSize() {
        return plotSize;
    }

    public void setPlotSize(int plotSize) {
        this.plotSize = plotSize;
    }
}

package com.bribefen.plotstuff2d;

/**
 * One data trace: the points (dataX[i], dataY[i]) for i below numPoints. The arrays are kept
 * by reference, so that what is later written into them shows in the next drawing.
 */
public class PlotStuff2D extends PlotStuff {

    /**
     * Null until set, and then getDataX throws NullPointerException.
     */
    protected double[] dataX = null;
    protected double[] dataY = null;
    /**
     * Nothing here checks this count against the arrays. It must not exceed the length of either
     * array.
     */
    protected int numPoints = 0;
    protected int plotStyle = 0;    // 0 draws a line through the points, 1 draws a dot at each

    public void setDataX(double[] dataX) {
        this.dataX = dataX;
    }

    public double getDataX(int index) {
        return dataX[index];
    }

    public void setDataX(int index, double value) {
        // The index is checked only against the array length, not against numPoints.
        dataX[index] = value;
    }

    public void setDataY(double[] dataY) {
        this.dataY = dataY;
    }

    public double getDataY(int index) {
        return dataY[index];
    }

    public void setDataY(int index, double value) {
        dataY[index] = value;
    }

    public int getNumPoints() {
        return numPoints;
    }

    /**
     * Only the first numPoints points are drawn.
     */
    public void setNumPoints(int numPoints) {
        this.numPoints = numPoints;
    }

    public int getPlotStyle() {
        return plotStyle;
    }

    public void setPlotStyle(int plotStyle) {
        this.plotStyle = plotStyle;
    }
}

package com.bribefen.plotstuff2d;

import java.awt.Color;

/**
 * A polar grid of the disk of radius radiusMax, made of line traces: numCircles closed circles
 * at the radii radiusMax*k/numCircles (k = 1 .. numCircles, so the last one is the rim), and
 * numRays + 1 rays evenly spaced from angle 0, each from the origin to the rim.
 * createData() builds the traces from the settings; the traces' points may be overwritten
 * afterwards, to show the grid's image under a map.
 */
public class PolarGrid extends PlotStuff {

    /**
     * These settings take effect only at the next createData().
     */
    private int numCircles = 10;
    private int numCirclePoints = 150;
    private int numRays = 16;
    private int numRayPoints = 50;
    private double radiusMax = 1.0;
    private Color circleColor = Color.RED;
    private Color rayColor = Color.GREEN;
    /**
     * Both arrays are empty until createData runs, so getCircles and getRays throw before that.
     */
    private PlotStuff2D[] circles = new PlotStuff2D[0];
    private PlotStuff2D[] rays = new PlotStuff2D[0];

    /**
     * Builds the circles and the rays from the current settings.
     */
    public void createData() {
        circles = new PlotStuff2D[numCircles];

        for (int k = 0; k <= numCircles - 1; k++) {
            // With radiusMax 1 and 10 circles the radii are 0.1, 0.2, ... 1.0. With numCircles 0
            // the loop does not run.
            double radius = radiusMax * (k + 1) / numCircles;
            // The last point repeats the first, so that the circle is closed.
            double deltaTheta = 2 * Math.PI / (numCirclePoints - 1);

            circles[k] = createTrace(numCirclePoints);

            for (int j = 0; j <= numCirclePoints - 1; j++) {
                circles[k].setDataX(j, radius * Math.cos(j * deltaTheta));
                circles[k].setDataY(j, radius * Math.sin(j * deltaTheta));
            }
        }

        rays = new PlotStuff2D[numRays + 1];

        for (int i = 0; i <= numRays; i++) {
            // Rays split the full turn into numRays + 1 parts: numRays 3 gives angles 0, pi/2, pi
            // and 3*pi/2.
            double theta = 2 * Math.PI * i / (numRays + 1);
            // With 50 points the step is radiusMax/49, so point 0 is the origin and point 49 lies
            // on the rim.
            double deltaRadius = radiusMax / (numRayPoints - 1);

            rays[i] = createTrace(numRayPoints);

            for (int j = 0; j <= numRayPoints - 1; j++) {
                rays[i].setDataX(j, j * deltaRadius * Math.cos(theta));
                rays[i].setDataY(j, j * deltaRadius * Math.sin(theta));
            }
        }
    }

    /**
     * Each trace gets arrays of its own, and its point count equals their length.
     */
    private PlotStuff2D createTrace(int numPoints) {
        PlotStuff2D trace = new PlotStuff2D();

        trace.setDataX(new double[numPoints]);
        trace.setDataY(new double[numPoints]);
        trace.setNumPoints(numPoints);
        return trace;
    }

    /**
     * @return the number of circles built by the last createData().
     */
    public int getNumCircles() {
        // Unlike getNumCirclePoints, this reports what was built, not the current setting.
        return circles.length;
    }

    public void setNumCircles(int numCircles) {
        this.numCircles = numCircles;
    }

    public int getNumCirclePoints() {
        return numCirclePoints;
    }

    public void setNumCirclePoints(int numCirclePoints) {
        this.numCirclePoints = numCirclePoints;
    }

    /**
     * Sets the number of rays drawn besides the ray at angle 0.
     */
    public void setNumRays(int numRays) {
        this.numRays = numRays;
    }

    /**
     * @return the number of rays built by the last createData(), the ray at angle 0 included.
     */
    public int getNumTotalRays() {
        return rays.length;
    }

    public int getNumRayPoints() {
        return numRayPoints;
    }

    public void setNumRayPoints(int numRayPoints) {
        this.numRayPoints = numRayPoints;
    }

    public void setRadiusMax(double radiusMax) {
        this.radiusMax = radiusMax;
    }

    public Color getCircleColor() {
        return circleColor;
    }

    public void setCircleColor(Color circleColor) {
        this.circleColor = circleColor;
    }

    public Color getRayColor() {
        return rayColor;
    }

    public void setRayColor(Color rayColor) {
        this.rayColor = rayColor;
    }

    public PlotStuff2D getCircles(int index) {
        return circles[index];
    }

    public PlotStuff2D getRays(int index) {
        return rays[index];
    }
}

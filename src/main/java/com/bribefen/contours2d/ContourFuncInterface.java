package com.bribefen.contours2d;

/**
 * The function whose contour lines Contours2D computes.
 */
public interface ContourFuncInterface {

    /**
     * A NaN or infinite result marks its cell as singular, and that cell yields no points.
     */
    double f(double x, double y);
}

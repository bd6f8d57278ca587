/*
 * Checks Contours2D by building contours of known functions and reading back the stored points:
 * that each lies on its level, that grid-point mode keeps only nodes on the level, that cells with
 * an infinite corner add nothing, and that the data arrays grow. Each test sets the function,
 * domain and options before a single createContours() call.
 */
package com.bribefen.contours2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class Contours2DTest {

    @Test
    public void cellCrossingPointsLieOnTheirLevels() {
        Contours2D contours = new Contours2D();
        contours.setContourFunc((x, y) -> x * x + y * y);
        contours.setDomainRange(new double[] {-1, 1, -1, 1});
        contours.setNumContours(3);
        contours.createContours();

        assertEquals(0.5, contours.getContourConstants(0), 1e-2);
        assertTrue(contours.getNumDataPoints() > 100);
        for (int i = 0; i < contours.getNumDataPoints(); i++) {
            double x = contours.getDataX(i);
            double y = contours.getDataY(i);
            // The stored z is the point's level, so the function at the point must match it; the
            // 1e-3 tolerance allows for points placed between grid nodes.
            assertEquals("point " + i, contours.getDataZ(i), x * x + y * y, 1e-3);
        }
    }

    @Test
    public void gridPointModeKeepsOnlyPointsOnTheLevel() {
        Contours2D contours = new Contours2D();
        contours.setContourFunc((x, y) -> x - y);
        contours.setDomainRange(new double[] {-1, 1, -1, 1});
        contours.setUsingCellCrossings(false);
        contours.setAutoCalcContourConstants(false);
        contours.setNumContours(1);
        contours.setContourConstants(new double[] {0.0});
        // A first length of 10 is below the 20 points expected, so the arrays must grow during the
        // run.
        contours.setOriginalArrayLength(10);
        contours.createContours();

        // The expected x values -1 + i*2/19 run from -1 at i = 0 to 1 at i = 19, the diagonal
        // nodes where x - y is 0.
        assertEquals(20, contours.getNumDataPoints());
        for (int i = 0; i < contours.getNumDataPoints(); i++) {
            // the point written as the arrays grow is kept too
            assertEquals(-1 + i * 2.0 / 19, contours.getDataX(i), 1e-12);
            assertEquals(contours.getDataX(i), contours.getDataY(i), 1e-12);
        }
    }

    @Test
    public void cellsWithAnInfiniteCornerAddNoPointsAndLeaveOthersAlone() {
        Contours2D contours = new Contours2D();
        contours.setContourFunc((x, y) -> 1 / (x * x + y * y));
        contours.setDomainRange(new double[] {-1, 1, -1, 1});
        // 21 points per axis over [-1, 1] give a spacing of 0.1 and put a node at the origin,
        // where the function is infinite.
        contours.setNumXGridPoints(21);
        contours.setNumYGridPoints(21);
        contours.setAutoCalcContourConstants(false);
        contours.setNumContours(2);
        contours.setContourConstants(new double[] {1000, 2000});
        contours.createContours();

        // level 2000 meets only the cells next to the pole at the origin, which are not stored
        assertEquals(16, contours.getNumDataPoints());
        for (int i = 0; i < contours.getNumDataPoints(); i++) {
            assertEquals("point " + i, 1000, contours.getDataZ(i), 0);
        }
    }

    @Test
    public void dataArraysGrowPastTheirFirstLength() {
        Contours2D contours = new Contours2D();
        contours.setContourFunc((x, y) -> Math.sin(5 * x) * Math.cos(5 * y));
        contours.setDomainRange(new double[] {-3, 3, -3, 3});
        contours.setNumContours(10);
        contours.setOriginalArrayLength(100);
        contours.createContours();

        // More than 100 points shows the arrays grew past their first length, and the grown length
        // must still exceed the count.
        assertTrue(contours.getNumDataPoints() > 100);
        assertTrue(contours.getCurrentArrayLength() > contours.getNumDataPoints());
    }
}

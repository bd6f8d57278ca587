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
        contours.createContours();

        assertEquals(20, contours.getNumDataPoints());
        for (int i = 0; i < contours.getNumDataPoints(); i++) {
            assertEquals(contours.getDataX(i), contours.getDataY(i), 1e-12);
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

        assertTrue(contours.getNumDataPoints() > 100);
        assertTrue(contours.getCurrentArrayLength() > contours.getNumDataPoints());
    }
}

/*
 * Checks how the polar grid builds its traces. Circles are evenly spaced out to the maximum radius
 * and closed by repeating their first point, and the total ray count is one more than the number
 * set. The counts report what the last createData built.
 */
package com.bribefen.plotstuff2d;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PolarGridTest {

    @Test
    public void buildsClosedCirclesUpToTheRimAndOneRayMoreThanAsked() {
        PolarGrid grid = new PolarGrid();
        grid.setNumCircles(4);
        grid.setNumCirclePoints(9);
        grid.setNumRays(7);
        grid.setNumRayPoints(5);
        grid.setRadiusMax(2.0);
        grid.createData();

        assertEquals(4, grid.getNumCircles());
        assertEquals(8, grid.getNumTotalRays());
        // The last of 4 circles has the full radius 2 and starts at angle 0, so its first point is
        // (2, 0), and its 9th point repeats the first. The first circle has radius 2 / 4 = 0.5.
        PlotStuff2D rim = grid.getCircles(3);
        assertEquals(9, rim.getNumPoints());
        assertEquals(2.0, rim.getDataX(0), 1e-12);
        assertEquals(rim.getDataX(0), rim.getDataX(8), 1e-12);
        assertEquals(rim.getDataY(0), rim.getDataY(8), 1e-12);
        assertEquals(0.5, Math.hypot(grid.getCircles(0).getDataX(3), grid.getCircles(0).getDataY(3)), 1e-12);

        PlotStuff2D ray = grid.getRays(2);    // at angle 2 * 2pi / 8
        // Each ray runs from the origin out to the rim in 5 points, so at angle pi/2 it ends at
        // (0, 2).
        assertEquals(0, ray.getDataX(0), 0);
        assertEquals(0, ray.getDataX(4), 1e-12);
        assertEquals(2.0, ray.getDataY(4), 1e-12);
    }

    @Test
    public void countsFollowTheTracesBuiltNotTheNewSettings() {
        PolarGrid grid = new PolarGrid();
        grid.setNumRays(23);
        grid.createData();
        // Set after createData, so the grid still holds 23 + 1 = 24 rays.
        grid.setNumRays(31);

        assertEquals(24, grid.getNumTotalRays());
    }
}

/*
 * Computes level-curve points of a function over the rectangle in domainRange. createContours
 * samples it on a grid, finds its min and max, may space the constants between them, then either
 * keeps grid samples near a constant or walks each grid cell. There testInitialCell uses a stack
 * and refineCell to split cells into quadrants down to a set depth, and computeNumCrossings with
 * locateCrossing to place each constant's crossings on a final cell's edges. Points go into dataX,
 * dataY and dataZ, whose first numDataPoints entries are valid. createContours sizes its arrays
 * from the settings, so they must be set first.
 */
package com.bribefen.contours2d;

import com.bribefen.myclasses.MachineEpsilon;

import java.util.Stack;

/**
 * <b>Title: </b> Contours2D - Class for 2D Contour Plots<br>
 * <b>Description: </b> Class Contours2D computes the x, y and z data for drawing a contour-graph 
 * given a domain range and a function represented/implemented in terms of the ContourFuncInterface.<p>
 */

public class Contours2D
{

    /**
    * Internal variables.
    */    
    protected Stack stack = null; // Stack for contour processing
    /**
     * Scratch rows for split cells, each in the same eight-slot layout as a grid cell: x0, x1, y0,
     * y1, then f at (x0,y1), (x0,y0), (x1,y0), (x1,y1). refineCell fills four rows per split and
     * the stack holds references to them, so a row must not be rewritten while it is still on the
     * stack.
     */
    protected double[][] cell = null; //Used in refine stage
    /**
     * Indexed [x index][y index], so cellFuncVals[i][j] is f(cellXVals[i], cellYVals[j]).
     */
    protected double[][] cellFuncVals = null; // Grid point values for cell function evaluations
    protected double[] cellXVals = null; // x values of grid points
    protected double[] cellYVals = null; // y values of grid points


    /**
     * Area at or below which testInitialCell stops splitting: deltaX*deltaY divided by 4 once per
     * allowed division, set by createContours only in cell mode.
     */
    protected double smallestCellArea = 0.0;
    /**
     * Grid spacing along x, the x range over numXGridPoints - 1; deltaY is the same for y, and
     * both feed smallestCellArea.
     */
    protected double deltaX = 0.0;
    protected double deltaY = 0.0;    
    
    /**
     * Per contour, the codes of the edges it crosses in the cell last passed to
     * computeNumCrossings: 0 is the edge at x = cell[0], 1 at y = cell[2], 2 at x = cell[1], 3 at
     * y = cell[3]. Up to four can be filled, hence the inner length of 4; they are rewritten for
     * every cell and read right away by testInitialCell.
     */
    protected int[][] crossingEdges = null; //Edge indices of the crossings for each contour
    /**
     * Per contour, the edge crossing count for the current cell after computeNumCrossings adjusts
     * it; -1 marks a cell whose four corners all equal the constant within areaTolerance, and only
     * 2 and 4 lead to stored points.
     */
    protected int[] numCrossings = null; //Number of crossings

    /**
     * Threshold for slopeLessThanTol; a larger value makes more cells count as near a contour and
     * so be split.
     */
    protected double slopeTolerance = 1.0;
    /**
     * Read only when usingCellCrossings is false, to decide whether a grid sample lies on a
     * contour.
     */
    protected double contourTolerance = 1.0E-8;
    /**
     * Largest jump seen among crossing cells that were not split, reset to 0 at the start of each
     * cell-mode run; it is raised before the jump tolerance test, so it also reflects cells that
     * were then rejected.
     */
    public double maxJump = 0.0;
    /**
     * Serves as the near-zero threshold throughout, not only for areas: it decides when a corner
     * equals a constant, when an edge product counts as a crossing, when edge values are equal and
     * when interpolation falls back to the midpoint.
     */
    protected double areaTolerance = 3.0*MachineEpsilon.getEpsilon();
    
    public double getAreaTolerance()
    {
        return areaTolerance;
    }

    public void setAreaTolerance(double areaTolerance)
    {
        this.areaTolerance = areaTolerance;
    }



    /**
     * When true, testInitialCell discards crossing cells whose jump is not below jumpTolerance.
     */
    protected boolean usingJumpTolerance = false;

    public boolean isUsingJumpTolerance()
    {
        return usingJumpTolerance;
    }

    public void setUsingJumpTolerance(boolean usingJumpTolerance)
    {
        this.usingJumpTolerance = usingJumpTolerance;
    }



    /**
     * Limit on jump, the estimated function change per unit length in a cell, applied only when
     * usingJumpTolerance is set.
     */
    protected double jumpTolerance = 6.0;

    public double getJumpTolerance()
    {
        return jumpTolerance;
    }

    public void setJumpTolerance(double jumpTolerance)
    {
        this.jumpTolerance = jumpTolerance;
    }

    /**
     * Present capacity of dataX, dataY and dataZ; reset to originalArrayLength by createContours
     * and raised by incrementArrayLengthBy on each reAllocateData.
     */
    protected int currentArrayLength = 0;

    public double getContourTolerance()
    {
        return contourTolerance;
    }

    public void setContourTolerance(double contourTolerance)
    {
        this.contourTolerance = contourTolerance;
    }

    public int getCurrentArrayLength()
    {
        return currentArrayLength;
    }




    public double getSlopeTolerance()
    {
        return slopeTolerance;
    }

    public void setSlopeTolerance(double slopeTolerance)
    {
        this.slopeTolerance = slopeTolerance;
    }



    /**
     * When true, createContours overwrites contourConstants with numContours evenly spaced levels;
     * when false, contourConstants must already hold at least numContours values.
     */
    protected boolean autoCalcContourConstants = true;

    public boolean isAutoCalcContourConstants()
    {
        return autoCalcContourConstants;
    }

    public void setAutoCalcContourConstants(boolean newAutoCalc)
    {
        autoCalcContourConstants = newAutoCalc;
    }


    /**
     * Row count of the cell scratch array allocated in createContours. Splitting every cell down
     * to depth d writes the 4 + 16 + ... + 4^d rows, which is 20 for the default depth of 2;
     * setMaxNumCellDivisions recomputes this, so calling setMaxNumCells afterwards replaces that
     * value.
     */
    protected int maxNumCells = 20;

    public int getMaxNumCells()
    {
        return maxNumCells;
    }

    public void setMaxNumCells(int maxNumCells)
    {
        this.maxNumCells = maxNumCells;
    }


    /**
     * Deepest level of quadrant splitting for a grid cell; it sets smallestCellArea and, through
     * its setter, maxNumCells.
     */
    protected int maxNumCellDivisions = 2;

    public int getMaxNumCellDivisions()
    {
        return maxNumCellDivisions;
    }

    public void setMaxNumCellDivisions(int maxNumCellDivisions)
    {
        // Sets maxNumCells to 1 + 4 + ... + 4^n; for n = 2 the loop adds 4 then 16, giving 21, one
        // more than the 20 rows a full two-level split writes.
        int fourToThePower = 1;


        this.maxNumCellDivisions = maxNumCellDivisions;
        maxNumCells = 1;
        for (int i = 1; i <= maxNumCellDivisions; i++)
        {
            fourToThePower *= 4;
            maxNumCells += fourToThePower;
        }
    }



    /**
     * Field initializers run before this body, so currentArrayLength starts at 4000; the data
     * arrays stay null until createContours.
     */
    public Contours2D()
    {
        stack = new Stack();
        currentArrayLength = originalArrayLength;
    }

    /**
     * Holds x of each stored point; entries at index numDataPoints and above are unused capacity,
     * and the getter hands back this array itself.
     */
    protected double[] dataX = null; // Output - x coordinate of contour

    public double[] getDataX()
    {
        return dataX;
    }

    public void setDataX(double[] newDataX)
    {
        dataX = newDataX;
    }

    public double getDataX(int index)
    {
        return dataX[index];
    }

    public void setDataX(int index, double newDataX)
    {
        dataX[index] = newDataX;
    }


    protected double[] dataY = null; // Output - y coordinate of contour

    public double[] getDataY()
    {
        return dataY;
    }

    public void setDataY(double[] newDataY)
    {
        dataY = newDataY;
    }

    public double getDataY(int index)
    {
        return dataY[index];
    }

    public void setDataY(int index, double newDataY)
    {
        dataY[index] = newDataY;
    }


    /**
     * In cell mode each entry is the contour constant of its point; in point mode it is the
     * sampled function value.
     */
    protected double[] dataZ = null; // Output - contour array

    public double[] getDataZ()
    {
        return dataZ;
    }

    public void setDataZ(double[] newDataZ)
    {
        dataZ = newDataZ;
    }

    public double getDataZ(int index)
    {
        return dataZ[index];
    }

    public void setDataZ(int index, double newDataZ)
    {
        dataZ[index] = newDataZ;
    }


    /**
     * Number of contour levels; numCrossings, crossingEdges and the automatic contourConstants are
     * all sized from it in createContours.
     */
    protected int numContours = 0; // Variable giving # desired contour lines

    public int getNumContours()
    {
        return numContours;
    }

    public void setNumContours(int newNumContours)
    {
        numContours = newNumContours;
    }


    /**
     * Must be at least 2, since createContours divides the x range by numXGridPoints - 1; the same
     * holds for numYGridPoints.
     */
    protected int numXGridPoints = 20;

    public int getNumXGridPoints()
    {
        return numXGridPoints;
    }

    public void setNumXGridPoints(int newNumXGridPoints)
    {
        numXGridPoints = newNumXGridPoints;
    }


    protected int numYGridPoints = 20;

    public int getNumYGridPoints()
    {
        return numYGridPoints;
    }

    public void setNumYGridPoints(int newNumYGridPoints)
    {
        numYGridPoints = newNumYGridPoints;
    }


    /**
     * Index where the next point is written and count of valid entries in the data arrays;
     * locateCrossing and the point-mode loop advance it.
     */
    protected int numDataPoints = 0; // Variable giving # number of data points generated.

    public int getNumDataPoints()
    {
        return numDataPoints;
    }

    public void setNumDataPoints(int newNumDataPoints)
    {
        numDataPoints = newNumDataPoints;
    }




    /**
     * Starting capacity that createContours gives each data array.
     */
    protected int originalArrayLength = 4000;

    public int getOriginalArrayLength()
    {
        return originalArrayLength;
    }

    public void setOriginalArrayLength(int newOriginalArrayLength)
    {
        originalArrayLength = newOriginalArrayLength;
    }



    /**
     * Added to the capacity each time reAllocateData runs.
     */
    protected int incrementArrayLengthBy = 2000;

    public int getIncrementArrayLengthBy()
    {
        return incrementArrayLengthBy;
    }

    public void setIncrementArrayLengthBy(int newIncrementArrayLengthBy)
    {
        incrementArrayLengthBy = newIncrementArrayLengthBy;
    }





    /**
     * Levels to trace; index i here matches index i in numCrossings and crossingEdges.
     */
    protected double[] contourConstants = null;

    public double[] getContourConstants()
    {
        return contourConstants;
    }

    public void setContourConstants(double[] newContourConstants)
    {
        contourConstants = newContourConstants;
    }

    public double getContourConstants(int index)
    {
        return contourConstants[index];
    }

    public void setContourConstants(int index, double newContourConstants)
    {
        contourConstants[index] = newContourConstants;
    }



    /**
     * Smallest grid sample from the last createContours, used with max to place automatic contour
     * constants; samples taken during refinement do not update it.
     */
    protected double min = 0.d;

    public double getMin()
    {
        return min;
    }

    public void setMin(double newMin)
    {
        min = newMin;
    }


    protected double max = 0.d;

    public double getMax()
    {
        return max;
    }

    public void setMax(double newMax)
    {
        max = newMax;
    }


    protected ContourFuncInterface contourFunc = null;

    public ContourFuncInterface getContourFunc()
    {
        return contourFunc;
    }

    public void setContourFunc(ContourFuncInterface newContourFunc)
    {
        contourFunc = newContourFunc;
    }



    /**
     * Expected as {xmin, xmax, ymin, ymax}: indices 0 and 1 bound the x grid, 2 and 3 the y grid.
     */
    protected double[] domainRange = null;

    public double[] getDomainRange()
    {
        return domainRange;
    }

    public void setDomainRange(double[] newDomainRange)
    {
        domainRange = newDomainRange;
    }

    public double getDomainRange(int index)
    {
        return domainRange[index];
    }

    public void setDomainRange(int index, double newDomainRange)
    {
        domainRange[index] = newDomainRange;
    }




    /**
     * Chooses between the adaptive cell walk (true) and picking grid samples that lie within
     * contourTolerance of a constant (false).
     */
    protected boolean usingCellCrossings = true;

    public boolean isUsingCellCrossings()
    {
        return usingCellCrossings;
    }

    public void setUsingCellCrossings(boolean newUsingCellCrossings)
    {
        usingCellCrossings = newUsingCellCrossings;
    }




    /**
     * Runs one full computation, replacing earlier output: allocates the data arrays, builds the
     * grid, samples f at every node, fixes the levels, then fills dataX, dataY and dataZ. It needs
     * contourFunc, a four-entry domainRange, and contourConstants when automatic levels are off.
     */
    public void createContours()
    {
        double deltaConstant = 0.d; // Variable for determining inc. of contour lines.
        double[] initialCell = new double[8];

        dataX = new double[originalArrayLength];
        dataY = new double[originalArrayLength];
        dataZ = new double[originalArrayLength];

        cellFuncVals = new double[numXGridPoints][numYGridPoints];
        numDataPoints = 0;
        currentArrayLength = originalArrayLength;

        // Compute grid
        deltaX = (domainRange[1] - domainRange[0]) / (numXGridPoints - 1);
        deltaY = (domainRange[3] - domainRange[2]) / (numYGridPoints - 1);
        cellXVals = new double[numXGridPoints];
        cellYVals = new double[numYGridPoints];
        cellXVals[0] = domainRange[0];

        int i = 0;
        for (i = 1; i <= numXGridPoints-2; i++)
        {
            cellXVals[i] = domainRange[0] + i*deltaX;
        }
        // The ends are assigned directly so the last node sits on domainRange[1] exactly rather
        // than on domainRange[0] + (n-1)*deltaX with its rounding; for 0..1 with 11 points the
        // nodes are 0, 0.1, ..., 1.
        cellXVals[numXGridPoints-1] = domainRange[1];

        cellYVals[0] = domainRange[2];
        for (i = 1; i <= numYGridPoints-2; i++)
        {
            cellYVals[i] = domainRange[2] + i*deltaY;
        }
        cellYVals[numYGridPoints-1] = domainRange[3];
        
        // Preallocate space
        if (usingCellCrossings)
        {
            // For deltaX = deltaY = 0.1 and two divisions this is 0.01 / 16 = 0.000625, the area
            // of a grid cell split twice.
            smallestCellArea = deltaX*deltaY;
            for (i = 1; i <= maxNumCellDivisions; i++) smallestCellArea /= 4.d;
            // Sized from maxNumCells, not from maxNumCellDivisions, so the two must agree: deeper
            // splitting writes more rows.
            cell = new double[maxNumCells][8];
            numCrossings = new int[numContours];
            crossingEdges = new int[numContours][4];
        }

        // Find maximum and minimum of function
        min = contourFunc.f(cellXVals[0],cellYVals[0]);
        max = min;
        for (i = 0; i <= numXGridPoints-1; i++)
        {
            for (int j = 0; j <= numYGridPoints-1; j++)
            {
                // Every sample is kept, so the cell loop below reads corners from this table
                // instead of calling f again.
                cellFuncVals[i][j] =
                    contourFunc.f(cellXVals[i],cellYVals[j]);
                if (min > cellFuncVals[i][j]) min = cellFuncVals[i][j];
                if (max < cellFuncVals[i][j]) max = cellFuncVals[i][j];
            }
        }

        // Evenly spaced contour constants between min and max
        if (autoCalcContourConstants)
        {
            contourConstants = new double[numContours];
            // Using numContours + 1 steps keeps every level strictly between min and max; for min
            // 0, max 10 and four contours the step is 2 and the levels are 2, 4, 6, 8.
            deltaConstant = (max - min)/(numContours+1);
            for (i = 0; i <= numContours-1; i++)
                contourConstants[i] = min + (i+1)*deltaConstant;
        }

        // Start Algorithm
        if (usingCellCrossings)
        {
            maxJump = 0;
            // Outer loop runs over y rows and inner over x columns, one cell per pair of
            // neighbouring nodes.
            for (i = 0; i <= numYGridPoints-2; i++)
            {
                initialCell[2] = cellYVals[i];
                initialCell[3] = cellYVals[i+1];
                for (int j = 0; j <= numXGridPoints-2; j++)
                {
                    initialCell[0] = cellXVals[j];
                    initialCell[1] = cellXVals[j+1];
                    // Corners go in the order (x0,y1), (x0,y0), (x1,y0), (x1,y1), the layout every
                    // cell method expects.
                    initialCell[4] = cellFuncVals[j][i+1];
                    initialCell[5] = cellFuncVals[j][i];
                    initialCell[6] = cellFuncVals[j+1][i];
                    initialCell[7] = cellFuncVals[j+1][i+1];
                    // initialCell is one array refilled for every cell; reuse works because
                    // testInitialCell empties the stack before returning.
                    testInitialCell(initialCell);
                }
            }
        }
        else
        {
            // A grid node is stored once per matching constant, so one node may appear several
            // times with different z.
            for (i = 0; i <= numXGridPoints-1; i++)
            {
                for (int j = 0; j <= numYGridPoints-1; j++)
                {
                   for (int k = 0; k <= numContours-1; k++)
                    {
                        if (Math.abs(cellFuncVals[i][j]-contourConstants[k]) <= contourTolerance)
                        {
                            dataX[numDataPoints] = cellXVals[i];
                            dataY[numDataPoints] = cellYVals[j];
                            dataZ[numDataPoints] = cellFuncVals[i][j];
                            // The count advances before growth, so reAllocateData carries the
                            // point just written, and the next write index lies inside the arrays.
                            numDataPoints++;
                            if (numDataPoints >= currentArrayLength)
                                reAllocateData();
                        }
                    }
                }
            }
        }
    }


    /**
     * Processes one grid cell depth first: pops a cell, counts crossings, and either splits it or
     * stores its crossing points, until no cell is left. numCellsDivided starts at 0 for each grid
     * cell and grows with each split, so every split writes four rows of cell above any row
     * already in use, including the row of the cell being split.
     */
    protected void testInitialCell(double localCell[])
    {
        boolean hasCrossings = false;
        int counter = 0;
        int numCellsDivided = 0;
        double[] currentCell = null;

        // The grid cell goes on the stack first, so the loop treats it exactly like a split cell.
        stack.push(localCell);


        /***************************************
         Begin main top of contouring algorithm
         **************************************/

        while (!stack.empty())
        {
            currentCell = (double[])stack.pop();
            // (1) Find # of crossings with each contour.
            computeNumCrossings(currentCell);
            counter = 0;
            hasCrossings = false;
            // The loop stops at the first contour with a positive count; a -1 from a flat cell
            // does not count as a crossing.
            for ( ; !hasCrossings && counter < numContours; counter++)
            {
                if (numCrossings[counter] > 0)
                    hasCrossings = true;
            }

            // (2) Cell is still larger than the smallest cell and is near a
            //     contour, singular or crossed: divide it further.
            if ( areaGreaterThanTol(currentCell) && 
                 (slopeLessThanTol(currentCell) || isSingularity(currentCell) || hasCrossings) )
            {
                // The slope test lets a cell be split even when no edge crossing was counted;
                // cells at, or within areaTolerance of, smallestCellArea fail the area test and
                // are not split further.
                refineCell(numCellsDivided,currentCell);
                numCellsDivided++;
            }
            else if (hasCrossings)
            {

                if (maxJump < jump(currentCell))
                {
                    maxJump = jump(currentCell);
                }
                
                // Written as a negated less-than, so a jump equal to jumpTolerance is rejected,
                // and so is a NaN jump.
                if (usingJumpTolerance && !(jump(currentCell) < jumpTolerance))
                {
                    // Jump too large: the cell is not stored
                }   
                // locateCrossing writes no point for a cell with a NaN or infinite corner, so
                // such a cell is not stored either: its dataZ writes would land on earlier points.
                else if (!isSingularity(currentCell))
                {
                    // (3) Cell contains a contour. Store the crossing
                    //     points of each contour in the data arrays.

                    // Two crossings in cell
                    for (int i = 0; i <= numContours-1; i++)
                    {
                        // Counts other than 2 and 4, such as 0, -1 or 3, store nothing for that
                        // contour.
                        if (numCrossings[i] == 2)
                        {
                            // Growth happens before the writes: at capacity 4000 with 3998 points
                            // stored, 3998 + 2 >= 4000 triggers growth to 6000, while at 3997 the
                            // two writes land at 3997 and 3998, still inside.
                            if (numDataPoints+2 >= currentArrayLength)
                                reAllocateData();
                            locateCrossing(i,crossingEdges[i][0],currentCell);
                            locateCrossing(i,crossingEdges[i][1],currentCell);
                            // locateCrossing has already advanced numDataPoints past the new
                            // points, so they sit at the indices just below it and both get the
                            // contour constant as z.
                            dataZ[numDataPoints - 2] = contourConstants[i];
                            dataZ[numDataPoints - 1] = contourConstants[i];
                        }
                        else if (numCrossings[i] == 4)
                        {
                            // Four crossings in the cell



                            if (numDataPoints+4 >= currentArrayLength)
                            {
                                reAllocateData();
                                contourFunc.f(currentCell[0],currentCell[2]);
                            }



                            // The four points are written in the edge order held in
                            // crossingEdges[i].
                            locateCrossing(i,crossingEdges[i][0],currentCell);
                            locateCrossing(i,crossingEdges[i][1],currentCell);
                            locateCrossing(i,crossingEdges[i][2],currentCell);
                            locateCrossing(i,crossingEdges[i][3],currentCell);
                            dataZ[numDataPoints - 4] = contourConstants[i];
                            dataZ[numDataPoints - 3] = contourConstants[i];
                            dataZ[numDataPoints - 2] = contourConstants[i];
                            dataZ[numDataPoints - 1] = contourConstants[i];
                        }
                    }
                }
            }
        }
    }



    /**
      * Refine method divides certain cell and pushes them back on stack.
      * Divides cell into four smaller ones to be tested.
      */

    protected void refineCell(int numCellsDivided, double currentCell[])
    {

        double middleX = 0.d;
        double middleY = 0.d;


        // Splits into four equal quadrants around the centre; only five new samples are taken, at
        // the four edge midpoints and the centre, and every other corner is copied from the parent
        // or a sibling.
        middleX = (currentCell[0] + currentCell[1])/2.d;
        middleY = (currentCell[2] + currentCell[3])/2.d;

        // Cell 1
        cell[4*numCellsDivided][0] = currentCell[0];
        // This row covers currentCell[0]..middleX by currentCell[2]..middleY, so its (x0,y0)
        // corner is the parent's slot 5.
        cell[4*numCellsDivided][1] = middleX;
        cell[4*numCellsDivided][2] = currentCell[2];
        cell[4*numCellsDivided][3] = middleY;
        cell[4*numCellsDivided][4] = contourFunc.f(currentCell[0],middleY);
        cell[4*numCellsDivided][5] = currentCell[5];
        cell[4*numCellsDivided][6] = contourFunc.f(middleX,currentCell[2]);
        cell[4*numCellsDivided][7] = contourFunc.f(middleX,middleY);

        // Cell 2
        cell[4*numCellsDivided+1][0] = middleX;
        // This row covers middleX..currentCell[1] in the lower half; its slots 4 and 5 reuse the
        // centre and the lower edge midpoint from the row before.
        cell[4*numCellsDivided+1][1] = currentCell[1];
        cell[4*numCellsDivided+1][2] = currentCell[2];
        cell[4*numCellsDivided+1][3] = middleY;
        cell[4*numCellsDivided+1][4] = cell[4*numCellsDivided][7];
        cell[4*numCellsDivided+1][5] = cell[4*numCellsDivided][6];
        cell[4*numCellsDivided+1][6] = currentCell[6];
        cell[4*numCellsDivided+1][7] = contourFunc.f(currentCell[1],middleY);

        // Cell 3
        cell[4*numCellsDivided+2][0] = middleX;
        // This row is the upper right quadrant, whose (x1,y1) corner is the parent's slot 7.
        cell[4*numCellsDivided+2][1] = currentCell[1];
        cell[4*numCellsDivided+2][2] = middleY;
        cell[4*numCellsDivided+2][3] = currentCell[3];
        cell[4*numCellsDivided+2][4] = contourFunc.f(middleX,currentCell[3]);
        cell[4*numCellsDivided+2][5] = cell[4*numCellsDivided][7];
        cell[4*numCellsDivided+2][6] = cell[4*numCellsDivided+1][7];
        cell[4*numCellsDivided+2][7] = currentCell[7];

        // Cell 4
        cell[4*numCellsDivided+3][0] = currentCell[0];
        // This row is the upper left quadrant, whose (x0,y1) corner is the parent's slot 4.
        cell[4*numCellsDivided+3][1] = middleX;
        cell[4*numCellsDivided+3][2] = middleY;
        cell[4*numCellsDivided+3][3] = currentCell[3];
        cell[4*numCellsDivided+3][4] = currentCell[4];
        cell[4*numCellsDivided+3][5] = cell[4*numCellsDivided][4];
        cell[4*numCellsDivided+3][6] = cell[4*numCellsDivided][7];
        cell[4*numCellsDivided+3][7] = cell[4*numCellsDivided+2][4];


        // The stack is last in first out, so the quadrant pushed last, currentCell[0]..middleX by
        // middleY..currentCell[3], is tested first.
        stack.push(cell[4*numCellsDivided]);
        stack.push(cell[4*numCellsDivided+1]);
        stack.push(cell[4*numCellsDivided+2]);
        stack.push(cell[4*numCellsDivided+3]);
    }




    /**
      * Protected method for slopeLessThanTol.
      * Checks all 4 edges of a cell and returns true if, for any contour,
      * the distance of an edge's summed values from twice the contour
      * constant, divided by the edge length, is less than the slope tolerance.
      */
    protected boolean slopeLessThanTol(double localCell[])
    {
        boolean answer = false;

        for (int i = 0; i <= numContours-1; i++)
        {
            // Each term is twice the distance between an edge's mean value and the constant, over
            // that edge's length: edges at x = cell[0] and x = cell[1] divide by the height, the
            // others by the width. With constant 1, slots 4 and 5 at 0.9 and 1.0 and height 0.5,
            // |1.9 - 2| / 0.5 = 0.2, below the default 1, so the cell counts as near the contour.
            // As cells shrink the divisor falls, so an edge must lie ever closer to the level to
            // pass.
            if ( (Math.abs(localCell[4]+localCell[5]-2.d*contourConstants[i])
                           /(localCell[3]- localCell[2]) < slopeTolerance ||
                  (Math.abs(localCell[5] + localCell[6]-2.d*contourConstants[i]))
                           /(localCell[1]-localCell[0]) < slopeTolerance) ||
                 (Math.abs(localCell[6]+localCell[7]-2.d*contourConstants[i])
                           /(localCell[3]- localCell[2]) < slopeTolerance ||
                  (Math.abs(localCell[4] + localCell[7]-2.d*contourConstants[i])
                           /(localCell[1] - localCell[0]) < slopeTolerance)))
              answer = true;
        }
        return answer;
    }




    /**
      * Protected method for areaGreaterThanTol.
      * Returns false if the area of the current cell is not larger
      * than the smallest divided cell, or lies within the area
      * tolerance of it; otherwise returns true.
      */
    protected boolean areaGreaterThanTol(double localCell[])
    {
        // With smallestCellArea 0.000625 from cells of 0.1 by 0.1 and two divisions, areas 0.01
        // and 0.0025 return true and the twice-split 0.000625 returns false, by the first test or,
        // after rounding, by the second.
        if ((localCell[1] - localCell[0])*(localCell[3] - localCell[2]) <= smallestCellArea)
            return false;
        else if (Math.abs((localCell[1] - localCell[0])*(localCell[3] - localCell[2])
                          - smallestCellArea) < areaTolerance)
            return false;
        return true;
    }




    /**
      * Reinitializes current contour arrays if max bound reached.
      */
    protected void reAllocateData()
    {
        // Create temporary data structures
        double[] tempDataX = new double[numDataPoints];
        double[] tempDataY = new double[numDataPoints];
        double[] tempDataZ = new double[numDataPoints];

        // Transfer data from current array to temporary data arrays
        for (int i = 0; i <= numDataPoints-1; i++)
        {
            tempDataX[i] = dataX[i];
            tempDataY[i] = dataY[i];
            tempDataZ[i] = dataZ[i];
        }

        // Compute new array length and allocate memory accordingly
        currentArrayLength += incrementArrayLengthBy;
        // Only the first numDataPoints values carry over; the rest of the new arrays hold zero.
        dataX = new double[currentArrayLength];
        dataY = new double[currentArrayLength];
        dataZ = new double[currentArrayLength];

        // Transfer back to original data array
        for (int i = 0; i <= numDataPoints-1; i++)
        {
            dataX[i] = tempDataX[i];
            dataY[i] = tempDataY[i];
            dataZ[i] = tempDataZ[i];
        }
    }



    /**
      * Singularity detection method.
      */
    protected boolean isSingularity(double localCell[])
    {
        // Only the four sampled values are tested, not the coordinates in slots 0 to 3.
        if ( Double.isNaN(localCell[4]) || Double.isInfinite(localCell[4]) ||
             Double.isNaN(localCell[5]) || Double.isInfinite(localCell[5]) ||
             Double.isNaN(localCell[6]) || Double.isInfinite(localCell[6]) ||
             Double.isNaN(localCell[7]) || Double.isInfinite(localCell[7]) ) return true;
        return false;
    }



    /**
      * Singularity detection method.
      */
    protected boolean isSingularity(double x)
    {
        if ( Double.isNaN(x) || Double.isInfinite(x) )  return true;
        return false;
    }





    /**
      * If two or four crossings in cell, then this determines where.
      */
    protected void locateCrossing(int whichContour,
                                  int crossingEdge,
                                  double localCell[])
    {
        // Skip assignment if this cell is a singularity cell.
        if (!isSingularity(localCell))
        {
            // Each case fixes the coordinate along which the edge lies and interpolates the other
            // between the edge's two corner values minus the constant.
            switch (crossingEdge)
            {
                case 0:
                {
                    // Edge at x = cell[0], from slot 5 at y0 to slot 4 at y1.
                    dataX[numDataPoints] = localCell[0];
                    // When the two end values match, this edge gives no slope to interpolate, so y
                    // comes from the x = cell[1] edge if its product test passes, otherwise it is
                    // set to cell[2] or cell[3], checked in that order, by which of those edges
                    // passes.
                    if (Math.abs(localCell[5]-localCell[4]) < areaTolerance) {
                        // Edge values are equal: place the point using the other edges
                        if ( (localCell[6]-contourConstants[whichContour])*
                             (localCell[7]-contourConstants[whichContour]) < areaTolerance )
                        {
                            dataY[numDataPoints]=linearInterpolate(localCell[2],localCell[3],
                                localCell[6]-contourConstants[whichContour],
                                localCell[7]-contourConstants[whichContour]);
                        }
                        else if ((localCell[5]-contourConstants[whichContour])*
                                 (localCell[6]-contourConstants[whichContour]) < areaTolerance)
                        {
                            dataY[numDataPoints] = localCell[2];
                        }
                        else if ((localCell[4]-contourConstants[whichContour])*
                                 (localCell[7]-contourConstants[whichContour]) < areaTolerance)
                        {
                            dataY[numDataPoints] = localCell[3];
                        }
                    }
                    else
                    {
                        // Linear interpolate normal
                        dataY[numDataPoints] =
                            linearInterpolate(localCell[2],
                                              localCell[3],
                                              localCell[5]-contourConstants[whichContour],
                                              localCell[4]-contourConstants[whichContour]);
                    }
                    break;
                }
                case 1:
                {
                    // Edge at y = cell[2], from slot 5 at x0 to slot 6 at x1; on equal end values
                    // x comes from the y = cell[3] edge, else it is set to x0 or x1 by the edge at
                    // that x.
                    if (Math.abs(localCell[6]-localCell[5]) < areaTolerance)
                    {
                        // Edge values are equal: place the point using the other edges
                        if ( (localCell[4]-contourConstants[whichContour])*
                             (localCell[7]-contourConstants[whichContour]) < areaTolerance )
                        {
                            dataX[numDataPoints]=linearInterpolate(localCell[0],localCell[1],
                                localCell[4]-contourConstants[whichContour],
                                localCell[7]-contourConstants[whichContour]);
                        }
                        else if ((localCell[4]-contourConstants[whichContour])*
                                 (localCell[5]-contourConstants[whichContour]) < areaTolerance){
                            dataX[numDataPoints] = localCell[0];
                        }
                        else if ((localCell[6]-contourConstants[whichContour])*
                                 (localCell[7]-contourConstants[whichContour]) < areaTolerance){
                            dataX[numDataPoints] = localCell[1];
                        }
                    }
                    else
                    {
                        // Linear interpolate normal
                        dataX[numDataPoints] =
                            linearInterpolate(localCell[0],
                                              localCell[1],
                                              localCell[5]-contourConstants[whichContour],
                                              localCell[6]-contourConstants[whichContour]);
                    }
                    dataY[numDataPoints] = localCell[2];
                    break;
                }
                case 2:
                {
                    // Edge at x = cell[1], from slot 6 at y0 to slot 7 at y1; on equal end values
                    // y comes from the x = cell[0] edge, else it is set to y0 or y1 by the edge at
                    // that y.
                    dataX[numDataPoints] = localCell[1];
                    if (Math.abs(localCell[7]-localCell[6]) < areaTolerance)
                    {
                        // Edge values are equal: place the point using the other edges
                        if ( (localCell[5]-contourConstants[whichContour])*
                             (localCell[4]-contourConstants[whichContour]) < areaTolerance )
                        {
                            dataY[numDataPoints]=linearInterpolate(localCell[2],localCell[3],
                                localCell[5]-contourConstants[whichContour],
                                localCell[4]-contourConstants[whichContour]);
                        }
                        else if ((localCell[5]-contourConstants[whichContour])*
                                 (localCell[6]-contourConstants[whichContour]) < areaTolerance)
                        {
                            dataY[numDataPoints] = localCell[2];
                        }
                        else if ((localCell[4]-contourConstants[whichContour])*
                                 (localCell[7]-contourConstants[whichContour]) < areaTolerance)
                        {
                            dataY[numDataPoints] = localCell[3];
                        }
                    }
                    else
                    {
                        // Linear interpolate normal
                        dataY[numDataPoints] = linearInterpolate(localCell[2],
                            localCell[3],
                            localCell[6]-contourConstants[whichContour],
                            localCell[7]-contourConstants[whichContour]);
                    }
                    break;
                }
                case 3:
                {
                    // Edge at y = cell[3], from slot 4 at x0 to slot 7 at x1; on equal end values
                    // x comes from the y = cell[2] edge, else it is set to x0 or x1 by the edge at
                    // that x.
                    if (Math.abs(localCell[7]-localCell[4]) < areaTolerance) {
                        // Edge values are equal: place the point using the other edges
                        if ( (localCell[5]-contourConstants[whichContour])*
                             (localCell[6]-contourConstants[whichContour]) < areaTolerance )
                        {
                            dataX[numDataPoints]=linearInterpolate(localCell[0],localCell[1],
                                                                   localCell[5]-contourConstants[whichContour],
                                                                   localCell[6]-contourConstants[whichContour]);
                        }
                        else if ((localCell[4]-contourConstants[whichContour])*
                                 (localCell[5]-contourConstants[whichContour]) < areaTolerance)
                        {
                            dataX[numDataPoints] = localCell[0];
                        }
                        else if ((localCell[6]-contourConstants[whichContour])*
                                 (localCell[7]-contourConstants[whichContour]) < areaTolerance)
                        {
                            dataX[numDataPoints] = localCell[1];
                        }
                    }
                    else
                    {
                        // Linear interpolate normal
                        dataX[numDataPoints] =
                            linearInterpolate(localCell[0],
                                              localCell[1],
                                              localCell[4]-contourConstants[whichContour],
                                              localCell[7]-contourConstants[whichContour]);
                    }
                    dataY[numDataPoints] = localCell[3];
                    break;
                }
                default:
                {
                    break;
                }
            }
            // Advanced on every call whose cell has only finite corners, so each such call adds
            // exactly one slot that the caller then fills with z.
            numDataPoints++;
        }
    }



    /**
      * Performs linear interpolation for locating cell crossings.
      */
    protected double linearInterpolate(double t1, double t2, double func1, double func2)
    {
        // Returns where the line through (t1, func1) and (t2, func2) hits zero; for t1 = 0, t2 =
        // 1, func1 = -1 and func2 = 3 that is 1 - 3 * 1 / 4 = 0.25. When the two values nearly
        // match the line has no usable root, so the midpoint is returned.
        if (Math.abs(func2 - func1) < areaTolerance)
        {
           return (t1+t2)/2.d;
        }
        else
            return t2 - func2*(t2 - t1)/(func2 - func1);

    }


    /**
      * Cell level method that determines number of cell crossings.
      */
    protected void computeNumCrossings(double[] localCell)
    {
        // For each contour, notes which corners equal the constant within areaTolerance, marks
        // each edge whose end offsets have a product no greater than areaTolerance, which covers a
        // sign change or an end on the level, then fixes up the cases where corners lie on the
        // level.
        int numZeros = 0;
        int[] zeroLocation = new int[4];

        for (int i = 0; i <= numContours-1; i++)
        {
            numZeros = 0;
            numCrossings[i] = 0;
            // Corners are checked in slot order 4 to 7, so zeroLocation always fills in ascending
            // order.
            if (Math.abs(localCell[4] - contourConstants[i]) < areaTolerance)
            {
                zeroLocation[numZeros] = 4;
                numZeros++;
            }
            if (Math.abs(localCell[5] - contourConstants[i]) < areaTolerance)
            {
                zeroLocation[numZeros] = 5;
                numZeros++;
            }
            if (Math.abs(localCell[6] - contourConstants[i]) < areaTolerance)
            {
                zeroLocation[numZeros] = 6;
                numZeros++;
            }
            if (Math.abs(localCell[7] - contourConstants[i]) < areaTolerance)
            {
                zeroLocation[numZeros] = 7;
                numZeros++;
            }

            // Because a zero end also gives a small product, one corner on the level marks both
            // edges that meet at it.
            if ((localCell[4] - contourConstants[i])*
                (localCell[5] - contourConstants[i]) <= areaTolerance)
            {
                crossingEdges[i][numCrossings[i]] = 0;
                numCrossings[i]++;
            }

            if ((localCell[5] - contourConstants[i])*
                (localCell[6] - contourConstants[i]) <= areaTolerance)
            {
                crossingEdges[i][numCrossings[i]] = 1;
                numCrossings[i]++;
            }

            if ((localCell[6] - contourConstants[i])*
                (localCell[7] - contourConstants[i]) <= areaTolerance)
            {
                crossingEdges[i][numCrossings[i]] = 2;
                numCrossings[i]++;
            }

            if ((localCell[4] - contourConstants[i])*
                (localCell[7] - contourConstants[i]) <= areaTolerance)
            {
                crossingEdges[i][numCrossings[i]] = 3;
                numCrossings[i]++;
            }

            if (numZeros == 4)
            {
                // All four corners on the level: the cell is flat at that constant and gets -1
                // instead of a count.
                numCrossings[i] = -1;
            }
            else if (numZeros == 1 && numCrossings[i] == 2)
            {
                // One corner on the level with two marked edges means only the two edges through
                // that corner were marked, so the contour just touches the corner and nothing is
                // stored. For constant 1 with slots 1, 2, 3, 2, edges 0 and 3 meet at slot 4 and
                // are the only ones marked.
                numCrossings[i] = 0;
            }
            else if (numZeros == 1 && numCrossings[i] == 3)
            {
                // One corner on the level plus a third marked edge: the first entry becomes an
                // edge through that corner and the second the marked edge that does not touch it.
                // For a zero at slot 4 the first is edge 0 and the second edge 1 or 2.
                switch (zeroLocation[0])
                {
                    case 4:
                        crossingEdges[i][0] = 0;
                        if ((localCell[5] - contourConstants[i])*
                            (localCell[6] - contourConstants[i]) <= areaTolerance)
                        {
                            crossingEdges[i][1] = 1;
                        }
                        else if ((localCell[6] - contourConstants[i])*
                                 (localCell[7] - contourConstants[i]) < areaTolerance)
                        {
                            crossingEdges[i][1] = 2;
                        }
                        break;
                    case 5:
                        crossingEdges[i][0] = 0;
                        if ((localCell[6] - contourConstants[i])*
                            (localCell[7] - contourConstants[i]) <= areaTolerance)
                        {
                            crossingEdges[i][1] = 2;
                        }
                        else if ((localCell[4] - contourConstants[i])*
                                 (localCell[7] - contourConstants[i]) < areaTolerance)
                        {
                            crossingEdges[i][1] = 3;
                        }
                        break;
                    case 6:
                        crossingEdges[i][0] = 1;
                        if ((localCell[4] - contourConstants[i])*
                            (localCell[5] - contourConstants[i]) <= areaTolerance)
                        {
                            crossingEdges[i][1] = 0;
                        }
                        else if ((localCell[4] - contourConstants[i])*
                                 (localCell[7] - contourConstants[i]) < areaTolerance){
                            crossingEdges[i][1] = 3;
                        }
                        break;
                    case 7:
                        crossingEdges[i][0] = 2;
                        if ((localCell[4] - contourConstants[i])*
                            (localCell[5] - contourConstants[i]) <= areaTolerance)
                        {
                            crossingEdges[i][1] = 0;
                        }
                        else if ((localCell[5] - contourConstants[i])*
                                 (localCell[6] - contourConstants[i]) < areaTolerance)
                        {
                            crossingEdges[i][1] = 1;
                        }
                        break;
                }
                // Whichever corner is zero, only the first two entries are read from here on.
                numCrossings[i] = 2;
            }
            else if (numZeros == 2 && numCrossings[i] == 4)
            {
                // Two corners on the level with all four edges marked; when the corners share an
                // edge, the entries become that edge and the edge opposite it.
                switch (zeroLocation[0])
                {
                    case 4:
                        // Since zeroLocation is ascending, zeroLocation[1] is always greater than
                        // zeroLocation[0] here.
                        if (zeroLocation[1] == 5)
                        {
                            crossingEdges[i][0] = 0;
                            crossingEdges[i][1] = 2;
                        }
                        else if (zeroLocation[1] == 7)
                        {
                            crossingEdges[i][0] = 3;
                            crossingEdges[i][1] = 1;
                        }
                        break;
                    case 5:
                        if (zeroLocation[1] == 4)
                        {
                            crossingEdges[i][0] = 0;
                            crossingEdges[i][1] = 2;
                        }
                        else if (zeroLocation[1] == 6)
                        {
                            crossingEdges[i][0] = 1;
                            crossingEdges[i][1] = 3;
                        }
                        break;
                    case 6:
                        if (zeroLocation[1] == 5)
                        {
                            crossingEdges[i][0] = 1;
                            crossingEdges[i][1] = 3;
                        }
                        else if (zeroLocation[1] == 7)
                        {
                            crossingEdges[i][0] = 2;
                            crossingEdges[i][1] = 0;
                        }
                        break;
                    case 7:
                        if (zeroLocation[1] == 4)
                        {
                            crossingEdges[i][0] = 3;
                            crossingEdges[i][1] = 1;
                        }
                        else if (zeroLocation[1] == 6)
                        {
                            crossingEdges[i][0] = 2;
                            crossingEdges[i][1] = 0;
                        }
                        break;
                }
                // For diagonal pairs such as slots 4 and 6 no branch matches, so edges 0 and 1
                // from the marking above are kept.
                numCrossings[i] = 2;

            }
        }
    }



    /**
     measures 'jump' for toleranced-adaptive contouring
     Jump is defined as the maximum change in function (slope)
     within a cell.
     **/
    private double jump(double[] localCell)
    {
        // Estimates the steepest change in the cell: the spread between the largest and smallest
        // corner value over the distance between the corners holding them.
        double localMin = 0.d;
        double localMax = 0.d;
        int localMinLocation = 0;
        int localMaxLocation = 0;
        double denominator = 0.d; // Distance between the corners holding min and max

        localMin = localCell[4];
        localMax = localCell[4];


        // Locations 0 to 3 stand for slots 4 to 7; strict comparisons keep the earliest corner on
        // ties.
        for (int i = 5; i <= 7; i++)
        {
            if (localMin > localCell[i])
            {
                localMin = localCell[i];
                localMinLocation = i-4;
            }
            if (localMax < localCell[i])
            {
                localMax = localCell[i];
                localMaxLocation = i-4;
            }
        }

        if (localMinLocation == localMaxLocation)
        {
            // Locations match only when no corner differs from slot 4 in either direction, so the
            // spread is 0 and the divisor of 1 gives 0.
            denominator = 1.d;
        }
        else if ( ((localMinLocation == 0 || localMinLocation == 1) &&
                   (localMaxLocation == 0 || localMaxLocation == 1)) ||
                  ((localMinLocation == 2 || localMinLocation == 3) &&
                  (localMaxLocation == 2 || localMaxLocation == 3)) )
        {
            // Locations 0 and 1 lie on the edge at x = cell[0] and 2 and 3 on the edge at x =
            // cell[1], so the distance is the height.
            denominator = localCell[3]-localCell[2];

        }
        else if ( ((localMinLocation == 0 || localMinLocation == 3) &&
                   (localMaxLocation == 0 || localMaxLocation == 3)) ||
                  ((localMinLocation == 1 || localMinLocation == 2) &&
                   (localMaxLocation == 1 || localMaxLocation == 2)) )
        {
            // Locations 0 and 3 lie on y = cell[3] and 1 and 2 on y = cell[2], so the distance is
            // the width.
            denominator = localCell[1]-localCell[0];
        }
        else
        {
            // The remaining pairs are opposite corners, so the distance is the diagonal.
            denominator = Math.sqrt( (localCell[1]-localCell[0])*(localCell[1]-localCell[0]) +
                                     (localCell[3]-localCell[2])*(localCell[3]-localCell[2]) );
        }

        // For width 0.1, height 0.2 and slots 1, 0, 0.5, 0.6, the minimum sits at location 1 and
        // the maximum at location 0, both on the x = cell[0] edge, so the result is 1 / 0.2 = 5,
        // below the default tolerance of 6.
        return ((localMax - localMin)/denominator);
    }

}

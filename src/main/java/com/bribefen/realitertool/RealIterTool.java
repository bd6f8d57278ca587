/*
 * Applet that graphs a user-typed real function f and iterates it from up to three seeds, showing
 * each orbit as points on a grapher and as rows in one text pane per seed. init builds the
 * components and initStuff wires them together; all later work happens in event handlers. Graph
 * checks the domain, function, count and seed fields, samples f, and hands the six plot objects in
 * allData, ordered by orderTraces, to the grapher. The iterate buttons extend the seed arrays with
 * evalFunc, tracked by numIter and lastNumIter, and the zoom handlers resample f over domainRange.
 * Calls that evaluate f are guarded by funcHasBeenGraphed or follow a successful check.
 */
package com.bribefen.realitertool;

import com.bribefen.functionfield.DoubleField;
import com.bribefen.functionparser.FunctionParser;
import com.bribefen.grapher2d.Grapher2D;
import com.bribefen.graphermenubar.GrapherMenuBar;
import com.bribefen.plotstuff2d.PlotStuff;
import com.bribefen.zoompanel.ZoomPanel325x80;

import java.awt.Color;

import javax.swing.JApplet;
import javax.swing.text.JTextComponent;

/**
 * RealIterTool.java
 * <p>
 *
 * "Real Iteration Tool" is a java applet designed for iterating functions defined on the reals.
 */

public class RealIterTool extends JApplet {
    
    /**
     * Created in initStuff and filled there with four default colors and the components grouped
     * under each. The first argument of addObject is the index of a color, in the order the colors
     * were added with addDefaultColor.
     */
    private GrapherMenuBar menuBar = null;
    
    /**
     * The four default colors go to the menu bar in this order. color0 is group 0 (the function
     * and its controls), color1 is group 1 (seed 2 and the iteration count), color2 is group 2
     * (seed 3) and color3 is group 3 (seed 1).
     */
    private Color color0 = new Color(204, 0, 0);
    private Color color1 = Color.BLUE;
    private Color color2 = new Color(0, 102, 51);
    private Color color3 = Color.BLACK;
    
    /**
     * True only while Control is held down with the grapher focused. grapherKeyPressed sets it and
     * any key release clears it. While it is true, a grapher click fills the zoom center fields
     * instead of zooming or moving a seed.
     */
    private boolean placeCursorValue = false;
    
    /**
     * Current bounds, in the order {xMin, xMax, yMin, yMax}. The same array object is passed to
     * the domain choice box and to the grapher in initStuff. createFuncData spreads its samples
     * between slots 0 and 1.
     */
    private double[] domainRange = {-3, 3, -3, 3};
    /**
     * The input that last gained focus: a domain field, the function field, the count field, a
     * seed field, or the zoom panel's focus field. It is handed to the function choice box when an
     * entry is chosen, and it stays null until some field has had focus.
     */
    private JTextComponent focusField = null;
    
    private boolean componentIsFocused = false;
  
    /**
     * How many leading entries of orderTraces are handed to the grapher. A successful graph sets
     * it to 2 (the function and seed 1). Each shown seed adds one, and the two pointer traces add
     * 2 more while the pointer is over the grapher.
     */
    private int numTraces = 0;
    /**
     * Number of samples of f. Over the starting domain [-3, 3], 301 samples give a spacing of
     * 6/300 = 0.02.
     */
    private int numPoints = 301;
    
    /**
     * Highest iterate index the seed arrays can hold. Index 0 is the seed, so each array has
     * maxNumIterPoints+1 slots. It grows in steps of incrementNumIterPointsBy: a count of 250
     * raises it from 200 to 400.
     */
    private int maxNumIterPoints = 200;  //the default seed arrays hold this many + 1 pts.
    private int incrementNumIterPointsBy = 200;
    /**
     * numIter is the iteration count being shown. lastNumIter is the highest index whose iterates
     * are stored in order in the seed X arrays, so indices 0 to lastNumIter hold x_0, f(x_0),
     * f(f(x_0)) and so on. Both go back to 0 whenever a seed, the set of shown seeds or the graph
     * changes.
     */
    private int numIter = 0;
    private int lastNumIter = 0;
    
    private double[] funcDataX = null;  //holds domain for function graphs
    private double[] funcDataY = null;  //holds output for function graphs
    
    //data for iterations (iterates) of x for function f
    private double[] seed1DataX = null;
    /**
     * Index i of each X array holds the i-th iterate. The Y arrays are never written in this
     * class, so they keep the 0.0 Java gives new arrays, and every orbit point is plotted at
     * height 0.
     */
    private double[] seed1DataY = null;
    
    /**
     * Seed 2 and seed 3 arrays are allocated and enlarged together with seed 1's, even while their
     * seeds are hidden, so equal indices mean equal iteration steps in all three.
     */
    private double[] seed2DataX = null;
    private double[] seed2DataY = null;
    
    private double[] seed3DataX = null;
    private double[] seed3DataY = null;
    
    //temp 1D data for enlarging arrays
    private double[] tempSeed1DataX = null;
    /**
     * These temp arrays are used only while the seed arrays are replaced by larger ones. They keep
     * entries 0 to lastNumIter so those iterates survive the reallocation.
     */
    private double[] tempSeed2DataX = null;
    private double[] tempSeed3DataX = null;
    
    //data for function traces
    private double[] funcTraceDataX = null;
    /**
     * One point (x, f(x)) at the pointer's x. The mouse-enter and mouse-move handlers rewrite it.
     */
    private double[] funcTraceDataY = null;
    
    //data for horizontal axis traces ...
    private double[] funcTraceXAxisDataX = null;
    /**
     * The same x as the function trace. Its Y entry is never assigned, so this point stays at
     * height 0 below or above the pointer.
     */
    private double[] funcTraceXAxisDataY = null;
    
    /**
     * Six plot objects, fixed by initStuff: 0 is the function, 1 to 3 are seeds 1 to 3, 4 is the
     * axis trace and 5 is the function trace. orderTraces stores indices into this array.
     */
    private PlotStuff[] allData = null;
    /**
     * Six slots cover the largest case: the function, three seeds and the two pointer traces.
     */
    private int[] orderTraces = null; 

    /**
     * Taken from the function field by isInputInfoGood when the text has no error. Every evalFunc
     * call in this class goes through it. Those calls happen only once funcHasBeenGraphed is true,
     * or in the Graph handler after a successful check has stored the parser.
     */
    private FunctionParser funcParser = null;
    
    /* stores whether the function has been graphed.
     * When "false" it prevents the graphing of data etc. 
     * when certain mouse events occur. */
    boolean funcHasBeenGraphed = false;
    
    /**
     * x of the last plain click on the grapher, copied into the current seed.
     */
    private double cursorX = 0;    //stores the cursor position when the grapher is clicked
    private double cursorY = 0;

    private Color highlightColor = new Color(255,214,159); //pale orange for input highlight
    private Color backgroundColor = new Color(235,235,235); //light gray
    
    /**
     * The seed field whose initial value a plain grapher click replaces; it is drawn with
     * highlightColor. It starts as seed1Field and falls back to it when its own seed is hidden.
     */
    private DoubleField currentSeedField = null;
    
    //GUI components

    private javax.swing.ButtonGroup axesButtonGroup;
    private javax.swing.JRadioButton boxedAxesButton;
    private javax.swing.JButton clearAllButton;
    private javax.swing.JLabel clickOnGraphLabel;
    private javax.swing.JRadioButton crossedAxesButton;
    private javax.swing.JLabel cursorLabel;
    private com.bribefen.numberlabel.NumberLabel cursorLocateLabel;
    private javax.swing.JButton defaultViewButton;
    private com.bribefen.domainchoicebox.RealDomainChoiceBox domainChoiceBox;
    private com.bribefen.functionfield.FunctionField funcField;
    private javax.swing.JLabel funcLabel;
    private javax.swing.JPanel funcPanel;
    private com.bribefen.plotstuff2d.PlotStuff2D funcPlot;
    private com.bribefen.plotstuff2d.PlotStuff2D funcTracePlot;
    private com.bribefen.plotstuff2d.PlotStuff2D funcTraceXAxisPlot;
    private com.bribefen.functionchoicebox.RealFunctionChoiceBox functionChoiceBox;
    private javax.swing.JButton graphButton;
    private com.bribefen.datagrapher2d.DataGrapher2D grapher;
    private javax.swing.JPanel grapherDomainPanel;
    private javax.swing.JPanel initialValPanel;
    private javax.swing.JLabel nLabel;
    /**
     * Count as typed. iteratePlus and the minus button read this field, not numIter, so an edited
     * count sets where the next step starts.
     */
    private com.bribefen.functionfield.IntField numIterField;
    private javax.swing.JLabel numIterLabel;
    private javax.swing.JButton numIterMinusButton;
    private javax.swing.JPanel numIterPanel;
    private javax.swing.JButton numIterPlus10Button;
    private javax.swing.JLabel numIterPlus10Label;
    private javax.swing.JButton numIterPlus50Button;
    private javax.swing.JLabel numIterPlus50Label;
    private javax.swing.JButton numIterPlusButton;
    /**
     * Item 0 of this box is a prompt. Choosing any item runs
     * preSelectedFunctionBoxActionPerformed.
     */
    private javax.swing.JComboBox preSelectedFunctionBox;
    private javax.swing.JPanel realIterToolPanel;
    private com.bribefen.functionfield.DoubleField seed1Field;
    private com.bribefen.iterpane.RealIterPane seed1IterPane;
    private javax.swing.JLabel seed1Label;
    private com.bribefen.plotstuff2d.PlotStuff2D seed1Plot;
    private com.bribefen.functionfield.DoubleField seed2Field;
    private com.bribefen.iterpane.RealIterPane seed2IterPane;
    private javax.swing.JLabel seed2Label;
    private com.bribefen.plotstuff2d.PlotStuff2D seed2Plot;
    private com.bribefen.functionfield.DoubleField seed3Field;
    private com.bribefen.iterpane.RealIterPane seed3IterPane;
    private javax.swing.JLabel seed3Label;
    private com.bribefen.plotstuff2d.PlotStuff2D seed3Plot;
    private javax.swing.JLabel showSeed1Label;
    private javax.swing.JCheckBox showSeed2Box;
    private javax.swing.JCheckBox showSeed3Box;
    private javax.swing.JButton updateInitialValButton;
    private com.bribefen.functionfield.DoubleField xMaxField;
    private com.bribefen.functionfield.DoubleField xMinField;
    private com.bribefen.functionfield.DoubleField yMaxField;
    private com.bribefen.functionfield.DoubleField yMinField;
    private javax.swing.JCheckBox zoomBox;
    private javax.swing.JPanel zoomBoxPanel;
    private com.bribefen.zoompanel.ZoomPanel350x80WithCtrlLabel zoomPanel;
    
    //-------------------------------------------------------------------
    
    /**
     * isInputInfoGood() - tests the function field, the iteration count field
     * and the seed fields, and stores their values where they have no error.
     * <p>
     * @return true or false  (whether there are any errors)
     */
    private boolean isInputInfoGood() {
        // Every field is checked even after one fails, so each valid value is still stored. A
        // hidden seed's field is not checked, and its array gets the field's last good value. The
        // count read here is overwritten with 0 by a successful graph.
        boolean noProblems = true;
        
        // The parser is replaced only when the function text has no error, so a bad edit keeps the
        // previous parser.
        if (funcField.hasError()) { 
            noProblems = false; 
        } else 
          funcParser = funcField.getParser(); 

        // A count in error leaves numIter unchanged.
        if (numIterField.hasError()) {
          noProblems = false; 
        } else 
          numIter = numIterField.getIntVal();
        
        if (seed1Field.hasError()) { 
            noProblems = false; 
        } else 
            seed1DataX[0] = seed1Field.getDoubleVal(); 
        
        if (showSeed2Box.isSelected() && seed2Field.hasError()) { 
            noProblems = false; 
        } else 
            seed2DataX[0] = seed2Field.getDoubleVal(); 
        
        if (showSeed3Box.isSelected() && seed3Field.hasError()) { 
            noProblems = false; 
        } else 
            seed3DataX[0] = seed3Field.getDoubleVal(); 

        return noProblems;
    }
    /**
     * clearAll() - does just what it sounds like it does
     */
    private void clearAll() {
            // Error colors are reset first, so no error highlight outlives the cleared fields.
            clearLabels();
            
            funcField.setText("");
            // Only numIter is reset here. lastNumIter and the seed checkboxes keep their values;
            // the next successful Graph sets both counters back to 0.
            numIter = 0;
            numIterField.setText("0");
            seed1Field.setDoubleText(0.0);
            seed2Field.setDoubleText(0.0);
            seed3Field.setDoubleText(0.0);
            
            // The domain and range are restored through the domain choice box before the empty
            // redraw.
            domainChoiceBox.putDomainRangeVals();
            
            // With zero traces, the redraw draws none of the plot objects.
            grapher.setNumTraces(0);
            grapher.reColorBackground();
            grapher.plotData();
            
           seed1IterPane.clear();
           seed2IterPane.clear();
           seed3IterPane.clear();
            
            zoomBox.setSelected(false);
            // Both the text and the stored value of each zoom center field are set to 0, so what
            // is shown and what the zoom panel reads agree.
            zoomPanel.getXCenterField().setDoubleText(0.0);
            zoomPanel.getXCenterField().setDoubleVal(0.0);
            zoomPanel.getYCenterField().setDoubleText(0.0);
            zoomPanel.getYCenterField().setDoubleVal(0.0);
            
            // From here on, mouse moves, plain clicks and the iterate buttons leave the plots
            // alone until Graph succeeds again.
            funcHasBeenGraphed = false;
    }
    
    //-----------------------------------------
    
    private void addColor0ObjectsToMenuBar() {
            // Group 0 (color0): the function plot, both pointer traces and the function controls
            // share one color slot in the menu bar.
            menuBar.addObject(0, funcPlot);
            menuBar.addObject(0, funcTracePlot);
            menuBar.addObject(0, funcTraceXAxisPlot);
            menuBar.addObject(0, funcLabel);
            menuBar.addObject(0, funcField);
            menuBar.addObject(0, graphButton);
            menuBar.addObject(0, clearAllButton);            
    } 
    private void addColor1ObjectsToMenuBar() {
            // Group 1 holds seed 2's plot and controls together with the whole iteration-count
            // panel.
            menuBar.addObject(1, seed2Plot);
            menuBar.addObject(1, showSeed2Box);
            
            menuBar.addObject(1, seed2Label);
            menuBar.addObject(1, seed2Field);
            menuBar.addObject(1, seed2IterPane);
            
            menuBar.addObject(1, numIterLabel);
            menuBar.addObject(1, numIterPlus10Label);
            menuBar.addObject(1, numIterPlus50Label);
            menuBar.addObject(1, numIterPlusButton);
            menuBar.addObject(1, numIterMinusButton);
            menuBar.addObject(1, numIterPlus10Button);
            menuBar.addObject(1, numIterPlus50Button);
            menuBar.addObject(1, nLabel);
            menuBar.addObject(1, numIterField);
    }
    private void addColor2ObjectsToMenuBar() {
            // Group 2 holds seed 3's plot, checkbox, field and pane.
            menuBar.addObject(2, seed3Plot);
            menuBar.addObject(2, showSeed3Box);
            
            menuBar.addObject(2, seed3Label);
            menuBar.addObject(2, seed3Field);
            menuBar.addObject(2, seed3IterPane);
    }
    private void addColor3ObjectsToMenuBar() {
            // Group 3 holds seed 1's plot, pane and input controls, including the Update button
            // and the click hint label.
            menuBar.addObject(3, seed1Plot);
            menuBar.addObject(3, seed1IterPane);
 
            menuBar.addObject(3, showSeed1Label);   
            menuBar.addObject(3, seed1Label);
            menuBar.addObject(3, seed1Field);
            menuBar.addObject(3, updateInitialValButton);
            menuBar.addObject(3, clickOnGraphLabel); 
    }        
  
                                                                
    //-----------------------------------------                                                                                                                              
    /** initStuff(); sets up the menu bar, the grapher and the plot data. */                                                                               
    private void initStuff() {
    //-----------------------------------------
            //menu bar stuff
       menuBar = new GrapherMenuBar();
       menuBar.add(grapher);

       menuBar.setContainer(realIterToolPanel); 
       menuBar.setBackground(realIterToolPanel.getBackground());
           
       // The colors are added in index order, so addObject(0..3, ...) below refers to color0 to
       // color3.
       menuBar.addDefaultColor(color0);
       menuBar.addDefaultColor(color1);
       menuBar.addDefaultColor(color2);
       menuBar.addDefaultColor(color3);
   
       addColor0ObjectsToMenuBar();
       addColor1ObjectsToMenuBar();
       addColor2ObjectsToMenuBar();
       addColor3ObjectsToMenuBar();

           
       menuBar.addPropertyChangeListener(
           new java.beans.PropertyChangeListener() {
               public void propertyChange(java.beans.PropertyChangeEvent
                                             evt) {
               if (evt.getPropertyName().equals("colorChange"))
                   switch (menuBar.getColorChange()) {
                       case 0:
                           break;
                       case 1:
                           break;
                       case 2:
                           break;
                       case 3:
                           break;
                   }
               }
           }
       );
           
       // init is called only after all four colors and their objects have been registered.
       menuBar.init();
           
       //Set up menu bar with grapher
       setJMenuBar(menuBar);
        
        
       //set up domain choice box ...
       // registers the grapher, the domain/range info and the domain/range fields
       domainChoiceBox.registerObjects(grapher, domainRange, xMinField, xMaxField, yMinField, yMaxField);
        
       //register objects with grapher, for input info cross checks, etc.
       grapher.registerObjects(domainRange, xMinField, xMaxField, yMinField, yMaxField);
       // The cursor label is handed to the grapher while hidden. grapherMouseEntered shows it and
       // grapherMouseExited hides it again.
       grapher.setNumberLabel(cursorLocateLabel); 
         
       //registering currentSeedField to seed1Field
        currentSeedField = seed1Field;
        // Seed 1 starts as the current seed and gets the highlight that clearLabels later
        // restores.
        seed1Field.setBackground(highlightColor);
        
        //get rid of default select color
        seed1Field.setSelectionColor(null);
        seed2Field.setSelectionColor(null);
        seed3Field.setSelectionColor(null);
        
        //make seed2 and seed3 fields invisible
        seed2Label.setVisible(false);
        // Seeds 2 and 3 start hidden to match their unchecked boxes. The box item listeners show
        // them.
        seed2Field.setVisible(false);
        seed2IterPane.setVisible(false);
        seed3Label.setVisible(false);
        seed3Field.setVisible(false);
        seed3IterPane.setVisible(false);

        // Headers are made once here. Later refills go through updateIterPanes, which uses clear,
        // appendIteration and flush.
        seed1IterPane.createTabStopsAndColumnHeader();
        seed2IterPane.createTabStopsAndColumnHeader();
        seed3IterPane.createTabStopsAndColumnHeader();
        
        //get rid of cursor locate label
        cursorLocateLabel.setVisible(false);
        
        //directly register zoomPanel
        zoomPanel.register(grapher);
        
        //initial data for the function graph
        funcDataX = new double[numPoints];
        // funcPlot is given these same array objects. createFuncData writes into them in place, so
        // no new setDataX call is needed after resampling.
        funcDataY = new double[numPoints];
        
        funcPlot.setDataX(funcDataX);
        funcPlot.setDataY(funcDataY);
        funcPlot.setNumPoints(numPoints);
        
        //initial data for iterations ...
        seed1DataX = new double[maxNumIterPoints+1];
        // 201 slots, indices 0 to 200: the seed and up to 200 iterates.
        seed1DataY = new double[maxNumIterPoints+1];
        
        seed1Plot.setDataX(seed1DataX);
        seed1Plot.setDataY(seed1DataY);
        // Only the seed point is drawn until iterations are added.
        seed1Plot.setNumPoints(1);
        
        seed2DataX = new double[maxNumIterPoints+1];
        seed2DataY = new double[maxNumIterPoints+1];
        
        seed2Plot.setDataX(seed2DataX);
        seed2Plot.setDataY(seed2DataY);
        seed2Plot.setNumPoints(1);
        
        seed3DataX = new double[maxNumIterPoints+1];
        seed3DataY = new double[maxNumIterPoints+1];
        
        seed3Plot.setDataX(seed3DataX);
        seed3Plot.setDataY(seed3DataY);
        seed3Plot.setNumPoints(1);
        
        //initial data for function traces
        funcTraceDataX = new double[1];
        // Each trace has one point. The mouse handlers move it by rewriting index 0.
        funcTraceDataY = new double[1];
        
        funcTracePlot.setDataX(funcTraceDataX);
        funcTracePlot.setDataY(funcTraceDataY);
        funcTracePlot.setNumPoints(1);
        
         //initial data for horizontal axis traces ...
        funcTraceXAxisDataX = new double[1];
        funcTraceXAxisDataY = new double[1];
        
        funcTraceXAxisPlot.setDataX(funcTraceXAxisDataX);
        funcTraceXAxisPlot.setDataY(funcTraceXAxisDataY);
        funcTraceXAxisPlot.setNumPoints(1);
        
        //registering all PlotStuff objects that will be involved ...
        allData = new PlotStuff[6];
        // This order fixes the numbers used in orderTraces in every handler: 4 is the axis trace
        // and 5 is the function trace.
        allData[0] =  funcPlot; 
        allData[1] =  seed1Plot; 
        allData[2] =  seed2Plot;
        allData[3] =  seed3Plot;  
        allData[4] =  funcTraceXAxisPlot; 
        allData[5] =  funcTracePlot;  
        
        //indices into allData, in drawing order; later traces are drawn on top
        orderTraces = new int[6];
        // The function and seed 1 come first in every graph. graphButtonMouseClicked writes these
        // same two entries again.
        orderTraces[0] = 0;
        orderTraces[1] = 1;
        
        //nothing is drawn until a function has been graphed
        grapher.setNumTraces(0);
        
        //init call set up
        grapher.init();

    } //end structure
    
    /**
     * clearLabels() - clears all error indications (error color of input backgrounds)
     * and re-highlights the current seed field.
     */
     private void clearLabels() {
        // The zoom panel resets its own field colors.
        zoomPanel.clearLabels();
        xMinField.setBackground(backgroundColor);
        xMaxField.setBackground(backgroundColor);
        yMinField.setBackground(backgroundColor);
        yMaxField.setBackground(backgroundColor);
        numIterField.setBackground(backgroundColor);
        seed1Field.setBackground(backgroundColor);
        seed2Field.setBackground(backgroundColor);
        seed3Field.setBackground(backgroundColor);
        funcField.setBackground(backgroundColor);
        
        // The current seed is re-highlighted after the blanket reset above; done earlier, the seed
        // field lines would overwrite it.
        currentSeedField.setBackground(highlightColor);
    }
    
    /**
     * isXYInputsGood() - tests the domain and range fields and passes
     * their values to the grapher where they have no error.
     * <p>
     * @return true or false  (whether there are any errors)
     */
    private boolean isXYInputsGood() {
      // Each bound is checked on its own, so the valid ones reach domainRange and the grapher even
      // when another bound is in error. The slots follow {xMin, xMax, yMin, yMax}.
      boolean noProblems = true;
        if (xMinField.hasError()) { noProblems = false; }  else {
            domainRange[0] = xMinField.getDoubleVal();
            grapher.setXMin(domainRange[0]);
        }
        if (xMaxField.hasError()) { noProblems = false; } else {
            domainRange[1] = xMaxField.getDoubleVal();
            grapher.setXMax(domainRange[1]);
        }
        if (yMinField.hasError()) { noProblems = false; } else {
            domainRange[2] = yMinField.getDoubleVal();
            grapher.setYMin(domainRange[2]);
        }
        if (yMaxField.hasError()) { noProblems = false; } else {
            domainRange[3] = yMaxField.getDoubleVal();
             grapher.setYMax(domainRange[3]);     
        }

        return noProblems;
    }
     //creates the function data that will be graphed, from the parser
    private void createFuncData() {
        // The spacing gives numPoints samples that include both ends. With [-3, 3] and 301 points,
        // deltaX = 6/300 = 0.02, so sample i is -3 + 0.02i and sample 300 is 3.
        double deltaX = (domainRange[1]-domainRange[0])/(numPoints-1);
        for (int i = 0; i <= numPoints-1; i++) {
            funcDataX[i] = domainRange[0] + i*deltaX;
            // Needs funcParser to be set, so callers resample only once funcHasBeenGraphed is true
            // or right after a successful check.
            funcDataY[i] = funcParser.evalFunc(funcDataX[i]);
        }
    } 
    
    /**
     * iteratePlus(i) - increments the number of iterations by i if it's ok to do so.
     * Preserves iteration data and expands number of data points in the already drawn iterator graphs.
     */
    private void iteratePlus(int increment) {
        // Error colors are cleared before the checks, so an earlier highlight does not linger.
        clearLabels();
        // Needs a graphed function and valid count and seed 1 fields. Otherwise the click only
        // clears highlights.
        if (funcHasBeenGraphed && !numIterField.hasError() && !seed1Field.hasError()) {
        
            // The typed count is used, not the stored numIter, so an edited field sets where
            // iteration resumes.
            numIter = numIterField.getIntVal();   
            // The arrays grow when the last new index would pass capacity. Example: with max 200,
            // count 195 and step 10, the last index 205 exceeds 200, so max becomes 400 and each
            // array gets 401 slots.
            if (numIter+increment > maxNumIterPoints) {
                
                // Only indices 0 to lastNumIter hold computed iterates, so only those are copied
                // out. All three seeds are copied so their indices stay aligned.
                tempSeed1DataX = new double[lastNumIter+1];
                tempSeed2DataX = new double[lastNumIter+1];
                tempSeed3DataX = new double[lastNumIter+1];
                for (int i = 0; i <= lastNumIter; i++) {
                    tempSeed1DataX[i] = seed1DataX[i];
                    tempSeed2DataX[i] = seed2DataX[i];
                    tempSeed3DataX[i] = seed3DataX[i];
                }
                
                // One step may not be enough when the typed count is large. With a typed count of
                // 600 and step 10, max goes 200, 400, 600, 800.
                while (maxNumIterPoints < numIter+increment) {maxNumIterPoints+=incrementNumIterPointsBy;}
                
                seed1DataX = new double[maxNumIterPoints+1];
                seed1DataY  = new double[maxNumIterPoints+1];
                        
                seed2DataX = new double[maxNumIterPoints+1];
                seed2DataY  = new double[maxNumIterPoints+1];
                        
                seed3DataX = new double[maxNumIterPoints+1];
                seed3DataY  = new double[maxNumIterPoints+1];

                // The new arrays are handed to the plots, so the values written below are the ones
                // the plots are given.
                seed1Plot.setDataX(seed1DataX);
                seed1Plot.setDataY(seed1DataY);
                        
                seed2Plot.setDataX(seed2DataX);
                seed2Plot.setDataY(seed2DataY);
                        
                seed3Plot.setDataX(seed3DataX);
                seed3Plot.setDataY(seed3DataY);
                        
                // The saved iterates go back into the same indices of the larger arrays.
                for (int i = 0; i <= lastNumIter; i++) {
                    seed1DataX[i] = tempSeed1DataX[i];
                    seed2DataX[i] = tempSeed2DataX[i];
                    seed3DataX[i] = tempSeed3DataX[i];
                }  
            }
            
            // With no stored iterates (lastNumIter 0) or a count of 0, the seeds are reloaded from
            // their fields. Hidden seeds and seed fields in error keep their current index 0.
            if (lastNumIter == 0 || numIter == 0) {  //set initial values
                seed1DataX[0] = seed1Field.getDoubleVal();
                    if (showSeed2Box.isSelected() && !seed2Field.hasError())  {
                    //vis. => has been graphed, so no error, but no harm checking
                    seed2DataX[0] = seed2Field.getDoubleVal();
                }

                if (showSeed3Box.isSelected() && !seed3Field.hasError())  {
                    //vis. => has been graphed, so no error, but no harm checking
                    seed3DataX[0] = seed3Field.getDoubleVal();
                }
            }
                    
            // When the typed count is ahead of what is stored, the gap is filled first. Example:
            // stored up to 3, field shows 5: i = 3 and 4 fill indices 4 and 5.
            if (numIter - lastNumIter > 0)
                for (int i = lastNumIter; i <= numIter-1; i++) {  //pad any previous gaps up to numIter
                    seed1DataX[i+1] = funcParser.evalFunc(seed1DataX[i]);
                    if (showSeed2Box.isSelected()) seed2DataX[i+1] = funcParser.evalFunc(seed2DataX[i]);
                    if (showSeed3Box.isSelected()) seed3DataX[i+1] = funcParser.evalFunc(seed3DataX[i]);
                }
            
            // Then increment new iterates follow index numIter, each computed from the one before.
            // With numIter 5 and increment 10 this fills indices 6 to 15. If the typed count is
            // below lastNumIter, the values after it are recomputed from stored ones.
            for (int i = 1; i <= increment; i++) {
                seed1DataX[numIter+i] = funcParser.evalFunc( seed1DataX[numIter+i-1] );
                if (showSeed2Box.isSelected()) seed2DataX[numIter+i] = funcParser.evalFunc( seed2DataX[numIter+i-1] );
                if (showSeed3Box.isSelected()) seed3DataX[numIter+i] = funcParser.evalFunc( seed3DataX[numIter+i-1] );
            }
            
            numIter+= increment;
            // Indices 0 to numIter are now valid for seed 1 and every shown seed, which is what
            // lastNumIter records.
            lastNumIter = numIter;
            
            // numIter+1 points: the seed plus numIter iterates. Hidden seeds keep their old point
            // count.
            seed1Plot.setNumPoints(numIter+1);
            if (showSeed2Box.isSelected()) seed2Plot.setNumPoints(numIter+1);
            if (showSeed3Box.isSelected()) seed3Plot.setNumPoints(numIter+1);
            
            numIterField.setText("" + numIter);
            
            // The text panes are rebuilt from index 0, so every row matches the arrays.
            updateIterPanes(numIter);
                    
            grapher.plotData();
        }
    }
    
    /*
     *  setIterPaneWidths() - divides the iteration pane area among the seed panes
     *  the user has chosen to show.
     */
    private void setIterPaneWidths() {
        // Seed 1's pane is always counted.
        int numSeedPanes = 1;
        int paneWidth = 0;
        if (showSeed2Box.isSelected()) numSeedPanes++;
        if (showSeed3Box.isSelected()) numSeedPanes++;
        
        // 399 is split evenly with integer division: one pane is 399 wide, two are 199 each and
        // three are 133 each.
        paneWidth = 399/numSeedPanes;
        // Seed 1 stays at the left edge, x = 350; the other panes follow in seed order.
        seed1IterPane.setBounds(350,265,paneWidth,190);
        if (showSeed2Box.isSelected()) seed2IterPane.setBounds(350+paneWidth,265,paneWidth,190);
        // With seed 2 hidden, seed 3 takes the second slot at 350+199 = 549. With all three shown,
        // it takes the third slot at 350+266 = 616.
        if (showSeed3Box.isSelected())
            if (numSeedPanes == 2) seed3IterPane.setBounds(350+paneWidth,265,paneWidth,190);
            else seed3IterPane.setBounds(350+2*paneWidth,265,paneWidth,190);
    }
    
    /*
     * updateIterPanes(numIter) - clears the iteration panes and refills them
     * with iterations 0 through numIter of the visible seeds.
     */
     private void updateIterPanes(int numIter) {
        // All three panes are cleared, so a hidden seed's pane ends up empty.
        seed1IterPane.clear();
        seed2IterPane.clear();
        seed3IterPane.clear();    
        // Reads indices 0 to numIter of each shown seed, so callers must have filled them first.
        // Each row is the index and its value.
        for (int i = 0; i <= numIter; i++) {
             seed1IterPane.appendIteration(i, seed1DataX[i]);
             if (showSeed2Box.isSelected()) seed2IterPane.appendIteration(i, seed2DataX[i]);
             if (showSeed3Box.isSelected()) seed3IterPane.appendIteration(i, seed3DataX[i]);
        }   
        seed1IterPane.flush();
        seed2IterPane.flush();
        seed3IterPane.flush();
    }
    
    //all plot objects known to the grapher
    public PlotStuff[] getAllData() {
        // Returns the live array, not a copy.
        return allData;
    }
    //background color of the input fields
    public Color getBackgroundColor() {
        return backgroundColor;
    }
    
    /**
     *  Initializes the Applet RealIterTool
     * 
     */
    @Override
    public void init() {
        try {
            // Metal look and feel with bold fonts turned off. A failure is printed and startup
            // continues.
            javax.swing.UIManager.setLookAndFeel(new javax.swing.plaf.metal.MetalLookAndFeel());
            javax.swing.UIManager.put("swing.boldMetal", Boolean.FALSE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
        // The components are built on the event dispatch thread, and invokeAndWait blocks until
        // they exist. If it throws, the error is printed and initStuff still runs. IcedTea-Web
        // calls init() on the event dispatch thread itself, where invokeAndWait may not be called.
        if (java.awt.EventQueue.isDispatchThread()) initComponents();
        else java.awt.EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                initComponents();
                    }
                });
        } catch (Exception ex) {
          ex.printStackTrace();
        }
        
        // initStuff runs on whichever thread called init, after the component setup above has
        // returned, because it uses those components.
        initStuff();
        
    } //end init()   
    
   /** Creates and lays out the GUI components. */                      
    private void initComponents() {

        // The plot objects are not added to any panel. They reach the grapher through allData and
        // the menu bar through the color groups.
        funcPlot = new com.bribefen.plotstuff2d.PlotStuff2D();
        seed1Plot = new com.bribefen.plotstuff2d.PlotStuff2D();
        seed2Plot = new com.bribefen.plotstuff2d.PlotStuff2D();
        seed3Plot = new com.bribefen.plotstuff2d.PlotStuff2D();
        axesButtonGroup = new javax.swing.ButtonGroup();
        funcTracePlot = new com.bribefen.plotstuff2d.PlotStuff2D();
        funcTraceXAxisPlot = new com.bribefen.plotstuff2d.PlotStuff2D();
        realIterToolPanel = new javax.swing.JPanel();
        grapherDomainPanel = new javax.swing.JPanel();
        yMaxField = new com.bribefen.functionfield.DoubleField();
        yMinField = new com.bribefen.functionfield.DoubleField();
        xMinField = new com.bribefen.functionfield.DoubleField();
        xMaxField = new com.bribefen.functionfield.DoubleField();
        domainChoiceBox = new com.bribefen.domainchoicebox.RealDomainChoiceBox();
        cursorLabel = new javax.swing.JLabel();
        cursorLocateLabel = new com.bribefen.numberlabel.NumberLabel();
        crossedAxesButton = new javax.swing.JRadioButton();
        boxedAxesButton = new javax.swing.JRadioButton();
        defaultViewButton = new javax.swing.JButton();
        grapher = new com.bribefen.datagrapher2d.DataGrapher2D();
        zoomBoxPanel = new javax.swing.JPanel();
        zoomBox = new javax.swing.JCheckBox();
        funcPanel = new javax.swing.JPanel();
        funcLabel = new javax.swing.JLabel();
        funcField = new com.bribefen.functionfield.FunctionField();
        functionChoiceBox = new com.bribefen.functionchoicebox.RealFunctionChoiceBox();
        graphButton = new javax.swing.JButton();
        clearAllButton = new javax.swing.JButton();
        preSelectedFunctionBox = new javax.swing.JComboBox<String>();
        initialValPanel = new javax.swing.JPanel();
        seed1Label = new javax.swing.JLabel();
        seed1Field = new com.bribefen.functionfield.DoubleField();
        clickOnGraphLabel = new javax.swing.JLabel();
        updateInitialValButton = new javax.swing.JButton();
        showSeed2Box = new javax.swing.JCheckBox();
        showSeed3Box = new javax.swing.JCheckBox();
        seed2Label = new javax.swing.JLabel();
        seed2Field = new com.bribefen.functionfield.DoubleField();
        seed3Label = new javax.swing.JLabel();
        seed3Field = new com.bribefen.functionfield.DoubleField();
        showSeed1Label = new javax.swing.JLabel();
        numIterPanel = new javax.swing.JPanel();
        numIterLabel = new javax.swing.JLabel();
        numIterMinusButton = new javax.swing.JButton();
        numIterPlusButton = new javax.swing.JButton();
        numIterPlus10Label = new javax.swing.JLabel();
        numIterPlus10Button = new javax.swing.JButton();
        numIterField = new com.bribefen.functionfield.IntField();
        numIterPlus50Label = new javax.swing.JLabel();
        numIterPlus50Button = new javax.swing.JButton();
        nLabel = new javax.swing.JLabel();
        seed1IterPane = new com.bribefen.iterpane.RealIterPane();
        seed2IterPane = new com.bribefen.iterpane.RealIterPane();
        seed3IterPane = new com.bribefen.iterpane.RealIterPane();
        zoomPanel = new com.bribefen.zoompanel.ZoomPanel350x80WithCtrlLabel();

        // The seed and trace plots share plot size 3 and style 1; funcPlot keeps its own settings
        // apart from color and point count.
        funcPlot.setNumPoints(numPoints);
        funcPlot.setPlotColor(new java.awt.Color(204, 0, 0));

        seed1Plot.setPlotColor(new java.awt.Color(0, 0, 0));
        seed1Plot.setPlotSize(3);
        seed1Plot.setPlotStyle(1);

        seed2Plot.setPlotColor(java.awt.Color.blue);
        seed2Plot.setPlotSize(3);
        seed2Plot.setPlotStyle(1);

        seed3Plot.setPlotColor(new java.awt.Color(0, 152, 51));
        seed3Plot.setPlotSize(3);
        seed3Plot.setPlotStyle(1);

        funcTracePlot.setPlotColor(new java.awt.Color(204, 0, 0));
        funcTracePlot.setPlotSize(3);
        funcTracePlot.setPlotStyle(1);

        funcTraceXAxisPlot.setPlotColor(new java.awt.Color(204, 0, 0));
        funcTraceXAxisPlot.setPlotSize(3);
        funcTraceXAxisPlot.setPlotStyle(1);

        // Null layouts are used throughout, so each component's position is the setBounds call
        // after it is added.
        getContentPane().setLayout(null);

        realIterToolPanel.setBackground(new java.awt.Color(204, 204, 204));
        realIterToolPanel.setLayout(null);

        grapherDomainPanel.setBackground(new java.awt.Color(204, 204, 204));
        grapherDomainPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        grapherDomainPanel.setLayout(null);

        yMaxField.setText("3");
        // Each domain field records itself as focusField when it gains focus, so the function
        // choice box can target it.
        yMaxField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                yMaxFieldFocusGained(evt);
            }
        });
        grapherDomainPanel.add(yMaxField);
        yMaxField.setBounds(2, 18, 40, 16);

        yMinField.setText("-3");
        yMinField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                yMinFieldFocusGained(evt);
            }
        });
        grapherDomainPanel.add(yMinField);
        yMinField.setBounds(2, 319, 40, 16);

        xMinField.setText("-3");
        xMinField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                xMinFieldFocusGained(evt);
            }
        });
        grapherDomainPanel.add(xMinField);
        xMinField.setBounds(45, 335, 40, 16);

        xMaxField.setText("3");
        xMaxField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                xMaxFieldFocusGained(evt);
            }
        });
        grapherDomainPanel.add(xMaxField);
        xMaxField.setBounds(305, 335, 40, 16);

        domainChoiceBox.setBackground(new java.awt.Color(235, 235, 235));
        domainChoiceBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                domainChoiceBoxActionPerformed(evt);
            }
        });
        grapherDomainPanel.add(domainChoiceBox);
        domainChoiceBox.setBounds(45, 18, 200, 16);

        cursorLabel.setBackground(new java.awt.Color(255, 255, 255));
        cursorLabel.setFont(new java.awt.Font("Lucida Sans", java.awt.Font.BOLD, 10));
        cursorLabel.setText("Cursor:");
        grapherDomainPanel.add(cursorLabel);
        cursorLabel.setBounds(100, 335, 45, 16);

        cursorLocateLabel.setText("invisible");
        grapherDomainPanel.add(cursorLocateLabel);
        cursorLocateLabel.setBounds(150, 335, 150, 16);

        // Crossed is selected at start. Both radio buttons share axesButtonGroup, so selecting one
        // clears the other.
        crossedAxesButton.setBackground(java.awt.Color.white);
        axesButtonGroup.add(crossedAxesButton);
        crossedAxesButton.setFont(new java.awt.Font("Lucida Sans", java.awt.Font.PLAIN, 10));
        crossedAxesButton.setSelected(true);
        crossedAxesButton.setText("Crossed");
        crossedAxesButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        crossedAxesButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        crossedAxesButton.setOpaque(false);
        crossedAxesButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                crossedAxesButtonActionPerformed(evt);
            }
        });
        grapherDomainPanel.add(crossedAxesButton);
        crossedAxesButton.setBounds(210, 3, 56, 15);

        boxedAxesButton.setBackground(java.awt.Color.white);
        axesButtonGroup.add(boxedAxesButton);
        boxedAxesButton.setFont(new java.awt.Font("Lucida Sans", java.awt.Font.PLAIN, 10));
        boxedAxesButton.setText("Boxed axes");
        boxedAxesButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        boxedAxesButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        boxedAxesButton.setOpaque(false);
        boxedAxesButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                boxedAxesButtonActionPerformed(evt);
            }
        });
        grapherDomainPanel.add(boxedAxesButton);
        boxedAxesButton.setBounds(270, 3, 82, 15);

        defaultViewButton.setFont(new java.awt.Font("Lucida Sans", java.awt.Font.BOLD, 10));
        defaultViewButton.setText("Default View");
        defaultViewButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        // This button and the others below listen for mouseClicked rather than having an action
        // listener, so keyboard activation does not reach their handlers.
        defaultViewButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                defaultViewButtonMouseClicked(evt);
            }
        });
        grapherDomainPanel.add(defaultViewButton);
        defaultViewButton.setBounds(247, 18, 100, 16);

        // Drag zooming is on. The handlers below forward press, drag and release to the grapher.
        grapher.setUsingDragZoom(true);
        grapher.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                grapherMouseWheelMoved(evt);
            }
        });
        grapher.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                grapherMouseClicked(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                grapherMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                grapherMouseExited(evt);
            }
            public void mousePressed(java.awt.event.MouseEvent evt) {
                grapherMousePressed(evt);
            }
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                grapherMouseReleased(evt);
            }
        });
        grapher.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                grapherMouseDragged(evt);
            }
            public void mouseMoved(java.awt.event.MouseEvent evt) {
                grapherMouseMoved(evt);
            }
        });
        // Key events reach the grapher only while it has focus, which grapherMouseEntered
        // requests.
        grapher.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                grapherKeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                grapherKeyReleased(evt);
            }
        });
        grapherDomainPanel.add(grapher);
        // The 300 by 300 plotting area sits at (45, 35), with the y fields to its left and the x
        // fields and cursor label below it.
        grapher.setBounds(45, 35, 300, 300);

        realIterToolPanel.add(grapherDomainPanel);
        // Left column: the grapher panel is 355 tall, the zoom checkbox strip 20 and the zoom
        // panel 80, 455 in all, which is the panel height.
        grapherDomainPanel.setBounds(0, 0, 350, 355);

        zoomBoxPanel.setBackground(new java.awt.Color(204, 204, 204));
        zoomBoxPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        zoomBoxPanel.setLayout(null);

        zoomBox.setBackground(java.awt.Color.white);
        zoomBox.setFont(new java.awt.Font("Lucida Sans", java.awt.Font.BOLD, 10));
        zoomBox.setText("Zoom with mouse click:  On/Off");
        zoomBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        zoomBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        zoomBox.setOpaque(false);
        zoomBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                zoomBoxItemStateChanged(evt);
            }
        });
        zoomBoxPanel.add(zoomBox);
        zoomBox.setBounds(5, 2, 205, 15);

        realIterToolPanel.add(zoomBoxPanel);
        zoomBoxPanel.setBounds(0, 355, 350, 20);

        funcPanel.setBackground(new java.awt.Color(204, 204, 204));
        funcPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        funcPanel.setLayout(null);

        funcLabel.setFont(new java.awt.Font("Lucida Sans", java.awt.Font.BOLD, 12));
        funcLabel.setForeground(new java.awt.Color(204, 0, 0));
        funcLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        funcLabel.setText("f(x)=");
        funcPanel.add(funcLabel);
        funcLabel.setBounds(2, 46, 35, 18);

        funcField.setForeground(new java.awt.Color(204, 0, 0));
        funcField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                funcFieldFocusGained(evt);
            }
        });
        funcPanel.add(funcField);
        funcField.setBounds(37, 46, 360, 18);

        functionChoiceBox.setFont(new java.awt.Font("Lucida Sans", java.awt.Font.BOLD, 10));
        functionChoiceBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                functionChoiceBoxActionPerformed(evt);
            }
        });
        funcPanel.add(functionChoiceBox);
        functionChoiceBox.setBounds(61, 2, 335, 18);

        graphButton.setFont(new java.awt.Font("Lucida Sans", java.awt.Font.BOLD, 12));
        graphButton.setForeground(new java.awt.Color(204, 0, 0));
        graphButton.setText("Graph f(x)");
        graphButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        graphButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                graphButtonMouseClicked(evt);
            }
        });
        funcPanel.add(graphButton);
        graphButton.setBounds(80, 73, 80, 18);

        clearAllButton.setFont(new java.awt.Font("Lucida Sans", java.awt.Font.BOLD, 12));
        clearAllButton.setForeground(new java.awt.Color(204, 0, 0));
        clearAllButton.setText("Clear all");
        clearAllButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        clearAllButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                clearAllButtonMouseClicked(evt);
            }
        });
        funcPanel.add(clearAllButton);
        clearAllButton.setBounds(240, 73, 80, 18);

        preSelectedFunctionBox.setBackground(new java.awt.Color(235, 235, 235));
        preSelectedFunctionBox.setFont(new java.awt.Font("Lucida Sans", java.awt.Font.BOLD, 10));
        // Items 1 to 6 are function texts that the handler copies into the function field. The
        // handler then returns the box to item 0.
        preSelectedFunctionBox.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Pre-selected functions", "x/2", "x^2", "e^x", "sin(x)", "cos(x)", "4x(1-x)" }));
        preSelectedFunctionBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                preSelectedFunctionBoxActionPerformed(evt);
            }
        });
        funcPanel.add(preSelectedFunctionBox);
        preSelectedFunctionBox.setBounds(162, 24, 235, 18);

        realIterToolPanel.add(funcPanel);
        // Right column, 399 wide from x = 350: the function panel is 100 tall, initial values 100,
        // the iteration count 65 and the iteration panes 190, again 455 in all.
        funcPanel.setBounds(350, 0, 399, 100);

        initialValPanel.setBackground(new java.awt.Color(204, 204, 204));
        initialValPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        initialValPanel.setLayout(null);

        seed1Label.setFont(new java.awt.Font("Lucida Sans", java.awt.Font.BOLD, 10));
        seed1Label.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        seed1Label.setText("x_0=");
        initialValPanel.add(seed1Label);
        seed1Label.setBounds(101, 25, 30, 18);

        seed1Field.setForeground(new java.awt.Color(0, 0, 0));
        // Seed fields are set to 16 decimal places; the iteration panes below use 8.
        seed1Field.setNumDecimalPlaces(16);
        seed1Field.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                seed1FieldFocusGained(evt);
            }
        });
        initialValPanel.add(seed1Field);
        seed1Field.setBounds(135, 25, 140, 18);

        clickOnGraphLabel.setFont(new java.awt.Font("Lucida Sans", java.awt.Font.BOLD, 11));
        clickOnGraphLabel.setForeground(new java.awt.Color(0, 0, 0));
        clickOnGraphLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        clickOnGraphLabel.setText("Click on graph or input inital value below");
        initialValPanel.add(clickOnGraphLabel);
        clickOnGraphLabel.setBounds(50, 0, 300, 20);

        updateInitialValButton.setFont(new java.awt.Font("Lucida Sans", java.awt.Font.BOLD, 10));
        updateInitialValButton.setForeground(new java.awt.Color(0, 0, 0));
        updateInitialValButton.setText("Update");
        updateInitialValButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        updateInitialValButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                updateInitialValButtonMouseClicked(evt);
            }
        });
        initialValPanel.add(updateInitialValButton);
        updateInitialValButton.setBounds(307, 25, 55, 18);

        showSeed2Box.setBackground(new java.awt.Color(255, 255, 255));
        showSeed2Box.setFont(new java.awt.Font("Lucida Sans", java.awt.Font.BOLD, 10));
        showSeed2Box.setForeground(java.awt.Color.blue);
        showSeed2Box.setText("Show seed 2");
        showSeed2Box.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        showSeed2Box.setMargin(new java.awt.Insets(0, 0, 0, 0));
        showSeed2Box.setOpaque(false);
        // The seed boxes use item listeners, so their handlers run on every check and uncheck,
        // including ones made from code.
        showSeed2Box.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                showSeed2BoxItemStateChanged(evt);
            }
        });
        initialValPanel.add(showSeed2Box);
        showSeed2Box.setBounds(10, 50, 92, 18);

        showSeed3Box.setBackground(new java.awt.Color(255, 255, 255));
        showSeed3Box.setFont(new java.awt.Font("Lucida Sans", java.awt.Font.BOLD, 10));
        showSeed3Box.setForeground(new java.awt.Color(0, 152, 51));
        showSeed3Box.setText("Show seed 3");
        showSeed3Box.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        showSeed3Box.setMargin(new java.awt.Insets(0, 0, 0, 0));
        showSeed3Box.setOpaque(false);
        showSeed3Box.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                showSeed3BoxItemStateChanged(evt);
            }
        });
        initialValPanel.add(showSeed3Box);
        showSeed3Box.setBounds(10, 75, 92, 18);

        seed2Label.setFont(new java.awt.Font("Lucida Sans", java.awt.Font.BOLD, 10));
        seed2Label.setForeground(java.awt.Color.blue);
        seed2Label.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        seed2Label.setText("x_0=");
        initialValPanel.add(seed2Label);
        seed2Label.setBounds(101, 50, 30, 18);

        seed2Field.setForeground(java.awt.Color.blue);
        seed2Field.setNumDecimalPlaces(16);
        seed2Field.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                seed2FieldFocusGained(evt);
            }
        });
        initialValPanel.add(seed2Field);
        seed2Field.setBounds(135, 50, 140, 18);

        seed3Label.setFont(new java.awt.Font("Lucida Sans", java.awt.Font.BOLD, 10));
        seed3Label.setForeground(new java.awt.Color(0, 152, 51));
        seed3Label.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        seed3Label.setText("x_0=");
        initialValPanel.add(seed3Label);
        seed3Label.setBounds(101, 75, 30, 18);

        seed3Field.setForeground(new java.awt.Color(0, 152, 51));
        seed3Field.setNumDecimalPlaces(16);
        seed3Field.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                seed3FieldFocusGained(evt);
            }
        });
        initialValPanel.add(seed3Field);
        seed3Field.setBounds(135, 75, 140, 18);

        showSeed1Label.setFont(new java.awt.Font("Lucida Sans", java.awt.Font.BOLD, 10));
        showSeed1Label.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        showSeed1Label.setText("seed 1");
        initialValPanel.add(showSeed1Label);
        showSeed1Label.setBounds(39, 25, 55, 18);

        realIterToolPanel.add(initialValPanel);
        initialValPanel.setBounds(350, 100, 399, 100);

        numIterPanel.setBackground(new java.awt.Color(204, 204, 204));
        numIterPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        numIterPanel.setLayout(null);

        numIterLabel.setFont(new java.awt.Font("Lucida Sans", java.awt.Font.BOLD, 12));
        numIterLabel.setForeground(java.awt.Color.blue);
        numIterLabel.setText("Iterate f(x):");
        numIterPanel.add(numIterLabel);
        numIterLabel.setBounds(2, 2, 79, 18);

        numIterMinusButton.setFont(new java.awt.Font("Lucida Sans", java.awt.Font.PLAIN, 10));
        numIterMinusButton.setForeground(java.awt.Color.blue);
        numIterMinusButton.setText("-");
        numIterMinusButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        numIterMinusButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                numIterMinusButtonMouseClicked(evt);
            }
        });
        numIterPanel.add(numIterMinusButton);
        numIterMinusButton.setBounds(81, 2, 18, 18);

        numIterPlusButton.setFont(new java.awt.Font("Lucida Sans", java.awt.Font.PLAIN, 10));
        numIterPlusButton.setForeground(java.awt.Color.blue);
        numIterPlusButton.setText("+");
        numIterPlusButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        numIterPlusButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                numIterPlusButtonMouseClicked(evt);
            }
        });
        numIterPanel.add(numIterPlusButton);
        numIterPlusButton.setBounds(100, 2, 18, 18);

        numIterPlus10Label.setFont(new java.awt.Font("Lucida Sans", java.awt.Font.BOLD, 12));
        numIterPlus10Label.setForeground(java.awt.Color.blue);
        numIterPlus10Label.setText("Iterate+10:");
        numIterPanel.add(numIterPlus10Label);
        numIterPlus10Label.setBounds(2, 22, 79, 18);

        numIterPlus10Button.setFont(new java.awt.Font("Lucida Sans", java.awt.Font.PLAIN, 10));
        numIterPlus10Button.setForeground(java.awt.Color.blue);
        numIterPlus10Button.setText("+");
        numIterPlus10Button.setMargin(new java.awt.Insets(2, 2, 2, 2));
        numIterPlus10Button.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                numIterPlus10ButtonMouseClicked(evt);
            }
        });
        numIterPanel.add(numIterPlus10Button);
        numIterPlus10Button.setBounds(100, 22, 18, 18);

        numIterField.setForeground(java.awt.Color.blue);
        numIterField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                numIterFieldFocusGained(evt);
            }
        });
        numIterPanel.add(numIterField);
        numIterField.setBounds(205, 2, 70, 18);

        numIterPlus50Label.setFont(new java.awt.Font("Lucida Sans", java.awt.Font.BOLD, 12));
        numIterPlus50Label.setForeground(java.awt.Color.blue);
        numIterPlus50Label.setText("Iterate+50:");
        numIterPanel.add(numIterPlus50Label);
        numIterPlus50Label.setBounds(2, 42, 79, 18);

        numIterPlus50Button.setFont(new java.awt.Font("Lucida Sans", java.awt.Font.PLAIN, 10));
        numIterPlus50Button.setForeground(java.awt.Color.blue);
        numIterPlus50Button.setText("+");
        numIterPlus50Button.setMargin(new java.awt.Insets(2, 2, 2, 2));
        numIterPlus50Button.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                numIterPlus50ButtonMouseClicked(evt);
            }
        });
        numIterPanel.add(numIterPlus50Button);
        numIterPlus50Button.setBounds(100, 42, 18, 18);

        nLabel.setFont(new java.awt.Font("Lucida Sans", java.awt.Font.BOLD, 10));
        nLabel.setForeground(java.awt.Color.blue);
        nLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        nLabel.setText("n=");
        numIterPanel.add(nLabel);
        nLabel.setBounds(175, 2, 25, 18);

        realIterToolPanel.add(numIterPanel);
        numIterPanel.setBounds(350, 200, 399, 65);

        // Every pane has two columns: n and x_n.
        seed1IterPane.setColumnHeaders(new String[] { "n", "x_n" });
        seed1IterPane.setNumColumns(2);
        seed1IterPane.setNumDecimalPlaces(8);
        realIterToolPanel.add(seed1IterPane);
        // Seed 1's pane starts at the full 399 width. setIterPaneWidths sets new bounds when seeds
        // are shown or hidden.
        seed1IterPane.setBounds(350, 265, 399, 190);

        seed2IterPane.setForeground(java.awt.Color.blue);
        seed2IterPane.setColumnHeaders(new String[] { "n", "x_n" });
        seed2IterPane.setNumColumns(2);
        seed2IterPane.setNumDecimalPlaces(8);
        realIterToolPanel.add(seed2IterPane);
        // These starting bounds last only until setIterPaneWidths runs on the first seed box
        // change.
        seed2IterPane.setBounds(465, 265, 115, 190);

        seed3IterPane.setForeground(new java.awt.Color(0, 152, 51));
        seed3IterPane.setColumnHeaders(new String[] { "n", "x_n" });
        seed3IterPane.setNumColumns(2);
        seed3IterPane.setNumDecimalPlaces(8);
        realIterToolPanel.add(seed3IterPane);
        seed3IterPane.setBounds(580, 265, 125, 190);

        zoomPanel.setOpaque(false);
        // zoomPanelPropertyChange treats "zoomSliderHasMoved" as a zoom and any other property as
        // a focus change inside the panel.
        zoomPanel.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                zoomPanelPropertyChange(evt);
            }
        });
        realIterToolPanel.add(zoomPanel);
        zoomPanel.setBounds(0, 375, 350, 80);

        getContentPane().add(realIterToolPanel);
        // The whole tool is one 749 by 455 panel in the content pane.
        realIterToolPanel.setBounds(0, 0, 749, 455);

    }

    private void grapherMouseMoved(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_grapherMouseMoved
        
            // Passed to the grapher before the traces are moved.
            grapher.mouseMoved(evt);
            
            if (funcHasBeenGraphed) {
   
            //numTraces was already set when the mouse entered the grapher
                funcTraceXAxisDataX[0] = grapher.getXVal(evt.getX());  
                // Both traces share the pointer's x. The function trace's y is f(x); the axis
                // trace's y stays 0.
                funcTraceDataX[0] = funcTraceXAxisDataX[0];
                funcTraceDataY[0] = funcParser.evalFunc(funcTraceDataX[0]);
                // A redraw on every move keeps the traces under the pointer.
                grapher.plotData();
            } 
   
    }//GEN-LAST:event_grapherMouseMoved

    private void grapherMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_grapherMouseEntered

        // The cursor label is shown only while the pointer is over the grapher.
        cursorLocateLabel.setVisible(true);
        
        // Taking focus lets the grapher receive the Control key that ctrl-click relies on.
        componentIsFocused = grapher.requestFocusInWindow();
        
        if (funcHasBeenGraphed) {
           
            orderTraces[numTraces] = 4;  // change sequence such that 
            orderTraces[numTraces+1] = 5; // function traces come last/draw later, will be on top
            // With both extra seeds shown, numTraces goes from 4 to 6, which fills orderTraces.
            numTraces += 2; 
            grapher.setNumTraces(numTraces);
        
            // The traces start at the entry point instead of waiting for the first move.
            funcTraceXAxisDataX[0] = grapher.getXVal(evt.getX());  
            funcTraceDataX[0] = funcTraceXAxisDataX[0];
            funcTraceDataY[0] = funcParser.evalFunc(funcTraceDataX[0]);
            grapher.plotData();
        }
        
    }//GEN-LAST:event_grapherMouseEntered

    private void grapherMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_grapherMouseClicked

        if (placeCursorValue) { //ctrl-click sets the zoom center
                // The clicked point goes into the zoom center fields, and the zoom panel's default
                // center button is selected. No zoom happens on this click.
                zoomPanel.getXCenterField().setDoubleText(grapher.getXVal(evt.getX()));
                zoomPanel.getYCenterField().setDoubleText(grapher.getYVal(evt.getY()));
                zoomPanel.getZoomCenterDefaultButton().setSelected(true);
                } 
        else if (zoomBox.isSelected()) {   
                // A zoom center setting of CLICKED_POINT zooms about the clicked point. Otherwise
                // the zoom uses the zoom panel's center, and only when its fields are valid. The
                // function is then resampled because createFuncData spreads its samples over
                // domainRange.
                if (zoomPanel.getZoomCenter() == ZoomPanel325x80.CLICKED_POINT) grapher.zoomByClicking(evt);
                else if (zoomPanel.isInputInfoGood()) 
                    grapher.zoomByClicking(evt, zoomPanel.getXCenter(), zoomPanel.getYCenter());
                if (funcHasBeenGraphed) createFuncData();
                grapher.plotData();
                }  
        //an ordinary click sets the initial value of the current seed
        //to the clicked x value and restarts the iteration
        else if (funcHasBeenGraphed) {
            // Only the current seed moves; the others keep their index 0. Example: with seed 2
            // current, a click at x = 0.5 sets seed2DataX[0] to 0.5 and writes 0.5 into
            // seed2Field.
            cursorX = grapher.getXVal(evt.getX());
            if (currentSeedField == seed1Field) seed1DataX[0] = cursorX;
            else if (currentSeedField == seed2Field) seed2DataX[0] = cursorX;
            else seed3DataX[0] = cursorX;
            // The stored iterates no longer follow from the seeds, so both counters return to 0
            // and each plot shows only its seed.
            numIter = 0;
            lastNumIter = 0;
            numIterField.setText("" + numIter);
                
            seed1Plot.setNumPoints(1);
            seed2Plot.setNumPoints(1);
            seed3Plot.setNumPoints(1);
              
            updateIterPanes(0);
               
            currentSeedField.setDoubleText(cursorX);
            
            grapher.plotData();
        } 
    }//GEN-LAST:event_grapherMouseClicked

    private void seed3FieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_seed3FieldFocusGained
        // The field is recorded for the function choice box, and seed 3 becomes the only
        // highlighted seed and the target of plain grapher clicks.
        focusField = (com.bribefen.functionfield.DoubleField)evt.getSource();
                    
        seed1Field.setBackground(backgroundColor);
        seed2Field.setBackground(backgroundColor);
        seed3Field.setBackground(highlightColor);
        currentSeedField = seed3Field;
    }//GEN-LAST:event_seed3FieldFocusGained

    private void seed2FieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_seed2FieldFocusGained
        focusField = (com.bribefen.functionfield.DoubleField) evt.getSource();
                    
        seed1Field.setBackground(backgroundColor);
        seed1Field.repaint();
        seed2Field.setBackground(highlightColor);
        seed3Field.setBackground(backgroundColor);
        currentSeedField = seed2Field;
    }//GEN-LAST:event_seed2FieldFocusGained

    private void showSeed3BoxItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_showSeed3BoxItemStateChanged
        // When seed 3 is shown with an error in its field, this flag leaves the counters, plots
        // and panes as they were.
        boolean seed3FieldHasError = false;
        // Called first. By the time this listener runs the box already has its new state, so the
        // widths match it.
        setIterPaneWidths();
        if (showSeed3Box.isSelected()) {
            seed3Field.setVisible(true);
            seed3Label.setVisible(true);
            seed3IterPane.setVisible(true);
                    
            // A newly shown seed becomes the current seed and takes the highlight.
            currentSeedField.setBackground(backgroundColor);
            currentSeedField = seed3Field;
            currentSeedField.setBackground(highlightColor);
            
            // Seed 3 is appended after the traces already listed. Example: after a graph with seed
            // 2 shown, orderTraces starts 0, 1, 2, 3 and numTraces is 4.
            orderTraces[numTraces] = 3;
            numTraces++;
            
            if (seed3Field.hasError()) { 
                seed3FieldHasError = true;
            } else seed3DataX[0] = seed3Field.getDoubleVal();

        } else {
            seed3Field.setVisible(false);
            seed3Label.setVisible(false);
            seed3IterPane.setVisible(false);
                    
            // Hiding rebuilds the list from the two fixed traces, plus seed 2 if it is shown.
            numTraces = 2;
            if (showSeed2Box.isSelected()) {            
                        orderTraces[numTraces] =  2; 
                        numTraces++;
            }
            if (currentSeedField == seed3Field) {
                //hidden field can't stay current; fall back to seed1
                currentSeedField = seed1Field;
                seed1Field.setBackground(highlightColor);
            }
        }   
        grapher.setNumTraces(numTraces);
        // Changing which seeds are shown restarts iteration at 0 for all of them.
        if (!seed3FieldHasError) {
           numIter = 0;
           lastNumIter = 0;
           numIterField.setText("0");
           seed1Plot.setNumPoints(1);
           seed2Plot.setNumPoints(1);
           seed3Plot.setNumPoints(1);
                  
           updateIterPanes(0);
                
           // The plots are redrawn only once a function has been graphed.
           if (funcHasBeenGraphed) grapher.plotData();
        } 
    }//GEN-LAST:event_showSeed3BoxItemStateChanged

    private void showSeed2BoxItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_showSeed2BoxItemStateChanged
 
        boolean seed2FieldHasError = false;
        setIterPaneWidths();
        if (showSeed2Box.isSelected()) {
            seed2Field.setVisible(true);
            seed2Label.setVisible(true);
            seed2IterPane.setVisible(true);
                    
            currentSeedField.setBackground(backgroundColor);
            currentSeedField = seed2Field;
            currentSeedField.setBackground(highlightColor);
            
            // Seed 2 goes after whatever is already listed, so when seed 3 was shown first it is
            // drawn after seed 3.
            orderTraces[numTraces] =  2;
            numTraces++;
            
            if (seed2Field.hasError()) { 
                seed2FieldHasError = true;
            } else seed2DataX[0] = seed2Field.getDoubleVal();
                   
        } else {
            seed2Field.setVisible(false);
            seed2Label.setVisible(false);
            seed2IterPane.setVisible(false);
                    
            // As with seed 3, hiding rebuilds the list from the two fixed traces plus the other
            // seed if it is shown.
            numTraces = 2;
            if (showSeed3Box.isSelected()) {          
                        orderTraces[numTraces] = 3;
                        numTraces++;
            }
            if (currentSeedField == seed2Field){
                //hidden field can't stay current; fall back to seed1
                currentSeedField = seed1Field;
                seed1Field.setBackground(highlightColor);
            }
        }
        grapher.setNumTraces(numTraces);
        if (!seed2FieldHasError) {
           numIter = 0;
           lastNumIter = 0;
           numIterField.setText("0");
           seed1Plot.setNumPoints(1);
           seed2Plot.setNumPoints(1);
           seed3Plot.setNumPoints(1);
                  
           updateIterPanes(0);
                
           if (funcHasBeenGraphed) grapher.plotData();
        } 
    }//GEN-LAST:event_showSeed2BoxItemStateChanged

    private void updateInitialValButtonMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_updateInitialValButtonMouseClicked
        // Needs a graphed function and a valid seed 1 field. A shown seed whose field has an error
        // keeps its previous initial value and point count.
        if (funcHasBeenGraphed) {
            clearLabels();
            if (!seed1Field.hasError()) {
                seed1DataX[0] = seed1Field.getDoubleVal();
                seed1Plot.setNumPoints(1);

                if (showSeed2Box.isSelected() && !seed2Field.hasError())  {
                    seed2DataX[0] = seed2Field.getDoubleVal();
                    seed2Plot.setNumPoints(1);
                }
                        
                if (showSeed3Box.isSelected() && !seed3Field.hasError())  {
                    seed3DataX[0] = seed3Field.getDoubleVal();
                    seed3Plot.setNumPoints(1);
                }
                
                // Iteration restarts at 0, and the panes show only the seeds.
                numIter = 0;
                lastNumIter = 0;
                numIterField.setText("0");
                updateIterPanes(0);
                grapher.plotData();
            }
        }
    }//GEN-LAST:event_updateInitialValButtonMouseClicked

    private void numIterMinusButtonMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_numIterMinusButtonMouseClicked
        clearLabels();
        // Same guard as iteratePlus.
        if (funcHasBeenGraphed && !numIterField.hasError() && !seed1Field.hasError()) {
            numIter = numIterField.getIntVal();
            // The arrays grow when the typed count passes capacity, so indices up to numIter can
            // be written below. Example: with max 200, a count of 450 raises max to 400 and then
            // to 600.
            if (numIter > maxNumIterPoints) { 
                tempSeed1DataX = new double[lastNumIter+1];
                tempSeed2DataX = new double[lastNumIter+1];
                tempSeed3DataX = new double[lastNumIter+1];
                for (int i = 0; i <= lastNumIter; i++) {
                    tempSeed1DataX[i] = seed1DataX[i];
                    tempSeed2DataX[i] = seed2DataX[i];
                    tempSeed3DataX[i] = seed3DataX[i];
                }
                
                while (maxNumIterPoints <= numIter-1 ) {maxNumIterPoints+=incrementNumIterPointsBy;}
                
                seed1DataX = new double[maxNumIterPoints+1];
                seed1DataY  = new double[maxNumIterPoints+1];
                        
                seed2DataX = new double[maxNumIterPoints+1];
                seed2DataY  = new double[maxNumIterPoints+1];
                        
                seed3DataX = new double[maxNumIterPoints+1];
                seed3DataY  = new double[maxNumIterPoints+1];

                seed1Plot.setDataX(seed1DataX);
                seed1Plot.setDataY(seed1DataY);
                        
                seed2Plot.setDataX(seed2DataX);
                seed2Plot.setDataY(seed2DataY);
                        
                seed3Plot.setDataX(seed3DataX);
                seed3Plot.setDataY(seed3DataY);
                        
                for (int i = 0; i <= lastNumIter; i++) {
                    seed1DataX[i] = tempSeed1DataX[i];
                    seed2DataX[i] = tempSeed2DataX[i];
                    seed3DataX[i] = tempSeed3DataX[i];
                }  
            }
 
            if (numIter >= 1) { //can't go below zero iterations
                // Only a lastNumIter of 0 reloads the seeds here. Unlike iteratePlus, a typed
                // count of 0 never gets this far.
                if (lastNumIter == 0) {  //set initial values
                    seed1DataX[0] = seed1Field.getDoubleVal();
                    if (showSeed2Box.isSelected() && !seed2Field.hasError())  {
                        //vis. => has been graphed, so no error, but no harm checking
                        seed2DataX[0] = seed2Field.getDoubleVal();
                    }
                    
                    if (showSeed3Box.isSelected() && !seed3Field.hasError()) {
                        //vis. => has been graphed, so no error, but no harm checking
                        seed3DataX[0] = seed3Field.getDoubleVal();
                    }  
                }
                        
                // Fills up to index numIter-1, the last one the lowered count needs. Example:
                // stored up to 5, field shows 8: i = 5 and 6 fill indices 6 and 7, and the count
                // becomes 7.
                if (numIter - lastNumIter > 0)
                    for (int i = lastNumIter; i <= numIter-2; i++) {  //pad any previous gaps up to numIter-1
                        seed1DataX[i+1] = funcParser.evalFunc(seed1DataX[i]);
                        if (showSeed2Box.isSelected()) seed2DataX[i+1] = funcParser.evalFunc(seed2DataX[i]);
                        if (showSeed3Box.isSelected()) seed3DataX[i+1] = funcParser.evalFunc(seed3DataX[i]);
                    }
                // Without a gap: field 5 and stored 5 give a count of 4, and 5 points are drawn.
                numIter--;
                lastNumIter = numIter;
                        
                seed1Plot.setNumPoints(numIter+1);
                if (showSeed2Box.isSelected()) seed2Plot.setNumPoints(numIter+1);
                if (showSeed3Box.isSelected()) seed3Plot.setNumPoints(numIter+1);
                        
                numIterField.setText("" + numIter);
                        
                updateIterPanes(numIter);
                
                grapher.plotData();
            }
        }
    }//GEN-LAST:event_numIterMinusButtonMouseClicked

    private void numIterPlus50ButtonMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_numIterPlus50ButtonMouseClicked
        iteratePlus(50);
    }//GEN-LAST:event_numIterPlus50ButtonMouseClicked

    private void numIterPlus10ButtonMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_numIterPlus10ButtonMouseClicked
        iteratePlus(10);
    }//GEN-LAST:event_numIterPlus10ButtonMouseClicked

    private void numIterPlusButtonMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_numIterPlusButtonMouseClicked
        iteratePlus(1);
    }//GEN-LAST:event_numIterPlusButtonMouseClicked

    private void defaultViewButtonMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_defaultViewButtonMouseClicked
        // The domain choice box restores the bounds before the resample, so the new samples span
        // the restored domain.
        domainChoiceBox.putDomainRangeVals(); 
        if (funcHasBeenGraphed) createFuncData();
        grapher.plotData();
      
    }//GEN-LAST:event_defaultViewButtonMouseClicked

    private void clearAllButtonMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_clearAllButtonMouseClicked
         clearAll();
    }//GEN-LAST:event_clearAllButtonMouseClicked

    private void graphButtonMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_graphButtonMouseClicked
           // Records any seed 2 or seed 3 errors found after the main checks.
           boolean noProblems = true;
            
            clearLabels();
                
            // Cleared first, so a failed graph also stops the mouse handlers and iterate buttons
            // from drawing with old data.
            funcHasBeenGraphed = false;
           
            // && stops at the first failure. With a bad domain bound, isInputInfoGood is never
            // called, so the function, count and seeds are not read.
            if (isXYInputsGood() && isInputInfoGood()) {
                // The drawing order is rebuilt from scratch: function, seed 1, then each shown
                // seed in number order.
                numTraces = 2;
                orderTraces[0] = 0;
                orderTraces[1] = 1;
                if (showSeed2Box.isSelected())  {
                    if (seed2Field.hasError()) { 
                        noProblems = false; 
                    } else {
                        seed2DataX[0] = seed2Field.getDoubleVal();
                        orderTraces[numTraces] =  2;
                        numTraces++;
                    }
                }
                if (showSeed3Box.isSelected())  {
                    if (seed3Field.hasError()) { 
                        noProblems = false; 
                    } else {
                        seed3DataX[0] = seed3Field.getDoubleVal();
                        orderTraces[numTraces] =  3;
                        numTraces++;
                    }
                }
                if (noProblems) {
                    // The panes are refilled from index 0 only, using the seeds just stored.
                    updateIterPanes(0);
                    numIter = 0;
                    lastNumIter = 0;
                    numIterField.setText("0");
                    
                    // Samples f over the checked domain into the arrays funcPlot already holds.
                    createFuncData(); 
                    
                    seed1Plot.setNumPoints(1);
                    seed2Plot.setNumPoints(1);
                    seed3Plot.setNumPoints(1);
                    
                    // The trace count, the order and allData go to the grapher here. Later redraws
                    // call plotData() with no arguments.
                    grapher.setNumTraces(numTraces);
                    grapher.plotData(orderTraces, allData);
                    // Set last, and only after every step above succeeded.
                    funcHasBeenGraphed = true;
                }
            }
    }//GEN-LAST:event_graphButtonMouseClicked

    private void zoomBoxItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_zoomBoxItemStateChanged
    }//GEN-LAST:event_zoomBoxItemStateChanged

    private void functionChoiceBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_functionChoiceBoxActionPerformed
    
            // Passes the last focused field, which is still null if no field has had focus yet.
            functionChoiceBox.setFunctionString(focusField);
    }//GEN-LAST:event_functionChoiceBoxActionPerformed

    private void numIterFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_numIterFieldFocusGained
           // The count and function fields only become focusField; the seed highlighting is left
           // as it is.
           focusField = (com.bribefen.functionfield.IntField)evt.getSource();
    }//GEN-LAST:event_numIterFieldFocusGained

    private void funcFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_funcFieldFocusGained
           focusField = (com.bribefen.functionfield.FunctionField)evt.getSource();
    }//GEN-LAST:event_funcFieldFocusGained

    private void seed1FieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_seed1FieldFocusGained
                    focusField = (com.bribefen.functionfield.DoubleField)evt.getSource();
                        
                    seed1Field.setBackground(highlightColor);
                    seed2Field.setBackground(backgroundColor);
                    seed3Field.setBackground(backgroundColor);
                    
                    // Seed 1 becomes the target of plain grapher clicks.
                    currentSeedField = seed1Field;
    }//GEN-LAST:event_seed1FieldFocusGained

    private void boxedAxesButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_boxedAxesButtonActionPerformed
        // Both axis handlers read the crossed button, so either event sets CROSSED_AXES when
        // "Crossed" is selected and BOXED_AXES otherwise.
        if (crossedAxesButton.isSelected())
            grapher.setAxesStyle(Grapher2D.CROSSED_AXES);
        else
             grapher.setAxesStyle(Grapher2D.BOXED_AXES);

        grapher.plotData();
    }//GEN-LAST:event_boxedAxesButtonActionPerformed

    private void crossedAxesButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_crossedAxesButtonActionPerformed
        if (crossedAxesButton.isSelected())
            grapher.setAxesStyle(Grapher2D.CROSSED_AXES);
        else
            grapher.setAxesStyle(Grapher2D.BOXED_AXES);
        
                       
        grapher.plotData();
    }//GEN-LAST:event_crossedAxesButtonActionPerformed

    private void domainChoiceBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_domainChoiceBoxActionPerformed
                        // The choice box handles the chosen item first; f is then resampled over
                        // domainRange.
                        domainChoiceBox.itemClicked();
        
                        if (funcHasBeenGraphed) createFuncData();
        
                        grapher.plotData();
    }//GEN-LAST:event_domainChoiceBoxActionPerformed

    private void xMaxFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_xMaxFieldFocusGained
                    focusField = (com.bribefen.functionfield.DoubleField) evt.getSource();
    }//GEN-LAST:event_xMaxFieldFocusGained

    private void xMinFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_xMinFieldFocusGained
                    focusField = (com.bribefen.functionfield.DoubleField) evt.getSource();
    }//GEN-LAST:event_xMinFieldFocusGained

    private void yMinFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_yMinFieldFocusGained
                    focusField = (com.bribefen.functionfield.DoubleField) evt.getSource();
    }//GEN-LAST:event_yMinFieldFocusGained

    private void yMaxFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_yMaxFieldFocusGained
                    focusField = (com.bribefen.functionfield.DoubleField) evt.getSource();
    }//GEN-LAST:event_yMaxFieldFocusGained

    private void preSelectedFunctionBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_preSelectedFunctionBoxActionPerformed
       // Starts from a cleared tool. The chosen text only goes into the function field and is not
       // graphed until Graph is pressed.
       clearAll();
       funcField.setText(preSelectedFunctionBox.getModel().getSelectedItem().toString()); 
       // Items 4 and 5 are sin(x) and cos(x) in the list set in initComponents. They select domain
       // choice 3; every other item selects choice 1.
       if (preSelectedFunctionBox.getSelectedIndex() != 4 && preSelectedFunctionBox.getSelectedIndex() != 5)
            domainChoiceBox.setSelectedIndex(1);
        else 
           domainChoiceBox.setSelectedIndex(3);
       // The chosen domain's values are put in place, then the cleared grapher is redrawn.
       domainChoiceBox.putDomainRangeVals();
       grapher.plotData(); 
       // The box returns to its prompt item.
       preSelectedFunctionBox.setSelectedIndex(0); 
      

    }//GEN-LAST:event_preSelectedFunctionBoxActionPerformed

    private void zoomPanelPropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_zoomPanelPropertyChange
        // A slider move is handled like the other zooms: resample when a function is graphed, then
        // redraw.
        if (evt.getPropertyName().equals("zoomSliderHasMoved")) {
                if (funcHasBeenGraphed) createFuncData();
                grapher.plotData();   
        } else { 
                    // Any other property is taken as focus moving into the zoom panel. Its field
                    // becomes focusField and no seed field is highlighted, although
                    // currentSeedField keeps its value.
                    focusField = zoomPanel.getFocusField();
                        
                    seed1Field.setBackground(backgroundColor);
                    seed2Field.setBackground(backgroundColor);
                    seed3Field.setBackground(backgroundColor);
        }
    }//GEN-LAST:event_zoomPanelPropertyChange

    private void grapherMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_grapherMouseExited
        cursorLocateLabel.setVisible(false);
        componentIsFocused = false;
        
        // The draw list is rebuilt without the two pointer traces, so they disappear when the
        // pointer leaves.
        if (funcHasBeenGraphed) {
            numTraces = 2;
            if (showSeed2Box.isSelected()) {
                orderTraces[numTraces] =  2;
                numTraces++;
            }
            if (showSeed3Box.isSelected()) {
                orderTraces[numTraces] =  3;
                numTraces++;
            }
            grapher.setNumTraces(numTraces);
            grapher.plotData();
        }  
    }//GEN-LAST:event_grapherMouseExited

    private void grapherMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_grapherMousePressed
        grapher.mousePressed(evt);
    }//GEN-LAST:event_grapherMousePressed

    private void grapherMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_grapherMouseReleased
        // Drag zooming is on (setUsingDragZoom), so the function is resampled and redrawn
        // only when the grapher returns true for the release.
        if (grapher.mouseReleased(evt)) {
            if (funcHasBeenGraphed) createFuncData();
            grapher.plotData();
        }
    }//GEN-LAST:event_grapherMouseReleased

    private void grapherMouseDragged(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_grapherMouseDragged
        // Each drag step is forwarded and followed by a redraw.
        grapher.mouseDragged(evt);
         grapher.plotData();            
    }//GEN-LAST:event_grapherMouseDragged

    private void grapherKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_grapherKeyPressed
        // Only Control sets the flag.
        if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_CONTROL) { 
            placeCursorValue = true;
        }
    }//GEN-LAST:event_grapherKeyPressed

    private void grapherKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_grapherKeyReleased
        // Any key release clears the flag, even the release of a key other than Control.
        placeCursorValue = false;
      
    }//GEN-LAST:event_grapherKeyReleased

    //mouse wheel zooms in/out with current clicker/zoomcenter info
    private void grapherMouseWheelMoved(java.awt.event.MouseWheelEvent evt) {//GEN-FIRST:event_grapherMouseWheelMoved
 
                    // Works the same way as click zooming: about the pointer when the zoom center
                    // setting is CLICKED_POINT, otherwise about the zoom panel's center when its fields are
                    // valid.
                    if (zoomPanel.getZoomCenter() == ZoomPanel325x80.CLICKED_POINT) grapher.zoomByMouseWheel(evt);
                    else if (zoomPanel.isInputInfoGood()) 
                        grapher.zoomByMouseWheel(evt, zoomPanel.getXCenter(), zoomPanel.getYCenter());
                    if (funcHasBeenGraphed) createFuncData();
                    grapher.plotData();   
    }//GEN-LAST:event_grapherMouseWheelMoved
}

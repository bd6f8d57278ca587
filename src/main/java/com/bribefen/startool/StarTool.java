/*
 * Interactive applet that draws a polar grid in the unit disk on a domain graph and, on a range
 * graph, that grid's image under func. func is a map built from 2n boundary arcs, each sent to one
 * vertex of a star whose inner points lie at radius r and whose outer points lie near 1.
 * createArcData fixes the arc angles from n and p, and createVertexData places the vertices; both
 * must run before transformData pushes every grid point through func into the range grid. Sliders,
 * the n buttons, Update and Reset change currentN, currentP, currentR and the grid sizes, rebuild
 * the affected data, then replot one or both graphers. The graphers draw arrays built once in
 * initStuff at full capacity, and the trace count 2n+1 (2n+2 with roots) chooses how much of them
 * is shown. A sketch mode carries freehand strokes from the domain to the range, and an Export
 * menu saves a graph or the whole panel as png, gif or jpg.
 */
package com.bribefen.startool;

import com.bribefen.complex.Complex;
import com.bribefen.datagrapher2d.DataGrapher2D;
import com.bribefen.domainchoicebox.ComplexDomainChoiceBox;
import com.bribefen.functionfield.DoubleField;
import com.bribefen.functionfield.IntField;
import com.bribefen.grapher2d.Grapher2D;
import com.bribefen.myclasses.MachineEpsilon;
import com.bribefen.numberlabel.NumberLabel;
import com.bribefen.plotstuff2d.PlotStuff;
import com.bribefen.plotstuff2d.PlotStuff2D;
import com.bribefen.plotstuff2d.PolarGrid;
import com.bribefen.slider.Slider;
import com.bribefen.zoompanel.ZoomPanel325x80;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.text.JTextComponent;

public class StarTool extends JApplet
{

    /**
     * File extension and ImageIO format name used by exportActionEvent; the three Export settings
     * items switch it between png, gif and jpg.
     */
    private String imageType = "png";
    /**
     * One chooser is reused for every export, so each save dialog opens in the directory the
     * previous one ended in.
     */
    private JFileChooser fileChooser = new JFileChooser();
    /**
     * Interior circle count; the polar grids always get one more circle than this, so the default
     * 9 gives the 10 circles set in initComponents.
     */
    private int numInteriorCircles = 9;
    private int defaultNumInteriorCircles = 9;
    /**
     * Ray count for both polar grids; the n buttons overwrite it with 8n-1, e.g. 23 for n=3 and 31
     * for n=4.
     */
    private int numRays = 24;    
    /**
     * Default ray count used by initStuff and Reset; 23 is 8*3-1, the value the n buttons would
     * give for the default n=3.
     */
    private int defaultNumRays = 23;
    /**
     * Factor applied to both sums in func, turning each arc weight into its share of the whole.
     */
    private double piInverse = 1.0/Math.PI;
    /**
     * Radius of the drawn boundary arcs and of the outer (odd) star vertices, just inside the
     * grid's radius of 1.0.
     */
    private double radiusMax = 0.999;
    /**
     * Number of star points n; arcs and vertices 0..2n-1 are in use, the n buttons keep n between
     * 2 and maxNumArcsVertices/2 = 18.
     */
    private int currentN = 3;    
    /**
     * Fraction of each 2*pi/n sector given to the even arc, the odd arc taking the rest; the
     * slider's ends are labeled 0.0 and 1.0.
     */
    private double currentP = 0.5;
    /**
     * Radius of the inner (even) star vertices; the r slider runs from 0 up to currentRMax.
     */
    private double currentR = 0.3;
    /**
     * Upper end of the r slider, taken from currentRMaxField on Update and reset to 2.0 by Reset.
     */
    private double currentRMax = 2.0;
    private double eps = MachineEpsilon.getEpsilon();
    private double cursorX = 0.0;
    private double cursorY = 0.0;
    /**
     * Line size of every arc trace.
     */
    private int arcSize = 2;
    /**
     * Holds the result of requestFocusInWindow when the mouse enters a grapher or slider, and is
     * set back to false when it leaves.
     */
    private boolean componentIsFocused = false;
    private boolean dragging = false;
    /**
     * Scratch input point for func, reused by the mouse handlers and by transformData.
     */
    private Complex zVal = new Complex();
    /**
     * Holds the latest func result; its re and im parts are copied out right after each call.
     */
    private Complex zRange = new Complex();
    /**
     * Light gray that clearLabels gives back to every input field.
     */
    private Color backgroundColor = new Color(235, 235, 235);
    /**
     * Even arcs and even vertices share this blue, and odd arcs and vertices share the light blue
     * below, so each arc matches the vertex func sends it to.
     */
    private Color evenColor = Color.blue;    
    private Color oddColor = new Color(153, 204, 255);
    private Color rootColor = Color.BLACK;
    private JTextComponent focusField = null;
    /**
     * Domain view bounds in the order {xMin, xMax, yMin, yMax}, as isXYInputsGood writes them;
     * initStuff registers this same array with the domain grapher and its choice box.
     */
    private double[] domainDomainRange = {-1,1,-1,1};
    /**
     * Range view bounds in the same {xMin, xMax, yMin, yMax} order, registered with the range
     * grapher and its choice box.
     */
    private double[] rangeDomainRange  = {-1,1,-1,1};
    private double[] arcBegin = null;
    private double[] arcEnd = null;
    private int numArcs = 0;
    private int numVertices = 0;
    private int currentVertex = 0;
    /**
     * Capacity of the arc and vertex arrays: 36 entries allow n up to 18, star point i using entry
     * 2i (even) and 2i+1 (odd).
     */
    private int maxNumArcsVertices = 36;
    /**
     * Points per boundary arc; 30 points leave 29 steps, so each step is the arc's span divided by
     * 29.
     */
    private int numArcDataPoints = 30;
    /**
     * One line trace per arc, arc[k] drawing arcDataX[k] and arcDataY[k].
     */
    private PlotStuff2D[] arc = null;
    private double[][] arcDataX = null;
    private double[][] arcDataY = null;
    /**
     * Domain plot data: slot 0 is the domain polar grid, slots 1..36 the arcs (arc k in slot k+1),
     * slot 37 the roots.
     */
    private PlotStuff[] domainAllData = null;
    /**
     * Range plot data: slot 0 is the range polar grid, slots 1..36 the vertex points (vertex k in
     * slot k+1).
     */
    private PlotStuff[] rangeAllData = null;
    /**
     * Each entry is an index into domainAllData; it starts as the identity, and while roots are
     * shown position 2n+1 holds 37 so the roots follow the last drawn arc.
     */
    private int[] domainOrderTraces = null;
    /**
     * One single-point trace per star vertex; vertex k's coordinates are vertexDataX[k][0] and
     * vertexDataY[k][0].
     */
    private PlotStuff2D[] vertexPoints = null;
    private double[][] vertexDataX = null;
    private double[][] vertexDataY = null;
    /**
     * arcEnds[k][0] and arcEnds[k][1] are the start and end angles in radians of arc k; func reads
     * these, not the drawn points.
     */
    private double[][] arcEnds = null;
    /**
     * Point trace holding the n roots from computeRoots plus the origin, n+1 points in all.
     */
    private PlotStuff2D roots = null;
    private double[] rootsDataX = null;
    private double[] rootsDataY = null;
    /**
     * Real constant whose n-th roots computeRoots plots; its imaginary part is always set to 0.
     */
    private Complex constantC = new Complex();
    private double machEps = MachineEpsilon.getEpsilon();
    /**
     * Intermediate values of func; sumEven and sumOdd are zeroed at the start of every call, the
     * rest are overwritten before use.
     */
    private Complex funcNumerator = new Complex();
    private Complex funcDenom = new Complex();
    private Complex sumEven = new Complex();
    private Complex sumOdd = new Complex();
    private Complex one = new Complex(1.0,0.0);
    /**
     * Copies of the current star point's even and odd vertex, filled from the vertex arrays inside
     * func.
     */
    private Complex starVertexEven = new Complex();
    private Complex starVertexOdd = new Complex();
    /**
     * Holds e^(-i*theta) for the arc end func is working on; rebuilt four times per star point.
     */
    private Complex exponent = new Complex();    
    /**
     * Shared by createArcData, where they hold the even and odd arc spans, and createVertexData,
     * where they hold vertex angles; neither method reads what the other left.
     */
    private double thetaEven = 0.0;    
    private double thetaOdd = 0.0;    
    /**
     * Angle between neighboring drawn points of an even or odd arc.
     */
    private double deltaThetaEven = 0.0;    
    private double deltaThetaOdd = 0.0;
    /**
     * Start angle of the current even or odd arc inside createArcData's loop.
     */
    private double startThetaEven = 0.0;    
    private double startThetaOdd = 0.0;    
    
    /**
     * Grapher the mouse last entered, also the one registered with the zoom panel; zoom slider
     * moves and zoom clicks replot it. Starts as the domain grapher.
     */
    private Grapher2D currentGrapher = null;
    private double[] currentDomainRange = null;
    private double lastX = 0.0;
    private double lastY = 0.0;
    private boolean isDraggingGrid = false;
    private double centerX = 0.0;
    private double centerY = 0.0;
    private double tempCenterX = 0.0;
    private double tempCenterY = 0.0;



    /**
     * Sets the Metal look and feel before any widget exists so all of them use it, builds the
     * widgets on the event dispatch thread, then creates the plot data with initStuff. A failure
     * in either try block is only printed, and initStuff runs regardless.
     */
    @Override
    public void init()
    {

        try
        {
            UIManager.setLookAndFeel(new MetalLookAndFeel());
            // Makes Metal draw control text in plain rather than bold fonts.
            UIManager.put("swing.boldMetal", Boolean.FALSE); 
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }


        try
        {
            // IcedTea-Web calls init() on the event dispatch thread, where invokeAndWait may not be called.
            if (java.awt.EventQueue.isDispatchThread()) initComponents();
            else java.awt.EventQueue.invokeAndWait(new Runnable()
            {
                public void run()
                {
                    initComponents();
                }
            });
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        // When invokeAndWait is used it returns only after initComponents finishes, so every
        // widget initStuff registers already exists.
        initStuff();

    }

    /**
     * Creates every widget, places it with absolute bounds in null layouts, and routes each
     * listener to its named handler. The 1025x355 main panel holds the domain panel at x 0-350,
     * the parameter panel at x 350-675 with the zoom area below it from y 275, and the range panel
     * at x 675-1025; each graph is 300x300 at (45,35) inside its panel.
     */
    private void initComponents()
    {
        sketchData = new PlotStuff2D();
        domainPGrid = new PolarGrid();
        rangePGrid = new PolarGrid();
        domainButtonGroup = new ButtonGroup();
        rangeButtonGroup = new ButtonGroup();
        exportButtonGroup = new ButtonGroup();
        starToolPanel = new JPanel();
        grapherDomainPanel = new JPanel();
        domainYMaxField = new DoubleField();
        domainYMinField = new DoubleField();
        domainXMinField = new DoubleField();
        domainXMaxField = new DoubleField();
        domainDomainChoiceBox = new ComplexDomainChoiceBox();
        domainCursorLabel = new JLabel();
        domainCursorLocateLabel = new NumberLabel();
        domainCrossedAxesButton = new JRadioButton();
        domainBoxedAxesButton = new JRadioButton();
        domainGrapher = new DataGrapher2D();
        domainDefaultViewButton = new JButton();
        grapherRangePanel = new JPanel();
        rangeGrapher = new DataGrapher2D();
        defaultDomainButton = new JButton();
        rangeYMaxField = new DoubleField();
        rangeYMinField = new DoubleField();
        rangeXMinField = new DoubleField();
        rangeXMaxField = new DoubleField();
        rangeDomainChoiceBox = new ComplexDomainChoiceBox();
        rangeCursorLabel = new JLabel();
        rangeCursorLocateLabel = new NumberLabel();
        rangeCrossedAxesButton = new JRadioButton();
        rangeBoxedAxesButton = new JRadioButton();
        rangeDefaultViewButton = new JButton();
        zoomErrorMessagePanel = new JPanel();
        zoomErrorMessageLabel = new JLabel();
        zoomPanel = new ZoomPanel325x80();
        starInfoPanel = new JPanel();
        updateButton = new JButton();
        defaultButton = new JButton();
        currentNMinusButton = new JButton();
        currentNPlusButton = new JButton();
        currentPLabel = new JLabel();
        currentRLabel = new JLabel();
        currentNLabel = new JLabel();
        currentNField = new IntField();
        currentPField = new DoubleField();
        currentRField = new DoubleField();
        currentPSlider = new Slider();
        pZeroLabel = new JLabel();
        pOneLabel = new JLabel();
        currentRSlider = new Slider();
        currentRZeroLabel = new JLabel();
        currentRMaxField = new DoubleField();
        dividerPanel1 = new JPanel();
        dividerPanel2 = new JPanel();
        dividerPanel3 = new JPanel();
        sketchBox = new JCheckBox();
        showRootsBox = new JCheckBox();
        numInteriorCirclesLabel = new JLabel();
        numInteriorCirclesField = new IntField();
        numRaysLabel = new JLabel();
        numRaysField = new IntField();
        dividerPanel4 = new JPanel();
        omegaLabel = new JLabel();
        menuBar = new JMenuBar();
        export = new JMenu();
        exportDomainGraph = new JMenuItem();
        exportRangeGraph = new JMenuItem();
        exportApplet = new JMenuItem();
        exportSettings = new JMenu();
        pngMenuItem = new JRadioButtonMenuItem();
        gifMenuItem = new JRadioButtonMenuItem();
        jpgMenuItem = new JRadioButtonMenuItem();

        sketchData.setPlotColor(new java.awt.Color(0, 0, 255));

        // Both grids get identical settings because transformData writes the image of domain
        // circle i, point j into range circle i, point j; differing counts would break that
        // pairing.
        domainPGrid.setCircleColor(new java.awt.Color(204, 0, 0));
        domainPGrid.setNumCirclePoints(150);
        domainPGrid.setNumCircles(10);
        domainPGrid.setNumRayPoints(50);
        domainPGrid.setNumRays(16);
        domainPGrid.setRadiusMax(1.0);
        domainPGrid.setRayColor(new java.awt.Color(0, 102, 51));

        rangePGrid.setCircleColor(new java.awt.Color(204, 0, 0));
        rangePGrid.setNumCirclePoints(150);
        rangePGrid.setNumCircles(10);
        rangePGrid.setNumRayPoints(50);
        rangePGrid.setNumRays(16);
        rangePGrid.setRadiusMax(1.0);
        rangePGrid.setRayColor(new java.awt.Color(0, 102, 51));

        // With a null layout each child shows only after setBounds gives it a size, which is why
        // every add below is followed by setBounds.
        getContentPane().setLayout(null);

        starToolPanel.setBackground(SystemColor.controlLtHighlight);
        starToolPanel.setBorder(BorderFactory.createEtchedBorder());
        starToolPanel.setLayout(null);

        grapherDomainPanel.setBackground(new java.awt.Color(204, 204, 204));
        grapherDomainPanel.setBorder(BorderFactory.createEtchedBorder());
        grapherDomainPanel.setLayout(null);

        // The four domain axis fields start at the same [-1,1] square that the grapher and
        // domainDomainRange start with.
        domainYMaxField.setText("1");
        domainYMaxField.setFont(new java.awt.Font("LucidaSans", java.awt.Font.PLAIN, 10));
        domainYMaxField.addFocusListener(new java.awt.event.FocusAdapter()
        {
            public void focusGained(java.awt.event.FocusEvent evt)
            {
                domainYMaxFieldFocusGained(evt);
            }
        });
        grapherDomainPanel.add(domainYMaxField);
        domainYMaxField.setBounds(2, 19, 40, 15);

        domainYMinField.setText("-1");
        domainYMinField.setFont(new java.awt.Font("LucidaSans", java.awt.Font.PLAIN, 10));
        domainYMinField.addFocusListener(new java.awt.event.FocusAdapter()
        {
            public void focusGained(java.awt.event.FocusEvent evt)
            {
                domainYMinFieldFocusGained(evt);
            }
        });
        grapherDomainPanel.add(domainYMinField);
        domainYMinField.setBounds(2, 320, 40, 15);

        domainXMinField.setText("-1");
        domainXMinField.setFont(new java.awt.Font("LucidaSans", java.awt.Font.PLAIN, 10));
        domainXMinField.addFocusListener(new java.awt.event.FocusAdapter()
        {
            public void focusGained(java.awt.event.FocusEvent evt)
            {
                domainXMinFieldFocusGained(evt);
            }
        });
        grapherDomainPanel.add(domainXMinField);
        domainXMinField.setBounds(45, 335, 40, 15);

        domainXMaxField.setText("1");
        domainXMaxField.setFont(new java.awt.Font("LucidaSans", java.awt.Font.PLAIN, 10));
        domainXMaxField.addFocusListener(new java.awt.event.FocusAdapter()
        {
            public void focusGained(java.awt.event.FocusEvent evt)
            {
                domainXMaxFieldFocusGained(evt);
            }
        });
        grapherDomainPanel.add(domainXMaxField);
        domainXMaxField.setBounds(305, 335, 40, 15);

        // Picking an entry in the choice box runs itemClicked and replots the domain graph.
        domainDomainChoiceBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                domainDomainChoiceBoxActionPerformed(evt);
            }
        });
        grapherDomainPanel.add(domainDomainChoiceBox);
        domainDomainChoiceBox.setBounds(45, 19, 205, 15);

        domainCursorLabel.setBackground(new java.awt.Color(255, 255, 255));
        domainCursorLabel.setFont(new java.awt.Font("LucidaSans", java.awt.Font.BOLD, 10));
        domainCursorLabel.setText("Cursor:");
        grapherDomainPanel.add(domainCursorLabel);
        domainCursorLabel.setBounds(100, 335, 38, 15);

        // Hidden again at the end of initStuff; only the mouse-enter handler shows it.
        domainCursorLocateLabel.setText("invisible");
        grapherDomainPanel.add(domainCursorLocateLabel);
        domainCursorLocateLabel.setBounds(140, 335, 160, 15);

        // Crossed and Boxed share domainButtonGroup, so only one can be selected; Crossed starts
        // selected, matching the grapher's first axes style.
        domainCrossedAxesButton.setBackground(Color.white);
        domainButtonGroup.add(domainCrossedAxesButton);
        domainCrossedAxesButton.setFont(new java.awt.Font("LucidaSans", java.awt.Font.PLAIN, 10));
        domainCrossedAxesButton.setSelected(true);
        domainCrossedAxesButton.setText("Crossed");
        domainCrossedAxesButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        domainCrossedAxesButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        domainCrossedAxesButton.setOpaque(false);
        domainCrossedAxesButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                domainCrossedAxesButtonActionPerformed(evt);
            }
        });
        grapherDomainPanel.add(domainCrossedAxesButton);
        domainCrossedAxesButton.setBounds(210, 3, 56, 15);

        domainBoxedAxesButton.setBackground(Color.white);
        domainButtonGroup.add(domainBoxedAxesButton);
        domainBoxedAxesButton.setFont(new java.awt.Font("LucidaSans", java.awt.Font.PLAIN, 10));
        domainBoxedAxesButton.setText("Boxed axes");
        domainBoxedAxesButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        domainBoxedAxesButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        domainBoxedAxesButton.setOpaque(false);
        domainBoxedAxesButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                domainBoxedAxesButtonActionPerformed(evt);
            }
        });
        grapherDomainPanel.add(domainBoxedAxesButton);
        domainBoxedAxesButton.setBounds(270, 3, 82, 15);

        domainGrapher.setXAxisTitle("Re");
        domainGrapher.setXMax(1.0);
        domainGrapher.setXMin(-1.0);
        domainGrapher.setYAxisTitle("Im");
        domainGrapher.setYMax(1.0);
        domainGrapher.setYMin(-1.0);
        domainGrapher.setAntiAliasing(true);
        // One trace until initStuff sets 2n+1 and hands over the data arrays.
        domainGrapher.setNumTraces(1);
        // These handlers decide per event between sketching and the grapher's own mouse handling,
        // depending on the Sketch box.
        domainGrapher.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                domainGrapherMouseClicked(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt)
            {
                domainGrapherMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt)
            {
                domainGrapherMouseExited(evt);
            }
            public void mousePressed(java.awt.event.MouseEvent evt)
            {
                domainGrapherMousePressed(evt);
            }
            public void mouseReleased(java.awt.event.MouseEvent evt)
            {
                domainGrapherMouseReleased(evt);
            }
        });
        domainGrapher.addMouseMotionListener(new java.awt.event.MouseMotionAdapter()
        {
            public void mouseDragged(java.awt.event.MouseEvent evt)
            {
                domainGrapherMouseDragged(evt);
            }
            public void mouseMoved(java.awt.event.MouseEvent evt)
            {
                domainGrapherMouseMoved(evt);
            }
        });
        // Wheel zooming goes through the zoom panel, which the mouse-enter handler has registered
        // with this grapher.
        domainGrapher.addMouseWheelListener(new java.awt.event.MouseWheelListener()
        {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt)
            {
                domainGrapherMouseWheelMoved(evt);
            }
        });
        grapherDomainPanel.add(domainGrapher);
        domainGrapher.setBounds(45, 35, 300, 300);

        domainDefaultViewButton.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 10));
        domainDefaultViewButton.setText("Default View");
        domainDefaultViewButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        domainDefaultViewButton.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                domainDefaultViewButtonMouseClicked(evt);
            }
        });
        grapherDomainPanel.add(domainDefaultViewButton);
        domainDefaultViewButton.setBounds(253, 19, 91, 15);

        starToolPanel.add(grapherDomainPanel);
        grapherDomainPanel.setBounds(0, 0, 350, 355);

        grapherRangePanel.setBackground(new java.awt.Color(204, 204, 204));
        grapherRangePanel.setBorder(BorderFactory.createEtchedBorder());
        grapherRangePanel.setLayout(null);

        rangeGrapher.setBorder(BorderFactory.createEtchedBorder());
        rangeGrapher.setXAxisTitle("Re");
        rangeGrapher.setXMax(1.0);
        rangeGrapher.setXMin(-1.0);
        rangeGrapher.setYAxisTitle("Im");
        rangeGrapher.setYMax(1.0);
        rangeGrapher.setYMin(-1.0);
        rangeGrapher.setNumTraces(1);
        // The range grapher routes no mouseReleased, and its press and drag handlers never sketch.
        rangeGrapher.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                rangeGrapherMouseClicked(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt)
            {
                rangeGrapherMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt)
            {
                rangeGrapherMouseExited(evt);
            }
            public void mousePressed(java.awt.event.MouseEvent evt)
            {
                rangeGrapherMousePressed(evt);
            }
        });
        rangeGrapher.addMouseMotionListener(new java.awt.event.MouseMotionAdapter()
        {
            public void mouseDragged(java.awt.event.MouseEvent evt)
            {
                rangeGrapherMouseDragged(evt);
            }
            public void mouseMoved(java.awt.event.MouseEvent evt)
            {
                rangeGrapherMouseMoved(evt);
            }
        });
        rangeGrapher.addMouseWheelListener(new java.awt.event.MouseWheelListener()
        {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt)
            {
                rangeGrapherMouseWheelMoved(evt);
            }
        });
        grapherRangePanel.add(rangeGrapher);
        rangeGrapher.setBounds(45, 35, 300, 300);

        // Clicking resets the range view through rangeDomainChoiceBox, the same as the range
        // Default View button.
        defaultDomainButton.setFont(new java.awt.Font("LucidaSans", java.awt.Font.BOLD, 10));
        defaultDomainButton.setText("Regraph with Re: [-1,1]  Im: [-1,1]");
        defaultDomainButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        defaultDomainButton.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                defaultDomainButtonMouseClicked(evt);
            }
        });
        grapherRangePanel.add(defaultDomainButton);
        defaultDomainButton.setBounds(2, 422, 407, 16);

        rangeYMaxField.setText("1");
        rangeYMaxField.setFont(new java.awt.Font("LucidaSans", java.awt.Font.PLAIN, 10));
        rangeYMaxField.addFocusListener(new java.awt.event.FocusAdapter()
        {
            public void focusGained(java.awt.event.FocusEvent evt)
            {
                rangeYMaxFieldFocusGained(evt);
            }
        });
        grapherRangePanel.add(rangeYMaxField);
        rangeYMaxField.setBounds(2, 19, 40, 15);

        rangeYMinField.setText("-1");
        rangeYMinField.setFont(new java.awt.Font("LucidaSans", java.awt.Font.PLAIN, 10));
        rangeYMinField.addFocusListener(new java.awt.event.FocusAdapter()
        {
            public void focusGained(java.awt.event.FocusEvent evt)
            {
                rangeYMinFieldFocusGained(evt);
            }
        });
        grapherRangePanel.add(rangeYMinField);
        rangeYMinField.setBounds(2, 320, 40, 15);

        rangeXMinField.setText("-1");
        rangeXMinField.setFont(new java.awt.Font("LucidaSans", java.awt.Font.PLAIN, 10));
        rangeXMinField.addFocusListener(new java.awt.event.FocusAdapter()
        {
            public void focusGained(java.awt.event.FocusEvent evt)
            {
                rangeXMinFieldFocusGained(evt);
            }
        });
        grapherRangePanel.add(rangeXMinField);
        rangeXMinField.setBounds(45, 335, 40, 15);

        rangeXMaxField.setText("1");
        rangeXMaxField.setFont(new java.awt.Font("LucidaSans", java.awt.Font.PLAIN, 10));
        rangeXMaxField.addFocusListener(new java.awt.event.FocusAdapter()
        {
            public void focusGained(java.awt.event.FocusEvent evt)
            {
                rangeXMaxFieldFocusGained(evt);
            }
        });
        grapherRangePanel.add(rangeXMaxField);
        rangeXMaxField.setBounds(305, 335, 40, 15);

        rangeDomainChoiceBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                rangeDomainChoiceBoxActionPerformed(evt);
            }
        });
        grapherRangePanel.add(rangeDomainChoiceBox);
        rangeDomainChoiceBox.setBounds(45, 19, 205, 15);

        rangeCursorLabel.setBackground(new java.awt.Color(255, 255, 255));
        rangeCursorLabel.setFont(new java.awt.Font("LucidaSans", java.awt.Font.BOLD, 10));
        rangeCursorLabel.setText("Cursor:");
        grapherRangePanel.add(rangeCursorLabel);
        rangeCursorLabel.setBounds(100, 335, 38, 15);

        rangeCursorLocateLabel.setText("invisible");
        grapherRangePanel.add(rangeCursorLocateLabel);
        rangeCursorLocateLabel.setBounds(140, 335, 160, 15);

        rangeCrossedAxesButton.setBackground(Color.white);
        rangeButtonGroup.add(rangeCrossedAxesButton);
        rangeCrossedAxesButton.setFont(new java.awt.Font("LucidaSans", java.awt.Font.PLAIN, 10));
        rangeCrossedAxesButton.setSelected(true);
        rangeCrossedAxesButton.setText("Crossed");
        rangeCrossedAxesButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rangeCrossedAxesButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        rangeCrossedAxesButton.setOpaque(false);
        rangeCrossedAxesButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                rangeCrossedAxesButtonActionPerformed(evt);
            }
        });
        grapherRangePanel.add(rangeCrossedAxesButton);
        rangeCrossedAxesButton.setBounds(210, 3, 56, 15);

        rangeBoxedAxesButton.setBackground(Color.white);
        rangeButtonGroup.add(rangeBoxedAxesButton);
        rangeBoxedAxesButton.setFont(new java.awt.Font("LucidaSans", java.awt.Font.PLAIN, 10));
        rangeBoxedAxesButton.setText("Boxed axes");
        rangeBoxedAxesButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rangeBoxedAxesButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        rangeBoxedAxesButton.setOpaque(false);
        rangeBoxedAxesButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                rangeBoxedAxesButtonActionPerformed(evt);
            }
        });
        grapherRangePanel.add(rangeBoxedAxesButton);
        rangeBoxedAxesButton.setBounds(270, 3, 82, 15);

        rangeDefaultViewButton.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 10));
        rangeDefaultViewButton.setText("Default View");
        rangeDefaultViewButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        rangeDefaultViewButton.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                rangeDefaultViewButtonMouseClicked(evt);
            }
        });
        grapherRangePanel.add(rangeDefaultViewButton);
        rangeDefaultViewButton.setBounds(253, 19, 91, 15);

        starToolPanel.add(grapherRangePanel);
        grapherRangePanel.setBounds(675, 0, 350, 355);

        // The zoom panel and the sketching message share this 325x80 area;
        // sketchBoxItemStateChanged shows one and hides the other.
        zoomErrorMessagePanel.setBackground(new java.awt.Color(204, 204, 204));
        zoomErrorMessagePanel.setLayout(null);

        zoomErrorMessageLabel.setFont(new java.awt.Font("LucidaSans", java.awt.Font.BOLD, 12));
        zoomErrorMessageLabel.setHorizontalAlignment(SwingConstants.CENTER);
        zoomErrorMessageLabel.setText("Zoom capabilities not available when sketching");
        zoomErrorMessagePanel.add(zoomErrorMessageLabel);
        zoomErrorMessageLabel.setBounds(0, 28, 325, 20);

        zoomPanel.setBackground(new java.awt.Color(204, 204, 204));
        // Every property change of the zoom panel reaches zoomPanelPropertyChange, which tells
        // them apart by property name.
        zoomPanel.addPropertyChangeListener(new java.beans.PropertyChangeListener()
        {
            public void propertyChange(java.beans.PropertyChangeEvent evt)
            {
                zoomPanelPropertyChange(evt);
            }
        });
        zoomErrorMessagePanel.add(zoomPanel);
        zoomPanel.setBounds(0, 0, 325, 80);

        starToolPanel.add(zoomErrorMessagePanel);
        zoomErrorMessagePanel.setBounds(350, 275, 325, 80);

        starInfoPanel.setBackground(new java.awt.Color(204, 204, 204));
        starInfoPanel.setBorder(BorderFactory.createEtchedBorder());
        starInfoPanel.setFont(new java.awt.Font("LucidaSans", java.awt.Font.PLAIN, 10));
        starInfoPanel.setLayout(null);

        // Update validates all fields and rebuilds everything from them.
        updateButton.setFont(new java.awt.Font("LucidaSans", java.awt.Font.BOLD, 10));
        updateButton.setText("Update");
        updateButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        updateButton.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                updateButtonMouseClicked(evt);
            }
        });
        starInfoPanel.add(updateButton);
        updateButton.setBounds(50, 243, 87, 16);

        defaultButton.setFont(new java.awt.Font("LucidaSans", java.awt.Font.BOLD, 10));
        defaultButton.setText("Reset Defaults");
        defaultButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        defaultButton.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                defaultButtonMouseClicked(evt);
            }
        });
        starInfoPanel.add(defaultButton);
        defaultButton.setBounds(187, 243, 87, 16);

        // The - and + buttons step n by one and rebuild the arcs, vertices, grids and trace counts
        // for the new n.
        currentNMinusButton.setFont(new java.awt.Font("LucidaSans", java.awt.Font.BOLD, 10));
        currentNMinusButton.setText("-");
        currentNMinusButton.setHorizontalTextPosition(SwingConstants.CENTER);
        currentNMinusButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        currentNMinusButton.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                currentNMinusButtonMouseClicked(evt);
            }
        });
        starInfoPanel.add(currentNMinusButton);
        currentNMinusButton.setBounds(190, 10, 21, 16);

        currentNPlusButton.setFont(new java.awt.Font("LucidaSans", java.awt.Font.BOLD, 10));
        currentNPlusButton.setText("+ ");
        currentNPlusButton.setHorizontalTextPosition(SwingConstants.CENTER);
        currentNPlusButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        currentNPlusButton.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                currentNPlusButtonMouseClicked(evt);
            }
        });
        starInfoPanel.add(currentNPlusButton);
        currentNPlusButton.setBounds(210, 10, 21, 16);

        currentPLabel.setFont(new java.awt.Font("LucidaSans", java.awt.Font.BOLD, 10));
        currentPLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        currentPLabel.setText("p=");
        starInfoPanel.add(currentPLabel);
        currentPLabel.setBounds(105, 65, 15, 16);

        currentRLabel.setFont(new java.awt.Font("LucidaSans", java.awt.Font.BOLD, 10));
        currentRLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        currentRLabel.setText("r=");
        starInfoPanel.add(currentRLabel);
        currentRLabel.setBounds(105, 120, 15, 16);

        currentNLabel.setFont(new java.awt.Font("LucidaSans", java.awt.Font.BOLD, 10));
        currentNLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        currentNLabel.setText("n=");
        starInfoPanel.add(currentNLabel);
        currentNLabel.setBounds(105, 10, 15, 16);

        currentNField.setHorizontalAlignment(SwingConstants.CENTER);
        currentNField.setText("3");
        currentNField.setFont(new java.awt.Font("LucidaSans", java.awt.Font.PLAIN, 10));
        starInfoPanel.add(currentNField);
        currentNField.setBounds(120, 10, 70, 16);

        currentPField.setHorizontalAlignment(SwingConstants.CENTER);
        currentPField.setText("0.5");
        currentPField.setFont(new java.awt.Font("LucidaSans", java.awt.Font.PLAIN, 10));
        starInfoPanel.add(currentPField);
        currentPField.setBounds(120, 65, 70, 16);

        currentRField.setHorizontalAlignment(SwingConstants.CENTER);
        currentRField.setText("0.3");
        currentRField.setFont(new java.awt.Font("LucidaSans", java.awt.Font.PLAIN, 10));
        starInfoPanel.add(currentRField);
        currentRField.setBounds(120, 120, 70, 16);

        // Drags and key presses on this slider both recompute the arcs and replot live.
        currentPSlider.setOpaque(false);
        currentPSlider.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseEntered(java.awt.event.MouseEvent evt)
            {
                currentPSliderMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt)
            {
                currentPSliderMouseExited(evt);
            }
        });
        currentPSlider.addMouseMotionListener(new java.awt.event.MouseMotionAdapter()
        {
            public void mouseDragged(java.awt.event.MouseEvent evt)
            {
                currentPSliderMouseDragged(evt);
            }
        });
        currentPSlider.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyPressed(java.awt.event.KeyEvent evt)
            {
                currentPSliderKeyPressed(evt);
            }
        });
        starInfoPanel.add(currentPSlider);
        currentPSlider.setBounds(30, 45, 250, 16);

        pZeroLabel.setFont(new java.awt.Font("LucidaSans", java.awt.Font.PLAIN, 10));
        pZeroLabel.setText("0.0");
        starInfoPanel.add(pZeroLabel);
        pZeroLabel.setBounds(10, 45, 15, 16);

        pOneLabel.setFont(new java.awt.Font("LucidaSans", java.awt.Font.PLAIN, 10));
        pOneLabel.setText("1.0");
        starInfoPanel.add(pOneLabel);
        pOneLabel.setBounds(281, 45, 40, 16);

        // Starts at maximum 2.0 and value 0.3, matching currentRMax and currentR.
        currentRSlider.setDoubleMax(2.0);
        currentRSlider.setDoubleVal(0.300000);
        currentRSlider.setOpaque(false);
        currentRSlider.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseEntered(java.awt.event.MouseEvent evt)
            {
                currentRSliderMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt)
            {
                currentRSliderMouseExited(evt);
            }
        });
        currentRSlider.addMouseMotionListener(new java.awt.event.MouseMotionAdapter()
        {
            public void mouseDragged(java.awt.event.MouseEvent evt)
            {
                currentRSliderMouseDragged(evt);
            }
        });
        currentRSlider.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyPressed(java.awt.event.KeyEvent evt)
            {
                currentRSliderKeyPressed(evt);
            }
        });
        starInfoPanel.add(currentRSlider);
        currentRSlider.setBounds(30, 100, 250, 16);

        currentRZeroLabel.setFont(new java.awt.Font("LucidaSans", java.awt.Font.PLAIN, 10));
        currentRZeroLabel.setText("0.0");
        starInfoPanel.add(currentRZeroLabel);
        currentRZeroLabel.setBounds(10, 100, 15, 16);

        // On Update its value becomes the r slider's maximum.
        currentRMaxField.setText("2.0");
        currentRMaxField.setFont(new java.awt.Font("LucidaSans", java.awt.Font.PLAIN, 10));
        starInfoPanel.add(currentRMaxField);
        currentRMaxField.setBounds(281, 100, 40, 16);

        dividerPanel1.setBackground(new java.awt.Color(153, 153, 153));
        dividerPanel1.setLayout(null);
        starInfoPanel.add(dividerPanel1);
        dividerPanel1.setBounds(10, 35, 305, 3);

        dividerPanel2.setBackground(new java.awt.Color(153, 153, 153));
        dividerPanel2.setLayout(null);
        starInfoPanel.add(dividerPanel2);
        dividerPanel2.setBounds(10, 90, 305, 3);

        dividerPanel3.setBackground(new java.awt.Color(153, 153, 153));
        dividerPanel3.setLayout(null);
        starInfoPanel.add(dividerPanel3);
        dividerPanel3.setBounds(10, 150, 305, 3);

        // Toggling this box swaps the zoom panel for the sketching message and changes what mouse
        // presses and drags on the domain graph do.
        sketchBox.setBackground(Color.white);
        sketchBox.setFont(new java.awt.Font("LucidaSans", java.awt.Font.PLAIN, 10));
        sketchBox.setText("Sketch");
        sketchBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        sketchBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        sketchBox.setOpaque(false);
        sketchBox.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent evt)
            {
                sketchBoxItemStateChanged(evt);
            }
        });
        starInfoPanel.add(sketchBox);
        sketchBox.setBounds(5, 190, 49, 16);

        // When checked, the roots from computeRoots are drawn as an extra domain trace.
        showRootsBox.setBackground(new java.awt.Color(255, 255, 255));
        showRootsBox.setFont(new java.awt.Font("LucidaSans", java.awt.Font.PLAIN, 10));
        showRootsBox.setText("Show roots of");
        showRootsBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        showRootsBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        showRootsBox.setOpaque(false);
        showRootsBox.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent evt)
            {
                showRootsBoxItemStateChanged(evt);
            }
        });
        starInfoPanel.add(showRootsBox);
        showRootsBox.setBounds(5, 165, 84, 16);

        numInteriorCirclesLabel.setFont(new java.awt.Font("LucidaSans", java.awt.Font.PLAIN, 11));
        numInteriorCirclesLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        numInteriorCirclesLabel.setText("Interior circles:");
        starInfoPanel.add(numInteriorCirclesLabel);
        numInteriorCirclesLabel.setBounds(198, 165, 82, 16);

        // 9 interior circles give the 10 grid circles set above.
        numInteriorCirclesField.setText("9");
        starInfoPanel.add(numInteriorCirclesField);
        numInteriorCirclesField.setBounds(281, 165, 40, 16);

        numRaysLabel.setFont(new java.awt.Font("LucidaSans", java.awt.Font.PLAIN, 11));
        numRaysLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        numRaysLabel.setText("Rays:");
        starInfoPanel.add(numRaysLabel);
        numRaysLabel.setBounds(198, 190, 82, 16);

        // 23 equals 8*3-1, the ray count the n buttons would give for the default n=3.
        numRaysField.setText("23");
        starInfoPanel.add(numRaysField);
        numRaysField.setBounds(281, 190, 40, 16);

        dividerPanel4.setBackground(new java.awt.Color(153, 153, 153));
        dividerPanel4.setLayout(null);
        starInfoPanel.add(dividerPanel4);
        dividerPanel4.setBounds(10, 225, 305, 3);

        omegaLabel.setFont(new java.awt.Font("Lucida Sans", java.awt.Font.BOLD, 10));
        omegaLabel.setIcon(new ImageIcon("/home/developer/java/StarTool0.3/src/com/bribefen/startool/image022.gif"));
        starInfoPanel.add(omegaLabel);
        omegaLabel.setBounds(90, 166, 30, 16);

        starToolPanel.add(starInfoPanel);
        starInfoPanel.setBounds(350, 0, 325, 275);

        getContentPane().add(starToolPanel);
        starToolPanel.setBounds(0, 0, 1025, 355);

        // The three Export items all go to exportActionEvent, which tells them apart by event
        // source; the three format items form one radio group with png preselected to match
        // imageType.
        menuBar.setFont(new java.awt.Font("Lucida Sans", java.awt.Font.BOLD, 12));

        export.setText("Export");
        export.setFont(new java.awt.Font("Lucida Sans", java.awt.Font.BOLD, 12));

        exportDomainGraph.setFont(new java.awt.Font("Lucida Sans", java.awt.Font.PLAIN, 10));
        exportDomainGraph.setText("Export graph of domain");
        exportDomainGraph.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                exportDomainGraphActionPerformed(evt);
            }
        });
        export.add(exportDomainGraph);

        exportRangeGraph.setFont(new java.awt.Font("Lucida Sans", java.awt.Font.PLAIN, 10));
        exportRangeGraph.setText("Export graph of range");
        exportRangeGraph.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                exportRangeGraphActionPerformed(evt);
            }
        });
        export.add(exportRangeGraph);

        exportApplet.setFont(new java.awt.Font("Lucida Sans", java.awt.Font.PLAIN, 10));
        exportApplet.setText("Export screen shot of applet");
        exportApplet.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                exportAppletActionPerformed(evt);
            }
        });
        export.add(exportApplet);

        menuBar.add(export);

        exportSettings.setText("Export settings");
        exportSettings.setFont(new java.awt.Font("Lucida Sans", java.awt.Font.BOLD, 12));

        pngMenuItem.setFont(new java.awt.Font("Lucida Sans", java.awt.Font.PLAIN, 10));
        pngMenuItem.setSelected(true);
        pngMenuItem.setText("Export as .png");
        pngMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                pngMenuItemActionPerformed(evt);
            }
        });
        exportButtonGroup.add(pngMenuItem);
        exportSettings.add(pngMenuItem);

        gifMenuItem.setFont(new java.awt.Font("Lucida Sans", java.awt.Font.PLAIN, 10));
        gifMenuItem.setLabel("Export as .gif");
        gifMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                gifMenuItemActionPerformed(evt);
            }
        });
        exportButtonGroup.add(gifMenuItem);
        exportSettings.add(gifMenuItem);

        jpgMenuItem.setFont(new java.awt.Font("Lucida Sans", java.awt.Font.PLAIN, 10));
        jpgMenuItem.setText("Export as .jpg");
        jpgMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jpgMenuItemActionPerformed(evt);
            }
        });
        exportButtonGroup.add(jpgMenuItem);
        exportSettings.add(jpgMenuItem);

        menuBar.add(exportSettings);

        setJMenuBar(menuBar);

    }


    /**
     * Asks the choice box to reapply its range values, then redraws the domain graph with them.
     */
    private void domainDefaultViewButtonMouseClicked(MouseEvent evt)
    {

        domainDomainChoiceBox.putDomainRangeVals();
        domainGrapher.plotData();
    }

    /**
     * While sketching, presses and drags on the domain graph draw strokes instead of reaching the
     * grapher, so the zoom controls are hidden and the message shown in their place.
     */
    private void sketchBoxItemStateChanged(ItemEvent evt)
    {
        if (sketchBox.isSelected())
        {
            zoomPanel.setVisible(false);
            zoomErrorMessageLabel.setVisible(true);
        }
        else
        {
            zoomPanel.setVisible(true);
            zoomErrorMessageLabel.setVisible(false);
        }
    }

    private void rangeDefaultViewButtonMouseClicked(MouseEvent evt)
    {

        rangeDomainChoiceBox.putDomainRangeVals();
        rangeGrapher.plotData();
    }

    /**
     * A zoomSliderHasMoved event replots currentGrapher, the graph the zoom panel was last
     * registered with; any other property name only records the zoom panel's focused field.
     */
    private void zoomPanelPropertyChange(PropertyChangeEvent evt)
    {

        if (evt.getPropertyName().equals("zoomSliderHasMoved"))
        {
            currentGrapher.plotData();
        }
        else
        {
            focusField = zoomPanel.getFocusField();
        }
    }

    /**
     * Checking computes the roots, sizes the trace to n roots plus the origin, points order
     * position 2n+1 at the roots in slot 37 and adds one trace. For n=3, position 7 becomes 37 and
     * 8 traces are drawn: grid, six arcs, roots.
     */
    private void showRootsBoxItemStateChanged(ItemEvent evt)
    {

        if (showRootsBox.isSelected())
        {
            computeRoots();
            roots.setNumPoints(currentN+1);
            domainOrderTraces[2*currentN+1] = maxNumArcsVertices+1;
            domainGrapher.setNumTraces(2*currentN+2);
        }
        else
        {
            // Unchecking drops the roots trace and restores the identity order for all 36 arc
            // positions, so whichever position held 37 refers to its arc again.
            domainGrapher.setNumTraces(2*currentN+1);
            for (int i=0; i<=maxNumArcsVertices/2 - 1; i++)
            {
                domainOrderTraces[2*i + 1] = 2*i+1;
                domainOrderTraces[2*i + 2] = 2*i+2;
            }
        }
        domainGrapher.plotData();
    }

    /**
     * r moves only the even vertices, so the arcs are left alone; the range grid is recomputed,
     * and the domain graph is redrawn only when the roots, which depend on r, are shown.
     */
    private void currentRSliderKeyPressed(KeyEvent evt)
    {

        currentR = currentRSlider.getDoubleVal(evt);
        currentRField.setDoubleText(currentR);
        createVertexData();
        transformData();
        if (showRootsBox.isSelected())
        {
            computeRoots();
            domainGrapher.plotData();
        }
        rangeGrapher.plotData();
    }

    /**
     * In sketch mode the pressed point and its image under func become each grapher's last point,
     * so the first drag segment starts there on both graphs. Otherwise the press goes to the
     * domain grapher's own mouse handling.
     */
    private void domainGrapherMousePressed(MouseEvent evt)
    {

        clearLabels();
        if (sketchBox.isSelected())
        {
            cursorX = domainGrapher.getXVal(evt.getX());
            cursorY = domainGrapher.getYVal(evt.getY());
            domainGrapher.setLastX(cursorX);
            domainGrapher.setLastY(cursorY);
            zVal.setRe(cursorX);
            zVal.setIm(cursorY);
            zRange = func(zVal);
            rangeGrapher.setLastX(zRange.re());
            rangeGrapher.setLastY(zRange.im());
        }
        else
        {
            domainGrapher.mousePressed(evt);
        }

    }

    /**
     * Each drag point is added to the domain sketch and its image under func to the range sketch.
     * The cursor label is updated here because mouseMoved is not delivered while a button is held.
     */
    private void domainGrapherMouseDragged(MouseEvent evt)
    {

        if (sketchBox.isSelected())
        {
            cursorX = domainGrapher.getXVal(evt.getX());
            cursorY = domainGrapher.getYVal(evt.getY());
            domainCursorLocateLabel.setCursorLocation(cursorX, cursorY);
            zVal.setRe(cursorX);
            zVal.setIm(cursorY);
            zRange = func(zVal);
            domainGrapher.sketchData(cursorX,cursorY);
            rangeGrapher.sketchData(zRange.re(),zRange.im());
        }
        else
        {
            domainGrapher.mouseDragged(evt);
            domainGrapher.plotData();
        }
    }

    /**
     * Converts pixel coordinates to graph coordinates for the cursor readout.
     */
    private void domainGrapherMouseMoved(MouseEvent evt)
    {

        domainCursorLocateLabel.setCursorLocation(domainGrapher.getXVal(evt.getX()),domainGrapher.getYVal(evt.getY()));
    }

    /**
     * Hides the cursor readout once the mouse leaves the domain graph.
     */
    private void domainGrapherMouseExited(MouseEvent evt)
    {

        componentIsFocused = false;
        domainCursorLocateLabel.setVisible(false);
    }

    /**
     * Registers this grapher with the shared zoom panel and makes it currentGrapher, so the wheel,
     * zoom clicks and zoom slider act on the graph under the mouse.
     */
    private void domainGrapherMouseEntered(MouseEvent evt)
    {

        zoomPanel.register(domainGrapher);
        currentGrapher = domainGrapher;
        currentDomainRange = domainDomainRange;
        componentIsFocused = domainGrapher.requestFocusInWindow();
        domainCursorLocateLabel.setCursorLocation(domainGrapher.getXVal(evt.getX()),domainGrapher.getYVal(evt.getY()));
        domainCursorLocateLabel.setVisible(true);
    }

    /**
     * Same recomputation as the r key handler, driven by dragging.
     */
    private void currentRSliderMouseDragged(MouseEvent evt)
    {

        currentR = currentRSlider.getDoubleVal(evt);
        currentRField.setDoubleText(currentR);
        createVertexData();
        transformData();
        if (showRootsBox.isSelected())
        {
            computeRoots();
            domainGrapher.plotData();
        }
        rangeGrapher.plotData();
    }

    private void currentRSliderMouseExited(MouseEvent evt)
    {

        componentIsFocused = false;
    }

    private void currentRSliderMouseEntered(MouseEvent evt)
    {

        componentIsFocused = currentRSlider.requestFocusInWindow();
    }

    /**
     * p changes the arc angles, which both the domain drawing and func read, so arcs, range grid
     * and both graphs are rebuilt; the vertices don't depend on p, so createVertexData is skipped.
     */
    private void currentPSliderKeyPressed(KeyEvent evt)
    {

        currentP = currentPSlider.getDoubleVal(evt);
        currentPField.setDoubleText(currentP);
        createArcData();
        transformData();
        if (showRootsBox.isSelected()) computeRoots();
        domainGrapher.plotData();
        rangeGrapher.plotData();
    }

    /**
     * Same recomputation as the p key handler, driven by dragging.
     */
    private void currentPSliderMouseDragged(MouseEvent evt)
    {

        currentP = currentPSlider.getDoubleVal(evt);
        currentPField.setDoubleText(currentP);
        createArcData();
        transformData();
        if (showRootsBox.isSelected()) computeRoots();
        domainGrapher.plotData();
        rangeGrapher.plotData();
    }

    private void currentPSliderMouseExited(MouseEvent evt)
    {

        componentIsFocused = false;
    }

    private void currentPSliderMouseEntered(MouseEvent evt)
    {

        componentIsFocused = currentPSlider.requestFocusInWindow();
    }

    /**
     * The step starts from the field's value, so a typed but unapplied n is stepped from; a field
     * error or a value above 18 stops it, as does an n already at 18, though currentN has taken
     * the field value by then.
     */
    private void currentNPlusButtonMouseClicked(MouseEvent evt)
    {

        if (currentNField.hasError() || currentNField.getIntVal() > maxNumArcsVertices/2) return;
        currentN = currentNField.getIntVal();
        if (currentN >= maxNumArcsVertices/2) return;
        currentN++;
        currentNField.setText(""+currentN);

        // The ray count follows n as 8n-1 and overrides any custom count; stepping from 3 to 4
        // gives 31 rays.
        numRays = 8*currentN - 1;
        numRaysField.setText(""+numRays);
        domainPGrid.setNumRays(numRays);
        rangePGrid.setNumRays(numRays);

        // Grids are recreated before transformData because the ray count changed and transformData
        // maps their current points.
        domainPGrid.createData();
        rangePGrid.createData();
        createArcData();
        createVertexData();
        transformData();

        // Position 2*oldN+1 may still hold the roots index, so positions 1..2n go back to the
        // identity before 2n+1 is pointed at 37. From 3 to 4, position 7 returns to arc 7 and
        // position 9 becomes 37.
        if (showRootsBox.isSelected())
        {
            roots.setNumPoints(currentN+1);
            for (int i=0; i<=currentN-1; i++)
            {
                domainOrderTraces[2*i + 1] = 2*i+1;
                domainOrderTraces[2*i + 2] = 2*i+2;
            }
            domainOrderTraces[2*currentN + 1] = maxNumArcsVertices+1;
            computeRoots();
            domainGrapher.setNumTraces(2*currentN+2);
        }
        else
        {
            domainGrapher.setNumTraces(2*currentN+1);
        }

        rangeGrapher.setNumTraces(2*currentN+1);
        domainGrapher.plotData();
        rangeGrapher.plotData();
    }

    /**
     * Mirror of the + handler; 2 is the smallest n this button reaches.
     */
    private void currentNMinusButtonMouseClicked(MouseEvent evt)
    {

        if (currentNField.hasError() || currentNField.getIntVal() > maxNumArcsVertices/2) return;
        currentN = currentNField.getIntVal();
        if (currentN <= 2) return;
        currentN--;
        currentNField.setText(""+currentN);

        // Same 8n-1 rule as the + button; stepping from 4 to 3 gives 23 rays.
        numRays = 8*currentN - 1;
        numRaysField.setText(""+numRays);
        domainPGrid.setNumRays(numRays);
        rangePGrid.setNumRays(numRays);

        domainPGrid.createData();
        rangePGrid.createData();
        createArcData();
        createVertexData();
        transformData();

        if (showRootsBox.isSelected())
        {
            // Same order reset as the + button, so the roots trace follows the last arc drawn for
            // the smaller n.
            roots.setNumPoints(currentN+1);
            for (int i=0; i<=currentN-1; i++)
            {
                domainOrderTraces[2*i + 1] = 2*i+1;
                domainOrderTraces[2*i + 2] = 2*i+2;
            }
            domainOrderTraces[2*currentN + 1] = maxNumArcsVertices+1;
            computeRoots();
            domainGrapher.setNumTraces(2*currentN+2);
        }
        else
        {
            domainGrapher.setNumTraces(2*currentN+1);
        }

        rangeGrapher.setNumTraces(2*currentN+1);
        domainGrapher.plotData();
        rangeGrapher.plotData();
    }

    /**
     * The zoom panel was registered with this grapher on mouse entry, so the wheel zooms the graph
     * under the mouse.
     */
    private void rangeGrapherMouseWheelMoved(MouseWheelEvent evt)
    {

        zoomPanel.zoomByMouseWheel(evt);
        rangeGrapher.plotData();
    }

    private void defaultDomainButtonMouseClicked(MouseEvent evt)
    {

        rangeDomainChoiceBox.putDomainRangeVals();
        rangeGrapher.plotData();
    }

    /**
     * Clears field highlights, then zooms by clicking on the graph the zoom panel is registered
     * with.
     */
    private void rangeGrapherMouseClicked(MouseEvent evt)
    {

        clearLabels();
        grapherMouseClicked(evt);
    }

    private void domainBoxedAxesButtonActionPerformed(ActionEvent evt)
    {

        // Both radio handlers apply the same rule: CROSSED_AXES for crossed axes, BOXED_AXES for
        // boxed axes. This is based on which button is selected after the click.
        if (domainCrossedAxesButton.isSelected())
        {
            domainGrapher.setAxesStyle(Grapher2D.CROSSED_AXES);
        }
        else
        {
            domainGrapher.setAxesStyle(Grapher2D.BOXED_AXES);
        }
        domainGrapher.plotData();
    }

    private void domainCrossedAxesButtonActionPerformed(ActionEvent evt)
    {

        if (domainCrossedAxesButton.isSelected())
        {
            domainGrapher.setAxesStyle(Grapher2D.CROSSED_AXES);
        }
        else
        {
            domainGrapher.setAxesStyle(Grapher2D.BOXED_AXES);
        }
        domainGrapher.plotData();

    }

    /**
     * Same axes rule as the domain buttons, applied to the range graph.
     */
    private void rangeBoxedAxesButtonActionPerformed(ActionEvent evt)
    {

        if (rangeCrossedAxesButton.isSelected())
        {
            rangeGrapher.setAxesStyle(Grapher2D.CROSSED_AXES);
        }
        else
        {
            rangeGrapher.setAxesStyle(Grapher2D.BOXED_AXES);
        }
        rangeGrapher.plotData();
    }

    private void rangeCrossedAxesButtonActionPerformed(ActionEvent evt)
    {

        if (rangeCrossedAxesButton.isSelected())
        {
            rangeGrapher.setAxesStyle(Grapher2D.CROSSED_AXES);
        }
        else
        {
            rangeGrapher.setAxesStyle(Grapher2D.BOXED_AXES);
        }
        rangeGrapher.plotData();
    }

    /**
     * Applies the picked view entry to the range graph and redraws it.
     */
    private void rangeDomainChoiceBoxActionPerformed(ActionEvent evt)
    {

        rangeDomainChoiceBox.itemClicked();
        rangeGrapher.plotData();
    }

    private void domainDomainChoiceBoxActionPerformed(ActionEvent evt)
    {

        domainDomainChoiceBox.itemClicked();
        domainGrapher.plotData();
    }

    /**
     * Unchecking the two boxes fires their item handlers when their state changes, so the zoom
     * panel comes back and the roots order is reset before the rebuild. Then n=3, r=0.3 with
     * maximum 2.0, p=0.5, 9 circles and 23 rays are restored in fields, sliders and grids, and
     * arcs, vertices, grids, range image and trace counts are rebuilt.
     */
    private void defaultButtonMouseClicked(MouseEvent evt)
    {

        clearLabels();
        sketchBox.setSelected(false);
        showRootsBox.setSelected(false);
        currentN = 3;
        currentNField.setText(""+currentN);
        currentRMax= 2.0;
        currentRMaxField.setDoubleText(currentRMax);
        currentRSlider.setDoubleMax(currentRMax);
        currentR = 0.3;
        currentRField.setDoubleText(currentR);
        currentRSlider.setDoubleVal(currentR);
        currentP = 0.5;
        currentPField.setDoubleText(currentP);
        currentPSlider.setDoubleVal(currentP);
        // Both views go back to the choice boxes' default ranges.
        domainDomainChoiceBox.putDomainRangeVals();
        rangeDomainChoiceBox.putDomainRangeVals();
        numInteriorCirclesField.setText(""+defaultNumInteriorCircles);
        numInteriorCircles = defaultNumInteriorCircles;
        numRaysField.setText(""+defaultNumRays);
        numRays = defaultNumRays;
        domainPGrid.setNumCircles(defaultNumInteriorCircles + 1);
        domainPGrid.setNumRays(defaultNumRays);
        rangePGrid.setNumCircles(defaultNumInteriorCircles + 1);
        rangePGrid.setNumRays(defaultNumRays);
        domainPGrid.createData();
        rangePGrid.createData();
        createArcData();
        createVertexData();
        transformData();
        domainGrapher.setNumTraces(2*currentN+1);
        rangeGrapher.setNumTraces(2*currentN+1);
        domainGrapher.plotData();
        rangeGrapher.plotData();
    }


    private void updateButtonMouseClicked(MouseEvent evt)

    {

        // Old error highlights are cleared before the fields are checked again.
        clearLabels();

        // Each check writes whatever valid values it finds, and && skips the second check when an
        // axis field has an error. The regraph happens only if none of the axis, ray or circle
        // fields has an error. Invalid p, r, n or rMax values are skipped and the old values are
        // kept.
        if (isXYInputsGood() && isInputInfoGood())
        {
            // Grids are recreated first because isInputInfoGood may have changed their ray and
            // circle counts.
            domainPGrid.createData();
            rangePGrid.createData();
            createArcData();
            createVertexData();
            transformData();
            if (showRootsBox.isSelected())
            {
                roots.setNumPoints(currentN+1);
                for (int i=0; i<=currentN-1; i++)
                {
                    domainOrderTraces[2*i + 1] = 2*i+1;
                    domainOrderTraces[2*i + 2] = 2*i+2;
                }
                domainOrderTraces[2*currentN + 1] = maxNumArcsVertices+1;
                computeRoots();
                domainGrapher.setNumTraces(2*currentN+2);
            }
            else
            {
                domainGrapher.setNumTraces(2*currentN+1);
            }

            rangeGrapher.setNumTraces(2*currentN+1);
            domainGrapher.plotData();
            rangeGrapher.plotData();
        }
    }

    /**
     * Each axis field records itself in focusField when it gains focus; all eight handlers do the
     * same.
     */
    private void rangeXMaxFieldFocusGained(FocusEvent evt)
    {

        focusField = (DoubleField)evt.getSource();
    }

    private void rangeXMinFieldFocusGained(FocusEvent evt)
    {

        focusField = (DoubleField)evt.getSource();
    }

    private void rangeYMinFieldFocusGained(FocusEvent evt)
    {

        focusField = (DoubleField)evt.getSource();
    }

    private void rangeYMaxFieldFocusGained(FocusEvent evt)
    {

        focusField = (DoubleField)evt.getSource();
    }

    private void domainXMaxFieldFocusGained(FocusEvent evt)
    {

        focusField = (DoubleField)evt.getSource();
    }

    private void domainXMinFieldFocusGained(FocusEvent evt)
    {

        focusField = (DoubleField)evt.getSource();
    }

    private void domainYMinFieldFocusGained(FocusEvent evt)
    {

        focusField = (DoubleField)evt.getSource();
    }

    private void domainYMaxFieldFocusGained(FocusEvent evt)
    {

        focusField = (DoubleField)evt.getSource();
    }

    /**
     * Hides the range cursor readout when the mouse leaves.
     */
    private void rangeGrapherMouseExited(MouseEvent evt)
    {

        componentIsFocused = false;
        rangeCursorLocateLabel.setVisible(false);
    }

    /**
     * Makes the range graph the zoom target and currentGrapher, mirroring the domain mouse-enter
     * handler.
     */
    private void rangeGrapherMouseEntered(MouseEvent evt)
    {

        componentIsFocused = rangeGrapher.requestFocusInWindow();
        zoomPanel.register(rangeGrapher);
        currentGrapher = rangeGrapher;
        currentDomainRange = rangeDomainRange;
        rangeCursorLocateLabel.setCursorLocation(rangeGrapher.getXVal(evt.getX()),rangeGrapher.getYVal(evt.getY()));
        rangeCursorLocateLabel.setVisible(true);
    }

    private void rangeGrapherMouseMoved(MouseEvent evt)
    {

        rangeCursorLocateLabel.setCursorLocation(rangeGrapher.getXVal(evt.getX()),rangeGrapher.getYVal(evt.getY()));
    }

    /**
     * The range graph has no sketch mode, so drags always go to the grapher and it is redrawn.
     */
    private void rangeGrapherMouseDragged(MouseEvent evt)
    {

        rangeGrapher.mouseDragged(evt);
        rangeGrapher.plotData();
    }

    private void rangeGrapherMousePressed(MouseEvent evt)
    {

        rangeGrapher.mousePressed(evt);
    }

    private void domainGrapherMouseReleased(MouseEvent evt)
    {

    }

    /**
     * Wheel zoom on the domain graph, then redraw.
     */
    private void domainGrapherMouseWheelMoved(MouseWheelEvent evt)
    {

        zoomPanel.zoomByMouseWheel(evt);
        domainGrapher.plotData();
    }

    private void domainGrapherMouseClicked(MouseEvent evt)
    {

        clearLabels();
        grapherMouseClicked(evt);
    }

    /**
     * All three Export items share exportActionEvent, which tells them apart by event source.
     */
    private void exportDomainGraphActionPerformed(ActionEvent evt)
    {

        exportActionEvent(evt);
    }

    private void exportRangeGraphActionPerformed(ActionEvent evt)
    {

        exportActionEvent(evt);
    }

    private void exportAppletActionPerformed(ActionEvent evt)
    {

        exportActionEvent(evt);
    }

    /**
     * The three format handlers only set imageType; the next export uses it.
     */
    private void pngMenuItemActionPerformed(ActionEvent evt)
    {

        imageType = "png";
    }

    private void gifMenuItemActionPerformed(ActionEvent evt)
    {

        imageType = "gif";
    }

    private void jpgMenuItemActionPerformed(ActionEvent evt)
    {

        imageType = "jpg";
    }




    /**
     * Checks each of the eight axis fields on its own: a valid value goes into the range array and
     * the grapher, a bad one only turns the result false. With only domain xMin bad, the other
     * seven bounds still take effect and false is returned.
     */
    private boolean isXYInputsGood()
    {
        boolean noProblems = true;

        if (domainXMinField.hasError()) noProblems = false;
        else
        {
            domainDomainRange[0] = domainXMinField.getDoubleVal();
            domainGrapher.setXMin(domainDomainRange[0]);
        }
        if (domainXMaxField.hasError()) noProblems = false;
        else
        {
            domainDomainRange[1] = domainXMaxField.getDoubleVal();
            domainGrapher.setXMax(domainDomainRange[1]);
        }
        if (domainYMinField.hasError()) noProblems = false;
        else
        {
            domainDomainRange[2] = domainYMinField.getDoubleVal();
            domainGrapher.setYMin(domainDomainRange[2]);
        }
        if (domainYMaxField.hasError()) noProblems = false;
        else
        {
            domainDomainRange[3] = domainYMaxField.getDoubleVal();
            domainGrapher.setYMax(domainDomainRange[3]);
        }

        // Range bounds follow the same per-field rule into rangeDomainRange.
        if (rangeXMinField.hasError()) noProblems = false;
        else
        {
            rangeDomainRange[0] = rangeXMinField.getDoubleVal();
            rangeGrapher.setXMin(rangeDomainRange[0]);
        }
        if (rangeXMaxField.hasError()) noProblems = false;
        else
        {
            rangeDomainRange[1] = rangeXMaxField.getDoubleVal();
            rangeGrapher.setXMax(rangeDomainRange[1]);
        }
        if (rangeYMinField.hasError()) noProblems = false;
        else
        {
            rangeDomainRange[2] = rangeYMinField.getDoubleVal();
            rangeGrapher.setYMin(rangeDomainRange[2]);
        }
        if (rangeYMaxField.hasError()) noProblems = false;
        else
        {
            rangeDomainRange[3] = rangeYMaxField.getDoubleVal();
            rangeGrapher.setYMax(rangeDomainRange[3]);
        }
        return noProblems;
    }

    /**
     * Maps every point of every domain circle and ray through func and stores the image at the
     * same circle or ray and point index in the range grid. Both grids must already have run
     * createData with equal counts, and func must see the current arc ends and vertices, so
     * createArcData and createVertexData come first.
     */
    private void transformData()
    {

        for (int i=0; i<=domainPGrid.getNumCircles()-1; i++)
        {
            for (int j=0; j<=domainPGrid.getNumCirclePoints()-1; j++)
            {
                zVal.setRe(domainPGrid.getCircles(i).getDataX(j));
                zVal.setIm(domainPGrid.getCircles(i).getDataY(j));
                zRange = func(zVal);
                rangePGrid.getCircles(i).setDataX(j,zRange.re());
                rangePGrid.getCircles(i).setDataY(j,zRange.im());
            }
        }
        // Rays loop over getNumTotalRays, each with getNumRayPoints points, taken from the domain
        // grid and written to the range grid.
        for (int i=0; i<=domainPGrid.getNumTotalRays()-1; i++)
        {
            for (int j=0; j<=domainPGrid.getNumRayPoints()-1; j++)
            {
                zVal.setRe(domainPGrid.getRays(i).getDataX(j));
                zVal.setIm(domainPGrid.getRays(i).getDataY(j));
                zRange = func(zVal);
                rangePGrid.getRays(i).setDataX(j,zRange.re());
                rangePGrid.getRays(i).setDataY(j,zRange.im());
            }
        }
    }

    /**
     * Clears the zoom panel's labels and puts every input field back to the light gray background.
     */
    private void clearLabels()
    {

        zoomPanel.clearLabels();
        domainXMinField.setBackground(backgroundColor);
        domainXMaxField.setBackground(backgroundColor);
        domainYMinField.setBackground(backgroundColor);
        domainYMaxField.setBackground(backgroundColor);
        rangeXMinField.setBackground(backgroundColor);
        rangeXMaxField.setBackground(backgroundColor);
        rangeYMinField.setBackground(backgroundColor);
        rangeYMaxField.setBackground(backgroundColor);
        numRaysField.setBackground(backgroundColor);
        numInteriorCirclesField.setBackground(backgroundColor);
        currentPField.setBackground(backgroundColor);
        currentRField.setBackground(backgroundColor);
        currentRMaxField.setBackground(backgroundColor);
        currentNField.setBackground(backgroundColor);
    }

    /**
     * Ray and circle counts go into both grids but take effect only at the next createData. p, r
     * and rMax, when valid, are copied into the matching slider so it agrees with the field.
     */
    private boolean isInputInfoGood()
    {
        boolean noProblems = true;
        if (numRaysField.hasError()) noProblems = false;
        else
        {
            numRays = numRaysField.getIntVal();
            domainPGrid.setNumRays(numRays);
            rangePGrid.setNumRays(numRays);
        }
        if (numInteriorCirclesField.hasError()) noProblems = false;
        else
        {
            // The grids get one more circle than the interior count.
            numInteriorCircles = numInteriorCirclesField.getIntVal();
            domainPGrid.setNumCircles(numInteriorCircles + 1);
            rangePGrid.setNumCircles(numInteriorCircles + 1);
        }
        if (!currentPField.hasError())
        {
            currentP = currentPField.getDoubleVal();
            currentPSlider.setDoubleVal(currentP);
        }

        // n is taken only up to the 18 that the arc and vertex arrays hold.
        if (!currentNField.hasError() && currentNField.getIntVal() <= maxNumArcsVertices/2)
            currentN = currentNField.getIntVal();
        if (!currentRField.hasError())
        {
            currentR = currentRField.getDoubleVal();
            currentRSlider.setDoubleVal(currentR);
        }

        // The new maximum goes to the r slider before its own value is set again; currentR is not
        // changed by this step.
        if (!currentRMaxField.hasError())
        {
            currentRMax = currentRMaxField.getDoubleVal();
            currentRSlider.setDoubleMax(currentRMax);
            currentRSlider.setDoubleVal(currentRSlider.getDoubleVal());
        }

        return noProblems;
    }



    // Harmonic extension into the disk of the boundary values: each arc maps to its star vertex.
    private Complex func(Complex z)
    {

        // Both sums restart at zero so a call never carries over a previous call's total.
        sumEven.setRe(0.0);
        sumEven.setIm(0.0);
        sumOdd.setRe(0.0);
        sumOdd.setIm(0.0);
        // Each star point contributes one even arc, weighted toward its inner vertex, and one odd
        // arc, weighted toward its outer vertex.
        for (int i=0; i<=currentN-1; i++)
        {
            starVertexEven.setRe(vertexDataX[2*i][0]);
            starVertexEven.setIm(vertexDataY[2*i][0]);
            starVertexOdd.setRe(vertexDataX[2*i+1][0]);
            starVertexOdd.setIm(vertexDataY[2*i+1][0]);

            // exponent = cos(b) - i*sin(b) = e^(-ib) for the arc's end angle b, so the numerator
            // becomes 1 - z*e^(-ib).
            exponent.setRe(Math.cos(arcEnds[2*i][1]));
            exponent.setIm(Math.sin(-arcEnds[2*i][1]));
            funcNumerator = one.sub(z.mul(exponent));

            // Same construction with the start angle a gives the denominator 1 - z*e^(-ia).
            exponent.setRe(Math.cos(arcEnds[2*i][0]));
            exponent.setIm(Math.sin(-arcEnds[2*i][0]));
            funcDenom = one.sub(z.mul(exponent));

            // Weight of arc [a,b] seen from z: (b-a)/2 + arg((1 - z*e^(-ib))/(1 - z*e^(-ia))),
            // which divided by pi is the harmonic measure of the arc at z. At z=0 the arg is 0, so
            // the share is (b-a)/(2*pi), e.g. 1/6 for each arc when n=3 and p=0.5.
            sumEven = sumEven.add(starVertexEven.mul((arcEnds[2*i][1]-arcEnds[2*i][0])/2.0 + funcNumerator.div(funcDenom).arg()));

            exponent.setRe(Math.cos(arcEnds[2*i+1][1]));
            exponent.setIm(Math.sin(-arcEnds[2*i+1][1]));
            funcNumerator = one.sub(z.mul(exponent));

            exponent.setRe(Math.cos(arcEnds[2*i+1][0]));
            exponent.setIm(Math.sin(-arcEnds[2*i+1][0]));
            funcDenom = one.sub(z.mul(exponent));
            // Odd arcs use the same weight, multiplied into their outer vertex.
            sumOdd = sumOdd.add(starVertexOdd.mul((arcEnds[2*i+1][1]-arcEnds[2*i+1][0])/2.0 + funcNumerator.div(funcDenom).arg()));
        }
        // Scaling by 1/pi turns the weighted sums into a weighted average of the vertices. For
        // n=3, p=0.5 and z=0 every weight is 1/6; the three inner vertices sum to 0 and so do the
        // three outer ones, so the image is 0.
        return sumEven.mul(piInverse).add(sumOdd.mul(piInverse));
    }

    /**
     * Builds the plotting structures once at full capacity, so a change of n only changes trace
     * counts and never array sizes; then creates the default data and hands the arrays to the
     * graphers. Runs after initComponents, since it registers widgets built there.
     */
    private void initStuff()
    {
        fileChooser.setFont(new Font("Lucida Sans", Font.PLAIN, 10));
        // The same bounds array and axis fields are registered with the choice box here and with
        // the grapher below, one set per graph.
        domainDomainChoiceBox.registerObjects(domainGrapher, domainDomainRange,domainXMinField, domainXMaxField, domainYMinField, domainYMaxField);
        rangeDomainChoiceBox.registerObjects(rangeGrapher, rangeDomainRange,rangeXMinField, rangeXMaxField, rangeYMinField, rangeYMaxField);

        domainGrapher.registerObjects(domainDomainRange,domainXMinField, domainXMaxField, domainYMinField, domainYMaxField);
        rangeGrapher.registerObjects(rangeDomainRange,rangeXMinField, rangeXMaxField, rangeYMinField, rangeYMaxField);
        currentGrapher = domainGrapher;
        currentDomainRange = domainDomainRange;
        zoomPanel.register(domainGrapher);

        // Domain data holds grid, 36 arcs and roots (38 slots); range data holds grid and 36
        // vertices (37 slots).
        domainAllData = new PlotStuff[2+maxNumArcsVertices];
        domainOrderTraces = new int[2+maxNumArcsVertices];
        rangeAllData = new PlotStuff[1+maxNumArcsVertices];
        arc = new PlotStuff2D[maxNumArcsVertices];
        arcDataX = new double [maxNumArcsVertices][numArcDataPoints];
        arcDataY = new double [maxNumArcsVertices][numArcDataPoints];
        vertexPoints = new PlotStuff2D[maxNumArcsVertices];
        // Each vertex array has length 1, holding a single point.
        vertexDataX  = new double[maxNumArcsVertices][1];
        vertexDataY  = new double[maxNumArcsVertices][1];
        domainAllData[0] = domainPGrid;
        rangeAllData[0] = rangePGrid;
        domainOrderTraces[0] = 0;
        // Room for up to 18 roots plus the origin; computeRoots writes into these arrays.
        rootsDataX = new double[maxNumArcsVertices/2+1];
        rootsDataY = new double[maxNumArcsVertices/2+2];
        roots = new PlotStuff2D();
        roots.setPlotStyle(1);
        roots.setNumPoints(currentN+1);
        roots.setPlotSize(3);
        roots.setPlotColor(rootColor);
        roots.setDataX(rootsDataX);
        roots.setDataY(rootsDataY);
        arcEnds = new double[maxNumArcsVertices][2];
        // Each pass sets up star point i: even arc 2i in domain slot 2i+1, odd arc 2i+1 in slot
        // 2i+2, and the two vertices in range slots 2i+1 and 2i+2, each vertex colored like its
        // arc.
        for (int i=0; i<=maxNumArcsVertices/2 -1; i++)
        {
            arc[2*i] = new PlotStuff2D();
            arc[2*i].setPlotStyle(0);
            arc[2*i].setNumPoints(numArcDataPoints);
            arc[2*i].setPlotSize(arcSize);
            arc[2*i].setPlotColor(evenColor);
            arc[2*i].setDataX(arcDataX[2*i]);
            arc[2*i].setDataY(arcDataY[2*i]);
            domainAllData[2*i+1] = arc[2*i];
            domainOrderTraces[2*i+1] = 2*i+1;

            arc[2*i+1] = new PlotStuff2D();
            arc[2*i+1].setPlotStyle(0);
            arc[2*i+1].setNumPoints(numArcDataPoints);
            arc[2*i+1].setPlotSize(arcSize);
            arc[2*i+1].setPlotColor(oddColor);
            arc[2*i+1].setDataX(arcDataX[2*i+1]);
            arc[2*i+1].setDataY(arcDataY[2*i+1]);
            domainAllData[2*i+2] = arc[2*i+1];
            domainOrderTraces[2*i+2] = 2*i+2;

            vertexPoints[2*i] = new PlotStuff2D();
            vertexPoints[2*i].setPlotStyle(1);
            vertexPoints[2*i].setNumPoints(1);
            vertexPoints[2*i].setPlotSize(3);
            vertexPoints[2*i].setPlotColor(evenColor);
            vertexPoints[2*i].setDataX(vertexDataX[2*i]);
            vertexPoints[2*i].setDataY(vertexDataY[2*i]);
            rangeAllData[2*i+1] = vertexPoints[2*i];

            vertexPoints[2*i+1] = new PlotStuff2D();
            vertexPoints[2*i+1].setPlotStyle(1);
            vertexPoints[2*i+1].setNumPoints(1);
            vertexPoints[2*i+1].setPlotSize(3);
            vertexPoints[2*i+1].setPlotColor(oddColor);
            vertexPoints[2*i+1].setDataX(vertexDataX[2*i+1]);
            vertexPoints[2*i+1].setDataY(vertexDataY[2*i+1]);
            rangeAllData[2*i+2] = vertexPoints[2*i+1];
        }
        // Roots take the last domain slot, 37, which the order array points to while roots are
        // shown.
        domainAllData[maxNumArcsVertices+1] = roots;
        // Arcs and vertices are filled before transformData, since func reads arcEnds and the
        // vertex arrays.
        createArcData();
        createVertexData();

        // Grids are set to the default 23 rays and 10 circles before createData, and transformData
        // overwrites the range grid's points with images.
        domainPGrid.setNumRays(defaultNumRays);
        rangePGrid.setNumRays(defaultNumRays);
        domainPGrid.setNumCircles(defaultNumInteriorCircles + 1);
        rangePGrid.setNumCircles(defaultNumInteriorCircles + 1);
        domainPGrid.createData();
        rangePGrid.createData();
        transformData();
        domainGrapher.registerObjects(domainDomainRange,domainXMinField, domainXMaxField, domainYMinField, domainYMaxField);
        rangeGrapher.registerObjects(rangeDomainRange,rangeXMinField, rangeXMaxField, rangeYMinField, rangeYMaxField);

        // Default n=3 shows 7 traces: on the domain the grid and six arcs, on the range the grid
        // and six vertices.
        domainGrapher.setNumTraces(2*currentN+1);
        rangeGrapher.setNumTraces(2*currentN+1);

        // The graphers receive the data arrays here; every later change edits these arrays and the
        // trace counts in place rather than passing new ones.
        domainGrapher.plotData(domainOrderTraces,domainAllData);
        rangeGrapher.plotData(rangeAllData);
        // Both graphers share one sketch trace.
        domainGrapher.setSketchTrace(sketchData);
        rangeGrapher.setSketchTrace(sketchData);
        // Cursor readouts and the sketching message stay hidden until a mouse-enter or the Sketch
        // box shows them.
        rangeCursorLocateLabel.setVisible(false);
        domainCursorLocateLabel.setVisible(false);
        zoomErrorMessageLabel.setVisible(false);
    }

    /**
     * Even vertex i lies at radius r and angle 2*pi*i/n, the center of even arc i; odd vertex i at
     * radiusMax and angle (2i+1)*pi/n, the center of odd arc i. For n=3 the inner points sit at 0,
     * 120 and 240 degrees and the outer ones at 60, 180 and 300. Entries from 2n upward keep stale
     * values but are not drawn.
     */
    private void createVertexData()
    {
        for (int i=0; i<=currentN-1; i++)
        {
            thetaEven = 2*i * Math.PI/currentN;
            thetaOdd = (2*i+1.0) * Math.PI/currentN;
            vertexDataX[2*i][0] = currentR*Math.cos(thetaEven);
            vertexDataY[2*i][0] = currentR*Math.sin(thetaEven);
            vertexDataX[2*i+1][0] = radiusMax*Math.cos(thetaOdd);
            vertexDataY[2*i+1][0] = radiusMax*Math.sin(thetaOdd);
        }
    }

    // Even arcs span 2*pi*p/n each, odd arcs 2*pi*(1-p)/n, alternating around the circle.
    private void createArcData()

    {
        // Each sector of 2*pi/n splits into an even span 2*pi*p/n and an odd span 2*pi*(1-p)/n;
        // n=3, p=0.5 gives pi/3 each.
        thetaEven = 2*Math.PI*currentP/currentN;
        thetaOdd = 2*Math.PI*(1.0-currentP)/currentN;
        // 30 points leave 29 steps, so the last point lands on the arc's end angle.
        deltaThetaEven = thetaEven/(numArcDataPoints-1);
        deltaThetaOdd = thetaOdd/(numArcDataPoints-1);

        for (int i=0; i<=currentN-1; i++)
        {
            // Even arc i is centered on angle 2*pi*i/n, starting half an even span before it, and
            // odd arc i starts where even arc i ends. For n=3, p=0.5 even arc 0 covers [-pi/6,
            // pi/6], odd arc 0 [pi/6, pi/2], and even arc 1 starts at pi/2.
            startThetaEven = (2*i-1.0)/2*thetaEven + i*thetaOdd;
            startThetaOdd = (2*i+1.0)/2*thetaEven + i*thetaOdd;
            arcEnds[2*i][0] = startThetaEven;
            // End angle is the start plus 29 steps, equal to the start plus the span up to
            // rounding; func uses these ends.
            arcEnds[2*i][1] = startThetaEven + (numArcDataPoints-1)*deltaThetaEven;
            arcEnds[2*i+1][0] = startThetaOdd;
            arcEnds[2*i+1][1] = startThetaOdd + (numArcDataPoints-1)*deltaThetaOdd;
            for (int j=0; j<=numArcDataPoints-1; j++)
            {
                // Drawn points sit at radiusMax and do not affect func, which reads only arcEnds.
                arcDataX[2*i][j] = radiusMax*Math.cos(startThetaEven + j*deltaThetaEven);
                arcDataY[2*i][j] = radiusMax*Math.sin(startThetaEven + j*deltaThetaEven);
                arcDataX[2*i+1][j] = radiusMax*Math.cos(startThetaOdd + j*deltaThetaOdd);
                arcDataY[2*i+1][j] = radiusMax*Math.sin(startThetaOdd + j*deltaThetaOdd);
           }
        }
    }

    // The n-th roots of the constant c, with the origin as an extra point.
    private void computeRoots()
    {
        double r = 0.0;
        double theta = 0.0;
        double twoPiOverN = 2*Math.PI/currentN;

        // Example n=3, p=0.5, r=0.3: numerator sin(pi/3) - 0.3*sin(pi/3) is about 0.606,
        // denominator sin(pi/6) + 0.3*sin(pi/6) = 0.65, so c is about 0.933. With p=1 and r=0
        // numerator and denominator are both 0 and c becomes NaN.
        constantC.setRe((Math.sin((currentN-1)*(1-currentP)*Math.PI/currentN) - currentR*Math.sin((currentN-1)*currentP*Math.PI/currentN))/(Math.sin((1-currentP)*Math.PI/currentN) + currentR*Math.sin(currentP*Math.PI/currentN)));
        constantC.setIm(0.0);
        // Polar form of the principal n-th root: a negative c has arg pi, putting the first root
        // at angle pi/n, and a positive c puts it at angle 0. For c of about 0.933 and n=3 the
        // roots have radius about 0.977 at 0, 120 and 240 degrees.
        theta = constantC.arg()/currentN;
        r = Math.pow(constantC.abs(), 1.0/currentN);
        for (int i=0; i<=currentN-1; i++)
        {
            rootsDataX[i] = r*Math.cos(theta + i*twoPiOverN);
            rootsDataY[i] = r*Math.sin(theta + i*twoPiOverN);
        }
        // The origin is stored at index n as the extra point, which is why the roots trace is
        // given n+1 points.
        rootsDataX[currentN] = 0.0;
        rootsDataY[currentN] = 0.0;
    }

    /**
     * zoomByClicking acts on the grapher last registered with the zoom panel, which is
     * currentGrapher, so the replot targets the same graph.
     */
    private void grapherMouseClicked(MouseEvent evt)
    {
        zoomPanel.zoomByClicking(evt);
        currentGrapher.plotData();
    }



    private void exportSettingsItemStateChanged(ItemEvent evt)
    {
        if (evt.getSource() == pngMenuItem)
        {
            imageType = "png";
        }
        else if (evt.getSource() == gifMenuItem)
        {
            imageType = "gif";
        }
        else if (evt.getSource() == jpgMenuItem)
        {
            imageType = "jpg";
        }
    }

    /**
     * Picks the domain graph, the range graph or the whole main panel by event source, asks for a
     * file name, confirms an overwrite and writes the image in the current imageType.
     */
    private void exportActionEvent(ActionEvent evt)
    {
        JComponent component = null;

        if (evt.getSource() == exportDomainGraph)
        {
            component = domainGrapher;
        }
        else if (evt.getSource() == exportRangeGraph)
        {
            component = rangeGrapher;
        }
        else if (evt.getSource() == exportApplet)
        {
            component = starToolPanel;
        }

        // Cancel and any result other than approve end the export without writing.
        int result = fileChooser.showSaveDialog(this);
        if (result == JFileChooser.CANCEL_OPTION)
        {
        }
        else if (result == JFileChooser.APPROVE_OPTION)
        {
            // The extension is always appended, so a name typed as plot.png with png selected
            // becomes plot.png.png; the overwrite check tests that full name.
            File fFile = new File(fileChooser.getSelectedFile().getPath() + "." + imageType);

            if (fFile.exists())
            {
                int overwrite = JOptionPane.showConfirmDialog(null, "Overwrite existing file?", "Confirm Overwrite", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
                // Anything but OK in the confirm dialog abandons the export.
                if (overwrite != JOptionPane.OK_OPTION) return;
            }
            // exportToFile builds the same path plus extension that was checked above.
            exportToFile(fileChooser.getSelectedFile().getPath(),component,imageType);
        }
    }

    /**
     * Draws the component at its current size into an RGB image with no alpha channel and writes
     * it with ImageIO in format ext to fileName plus "." plus ext. An IOException is reported in a
     * message dialog instead of being thrown.
     */
    private static void exportToFile(String fileName, JComponent component, String ext)
    {
        File file = new File(fileName + "." + ext);
        BufferedImage bi = new BufferedImage(component.getWidth(),component.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g2 = (Graphics2D) bi.getGraphics();
        // print draws the component and all its children into the image's graphics.
        component.print(g2);
        try
        {
            ImageIO.write(bi, ext, file);
        }
        catch (IOException e)
        {
            JOptionPane.showMessageDialog(null, "Write error for " + file.getPath() + ": " + e.getMessage());
        }
    }


    private ButtonGroup domainButtonGroup;
    private ButtonGroup rangeButtonGroup;
    private ButtonGroup exportButtonGroup;
    private IntField currentNField;
    private JLabel currentNLabel;
    private JButton currentNMinusButton;
    private JButton currentNPlusButton;
    private DoubleField currentPField;
    private JLabel currentPLabel;
    private Slider currentPSlider;
    private DoubleField currentRField;
    private JLabel currentRLabel;
    private DoubleField currentRMaxField;
    private Slider currentRSlider;
    private JLabel currentRZeroLabel;
    private JButton defaultButton;
    private JButton defaultDomainButton;
    private JPanel dividerPanel1;
    private JPanel dividerPanel2;
    private JPanel dividerPanel3;
    private JPanel dividerPanel4;
    private JRadioButton domainBoxedAxesButton;
    private JRadioButton domainCrossedAxesButton;
    private JLabel domainCursorLabel;
    private NumberLabel domainCursorLocateLabel;
    private JButton domainDefaultViewButton;
    private ComplexDomainChoiceBox domainDomainChoiceBox;
    /**
     * The domain graph: polar grid, the 2n boundary arcs and, when shown, the roots.
     */
    private DataGrapher2D domainGrapher;
    /**
     * Polar grid in the domain; its points are the inputs of transformData.
     */
    private PolarGrid domainPGrid;
    private DoubleField domainXMaxField;
    private DoubleField domainXMinField;
    private DoubleField domainYMaxField;
    private DoubleField domainYMinField;
    private JMenu export;
    private JMenuItem exportApplet;
    private JMenuItem exportDomainGraph;
    private JMenuItem exportRangeGraph;
    private JMenu exportSettings;
    private JRadioButtonMenuItem gifMenuItem;
    private JPanel grapherDomainPanel;
    private JPanel grapherRangePanel;
    private JRadioButtonMenuItem jpgMenuItem;
    private JMenuBar menuBar;
    private IntField numInteriorCirclesField;
    private JLabel numInteriorCirclesLabel;
    private IntField numRaysField;
    private JLabel numRaysLabel;
    private JLabel omegaLabel;
    private JLabel pOneLabel;
    private JLabel pZeroLabel;
    private JRadioButtonMenuItem pngMenuItem;
    private JRadioButton rangeBoxedAxesButton;
    private JRadioButton rangeCrossedAxesButton;
    private JLabel rangeCursorLabel;
    private NumberLabel rangeCursorLocateLabel;
    private JButton rangeDefaultViewButton;
    private ComplexDomainChoiceBox rangeDomainChoiceBox;
    /**
     * The range graph: the image of the polar grid and the 2n star vertices.
     */
    private DataGrapher2D rangeGrapher;
    /**
     * Polar grid whose points transformData replaces with the images of the domain grid's points.
     */
    private PolarGrid rangePGrid;
    private DoubleField rangeXMaxField;
    private DoubleField rangeXMinField;
    private DoubleField rangeYMaxField;
    private DoubleField rangeYMinField;
    private JCheckBox showRootsBox;
    private JCheckBox sketchBox;
    /**
     * Sketch trace registered with both graphers in initStuff.
     */
    private PlotStuff2D sketchData;
    private JPanel starInfoPanel;
    private JPanel starToolPanel;
    private JButton updateButton;
    private JLabel zoomErrorMessageLabel;
    private JPanel zoomErrorMessagePanel;
    private ZoomPanel325x80 zoomPanel;

}

/*
 * Runs the whole iteration tool in a frame and drives it the way a user would. Text is typed into
 * named fields on the event thread, buttons are clicked, and mouse and key events go to the
 * grapher at the pixels of chosen data points. Each test then reads the tool's named members to
 * check what the input changed: the iterate arrays, the function trace, the field colors, and the
 * grapher's bounds and trace count. A new tool is built before each test and its frame is disposed
 * after, so no state carries over.
 */
package com.bribefen.realitertool;

import static com.bribefen.SwingTestSupport.answerDialog;
import static com.bribefen.SwingTestSupport.click;
import static com.bribefen.SwingTestSupport.focus;
import static com.bribefen.SwingTestSupport.get;
import static com.bribefen.SwingTestSupport.key;
import static com.bribefen.SwingTestSupport.mouse;
import static com.bribefen.SwingTestSupport.onEdt;
import static com.bribefen.SwingTestSupport.show;
import static com.bribefen.SwingTestSupport.wheel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bribefen.datagrapher2d.DataGrapher2D;
import com.bribefen.functionfield.DoubleField;
import com.bribefen.graphermenubar.GrapherMenuBar;
import com.bribefen.iterpane.RealIterPane;
import com.bribefen.numberlabel.NumberLabel;
import com.bribefen.plotstuff2d.PlotStuff2D;
import com.bribefen.zoompanel.ZoomPanel350x80WithCtrlLabel;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JSlider;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RealIterToolTest {

    /**
     * Holds the exported image files; JUnit removes the folder after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private RealIterTool tool;
    private JFrame frame;
    private DataGrapher2D grapher;

    @Before
    public void setUp() {
        tool = new RealIterTool();
        tool.init();
        frame = show(tool);
        // The grapher is fetched once, for the pixel conversions in at.
        grapher = get(tool, "grapher");
    }

    @After
    public void tearDown() {
        onEdt(() -> frame.dispose());
    }

    private void setText(String fieldName, String text) {
        onEdt(() -> ((JTextComponent) get(tool, fieldName)).setText(text));
    }

    /**
     * Fills the function, the first seed and an iteration count of 0, then presses Graph, which
     * reads all three fields.
     */
    private void graph(String f, String seed) {
        setText("funcField", f);
        setText("seed1Field", seed);
        setText("numIterField", "0");
        click(get(tool, "graphButton"));
    }

    /**
     * Sends a mouse event of the given kind at the pixel of (x, y), so the coordinates follow the
     * grapher's current view.
     */
    private void at(int id, double x, double y, int modifiers) {
        mouse(grapher, id, grapher.getXPixel(x), grapher.getYPixel(y), modifiers);
    }

    private double[] seed1() {
        return get(tool, "seed1DataX");
    }

    /**
     * Text of the pane's row area; the header is a separate text pane.
     */
    private String paneText(String paneName) {
        RealIterPane pane = get(tool, paneName);
        return ((JTextPane) pane.getViewport().getView()).getText();
    }

    @Test
    public void graphDrawsTheTypedFunctionOverTheTypedDomain() {
        setText("xMinField", "-1");
        // The upper bound is typed as an expression and evaluated.
        setText("xMaxField", "pi/2");
        graph("x^2", "0.5");

        assertTrue((boolean) get(tool, "funcHasBeenGraphed"));
        PlotStuff2D funcPlot = get(tool, "funcPlot");
        // The function is sampled at indices 0 to 300 from xMin to xMax, so the last sample is x =
        // pi/2 with y = pi^2/4.
        assertEquals(-1, funcPlot.getDataX(0), 0);
        assertEquals(Math.PI / 2, funcPlot.getDataX(300), 1e-12);
        assertEquals(Math.PI * Math.PI / 4, funcPlot.getDataY(300), 1e-12);
        assertEquals(2, grapher.getNumTraces());
        assertEquals(Math.PI / 2, grapher.getXMax(), 1e-12);
    }

    @Test
    public void badInputsShowTheErrorColorAndGraphNothing() {
        // An incomplete expression stops the graph and marks the function field.
        graph("x^", "0.5");
        assertFalse((boolean) get(tool, "funcHasBeenGraphed"));
        assertEquals(DoubleField.ERROR_COLOR, ((JTextComponent) get(tool, "funcField")).getBackground());

        // When several fields are bad in one press, all of them are marked, not just the first.
        setText("numIterField", "two");
        setText("funcField", "x/2");
        setText("seed1Field", "");
        click(get(tool, "graphButton"));
        assertFalse((boolean) get(tool, "funcHasBeenGraphed"));
        assertEquals(DoubleField.ERROR_COLOR, ((JTextComponent) get(tool, "numIterField")).getBackground());
        assertEquals(DoubleField.ERROR_COLOR, ((JTextComponent) get(tool, "seed1Field")).getBackground());

        // A bad view bound alone blocks graphing, even though every other input is valid.
        setText("yMaxField", "1/0");
        graph("x/2", "1");
        assertFalse((boolean) get(tool, "funcHasBeenGraphed"));
        assertEquals(0, grapher.getNumTraces());
    }

    @Test
    public void iterateButtonsAndTypedCountListAndDrawTheIterates() {
        graph("x/2", "1");
        // Plus 1, plus 10, plus 50 and minus 1 leave 60 iterations. Halving from 1 gives x_60 =
        // 2^-60, exact in binary, hence tolerance 0. The seed counts as n = 0, so there are 61
        // points and 61 rows.
        click(get(tool, "numIterPlusButton"));
        click(get(tool, "numIterPlus10Button"));
        click(get(tool, "numIterPlus50Button"));
        click(get(tool, "numIterMinusButton"));
        assertEquals("60", ((JTextComponent) get(tool, "numIterField")).getText());
        assertEquals(Math.pow(2, -60), seed1()[60], 0);
        assertEquals(61, ((PlotStuff2D) get(tool, "seed1Plot")).getNumPoints());
        assertTrue(paneText("seed1IterPane").contains("1\t0.50000000\n"));
        assertEquals(61, paneText("seed1IterPane").split("\n").length);

        // A typed count is the base for the buttons, so 70 plus 1 computes x_71.
        setText("numIterField", "70");
        click(get(tool, "numIterPlusButton"));
        assertEquals(Math.pow(2, -71), seed1()[71], 0);
    }

    @Test
    public void iterationKeepsItsValuesWhenTheCountGrowsPast200() {
        // With x+1 starting from 0, each iterate equals its index, so any value lost or shifted
        // when storage grows shows up at once.
        graph("x+1", "0");
        for (int i = 0; i < 4; i++) {
            click(get(tool, "numIterPlus50Button"));
        }
        // Four presses of +50 reach 200. Typing 230 and adding 50 reaches 280, and the array then
        // holds 401 values with 0 through 280 all intact.
        setText("numIterField", "230");
        click(get(tool, "numIterPlus50Button"));

        double[] x = seed1();
        assertEquals(401, x.length);
        for (int n = 0; n <= 280; n++) {
            assertEquals(n, x[n], 0);
        }
        assertEquals(281, ((PlotStuff2D) get(tool, "seed1Plot")).getNumPoints());
        assertEquals(281, paneText("seed1IterPane").split("\n").length);
    }

    @Test
    public void seedsFromAClickAndFromTheFieldsWithPanesSharingTheWidth() {
        graph("x^2", "0.5");
        click(get(tool, "numIterPlus10Button"));
        // With zooming off, a click seeds from the clicked x alone and resets the count to 0. It
        // writes into the seed field the same value that was stored.
        at(MouseEvent.MOUSE_CLICKED, 0.9, 2, 0);
        assertEquals("0", ((JTextComponent) get(tool, "numIterField")).getText());
        assertEquals(0.9, seed1()[0], 0.02);
        assertEquals(seed1()[0], Double.parseDouble(((DoubleField) get(tool, "seed1Field")).getText()), 0);

        // Showing seeds 2 and 3 splits the pane area, so each of the three panes is 133 wide; with
        // two left, the third pane becomes 199. The trace count also follows the seeds shown.
        onEdt(() -> ((JCheckBox) get(tool, "showSeed2Box")).setSelected(true));
        onEdt(() -> ((JCheckBox) get(tool, "showSeed3Box")).setSelected(true));
        assertEquals(133, ((RealIterPane) get(tool, "seed3IterPane")).getWidth());
        assertEquals(4, grapher.getNumTraces());
        setText("seed2Field", "-1");
        setText("seed3Field", "2");
        // Update reads the typed seeds, and one step of x^2 then gives (-1)^2 = 1 and 2^2 = 4.
        click(get(tool, "updateInitialValButton"));
        click(get(tool, "numIterPlusButton"));
        assertEquals(1, ((double[]) get(tool, "seed2DataX"))[1], 0);
        assertEquals(4, ((double[]) get(tool, "seed3DataX"))[1], 0);
        assertTrue(paneText("seed3IterPane").contains("1\t4.00000000"));

        onEdt(() -> ((JCheckBox) get(tool, "showSeed2Box")).setSelected(false));
        assertEquals(199, ((RealIterPane) get(tool, "seed3IterPane")).getWidth());
        assertEquals(3, grapher.getNumTraces());
    }

    @Test
    public void movingOverTheGraphShowsTheCursorAndTheMarkers() {
        graph("x^2", "0.5");
        at(MouseEvent.MOUSE_ENTERED, 1, 0, 0);
        at(MouseEvent.MOUSE_MOVED, 1.5, -1, 0);

        // The function marker takes the cursor's x, good to within a pixel, and computes y = x^2
        // from that x exactly. A second marker sits below it at (x, 0). These two markers are the
        // traces added while the cursor is over the graph, and exit removes them.
        double x = ((double[]) get(tool, "funcTraceDataX"))[0];
        assertEquals(1.5, x, 0.02);
        assertEquals(x * x, ((double[]) get(tool, "funcTraceDataY"))[0], 1e-12);
        assertEquals(x, ((double[]) get(tool, "funcTraceXAxisDataX"))[0], 0);
        assertEquals(0, ((double[]) get(tool, "funcTraceXAxisDataY"))[0], 0);
        assertEquals(4, grapher.getNumTraces());
        assertTrue(((NumberLabel) get(tool, "cursorLocateLabel")).getText().startsWith("(1.5"));

        at(MouseEvent.MOUSE_EXITED, 1.5, -1, 0);
        assertEquals(2, grapher.getNumTraces());
    }

    @Test
    public void zoomsByClickCtrlCenterWheelRectangleAndSlider() {
        graph("x^2", "0.5");
        ZoomPanel350x80WithCtrlLabel zoomPanel = get(tool, "zoomPanel");
        // With the zoom box on, clicks zoom instead of seeding.
        onEdt(() -> ((JCheckBox) get(tool, "zoomBox")).setSelected(true));

        // A click with Ctrl held only sets the zoom center field to the clicked x; the view is
        // left alone.
        key(grapher, KeyEvent.KEY_PRESSED, KeyEvent.VK_CONTROL);
        at(MouseEvent.MOUSE_CLICKED, 1, 1, 0);
        key(grapher, KeyEvent.KEY_RELEASED, KeyEvent.VK_CONTROL);
        assertEquals(1, Double.parseDouble(zoomPanel.getXCenterField().getText()), 0.03);
        assertEquals(-3, grapher.getXMin(), 0);

        // This click at (-2, -2) gives [-1, 2], which is zooming in by 2 with (1, 1), the
        // Ctrl-clicked point, held fixed. The function is resampled from the new xMin, and the
        // x-min field follows.
        at(MouseEvent.MOUSE_CLICKED, -2, -2, 0);
        assertEquals(-1, grapher.getXMin(), 0.05);
        assertEquals(2, grapher.getXMax(), 0.05);
        assertEquals(grapher.getXMin(), ((DoubleField) get(tool, "xMinField")).getDoubleVal(), 0);
        assertEquals(grapher.getXMin(), ((PlotStuff2D) get(tool, "funcPlot")).getDataX(0), 0);

        // With the clicked-point option, clicks zoom about where they land. Shift zooms out from
        // width 3 to 6, and a wheel turn toward the user doubles it again to 12.
        onEdt(() -> ((AbstractButton) get(zoomPanel, "clickedPointButton")).setSelected(true));
        at(MouseEvent.MOUSE_CLICKED, 0, 0, InputEvent.SHIFT_DOWN_MASK);
        wheel(grapher, grapher.getXPixel(0), grapher.getYPixel(0), 1);
        assertEquals(12, grapher.getXMax() - grapher.getXMin(), 0.1);

        // Slider position 10 gives width 6 here, and the function is resampled up to the new xMax.
        onEdt(() -> ((JSlider) get(zoomPanel, "zoomSlider")).setValue(10));
        assertEquals(6, grapher.getXMax() - grapher.getXMin(), 0.1);
        assertEquals(grapher.getXMax(), ((PlotStuff2D) get(tool, "funcPlot")).getDataX(300), 1e-9);

        double[] before = {grapher.getXMin(), grapher.getXMax()};
        // A press, a drag of 40 pixels each way and a release draw a rectangle and zoom to it,
        // leaving less than half the old width.
        mouse(grapher, MouseEvent.MOUSE_PRESSED, 150, 150, 0);
        mouse(grapher, MouseEvent.MOUSE_DRAGGED, 190, 190, 0);
        mouse(grapher, MouseEvent.MOUSE_RELEASED, 190, 190, 0);
        assertTrue(grapher.getXMax() - grapher.getXMin() < (before[1] - before[0]) / 2);
        assertEquals(grapher.getXMin(), ((PlotStuff2D) get(tool, "funcPlot")).getDataX(0), 0);
    }

    @Test
    public void viewBoxDefaultViewAndAxesStyle() {
        graph("sin(x)", "1");
        JComboBox<?> box = get(tool, "domainChoiceBox");
        // Entry 2 of the view box sets the bounds, with yMax 10 and xMax 10.
        onEdt(() -> box.setSelectedIndex(2));
        assertEquals(10, grapher.getYMax(), 0);
        assertEquals(10, ((PlotStuff2D) get(tool, "funcPlot")).getDataX(300), 0);

        // After a wheel zoom, default view returns to the chosen box's bounds, and the field shows
        // -10 with no decimals.
        wheel(grapher, 100, 100, -1);
        click(get(tool, "defaultViewButton"));
        assertEquals(-10, grapher.getXMin(), 0);
        assertEquals("-10", ((JTextComponent) get(tool, "xMinField")).getText());

        onEdt(() -> ((AbstractButton) get(tool, "boxedAxesButton")).doClick());
        assertEquals(2, grapher.getAxesStyle());
    }

    @Test
    public void preSelectedFunctionsFunctionBoxAndClearAll() {
        JComboBox<?> preSelected = get(tool, "preSelectedFunctionBox");
        // Picking entry 4 writes its function, graphs it over its own view and returns the box to
        // entry 0.
        onEdt(() -> preSelected.setSelectedIndex(4));
        assertEquals("sin(x)", ((JTextComponent) get(tool, "funcField")).getText());
        assertEquals(Math.PI, grapher.getXMax(), 1e-12);
        assertEquals(0, preSelected.getSelectedIndex());

        onEdt(() -> preSelected.setSelectedIndex(6));
        assertEquals("4x(1-x)", ((JTextComponent) get(tool, "funcField")).getText());
        assertEquals(2, grapher.getXMax(), 0);

        JTextComponent funcField = get(tool, "funcField");
        // The function box inserts its text at the caret of the focused field. The x typed next
        // lands inside the inserted parentheses, so the caret ends between them.
        focus(funcField);
        onEdt(() -> funcField.setCaretPosition(2));
        JComboBox<?> functions = get(tool, "functionChoiceBox");
        onEdt(() -> functions.setSelectedItem("sqrt()"));
        onEdt(() -> funcField.replaceSelection("x"));
        assertEquals("4xsqrt(x)(1-x)", funcField.getText());
        assertEquals(0, functions.getSelectedIndex());

        click(get(tool, "graphButton"));
        // Clear all empties the function field, drops the graphed flag, removes every trace and
        // empties the pane.
        click(get(tool, "clearAllButton"));
        assertEquals("", funcField.getText());
        assertFalse((boolean) get(tool, "funcHasBeenGraphed"));
        assertEquals(0, grapher.getNumTraces());
        assertEquals("", paneText("seed1IterPane"));
    }

    @Test
    public void menuBarColorsGroupsAndExportsPngFiles() throws Exception {
        GrapherMenuBar menuBar = get(tool, "menuBar");
        JMenuItem color1 = menuBar.getMenu(0).getItem(1);
        // The dialog is modal, so its answer is set up before the click that opens it. The
        // chooser's default button then confirms orange.
        answerDialog(JColorChooser.class, chooser -> {
            chooser.setColor(Color.ORANGE);
            SwingUtilities.getRootPane(chooser).getDefaultButton().doClick();
        });
        onEdt(() -> color1.doClick());
        // Color item 1 recolors the second seed's trace and the count field's text, and the menu
        // records change 1.
        assertEquals(Color.ORANGE, ((PlotStuff2D) get(tool, "seed2Plot")).getPlotColor());
        assertEquals(Color.ORANGE, ((JTextComponent) get(tool, "numIterField")).getForeground());
        assertEquals(1, menuBar.getColorChange());

        // The last item of the first menu brings back the starting blue.
        onEdt(() -> menuBar.getMenu(0).getItem(menuBar.getMenu(0).getItemCount() - 1).doClick());
        assertEquals(Color.BLUE, ((PlotStuff2D) get(tool, "seed2Plot")).getPlotColor());

        File file = new File(folder.getRoot(), "iter");
        // The name has no extension, and .png is appended. Item 1 writes an image 749 pixels wide,
        // while item 0 below writes the 300-pixel graph.
        answerDialog(JFileChooser.class, chooser -> { chooser.setSelectedFile(file); chooser.approveSelection(); });
        onEdt(() -> menuBar.getMenu(1).getItem(1).doClick());
        assertEquals(749, ImageIO.read(new File(file.getPath() + ".png")).getWidth());
        // Both paths are removed so that the next export writes a fresh file.
        file.delete();
        new File(file.getPath() + ".png").delete();
        answerDialog(JFileChooser.class, chooser -> { chooser.setSelectedFile(file); chooser.approveSelection(); });
        onEdt(() -> menuBar.getMenu(1).getItem(0).doClick());
        assertEquals(300, ImageIO.read(new File(file.getPath() + ".png")).getWidth());
    }
}

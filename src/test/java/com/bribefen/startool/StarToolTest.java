/*
 * Runs the star tool in a frame and drives it through its named widgets and grapher events. The
 * domain graph shows a polar grid, and the range graph shows its image under the star map set by
 * n, p and r. After buttons, sliders, typed fields, check boxes, zooming, sketching and export,
 * tests read back n, p, r, the grids, arc ends, vertices and roots. They also check the bounds and
 * trace counts of both graphers. Each test gets a new tool, and its frame is disposed after.
 */
package com.bribefen.startool;

import static com.bribefen.SwingTestSupport.answerDialog;
import static com.bribefen.SwingTestSupport.click;
import static com.bribefen.SwingTestSupport.get;
import static com.bribefen.SwingTestSupport.key;
import static com.bribefen.SwingTestSupport.mouse;
import static com.bribefen.SwingTestSupport.onEdt;
import static com.bribefen.SwingTestSupport.show;
import static com.bribefen.SwingTestSupport.wheel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.bribefen.datagrapher2d.DataGrapher2D;
import com.bribefen.domainchoicebox.ComplexDomainChoiceBox;
import com.bribefen.functionfield.DoubleField;
import com.bribefen.functionfield.IntField;
import com.bribefen.numberlabel.NumberLabel;
import com.bribefen.plotstuff2d.PlotStuff2D;
import com.bribefen.plotstuff2d.PolarGrid;
import com.bribefen.slider.Slider;
import com.bribefen.zoompanel.ZoomPanel325x80;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSlider;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StarToolTest {

    /**
     * Holds the exported images; JUnit removes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StarTool tool;
    private JFrame frame;
    private DataGrapher2D domainGrapher;
    private DataGrapher2D rangeGrapher;

    @Before
    public void setUp() {
        tool = new StarTool();
        tool.init();
        frame = show(tool);
        domainGrapher = get(tool, "domainGrapher");
        rangeGrapher = get(tool, "rangeGrapher");
    }

    @After
    public void tearDown() {
        onEdt(() -> frame.dispose());
    }

    /**
     * Sends a mouse event at the pixel of (x, y) in the given grapher's view.
     */
    private void at(DataGrapher2D grapher, int id, double x, double y, int modifiers) {
        mouse(grapher, id, grapher.getXPixel(x), grapher.getYPixel(y), modifiers);
    }

    private void setText(String fieldName, String text) {
        onEdt(() -> ((javax.swing.text.JTextComponent) get(tool, fieldName)).setText(text));
    }

    private int n() {
        return get(tool, "currentN");
    }

    @Test
    public void mapsThePolarGridOntoTheStar() {
        PolarGrid domainGrid = get(tool, "domainPGrid");
        PolarGrid rangeGrid = get(tool, "rangePGrid");

        // The defaults are 10 circles including the rim, 23 rays plus the extra one for 24 in all,
        // and 7 domain traces.
        assertEquals(10, domainGrid.getNumCircles());
        assertEquals(24, domainGrid.getNumTotalRays());
        assertEquals(7, domainGrapher.getNumTraces());
        // the origin stays, and the rim point between the first two odd arcs goes to the even vertex (r, 0)
        assertEquals(0, rangeGrid.getRays(0).getDataX(0), 1e-12);
        // With the default r of 0.3, the rim's first point lands on (0.3, 0).
        assertEquals(0.3, rangeGrid.getCircles(9).getDataX(0), 1e-3);
        assertEquals(0, rangeGrid.getCircles(9).getDataY(0), 1e-3);
        // an odd vertex at radius 0.999, at angle pi
        double[][] vertexX = get(tool, "vertexDataX");
        // Vertex 3 of the 6 at n = 3 lies at angle 3pi/3 = pi, so its x is -0.999.
        assertEquals(-0.999, vertexX[3][0], 1e-12);
    }

    @Test
    public void plusAndMinusChangeN() {
        // Raising n from 3 to 4 sets the ray field to 31, which gives 32 in all, and grows the
        // range traces from 7 to 9.
        click(get(tool, "currentNPlusButton"));
        assertEquals(4, n());
        assertEquals("31", ((IntField) get(tool, "numRaysField")).getText());
        assertEquals(32, ((PolarGrid) get(tool, "rangePGrid")).getNumTotalRays());
        assertEquals(9, rangeGrapher.getNumTraces());

        // Three decrements from 4 stop at 2, the least n.
        click(get(tool, "currentNMinusButton"));
        click(get(tool, "currentNMinusButton"));
        click(get(tool, "currentNMinusButton"));
        assertEquals(2, n());
        assertEquals("2", ((IntField) get(tool, "currentNField")).getText());

        // a typed n past the 18 that the arrays hold is not taken
        setText("currentNField", "25");
        click(get(tool, "currentNPlusButton"));
        click(get(tool, "currentNMinusButton"));
        assertEquals(2, n());
    }

    @Test
    public void slidersSetPAndRByDragAndByArrowKeys() {
        Slider pSlider = get(tool, "currentPSlider");
        Slider rSlider = get(tool, "currentRSlider");
        // This array is fetched before the drag and checked after it, so the check passes only if
        // the tool updates it in place.
        double[][] arcEnds = get(tool, "arcEnds");

        // A drag to a quarter of the width sets p near 0.25. The first arc then spans 2pi p / 3,
        // which is p times the 2pi / n given to each arc.
        mouse(pSlider, MouseEvent.MOUSE_DRAGGED, pSlider.getWidth() / 4, 5, 0);
        double p = get(tool, "currentP");
        assertEquals(0.25, p, 0.02);
        assertEquals(2 * Math.PI * p / 3, arcEnds[0][1] - arcEnds[0][0], 1e-9);

        // One right arrow steps r from 0.3 to 0.32. The field shows 0.32, and vertex 0 moves to
        // (0.32, 0).
        key(rSlider, KeyEvent.KEY_PRESSED, KeyEvent.VK_RIGHT);
        assertEquals(0.32, (double) get(tool, "currentR"), 1e-12);
        assertEquals("0.32", ((DoubleField) get(tool, "currentRField")).getText());
        double[][] vertexX = get(tool, "vertexDataX");
        assertEquals(0.32, vertexX[0][0], 1e-12);
    }

    @Test
    public void updateAppliesTypedValuesAndLeavesBadOnesOut() {
        // 15 rays gives 16 in all, and 4 interior circles plus the rim give 5. p is taken, while
        // the unreadable r is marked and r stays 0.3.
        setText("numRaysField", "15");
        setText("numInteriorCirclesField", "4");
        setText("currentPField", "0.25");
        setText("currentRField", "abc");
        click(get(tool, "updateButton"));

        PolarGrid grid = get(tool, "domainPGrid");
        assertEquals(16, grid.getNumTotalRays());
        assertEquals(5, grid.getNumCircles());
        assertEquals(0.25, ((Slider) get(tool, "currentPSlider")).getDoubleVal(), 0);
        assertEquals(0.3, (double) get(tool, "currentR"), 0);
        assertEquals(DoubleField.ERROR_COLOR, ((DoubleField) get(tool, "currentRField")).getBackground());

        // A typed n of 25 is beyond the 18 the arrays hold, so update keeps n at 3.
        setText("currentNField", "25");
        click(get(tool, "updateButton"));
        assertEquals(3, n());

        // An unreadable view bound blocks the whole update, so the new ray count is not applied
        // either.
        setText("domainXMinField", "?");
        setText("numRaysField", "7");
        click(get(tool, "updateButton"));
        assertEquals(16, grid.getNumTotalRays());
        assertEquals(DoubleField.ERROR_COLOR, ((DoubleField) get(tool, "domainXMinField")).getBackground());
    }

    @Test
    public void showsTheRootsAndTheOrigin() {
        onEdt(() -> ((JCheckBox) get(tool, "showRootsBox")).setSelected(true));
        // The roots add one domain trace, and n = 4 brings the count to 10.
        assertEquals(8, domainGrapher.getNumTraces());
        click(get(tool, "currentNPlusButton"));
        assertEquals(10, domainGrapher.getNumTraces());

        PlotStuff2D roots = get(tool, "roots");
        // The 4 roots share one modulus and are spaced pi/2 apart, modulo 2pi. A fifth point holds
        // the origin.
        double modulus = Math.hypot(roots.getDataX(0), roots.getDataY(0));
        for (int i = 1; i < 4; i++) {
            assertEquals(modulus, Math.hypot(roots.getDataX(i), roots.getDataY(i)), 1e-12);
            double step = Math.atan2(roots.getDataY(i), roots.getDataX(i)) - Math.atan2(roots.getDataY(i - 1), roots.getDataX(i - 1));
            assertEquals(0, Math.IEEEremainder(step - Math.PI / 2, 2 * Math.PI), 1e-9);
        }
        assertEquals(0, roots.getDataX(4), 0);
        assertEquals(0, roots.getDataY(4), 0);
    }

    @Test
    public void sketchDrawsThePathAndItsImageWithZoomingOff() {
        onEdt(() -> ((JCheckBox) get(tool, "sketchBox")).setSelected(true));
        // Sketching hides the zoom panel and shows a message in its place.
        assertFalse(((ZoomPanel325x80) get(tool, "zoomPanel")).isVisible());
        assertTrue(((JLabel) get(tool, "zoomErrorMessageLabel")).isVisible());

        at(domainGrapher, MouseEvent.MOUSE_ENTERED, 0, 0, 0);
        // Dragging from (0, 0) to (0.5, 0) sketches a path in the domain. Its image runs along the
        // positive x axis and stays short of r = 0.3.
        at(domainGrapher, MouseEvent.MOUSE_PRESSED, 0, 0, 0);
        at(domainGrapher, MouseEvent.MOUSE_DRAGGED, 0.5, 0, 0);
        assertEquals(0.5, domainGrapher.getLastX(), 0.01);
        assertTrue(rangeGrapher.getLastX() > 0 && rangeGrapher.getLastX() < 0.3);
        assertEquals(0, rangeGrapher.getLastY(), 1e-3);

        // With sketching on, a click does not zoom, so xMax stays 1.
        at(domainGrapher, MouseEvent.MOUSE_CLICKED, 0.5, 0.5, 0);
        assertEquals(1, domainGrapher.getXMax(), 0);
    }

    @Test
    public void zoomsByClickWheelSliderAndPansByDragging() {
        // Each zoom sequence starts by entering the grapher it targets. Below, the slider and the
        // center field act on the range graph, the one entered last.
        at(domainGrapher, MouseEvent.MOUSE_ENTERED, 0, 0, 0);
        // A click at (0.5, 0.5) gives xMax 0.5, which is halving [-1, 1] about the origin rather
        // than about the clicked point. The domain's x-max field follows, and a shift-click undoes
        // the zoom.
        at(domainGrapher, MouseEvent.MOUSE_CLICKED, 0.5, 0.5, 0);
        assertEquals(0.5, domainGrapher.getXMax(), 1e-12);
        assertEquals(0.5, ((DoubleField) get(tool, "domainXMaxField")).getDoubleVal(), 1e-12);
        at(domainGrapher, MouseEvent.MOUSE_CLICKED, 0.2, 0.2, InputEvent.SHIFT_DOWN_MASK);
        assertEquals(1, domainGrapher.getXMax(), 1e-12);

        at(rangeGrapher, MouseEvent.MOUSE_ENTERED, 0, 0, 0);
        // One turn toward the user doubles the range view to [-2, 2], written to its field and its
        // range array, while the domain range stays at -1. Slider position 10 then returns the
        // view to [-1, 1].
        wheel(rangeGrapher, 150, 150, 1);
        assertEquals(-2, rangeGrapher.getXMin(), 1e-12);
        assertEquals("-2", ((DoubleField) get(tool, "rangeXMinField")).getText());
        assertEquals(-2, ((double[]) get(tool, "rangeDomainRange"))[0], 1e-12);
        assertEquals(-1, ((double[]) get(tool, "domainDomainRange"))[0], 1e-12);
        ZoomPanel325x80 zoomPanel = get(tool, "zoomPanel");
        onEdt(() -> ((JSlider) get(zoomPanel, "zoomSlider")).setValue(10));
        assertEquals(-1, rangeGrapher.getXMin(), 1e-9);

        // With the center field set to 1, a click on the range graph gives xMin 0.
        onEdt(() -> ((DoubleField) get(zoomPanel, "xCenterField")).setText("1"));
        at(rangeGrapher, MouseEvent.MOUSE_CLICKED, 0, 0, 0);
        assertEquals(0, rangeGrapher.getXMin(), 1e-9);

        // Dragging the domain 30 pixels to the right pans its view left, so xMin drops below -1
        // and its field follows.
        mouse(domainGrapher, MouseEvent.MOUSE_PRESSED, 150, 150, 0);
        mouse(domainGrapher, MouseEvent.MOUSE_DRAGGED, 180, 150, 0);
        assertTrue(domainGrapher.getXMin() < -1.1);
        assertEquals(domainGrapher.getXMin(), ((DoubleField) get(tool, "domainXMinField")).getDoubleVal(), 0);
    }

    @Test
    public void viewBoxesAndDefaultViewButtonsSetTheBounds() {
        ComplexDomainChoiceBox box = get(tool, "domainDomainChoiceBox");
        // Entry 1 sets the domain to [-2, 2] on both axes.
        onEdt(() -> box.setSelectedIndex(1));
        assertEquals(-2, domainGrapher.getXMin(), 0);
        assertEquals("2", ((DoubleField) get(tool, "domainYMaxField")).getText());

        at(domainGrapher, MouseEvent.MOUSE_ENTERED, 0, 0, 0);
        at(domainGrapher, MouseEvent.MOUSE_CLICKED, 0, 0, 0);
        // After a zoom, default view returns to the chosen box's bounds.
        click(get(tool, "domainDefaultViewButton"));
        assertEquals(-2, domainGrapher.getXMin(), 0);

        at(rangeGrapher, MouseEvent.MOUSE_ENTERED, 0, 0, 0);
        at(rangeGrapher, MouseEvent.MOUSE_CLICKED, 0, 0, 0);
        click(get(tool, "rangeDefaultViewButton"));
        assertEquals(1, rangeGrapher.getYMax(), 0);
        at(rangeGrapher, MouseEvent.MOUSE_CLICKED, 0, 0, InputEvent.SHIFT_DOWN_MASK);
        // After a shift zoom out, the default domain button puts the range graph back to xMin -1.
        click(get(tool, "defaultDomainButton"));
        assertEquals(-1, rangeGrapher.getXMin(), 0);
    }

    @Test
    public void axesStyleFollowsTheRadioButtons() {
        // Boxed axes select style 2, and crossed axes select style 1.
        onEdt(() -> ((AbstractButton) get(tool, "domainBoxedAxesButton")).doClick());
        assertEquals(2, domainGrapher.getAxesStyle());
        onEdt(() -> ((AbstractButton) get(tool, "rangeBoxedAxesButton")).doClick());
        onEdt(() -> ((AbstractButton) get(tool, "rangeCrossedAxesButton")).doClick());
        assertEquals(1, rangeGrapher.getAxesStyle());
    }

    @Test
    public void resetDefaultsRestoresTheStartingStar() {
        click(get(tool, "currentNPlusButton"));
        onEdt(() -> ((JCheckBox) get(tool, "sketchBox")).setSelected(true));
        key(get(tool, "currentPSlider"), KeyEvent.KEY_PRESSED, KeyEvent.VK_LEFT);
        // One press of the default button undoes n, p, sketching, the grid and the range traces
        // together.
        click(get(tool, "defaultButton"));

        assertEquals(3, n());
        assertEquals(0.5, (double) get(tool, "currentP"), 0);
        assertEquals("0.5", ((DoubleField) get(tool, "currentPField")).getText());
        assertFalse(((JCheckBox) get(tool, "sketchBox")).isSelected());
        assertEquals(24, ((PolarGrid) get(tool, "domainPGrid")).getNumTotalRays());
        assertEquals(7, rangeGrapher.getNumTraces());
    }

    @Test
    public void exportsInThePickedFormatAndAsksBeforeOverwriting() throws Exception {
        File file = new File(folder.getRoot(), "star");
        // The format item picked before export sets the file extension. The range graph exports
        // 300 wide, and the whole tool exports as a JPEG 1025 wide.
        onEdt(() -> ((JMenuItem) get(tool, "gifMenuItem")).doClick());
        answerDialog(JFileChooser.class, chooser -> { chooser.setSelectedFile(file); chooser.approveSelection(); });
        onEdt(() -> ((JMenuItem) get(tool, "exportRangeGraph")).doClick());
        File gif = new File(file.getPath() + ".gif");
        assertEquals(300, ImageIO.read(gif).getWidth());

        onEdt(() -> ((JMenuItem) get(tool, "jpgMenuItem")).doClick());
        answerDialog(JFileChooser.class, chooser -> { chooser.setSelectedFile(file); chooser.approveSelection(); });
        onEdt(() -> ((JMenuItem) get(tool, "exportApplet")).doClick());
        assertEquals(1025, ImageIO.read(new File(file.getPath() + ".jpg")).getWidth());

        // Backdating the GIF shows whether it was rewritten: cancelling the overwrite prompt
        // leaves its time as set.
        long before = gif.lastModified();
        gif.setLastModified(before - 10000);
        onEdt(() -> ((JMenuItem) get(tool, "gifMenuItem")).doClick());
        // Both answers are set up before the click, since each modal dialog would otherwise block
        // it.
        answerDialog(JFileChooser.class, chooser -> { chooser.setSelectedFile(file); chooser.approveSelection(); });
        answerDialog(JOptionPane.class, pane -> pane.setValue(JOptionPane.CANCEL_OPTION));
        onEdt(() -> ((JMenuItem) get(tool, "exportDomainGraph")).doClick());
        assertEquals(before - 10000, gif.lastModified());
    }

    @Test
    public void cursorLabelFollowsTheMouse() {
        // The range cursor label shows on entry, gives the coordinates under the cursor and hides
        // on exit.
        NumberLabel label = get(tool, "rangeCursorLocateLabel");
        at(rangeGrapher, MouseEvent.MOUSE_ENTERED, 0, 0, 0);
        assertTrue(label.isVisible());
        mouse(rangeGrapher, MouseEvent.MOUSE_MOVED, rangeGrapher.getXPixel(0.5), rangeGrapher.getYPixel(-0.25), 0);
        assertNotEquals(-1, label.getText().indexOf("(0.5"));
        at(rangeGrapher, MouseEvent.MOUSE_EXITED, 0, 0, 0);
        assertFalse(label.isVisible());
    }
}

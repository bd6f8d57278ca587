package com.bribefen.zoompanel;

import com.bribefen.datagrapher2d.DataGrapher2D;
import com.bribefen.functionfield.DoubleField;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A 325x80 panel that zooms the grapher registered with it: a zoom slider, a choice of zoom
 * center (the clicked point, or the point typed into its x and y fields), and a line that tells
 * how to zoom. The tool passes it the grapher's clicks and wheel turns.
 * <p>
 * Moving the slider fires the property change "zoomSliderHasMoved"; a field that gains focus
 * fires the property change "focusField", and getFocusField() returns that field.
 */
public class ZoomPanel325x80 extends JPanel {

    /** getZoomCenter() when the zoom is about the clicked point. */
    public static final int CLICKED_POINT = 0;

    /** getZoomCenter() when the zoom is about the typed center. */
    private static final int TYPED_CENTER = 1;

    private static final double SLIDER_STEP_MAGNITUDE = 0.1;    // each slider step zooms by 2^0.1

    /**
     * Slider values run from -50 to 50 and start at 0, matching lastSliderValue; each unit is one
     * step of SLIDER_STEP_MAGNITUDE.
     */
    protected JSlider zoomSlider = new JSlider(-50, 50, 0);
    protected JRadioButton clickedPointButton = new JRadioButton("clicked point");
    protected JRadioButton typedCenterButton = new JRadioButton("center  x=");
    protected JLabel yLabel = new JLabel("y=");
    protected DoubleField xCenterField = new DoubleField();
    protected DoubleField yCenterField = new DoubleField();
    protected JLabel zoomLabel = new JLabel("Zoom:  out");
    protected JLabel inLabel = new JLabel("in");
    protected JLabel centerLabel = new JLabel("About:");
    protected JLabel howToLabel = new JLabel("Click: zoom in   Shift-click: out   Wheel: in/out");
    /**
     * Taken at construction, before a field can be painted in the error color; clearLabels()
     * paints back to it.
     */
    private Color fieldBackground = xCenterField.getBackground();
    /**
     * The slider value last acted on; each zoom uses only the change from it.
     */
    private int lastSliderValue = 0;
    private DataGrapher2D grapher = null;
    private DoubleField focusField = null;

    public ZoomPanel325x80() {
        Font font = new Font("Lucida Sans", Font.PLAIN, 10);
        ButtonGroup centerGroup = new ButtonGroup();

        // With no layout manager every child is placed by its setBounds call below, which is what
        // lets a subclass move them.
        setLayout(null);
        setSize(325, 80);

        centerGroup.add(clickedPointButton);
        centerGroup.add(typedCenterButton);
        // The typed center is the default zoom center.
        typedCenterButton.setSelected(true);

        for (JLabel label : new JLabel[] {zoomLabel, inLabel, centerLabel, yLabel, howToLabel}) {
            label.setFont(font);
        }

        for (JRadioButton button : new JRadioButton[] {clickedPointButton, typedCenterButton}) {
            button.setFont(font);
            button.setOpaque(false);
            button.setMargin(new java.awt.Insets(0, 0, 0, 0));
        }

        for (DoubleField field : new DoubleField[] {xCenterField, yCenterField}) {
            field.setFont(font);
            field.addFocusListener(new FocusAdapter() {
                @Override
                public void focusGained(FocusEvent evt) {
                    // The cast holds because this listener is added only to the two center fields.
                    focusField = (DoubleField) evt.getSource();
                    // An old value of null makes the event fire on every focus gain, even when the
                    // same field gains it again.
                    firePropertyChange("focusField", null, focusField);
                }
            });
        }

        zoomSlider.setOpaque(false);
        // Fires on each value change, drags included; zoomSliderMoved() turns each one into a zoom
        // by the difference.
        zoomSlider.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                zoomSliderMoved();
            }
        });

        add(zoomLabel);
        zoomLabel.setBounds(5, 3, 60, 16);
        add(zoomSlider);
        zoomSlider.setBounds(65, 2, 230, 18);
        add(inLabel);
        inLabel.setBounds(298, 3, 20, 16);
        add(centerLabel);
        centerLabel.setBounds(5, 26, 40, 16);
        add(clickedPointButton);
        clickedPointButton.setBounds(45, 26, 95, 16);
        add(typedCenterButton);
        typedCenterButton.setBounds(140, 26, 80, 16);
        add(xCenterField);
        xCenterField.setBounds(220, 26, 40, 16);
        add(yLabel);
        yLabel.setBounds(265, 26, 15, 16);
        add(yCenterField);
        yCenterField.setBounds(280, 26, 40, 16);
        add(howToLabel);
        howToLabel.setBounds(5, 48, 315, 16);
    }

    /**
     * Makes this panel act on the given grapher.
     */
    public void register(DataGrapher2D grapher) {
        this.grapher = grapher;
        // Links both ways: the grapher is given this panel as well.
        grapher.setZoomPanel(this);
    }

    /**
     * Zooms the registered grapher about the chosen center: in on a plain click, out on a
     * shift-click or a right click. It does nothing while the panel is hidden, or while the
     * typed center cannot be read.
     */
    public void zoomByClicking(MouseEvent evt) {
        // Events that come before register() are ignored.
        if (!isVisible() || grapher == null) {
            return;
        }

        if (getZoomCenter() == CLICKED_POINT) {
            grapher.zoomByClicking(evt);
        } else if (isInputInfoGood()) {
            grapher.zoomByClicking(evt, getXCenter(), getYCenter());
        }
    }

    /**
     * Zooms the registered grapher about the chosen center: in when the wheel turns away from
     * the user, out when it turns toward the user. It does nothing while the panel is hidden.
     */
    public void zoomByMouseWheel(MouseWheelEvent evt) {
        if (!isVisible() || grapher == null) {
            return;
        }

        if (getZoomCenter() == CLICKED_POINT) {
            grapher.zoomByMouseWheel(evt);
        } else if (isInputInfoGood()) {
            grapher.zoomByMouseWheel(evt, getXCenter(), getYCenter());
        }
    }

    /*
     * Each slider step zooms in (to the right) or out (to the left) by 2^0.1, about the typed
     * center, or about the middle of the view when the zoom is about the clicked point.
     */
    private void zoomSliderMoved() {
        int value = zoomSlider.getValue();
        int steps = value - lastSliderValue;

        // A change event with no new value, or one that comes before register(), zooms nothing.
        if (steps == 0 || grapher == null) {
            return;
        }

        // The grapher's magnitude is shared with click and wheel zooms, so it is put back at the
        // end.
        double savedMagnitude = grapher.getZoomMagnitude();

        // Unlike clicks, the slider falls back to the middle of the view when the typed center
        // cannot be read.
        if (getZoomCenter() == TYPED_CENTER && isInputInfoGood()) {
            grapher.setZoomCenterX(getXCenter());
            grapher.setZoomCenterY(getYCenter());
        } else {
            // E.g. a view from -3 to 3 gives a center of 0.
            grapher.setZoomCenterX((grapher.getXMin() + grapher.getXMax()) / 2.0);
            grapher.setZoomCenterY((grapher.getYMin() + grapher.getYMax()) / 2.0);
        }

        // E.g. moving from 0 to 3 zooms in once with magnitude 0.3; moving from 3 to -2 zooms out
        // once with 0.5.
        grapher.setZoomMagnitude(Math.abs(steps) * SLIDER_STEP_MAGNITUDE);

        if (steps > 0) {
            grapher.zoomIn(DataGrapher2D.BOTH_DIRECTIONS);
        } else {
            grapher.zoomOut(DataGrapher2D.BOTH_DIRECTIONS);
        }

        grapher.setZoomMagnitude(savedMagnitude);
        lastSliderValue = value;
        // The old value is the previous slider value, which never equals the new one here, so
        // listeners are always told.
        firePropertyChange("zoomSliderHasMoved", value - steps, value);
    }

    /**
     * @return CLICKED_POINT (0) or TYPED_CENTER (1).
     */
    public int getZoomCenter() {
        // Any state but the clicked-point button counts as the typed center.
        return clickedPointButton.isSelected() ? CLICKED_POINT : TYPED_CENTER;
    }

    /**
     * @return true if both center fields can be read; a field that cannot is shown in the error
     * color.
     */
    public boolean isInputInfoGood() {
        // Both fields are checked before the results are combined, so a failure in x does not skip
        // the y check.
        boolean xIsGood = !xCenterField.hasError();
        boolean yIsGood = !yCenterField.hasError();

        return xIsGood && yIsGood;
    }

    public double getXCenter() {
        // Read after isInputInfoGood(); a field with bad text keeps its last good value.
        return xCenterField.getDoubleVal();
    }

    public double getYCenter() {
        return yCenterField.getDoubleVal();
    }

    public DoubleField getFocusField() {
        return focusField;
    }

    /**
     * Paints the fields' backgrounds back from the error color.
     */
    public void clearLabels() {
        // Restores the color captured when the panel was built.
        xCenterField.setBackground(fieldBackground);
        yCenterField.setBackground(fieldBackground);
    }
}

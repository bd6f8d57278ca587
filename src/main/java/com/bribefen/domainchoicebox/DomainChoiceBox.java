package com.bribefen.domainchoicebox;

import com.bribefen.functionfield.DoubleField;
import com.bribefen.grapher2d.Grapher2D;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * A box of views {xMin, xMax, yMin, yMax} for one grapher. Entry 0 is the range that the
 * registered array holds when it is registered; the fixed views of the subclass follow.
 * Picking a view puts its limits into the array, the grapher and the four bound fields.
 */
public abstract class DomainChoiceBox extends JComboBox<String> {

    private final String xName;
    private final String yName;
    private final String[] viewNames;
    private final double[][] fixedViews;
    private double[][] views = null;
    private Grapher2D grapher = null;
    private double[] domainRange = null;
    private DoubleField[] fields = null;

    /**
     * @param xName the name of the horizontal axis, as it is shown in each entry.
     * @param yName the name of the vertical axis.
     * @param viewNames how each fixed view is shown.
     * @param fixedViews the fixed views, each {xMin, xMax, yMin, yMax}.
     */
    protected DomainChoiceBox(String xName, String yName, String[] viewNames, double[][] fixedViews) {
        this.xName = xName;
        this.yName = yName;
        this.viewNames = viewNames;
        this.fixedViews = fixedViews;
    }

    /**
     * Registers the grapher, the array of its limits and its four bound fields, and makes the
     * range that the array holds now entry 0.
     */
    public void registerObjects(Grapher2D grapher, double[] domainRange, DoubleField xMinField, DoubleField xMaxField,
                                DoubleField yMinField, DoubleField yMaxField) {
        // Locale.US keeps a point as the decimal separator; at most four decimals show, so
        // 3.14159265 shows as 3.1416 and 2.0 as 2.
        DecimalFormat format = new DecimalFormat("0.####", DecimalFormatSymbols.getInstance(Locale.US));
        DefaultComboBoxModel<String> model = new DefaultComboBoxModel<String>();

        this.grapher = grapher;
        this.domainRange = domainRange;
        fields = new DoubleField[] {xMinField, xMaxField, yMinField, yMaxField};
        // One slot more than the fixed views, for the registered range at index 0.
        views = new double[fixedViews.length + 1][];
        // A copy, since putDomainRangeVals writes into domainRange; entry 0 keeps the range as it
        // was when registered.
        views[0] = domainRange.clone();
        model.addElement(xName + ": [" + format.format(views[0][0]) + "," + format.format(views[0][1]) + "]  "
                         + yName + ": [" + format.format(views[0][2]) + "," + format.format(views[0][3]) + "]");

        for (int i = 0; i <= fixedViews.length - 1; i++) {
            // The fixed views are only read, never written, so they are shared rather than copied.
            views[i + 1] = fixedViews[i];
            // The one name is shown for both axes.
            model.addElement(xName + ": " + viewNames[i] + "  " + yName + ": " + viewNames[i]);
        }

        // setModel selects entry 0 without firing an action event.
        setModel(model);
    }

    /**
     * Puts the limits of the selected view into the array, the grapher and the four fields.
     */
    public void putDomainRangeVals() {
        // With nothing selected the index is -1, which falls back to entry 0. Called before
        // registerObjects, views is still null.
        double[] view = views[Math.max(0, getSelectedIndex())];

        for (int i = 0; i <= 3; i++) {
            domainRange[i] = view[i];
            // Both the text and the stored value are set, as setDoubleText leaves the value
            // unchanged.
            fields[i].setDoubleText(view[i]);
            fields[i].setDoubleVal(view[i]);
        }

        grapher.setXMin(view[0]);
        grapher.setXMax(view[1]);
        grapher.setYMin(view[2]);
        grapher.setYMax(view[3]);
    }

    /**
     * Shows the view that the user has picked.
     */
    public void itemClicked() {
        putDomainRangeVals();
    }
}

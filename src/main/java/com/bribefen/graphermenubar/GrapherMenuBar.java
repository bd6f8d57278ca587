package com.bribefen.graphermenubar;

import com.bribefen.datagrapher2d.DataGrapher2D;
import com.bribefen.plotstuff2d.PlotStuff;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JColorChooser;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * The menu bar of a tool with one grapher: a Colors menu, where each color group (traces of the
 * grapher and components of the tool) gets a new color, and an Export menu, which writes the
 * grapher or a screen shot of the tool to a PNG file.
 * <p>
 * After a group's color has changed, getColorChange() returns the group and the property change
 * "colorChange" fires.
 */
public class GrapherMenuBar extends JMenuBar {

    /**
     * Stays null until add(DataGrapher2D) is called. setColor redraws only when it is set.
     */
    private DataGrapher2D grapher = null;
    private Component container = null;
    private List<Color> defaultColors = new ArrayList<Color>();
    /**
     * Group i holds the traces and components that take the color of item i. Its index lines up
     * with defaultColors and, after init, with colorItems.
     */
    private List<List<Object>> groups = new ArrayList<List<Object>>();
    private List<JMenuItem> colorItems = new ArrayList<JMenuItem>();
    /**
     * Stays -1 until the first setColor, which is the only writer.
     */
    private int colorChange = -1;
    private JFileChooser fileChooser = null;

    /**
     * Registers the grapher that the colors redraw and that "Export graph" writes. (Unlike
     * JMenuBar's add(Component), it does not move the grapher into the menu bar.)
     */
    public void add(DataGrapher2D grapher) {
        this.grapher = grapher;
    }

    /**
     * Sets the tool's panel, which "Export screen shot" writes.
     */
    public void setContainer(Component container) {
        this.container = container;
    }

    /**
     * Adds the next color group, 0, 1, 2, ... in order, with its default color.
     */
    public void addDefaultColor(Color color) {
        defaultColors.add(color);
        groups.add(new ArrayList<Object>());
    }

    /**
     * Puts a trace into a color group: the group's color becomes its plot color.
     */
    public void addObject(int group, PlotStuff trace) {
        // The group must already exist through addDefaultColor, or get throws
        // IndexOutOfBoundsException.
        groups.get(group).add(trace);
    }

    /**
     * Puts a component into a color group: the group's color becomes its foreground.
     */
    public void addObject(int group, Component component) {
        groups.get(group).add(component);
    }

    /**
     * @return the group whose color changed last, or -1 before any change.
     */
    public int getColorChange() {
        return colorChange;
    }

    /**
     * Builds the Colors and Export menus.
     */
    public void init() {
        Font font = new Font("Lucida Sans", Font.PLAIN, 10);
        JMenu colors = new JMenu("Colors");
        JMenu export = new JMenu("Export");

        // One item is built for each default color present now. A group added after init gets no
        // item, so setColor cannot be used on it.
        for (int i = 0; i <= defaultColors.size() - 1; i++) {
            // The loop variable changes on each pass, so each lambda captures its own copy.
            int group = i;
            // Labels count from 1: group 0 shows as "Color 1...".
            JMenuItem item = new JMenuItem("Color " + (group + 1) + "...");

            item.setFont(font);
            // The item's foreground tracks the group's color, and chooseColor opens the chooser
            // with it.
            item.setForeground(defaultColors.get(group));
            item.addActionListener(evt -> chooseColor(group));
            colors.add(item);
            colorItems.add(item);
        }

        JMenuItem defaults = new JMenuItem("Default colors");
        defaults.setFont(font);
        defaults.addActionListener(evt -> {
            for (int group = 0; group <= defaultColors.size() - 1; group++) {
                setColor(group, defaultColors.get(group));
            }
        });
        colors.addSeparator();
        colors.add(defaults);

        JMenuItem exportGraph = new JMenuItem("Export graph to png");
        exportGraph.setFont(font);
        exportGraph.addActionListener(evt -> export(grapher));
        export.add(exportGraph);

        JMenuItem exportScreenShot = new JMenuItem("Export screen shot to png");
        exportScreenShot.setFont(font);
        exportScreenShot.addActionListener(evt -> export(container));
        export.add(exportScreenShot);

        add(colors);
        add(export);
    }

    private void chooseColor(int group) {
        // showDialog returns null on cancel, and then nothing changes.
        Color color = JColorChooser.showDialog(this, "Color " + (group + 1), colorItems.get(group).getForeground());

        if (color != null) {
            setColor(group, color);
        }
    }

    private void setColor(int group, Color color) {
        // addObject accepts only PlotStuff and Component, so whatever is not a PlotStuff is cast
        // to Component.
        for (Object object : groups.get(group)) {
            if (object instanceof PlotStuff) {
                ((PlotStuff) object).setPlotColor(color);
            } else {
                ((Component) object).setForeground(color);
            }
        }

        // Keeps the item's color in step, so the next chooser starts from the current color.
        colorItems.get(group).setForeground(color);

        if (grapher != null) {
            grapher.plotData();
        }

        colorChange = group;
        // The old value is null, so the event fires even when the same group changes twice in a
        // row.
        firePropertyChange("colorChange", null, Integer.valueOf(group));
    }

    /*
     * Asks for a file name, and before overwriting a file; ".png" is added to the name.
     */
    private void export(Component component) {
        // Created once and then reused, so the chooser reopens in the last directory.
        if (fileChooser == null) {
            fileChooser = new JFileChooser();
        }

        if (fileChooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }

        // The suffix is always appended, even when the chosen name already ends in ".png".
        File file = new File(fileChooser.getSelectedFile().getPath() + ".png");

        if (file.exists() && JOptionPane.showConfirmDialog(null, "Overwrite existing file?", "Confirm Overwrite",
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.OK_OPTION) {
            return;
        }

        // The component must have a width and height above 0. BufferedImage rejects a size of 0.
        BufferedImage image = new BufferedImage(component.getWidth(), component.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g2 = image.createGraphics();
        // The component and its children are drawn into the image starting at its top left corner.
        component.print(g2);
        g2.dispose();

        try {
            ImageIO.write(image, "png", file);
        } catch (IOException ex) {
            // A write failure is reported in a dialog and never reaches the caller.
            JOptionPane.showMessageDialog(null, "Write error for " + file.getPath() + ": " + ex.getMessage());
        }
    }
}

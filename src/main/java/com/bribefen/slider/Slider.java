package com.bribefen.slider;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * A small painted slider for a double between 0 and doubleMax. Its owner passes it the mouse
 * and key events it listens to: getDoubleVal(MouseEvent) takes the value under the pointer,
 * getDoubleVal(KeyEvent) steps the value with the arrow keys. It is focusable, so that it
 * receives the keys.
 */
public class Slider extends JComponent {

    private static final int KNOB_HALF_WIDTH = 4;
    private static final double STEPS_PER_MAX = 100.0;    // an arrow key moves the value by max/100

    private double doubleMax = 1.0;
    private double doubleVal = 0.5;

    public Slider() {
        setFocusable(true);
    }

    /**
     * The current value is not clamped here. A caller that lowers the maximum must call
     * setDoubleVal again to bring the value back into range.
     */
    public void setDoubleMax(double doubleMax) {
        this.doubleMax = doubleMax;
        repaint();
    }

    /**
     * Sets the value, clamped to [0, doubleMax], and moves the knob there.
     */
    public void setDoubleVal(double doubleVal) {
        this.doubleVal = Math.max(0.0, Math.min(doubleMax, doubleVal));
        repaint();
    }

    public double getDoubleVal() {
        return doubleVal;
    }

    /**
     * Takes the value under the pointer, clamped to [0, doubleMax], and moves the knob there.
     *
     * @return the new value.
     */
    public double getDoubleVal(MouseEvent evt) {
        // The knob centre runs from KNOB_HALF_WIDTH to getWidth()-KNOB_HALF_WIDTH. At width 250
        // the track is 242 pixels, so x=4 gives 0 and x=246 gives doubleMax.
        double trackLength = getWidth() - 2 * KNOB_HALF_WIDTH;

        setDoubleVal((evt.getX() - KNOB_HALF_WIDTH) / trackLength * doubleMax);
        return doubleVal;
    }

    /**
     * Lowers the value by a small step on the left or down arrow and raises it on the right or
     * up arrow; other keys leave it as it is.
     *
     * @return the new value.
     */
    public double getDoubleVal(KeyEvent evt) {
        // With doubleMax 2.0, one key press moves the value by 0.02.
        double step = doubleMax / STEPS_PER_MAX;

        switch (evt.getKeyCode()) {
            case KeyEvent.VK_LEFT:
            case KeyEvent.VK_DOWN:
                setDoubleVal(doubleVal - step);
                break;

            case KeyEvent.VK_RIGHT:
            case KeyEvent.VK_UP:
                setDoubleVal(doubleVal + step);
                break;

            default:
                break;
        }

        return doubleVal;
    }

    @Override
    protected void paintComponent(Graphics g) {
        int trackLength = getWidth() - 2 * KNOB_HALF_WIDTH;
        // The doubleMax check keeps the knob at the left end when the maximum is 0.
        int knobX = KNOB_HALF_WIDTH + (int) Math.round(doubleMax > 0 ? doubleVal / doubleMax * trackLength : 0);
        int middle = getHeight() / 2;

        g.setColor(Color.GRAY);
        // The track is 3 pixels tall, centred on the middle row.
        g.fillRect(KNOB_HALF_WIDTH, middle - 1, trackLength, 3);
        g.setColor(Color.DARK_GRAY);
        g.fillRect(knobX - KNOB_HALF_WIDTH, 1, 2 * KNOB_HALF_WIDTH, getHeight() - 2);
    }
}

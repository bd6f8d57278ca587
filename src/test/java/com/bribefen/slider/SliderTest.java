/*
 * Checks the slider's double value. It is held between 0 and a settable maximum, and a drag sets
 * it from the pointer's x over the width. Arrow keys step it by 0.02. Each event call returns the
 * new value and keeps it, so steps add up.
 */
package com.bribefen.slider;

import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import org.junit.Test;

public class SliderTest {

    /**
     * A key press with no character, as arrow keys send.
     */
    private static KeyEvent key(Slider slider, int keyCode) {
        return new KeyEvent(slider, KeyEvent.KEY_PRESSED, 0L, 0, keyCode, KeyEvent.CHAR_UNDEFINED);
    }

    /**
     * A drag at pixel x, with y inside the slider's height.
     */
    private static MouseEvent drag(Slider slider, int x) {
        return new MouseEvent(slider, MouseEvent.MOUSE_DRAGGED, 0L, 0, x, 5, 0, false);
    }

    @Test
    public void valueIsClampedToZeroAndMax() {
        Slider slider = new Slider();
        // A new slider starts at 0.5.
        assertEquals(0.5, slider.getDoubleVal(), 0);

        slider.setDoubleMax(2.0);
        slider.setDoubleVal(3.0);
        assertEquals(2.0, slider.getDoubleVal(), 0);
        slider.setDoubleVal(-1.0);
        assertEquals(0.0, slider.getDoubleVal(), 0);
    }

    @Test
    public void pointerSetsTheValueUnderItClamped() {
        Slider slider = new Slider();
        slider.setBounds(0, 0, 108, 16);

        // x = 54 of width 108 gives 54 / 108 = 0.5 of the default maximum 1. A pointer beyond
        // either end clamps to 1 or 0.
        assertEquals(0.5, slider.getDoubleVal(drag(slider, 54)), 1e-12);
        assertEquals(1.0, slider.getDoubleVal(drag(slider, 500)), 0);
        assertEquals(0.0, slider.getDoubleVal(drag(slider, -20)), 0);
    }

    @Test
    public void arrowKeysStepTheValue() {
        Slider slider = new Slider();
        slider.setDoubleMax(2.0);
        slider.setDoubleVal(1.0);

        // Right and up add 0.02, left and down subtract it, and other keys leave the value
        // unchanged. At the maximum 2, right stays at 2.
        assertEquals(1.02, slider.getDoubleVal(key(slider, KeyEvent.VK_RIGHT)), 1e-12);
        assertEquals(1.04, slider.getDoubleVal(key(slider, KeyEvent.VK_UP)), 1e-12);
        assertEquals(1.02, slider.getDoubleVal(key(slider, KeyEvent.VK_LEFT)), 1e-12);
        assertEquals(1.00, slider.getDoubleVal(key(slider, KeyEvent.VK_DOWN)), 1e-12);
        assertEquals(1.00, slider.getDoubleVal(key(slider, KeyEvent.VK_A)), 1e-12);
        slider.setDoubleVal(2.0);
        assertEquals(2.0, slider.getDoubleVal(key(slider, KeyEvent.VK_RIGHT)), 0);
    }
}

package com.bribefen.zoompanel;

import com.bribefen.functionfield.DoubleField;

import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JRadioButton;

/**
 * ZoomPanel325x80 in a 350x80 layout, with a line telling that Ctrl-click on the graph sets the
 * zoom center. The tool reads the zoom center from it and writes the Ctrl-clicked point into its
 * center fields.
 */
public class ZoomPanel350x80WithCtrlLabel extends ZoomPanel325x80 {

    private JLabel ctrlLabel = new JLabel("Ctrl-click on the graph sets the zoom center");

    public ZoomPanel350x80WithCtrlLabel() {
        // Only the bounds that differ from the parent's are set again; the other components keep
        // the parent's places.
        setSize(350, 80);
        zoomSlider.setBounds(65, 2, 255, 18);
        inLabel.setBounds(323, 3, 20, 16);
        typedCenterButton.setBounds(150, 26, 80, 16);
        xCenterField.setBounds(230, 26, 45, 16);
        yLabel.setBounds(280, 26, 15, 16);
        yCenterField.setBounds(295, 26, 45, 16);
        // The how-to line moves up to leave room for the Ctrl line at 61, which ends at 77, inside
        // the 80 height.
        howToLabel.setBounds(5, 44, 340, 16);
        ctrlLabel.setFont(new Font("Lucida Sans", Font.PLAIN, 10));
        add(ctrlLabel);
        ctrlLabel.setBounds(5, 61, 340, 16);
    }

    /**
     * @return the radio button of the typed zoom center.
     */
    public JRadioButton getZoomCenterDefaultButton() {
        // This is the button that the parent selects by default.
        return typedCenterButton;
    }

    public DoubleField getXCenterField() {
        return xCenterField;
    }

    public DoubleField getYCenterField() {
        return yCenterField;
    }
}

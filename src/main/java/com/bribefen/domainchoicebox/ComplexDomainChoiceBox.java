package com.bribefen.domainchoicebox;

/**
 * The views of a graph of the complex plane: the registered range, then [-2,2], [-0.5,0.5] and
 * [-5,5] on both axes.
 */
public class ComplexDomainChoiceBox extends DomainChoiceBox {

    public ComplexDomainChoiceBox() {
        // The names and views pair up by index, each view being {xMin, xMax, yMin, yMax}.
        super("Re", "Im", new String[] {"[-2,2]", "[-0.5,0.5]", "[-5,5]"},
              new double[][] {{-2, 2, -2, 2}, {-0.5, 0.5, -0.5, 0.5}, {-5, 5, -5, 5}});
    }
}

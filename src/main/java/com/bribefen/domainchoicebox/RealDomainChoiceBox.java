package com.bribefen.domainchoicebox;

/**
 * The views of a graph of a real function: the registered range, then [-2,2], [-10,10] and
 * [-pi,pi] on both axes.
 */
public class RealDomainChoiceBox extends DomainChoiceBox {

    public RealDomainChoiceBox() {
        super("x", "y", new String[] {"[-2,2]", "[-10,10]", "[-pi,pi]"},
              new double[][] {{-2, 2, -2, 2}, {-10, 10, -10, 10}, {-Math.PI, Math.PI, -Math.PI, Math.PI}});
    }
}

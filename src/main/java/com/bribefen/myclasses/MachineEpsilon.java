package com.bribefen.myclasses;

/**
 * The machine epsilon of a double: the smallest power of two that, added to 1.0, gives a
 * result different from 1.0.
 */
public class MachineEpsilon {

    /**
     * Computes the machine epsilon by halving a candidate until 1 + candidate / 2 equals 1.
     *
     * @return the machine epsilon, 2^-52 for an IEEE double.
     */
    public static double getEpsilon() {
        double epsilon = 1.0;

        // == is intended here: the loop ends at the first candidate whose half is lost when it is
        // rounded into 1.0.
        while (1.0 + epsilon / 2.0 != 1.0) {
            epsilon /= 2.0;
        }

        return epsilon;
    }
}

package com.bribefen.convert;

/**
 * Conversions between the number types used to turn data coordinates into pixels.
 */
public class Convert {

    /**
     * Rounds to the nearest int. A value beyond the int range gives Integer.MAX_VALUE or
     * Integer.MIN_VALUE instead of wrapping round, and NaN gives 0.
     *
     * @param value the number to round.
     * @return the nearest int.
     */
    public static int toRoundedInt(double value) {
        // The cast of a double to int saturates, where the cast of Math.round's long would wrap.
        return (int) Math.floor(value + 0.5);
    }

    /**
     * Every int has an equal double, so this widening never rounds.
     */
    public static double toDouble(int value) {
        return value;
    }
}

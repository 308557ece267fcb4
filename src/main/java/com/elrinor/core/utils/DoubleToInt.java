/*
 * Rounds to the nearest whole fen; with Math.round, 12.5 gives 13 and 12.4 gives 12.
 */
package com.elrinor.core.utils;

/**
 * Prices in fen come as doubles; reports carry them as whole fen.
 */
public final class DoubleToInt {

    private DoubleToInt() {
    }

    public static int doubleToInt(double value) {
        return (int) Math.round(value);
    }
}

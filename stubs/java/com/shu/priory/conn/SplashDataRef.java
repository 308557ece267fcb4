/*
 * Stand-in for the XF SDK (com.shu.priory): not the real SDK; only the members the project calls.
 * Loads answer from the fill table ("xf.<ad unit id>", prices in yuan here) and ads show as
 * placeholder panels (stubs.StubAd).
 */
package com.shu.priory.conn;

/** A loaded splash ad's data. */
public class SplashDataRef {

    private final double price;

    public SplashDataRef(double price) {
        this.price = price;
    }

    /** The price in yuan. */
    public double getPrice() {
        return price;
    }
}

/*
 * Stand-in for the XF SDK (com.shu.priory): not the real SDK; only the members the project calls.
 * Loads answer from the fill table ("xf.<ad unit id>", prices in yuan here) and ads show as
 * placeholder panels (stubs.StubAd).
 */
package com.shu.priory.conn;

/** A loaded video ad's data. */
public class VideoDataRef {

    private final double price;

    public VideoDataRef(double price) {
        this.price = price;
    }

    /** The price in yuan. */
    public double getPrice() {
        return price;
    }
}

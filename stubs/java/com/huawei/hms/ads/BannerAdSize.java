/*
 * Stand-in for the HW ads SDK (com.huawei.hms.ads): not the real SDK; only the members the project
 * calls. Loads answer from the fill table ("hw.<ad id>"; bidding prices in yuan here) and ads show
 * as placeholder panels (stubs.StubAd).
 */
package com.huawei.hms.ads;

/** A banner's size in px; the smart size fits the screen's width. */
public class BannerAdSize {

    public static final BannerAdSize BANNER_SIZE_SMART = new BannerAdSize(-1, -2);

    private final int width;
    private final int height;

    public BannerAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

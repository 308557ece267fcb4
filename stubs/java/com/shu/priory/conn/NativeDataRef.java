/*
 * Stand-in for the XF SDK (com.shu.priory): not the real SDK; only the members the project calls.
 * Loads answer from the fill table ("xf.<ad unit id>", prices in yuan here) and ads show as
 * placeholder panels (stubs.StubAd).
 */
package com.shu.priory.conn;

import android.view.View;

import java.util.Collections;
import java.util.List;

import stubs.StubAd;

/** One self-render ad (an image ad that opens a page): its texts, its exposure and its click. */
public class NativeDataRef {

    private static final String NETWORK = "xf";
    private final String adUnitId;
    private final double price;
    private boolean exposed;

    public NativeDataRef(String adUnitId, double price) {
        this.adUnitId = adUnitId;
        this.price = price;
    }

    /** The price in yuan. */
    public double getPrice() {
        return price;
    }

    /** Reports the exposure of the ad's view, once: true when it counts (the view is shown). */
    public boolean onExposure(View view) {
        if (exposed || !view.isShown()) {
            return false;
        }
        exposed = true;
        StubAd.log(NETWORK, "show " + adUnitId);
        return true;
    }

    public void onClick(View view) {
        StubAd.log(NETWORK, "click " + adUnitId);
    }

    /** 3 is an app download; this ad opens a page. */
    public int getActionType() {
        return 1;
    }

    public void downloadApp() {
        StubAd.log(NETWORK, "download of " + adUnitId);
    }

    public void showIntroduce() {
        StubAd.log(NETWORK, "page of " + adUnitId);
    }

    public String getImgUrl() {
        return null;
    }

    public List<String> getImgList() {
        return Collections.emptyList();
    }

    public String getTitle() {
        // The title, description and button text are fixed values made from the network and the
        // unit id here, unlike the SDK, where they come from the ad that the load returned.
        return NETWORK + " " + adUnitId;
    }

    public String getDesc() {
        return "An XF native ad";
    }

    public String getIconUrl() {
        return null;
    }

    public String getCtatext() {
        return "Learn more";
    }
}

/*
 * Stand-in for the wm network SDK (com.mgmobimw): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mgmobimw.common.Ilistener;

public interface XAdSplashListener {
    void onAdRequest();

    void onExposure();

    void onAdZoomOut();

    void onAdZoomOutDismissed();

    void onAdZoomOutClick();

    void onAdDismissed();

    void onClick();

    void onNoAd(String message);
}

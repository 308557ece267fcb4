/*
 * Stand-in for the DM SDK (com.domob.sdk): not the real SDK; only the members the project calls.
 * Loads answer from the fill table ("dm.<code id>", prices in fen) and ads show as placeholder
 * panels (stubs.StubAd).
 */
package com.domob.sdk.platform.interfaces.ad;

public interface DMSplashAdListener {
    void onLoadSuccess(DMTemplateAd ad);

    void onLoadFail(int code, String message);

    void onRenderFail(int code, String message);

    void onRenderSuccess(DMTemplateAd ad);
}

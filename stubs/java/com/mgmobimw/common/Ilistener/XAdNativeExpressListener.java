/*
 * Stand-in for the wm network SDK (com.mgmobimw): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mgmobimw.common.Ilistener;

import android.view.View;

public interface XAdNativeExpressListener {
    void onAdRequest();

    void onRenderSuccess(View view, int width, int height);

    void onExposure();

    void onADIsVideo(boolean isVideo);

    void onClick();

    void onAdClose();

    void onNoAd(String message);
}

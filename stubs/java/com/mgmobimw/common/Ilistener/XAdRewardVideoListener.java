/*
 * Stand-in for the wm network SDK (com.mgmobimw): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mgmobimw.common.Ilistener;

import android.os.Bundle;

public interface XAdRewardVideoListener {
    void onAdRequest();

    void onAdLoad();

    void onExposure();

    void onRewarded(boolean verified, Bundle extra);

    void onClick();

    void onVideoComplete();

    void onAdClose();

    void onVideoError(String message);

    void onNoAd(String message);
}

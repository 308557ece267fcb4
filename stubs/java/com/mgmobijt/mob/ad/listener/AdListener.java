/*
 * Stand-in for the jt network SDK (com.mgmobijt): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mgmobijt.mob.ad.listener;

import com.mgmobijt.mob.ad.TemplateAd;

public interface AdListener {
    void onLoadError(int code, String message);

    void onShowError(int code, String message);

    void onAdLoaded(TemplateAd ad);

    void onResourceReady();

    void onAdExposure();

    void onAdExposureFailed(int code, String message);

    void onAdClicked();

    void onAdSkipped();

    void onAdClosed();
}

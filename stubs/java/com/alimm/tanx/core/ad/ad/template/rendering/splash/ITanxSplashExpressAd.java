/*
 * Stand-in for the Tanx SDK (com.alimm.tanx): not the real SDK; only the members the project calls.
 * Loads answer from the fill table ("tanx.<pid>") and ads show as placeholder panels (stubs.StubAd).
 */
package com.alimm.tanx.core.ad.ad.template.rendering.splash;

import android.view.View;

import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.request.TanxError;

/** A splash ad: its view goes into the app's container. */
public interface ITanxSplashExpressAd extends ITanxAd {

    View getAdView();

    void setOnSplashAdListener(OnSplashAdListener listener);

    interface OnSplashAdListener {
        void onAdRender(ITanxSplashExpressAd ad);

        void onAdClicked();

        void onAdShake();

        void onAdShow();

        void onAdClosed();

        void onAdFinish();

        void onShowError(TanxError error);

        void onClickCommitSuccess(ITanxAd ad);

        void onExposureCommitSuccess(ITanxAd ad);
    }
}

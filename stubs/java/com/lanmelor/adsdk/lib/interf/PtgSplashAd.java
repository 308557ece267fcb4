/*
 * Stand-in for the fw network SDK (com.lanmelor.adsdk.lib): not the real SDK; only the members the
 * project calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.lanmelor.adsdk.lib.interf;

import android.view.ViewGroup;

import com.lanmelor.adsdk.lib.model.AdError;

public interface PtgSplashAd {

    boolean isReady();

    long getEcpm();

    void setSplashInteractionListener(AdInteractionListener listener);

    void showAd(ViewGroup container);

    void destroy();

    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdSkip();

        void onAdTimeOver();

        void onRenderSuccess();

        void onRenderError(AdError error);
    }
}

/*
 * Stand-in for the fw network SDK (com.lanmelor.adsdk.lib): not the real SDK; only the members the
 * project calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.lanmelor.adsdk.lib.interf;

import android.app.Activity;

import com.lanmelor.adsdk.lib.model.AdError;

public interface PtgInteractionAd {

    boolean isReady();

    long getEcpm();

    void setAdInteractionListener(AdInteractionListener listener);

    void showInteractionAd(Activity activity);

    void destroy();

    interface AdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onRenderError(AdError error);

        void onAdDismiss();
    }
}

/*
 * Callbacks for interstitial ads; onLoad hands over an MgInterstitialAd handle whose ecpm and
 * readiness can be checked before showing it.
 */
package org.milador.april.interfaces;

import android.app.Activity;

public interface OnInterstitialAdListener {

    void onLoad(MgInterstitialAd interstitialAd);

    void onShow();

    void onClick();

    void onError(String msg);

    void onClose();

    void onLeftApplication();

    void onPlayFinished();

    interface MgInterstitialAd {

        int getEcpm();

        boolean isAdReady();

        void show(Activity activity);
    }
}

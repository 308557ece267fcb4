/*
 * Stand-in for the ms network SDK (com.mgmobim): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mgmobim.core.ad.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.mgmobim.core.ad.AdData;
import com.mgmobim.core.ad.MgmsAdSlot;

import stubs.StubAd;

public class SplashAdEventLoader {

    private final MgmsAdSlot slot;
    private final SplashAdLoadListener listener;

    public SplashAdEventLoader(Context context, MgmsAdSlot slot, SplashAdLoadListener listener, int timeoutMs) {
        this.slot = slot;
        this.listener = listener;
    }

    public void loadAd() {
        slot.load(data -> {
            SplashAd ad = new SplashAd(data);
            listener.onLoadSuccess(ad);
            listener.onRenderSuccess(ad);
        }, listener::onLoadFail);
    }

    /** "Close" skips. */
    private static final class SplashAd implements ISplashAd {
        private final AdData data;
        private SplashInteractionListener listener;

        SplashAd(AdData data) {
            this.data = data;
        }

        @Override
        public AdData getData() {
            return data;
        }

        @Override
        public void setInteractionListener(SplashInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showAd(ViewGroup container) {
            StubAd.showIn(container, "ms", data.getPid(), () -> listener.onAdExposure(),
                    () -> listener.onAdClicked(), () -> listener.onSkip());
        }
    }
}

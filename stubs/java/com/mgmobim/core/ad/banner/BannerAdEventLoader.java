/*
 * Stand-in for the ms network SDK (com.mgmobim): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mgmobim.core.ad.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.mgmobim.core.ad.AdData;
import com.mgmobim.core.ad.MgmsAdSlot;
import com.mgmobim.core.loader.InteractionListener;

import stubs.StubAd;

public class BannerAdEventLoader extends BannerCommonAdLoader {

    private final MgmsAdSlot slot;
    private final BannerAdLoadListener listener;
    private BannerAd ad;

    public BannerAdEventLoader(Activity activity, MgmsAdSlot slot, BannerAdLoadListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        slot.load(data -> {
            ad = new BannerAd(data);
            listener.onLoadSuccess(ad);
            listener.onRenderSuccess(ad);
        }, listener::onLoadFail);
    }

    @Override
    public void destroy() {
        if (ad != null) {
            ad.valid = false;
        }
    }

    private static final class BannerAd implements IBannerAd {
        private final AdData data;
        private InteractionListener listener;
        boolean valid = true;

        BannerAd(AdData data) {
            this.data = data;
        }

        @Override
        public void setInteractionListener(InteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showAd(ViewGroup container) {
            StubAd.showIn(container, "ms", data.getPid(), () -> listener.onAdExposure(),
                    () -> listener.onAdClicked(), () -> listener.onAdClosed());
        }

        @Override
        public AdData getData() {
            return data;
        }

        @Override
        public boolean isAdValid() {
            return valid;
        }
    }
}

/*
 * Stand-in for the fw network SDK (com.lanmelor.adsdk.lib): not the real SDK; only the members the
 * project calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.lanmelor.adsdk.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.lanmelor.adsdk.lib.interf.PtgInteractionAd;
import com.lanmelor.adsdk.lib.interf.PtgNativeExpressAd;
import com.lanmelor.adsdk.lib.interf.PtgRewardVideoAd;
import com.lanmelor.adsdk.lib.interf.PtgSplashAd;
import com.lanmelor.adsdk.lib.model.AdBidLossReason;
import com.lanmelor.adsdk.lib.model.AdError;
import com.lanmelor.adsdk.lib.model.AdSlot;
import com.lanmelor.adsdk.lib.provider.PtgAdNative;

import java.util.function.Consumer;

import stubs.StubAd;

public final class PtgAdSdk {

    private static final String NETWORK = "fw";
    private static final SdkConfig CONFIG = new SdkConfig();
    private static final PtgAdNative AD_NATIVE = new AdNative();

    private PtgAdSdk() {
    }

    public static void init(Context context, String appId, String appKey, InitCallback callback) {
        StubAd.log(NETWORK, "init " + appId);
        StubAd.post(callback::onInitSuccess);
    }

    public static SdkConfig getConfig() {
        return CONFIG;
    }

    public static PtgAdNative get() {
        return AD_NATIVE;
    }

    public interface InitCallback {
        void onInitSuccess();
    }

    public static final class SdkConfig {
        public String getSdkVersionName() {
            return "stub-1.0";
        }
    }

    /** One loaded ad: its slot, its price and whether it is still to be shown. */
    private abstract static class Ad {
        final String slotId;
        final long price;
        boolean ready = true;

        Ad(String slotId, long price) {
            this.slotId = slotId;
            this.price = price;
        }

        public boolean isReady() {
            return ready;
        }

        public long getEcpm() {
            return price;
        }

        public void destroy() {
            ready = false;
        }
    }

    private static final class AdNative implements PtgAdNative {

        /** Answers a load: the fill's price, or the error callback when the slot does not fill. */
        private static void load(AdSlot slot, Consumer<AdError> onError, Consumer<Long> onLoad) {
            Integer price = StubAd.fill(NETWORK, slot.getPtgSlotId());
            StubAd.post(() -> {
                if (price == null) {
                    onError.accept(new AdError(StubAd.NO_FILL, "no fill for " + slot.getPtgSlotId()));
                } else {
                    onLoad.accept((long) price);
                }
            });
        }

        @Override
        public void loadRewardVideoAd(Context context, AdSlot slot, RewardVideoAdListener listener) {
            load(slot, listener::onError, price -> listener.onRewardVideoAdLoad(new RewardVideoAd(slot.getPtgSlotId(), price)));
        }

        @Override
        public void loadBannerExpressAd(Context context, AdSlot slot, NativeExpressAdListener listener) {
            load(slot, listener::onError, price -> listener.onNativeExpressAdLoad(new ExpressAd(context, slot.getPtgSlotId(), price)));
        }

        @Override
        public void loadInteractionExpressAd(Context context, AdSlot slot, InteractionExpressAdListener listener) {
            load(slot, listener::onError, price -> listener.onInteractionAdLoad(new InteractionAd(slot.getPtgSlotId(), price)));
        }

        @Override
        public void loadSplashAd(Context context, AdSlot slot, SplashAdListener listener) {
            load(slot, listener::onError, price -> listener.onSplashAdLoad(new SplashAd(slot.getPtgSlotId(), price)));
        }

        @Override
        public void loadNativeExpressAd(Context context, AdSlot slot, NativeExpressAdListener listener) {
            load(slot, listener::onError, price -> listener.onNativeExpressAdLoad(new ExpressAd(context, slot.getPtgSlotId(), price)));
        }
    }

    private static final class RewardVideoAd extends Ad implements PtgRewardVideoAd {
        private RewardAdInteractionListener listener;

        RewardVideoAd(String slotId, long price) {
            super(slotId, price);
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            ready = false;
            StubAd.showFullScreen(activity, NETWORK, slotId, () -> {
                listener.onAdShow();
                listener.onVideoStart();
            }, listener::onAdVideoBarClick, () -> {
                listener.onVideoComplete();
                listener.onRewardVerify(true, new Bundle());
                listener.onAdClose();
            });
        }
    }

    private static final class InteractionAd extends Ad implements PtgInteractionAd {
        private AdInteractionListener listener;

        InteractionAd(String slotId, long price) {
            super(slotId, price);
        }

        @Override
        public void setAdInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showInteractionAd(Activity activity) {
            ready = false;
            StubAd.showFullScreen(activity, NETWORK, slotId, listener::onAdShow, listener::onAdClicked, listener::onAdDismiss);
        }
    }

    private static final class SplashAd extends Ad implements PtgSplashAd {
        private AdInteractionListener listener;

        SplashAd(String slotId, long price) {
            super(slotId, price);
        }

        @Override
        public void setSplashInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showAd(ViewGroup container) {
            ready = false;
            StubAd.showIn(container, NETWORK, slotId, () -> {
                listener.onRenderSuccess();
                listener.onAdShow();
            }, listener::onAdClicked, listener::onAdSkip);
        }
    }

    private static final class ExpressAd extends Ad implements PtgNativeExpressAd {
        private final Context context;
        private AdInteractionListener listener;
        private View view;

        ExpressAd(Context context, String slotId, long price) {
            super(slotId, price);
            this.context = context;
        }

        @Override
        public void setExpressInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void render() {
            view = StubAd.panel(context, NETWORK, slotId, () -> listener.onAdShow(),
                    () -> listener.onAdClicked(), () -> listener.onAdDismiss());
            StubAd.post(() -> listener.onRenderSuccess(view));
        }

        @Override
        public View getExpressAdView() {
            return view;
        }

        @Override
        public void notifyBidWin(int winPrice, int secondPrice) {
            StubAd.log(NETWORK, "win " + slotId + " at " + winPrice);
        }

        @Override
        public void notifyBidLoss(AdBidLossReason reason) {
            StubAd.log(NETWORK, "loss " + slotId + ": " + reason);
        }
    }
}

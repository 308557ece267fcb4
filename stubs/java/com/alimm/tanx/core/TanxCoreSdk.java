/*
 * Stand-in for the Tanx SDK (com.alimm.tanx): not the real SDK; only the members the project calls.
 * Loads answer from the fill table ("tanx.<pid>") and ads show as placeholder panels (stubs.StubAd).
 */
package com.alimm.tanx.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.ad.ad.feed.ITanxFeedAd;
import com.alimm.tanx.core.ad.ad.feed.ITanxFeedInteractionListener;
import com.alimm.tanx.core.ad.ad.feed.ITanxFeedVideoPlayer;
import com.alimm.tanx.core.ad.ad.reward.model.VideoParam;
import com.alimm.tanx.core.ad.ad.template.rendering.feed.ITanxFeedExpressAd;
import com.alimm.tanx.core.ad.ad.template.rendering.reward.ITanxRewardExpressAd;
import com.alimm.tanx.core.ad.ad.template.rendering.splash.ITanxSplashExpressAd;
import com.alimm.tanx.core.ad.ad.template.rendering.table.screen.ITanxTableScreenExpressAd;
import com.alimm.tanx.core.ad.bean.BidInfo;
import com.alimm.tanx.core.ad.bean.CreativeItem;
import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;
import com.alimm.tanx.core.ad.listener.ITanxAdLoader;
import com.alimm.tanx.core.ad.loader.ITanxRequestLoader;
import com.alimm.tanx.core.ad.view.TanxAdView;
import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.core.request.TanxError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import stubs.StubAd;

/** The SDK's core: its loaders (one manager serves this entry and TanxSdk's) and its ads. */
public final class TanxCoreSdk {

    private static final String NETWORK = "tanx";
    private static final SdkManager MANAGER = new SdkManager();

    private TanxCoreSdk() {
    }

    public static SdkManager getSDKManager() {
        return MANAGER;
    }

    public static final class SdkManager {
        private SdkManager() {
        }

        /** A loader of SDK-rendered (template) ads. */
        public ITanxAdLoader createAdLoader(Context context) {
            return new AdLoader(context);
        }

        /** A loader of self-render feed ads. */
        public ITanxRequestLoader createRequestLoader(Context context) {
            return new RequestLoader();
        }
    }

    /** Answers a load, posted: the slot's ads at the fill price, or the error when it does not fill. */
    private static <T> void load(TanxAdSlot slot, Function<Long, T> ad, Consumer<List<T>> loaded, Consumer<TanxError> failed) {
        Integer price = StubAd.fill(NETWORK, slot.getPid());
        StubAd.log(NETWORK, "load " + slot.getPid());
        StubAd.post(() -> {
            if (price == null) {
                failed.accept(new TanxError(StubAd.NO_FILL, "no fill for " + slot.getPid()));
                return;
            }
            List<T> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.getAdCount()); i++) {
                ads.add(ad.apply((long) price));
            }
            loaded.accept(ads);
        });
    }

    private static <T extends ITanxAd> void biddingResult(List<T> ads, ITanxAdLoader.OnBiddingListener<T> listener) {
        for (T ad : ads) {
            StubAd.log(NETWORK, ((Ad) ad).pid + " " + ad.getBiddingInfo());
        }
        StubAd.post(() -> listener.onResult(ads));
    }

    /** Runs the task, posted, once the view is on screen. */
    private static void onScreen(View view, Runnable task) {
        if (view.isAttachedToWindow()) {
            StubAd.post(task);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                StubAd.post(task);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    private static final class AdLoader implements ITanxAdLoader {
        private final Context context;

        AdLoader(Context context) {
            this.context = context;
        }

        @Override
        public void loadTableScreenAd(TanxAdSlot slot, OnAdLoadListener<ITanxTableScreenExpressAd> listener) {
            load(slot, price -> new TableScreenAd(slot.getPid(), price), listener::onLoaded, listener::onError);
        }

        @Override
        public void loadSplashAd(TanxAdSlot slot, OnAdLoadListener<ITanxSplashExpressAd> listener) {
            load(slot, price -> new SplashAd(context, slot.getPid(), price), listener::onLoaded, listener::onError);
        }

        @Override
        public void loadFeedAd(TanxAdSlot slot, OnAdLoadListener<ITanxFeedExpressAd> listener) {
            load(slot, price -> new FeedExpressAd(context, slot.getPid(), price), listener::onLoaded, listener::onError);
        }

        @Override
        public void loadRewardAd(TanxAdSlot slot, OnRewardAdLoadListener<ITanxRewardExpressAd> listener) {
            load(slot, price -> (ITanxRewardExpressAd) new RewardAd(slot.getPid(), price), ads -> {
                listener.onLoaded(ads);
                ads.forEach(listener::onRewardVideoCached);
            }, listener::onError);
        }

        @Override
        public <T extends ITanxAd> void biddingResult(List<T> ads, OnBiddingListener<T> listener) {
            TanxCoreSdk.biddingResult(ads, listener);
        }

        @Override
        public void destroy() {
            StubAd.log(NETWORK, "loader destroyed");
        }
    }

    private static final class RequestLoader implements ITanxRequestLoader {
        @Override
        public void request(TanxAdSlot slot, ITanxRequestListener<ITanxFeedAd> listener) {
            load(slot, price -> new FeedAd(slot.getPid(), price), listener::onSuccess, listener::onError);
        }

        @Override
        public <T extends ITanxAd> void biddingResult(List<T> ads, ITanxAdLoader.OnBiddingListener<T> listener) {
            TanxCoreSdk.biddingResult(ads, listener);
        }
    }

    /** One ad: its slot, its bid and the auction's outcome the app gives it. */
    private abstract static class Ad implements ITanxAd {
        final String pid;
        private final BidInfo bidInfo;
        private TanxBiddingInfo biddingInfo = new TanxBiddingInfo();

        Ad(String pid, long price) {
            this.pid = pid;
            bidInfo = new BidInfo(price, new CreativeItem(NETWORK + " " + pid, "A Tanx ad"));
        }

        @Override
        public BidInfo getBidInfo() {
            return bidInfo;
        }

        @Override
        public TanxBiddingInfo getBiddingInfo() {
            return biddingInfo;
        }

        @Override
        public void setBiddingResult(TanxBiddingInfo info) {
            biddingInfo = info;
        }
    }

    private static final class TableScreenAd extends Ad implements ITanxTableScreenExpressAd {
        private OnTableScreenAdListener listener;

        TableScreenAd(String pid, long price) {
            super(pid, price);
        }

        @Override
        public void setOnTableScreenAdListener(OnTableScreenAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void showAd(Activity activity) {
            StubAd.showFullScreen(activity, NETWORK, pid, () -> listener.onAdShow(this),
                    () -> listener.onAdClicked(null, this), () -> listener.onAdClose());
        }
    }

    private static final class RewardAd extends Ad implements ITanxRewardExpressAd {
        private OnRewardAdListener listener;

        RewardAd(String pid, long price) {
            super(pid, price);
        }

        @Override
        public void setOnRewardAdListener(OnRewardAdListener listener) {
            this.listener = listener;
        }

        /** "Close" ends the video, rewards, then closes. */
        @Override
        public void showAd(Activity activity, VideoParam param) {
            StubAd.showFullScreen(activity, NETWORK, pid, () -> listener.onAdShow(this),
                    () -> listener.onAdClicked(null, this), () -> {
                        listener.onVideoComplete();
                        listener.onRewardArrived(true, 1, new HashMap<>());
                        listener.onAdClose();
                    });
        }
    }

    private static final class SplashAd extends Ad implements ITanxSplashExpressAd {
        private final Context context;
        private OnSplashAdListener listener;
        private View view;

        SplashAd(Context context, String pid, long price) {
            super(pid, price);
            this.context = context;
        }

        @Override
        public void setOnSplashAdListener(OnSplashAdListener listener) {
            this.listener = listener;
        }

        @Override
        public View getAdView() {
            if (view == null) {
                view = StubAd.panel(context, NETWORK, pid, () -> {
                    listener.onAdRender(this);
                    listener.onAdShow();
                }, () -> listener.onAdClicked(), () -> listener.onAdClosed());
            }
            return view;
        }
    }

    private static final class FeedExpressAd extends Ad implements ITanxFeedExpressAd {
        private final Context context;
        private OnFeedAdListener listener;
        private View view;

        FeedExpressAd(Context context, String pid, long price) {
            super(pid, price);
            this.context = context;
        }

        @Override
        public void setOnFeedAdListener(OnFeedAdListener listener) {
            this.listener = listener;
        }

        @Override
        public View getAdView() {
            if (view == null) {
                view = StubAd.panel(context, NETWORK, pid, () -> listener.onAdShow(this),
                        () -> listener.onClick(this), () -> listener.onAdClose(this));
            }
            return view;
        }
    }

    /** An image feed ad: exposed once its TanxAdView is on screen; its click views click it. */
    private static final class FeedAd extends Ad implements ITanxFeedAd {
        FeedAd(String pid, long price) {
            super(pid, price);
        }

        @Override
        public int getAdType() {
            return 10;
        }

        @Override
        public void bindFeedAdView(TanxAdView adView, List<View> clickViews, View closeView, ITanxFeedInteractionListener listener) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> {
                    StubAd.log(NETWORK, "click " + pid);
                    listener.onAdClicked(adView, this);
                });
            }
            if (closeView != null) {
                closeView.setOnClickListener(v -> {
                    StubAd.log(NETWORK, "close " + pid);
                    listener.onAdClose();
                });
            }
            onScreen(adView, () -> {
                StubAd.log(NETWORK, "show " + pid);
                listener.onAdShow(this);
            });
        }

        @Override
        public ITanxFeedVideoPlayer getITanxVideoView(Context context) {
            return null;
        }
    }
}

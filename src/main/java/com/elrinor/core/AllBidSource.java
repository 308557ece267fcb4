/*
 * The contract between the auction and one channel's ad. loadADFun answers the AdBidCallback with
 * a price or an error, and isReady and getPrice let the auction pick a winner. show displays the
 * winner, and its events come back through the AdEventCallback set beforehand.
 */
package com.elrinor.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elrinor.core.utils.model.AdInfoBean;

/**
 * One channel's ad in an auction: it loads and bids its price, shows when it wins and passes its
 * events on through the {@link AdEventCallback}.
 */
public interface AllBidSource {

    String getAdName();

    String getSlotId();

    /**
     * Answers the callback once with success and a price, or with an error; the record that
     * adInfoBean returns is built here.
     */
    void loadADFun(Context context, AdBidManager.AdBidCallback callback);

    boolean isReady();

    /**
     * In MgSplashBidSource, show uses the chip that isReady checks, so it belongs after a ready
     * answer.
     */
    void show(Activity activity, ViewGroup container);

    void destroy();

    /**
     * Set this before show: MgSplashBidSource drops any event that arrives while no callback is
     * set.
     */
    void setAdEventCallback(AdEventCallback callback);

    /**
     * The source's report record, built by loadADFun; BidAdapterHelper copies it for each event.
     */
    AdInfoBean adInfoBean();

    double getPrice();

    /**
     * Only banner sources have a view.
     */
    default View getBannerView() {
        return null;
    }

    /**
     * Only native sources have one: the channel's ad wrapped as a natives.BaseNativeAd.
     */
    default Object adChip() {
        return null;
    }

    interface AdEventCallback {
        void onShow();

        void onClick();

        void onDismiss();

        /**
         * The reward and video callbacks default to nothing, so formats without them need not
         * implement them.
         */
        default void onReward() {
        }

        default void onRewardedVideoAdPlayEnd() {
        }

        default void onRewardVideoPlayStart() {
        }
    }

    interface AllSourceFactory<T extends AllBidSource> {
        T create();
    }
}

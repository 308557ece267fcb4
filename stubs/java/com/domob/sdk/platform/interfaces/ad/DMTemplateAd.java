/*
 * Stand-in for the DM SDK (com.domob.sdk): not the real SDK; only the members the project calls.
 * Loads answer from the fill table ("dm.<code id>", prices in fen) and ads show as placeholder
 * panels (stubs.StubAd).
 */
package com.domob.sdk.platform.interfaces.ad;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.domob.sdk.common.code.DMAdBiddingCode;

import stubs.StubAd;

/**
 * One template ad: rendered by the SDK, then shown as its template view (banner, feed), over the
 * activity (interstitial, reward video) or in the app's container (splash). The template view's
 * "Close" is the dislike choice.
 */
public class DMTemplateAd {

    private static final String NETWORK = "dm";
    private final Activity activity;
    private final String codeId;
    private final int bidPrice;
    private final DMSplashAdListener renderListener;
    private AdListener adListener;
    private DislikeAdListener dislikeListener;
    private RewardAdListener rewardListener;
    private SplashAdListener splashListener;
    private View templateView;
    private boolean shown;

    public DMTemplateAd(Activity activity, String codeId, int bidPrice, DMSplashAdListener renderListener) {
        this.activity = activity;
        this.codeId = codeId;
        this.bidPrice = bidPrice;
        this.renderListener = renderListener;
    }

    /** Renders the template, posted: a splash answers to its load's listener, the others to the ad listener. */
    public void startRender() {
        StubAd.post(() -> {
            if (renderListener != null) {
                renderListener.onRenderSuccess(this);
            } else if (adListener != null) {
                adListener.onRenderSuccess();
            }
        });
    }

    public View getTemplateView() {
        if (templateView == null) {
            templateView = StubAd.panel(activity, NETWORK, codeId, () -> adListener.onAdShow(), () -> adListener.onAdClick(), () -> {
                if (dislikeListener != null) {
                    dislikeListener.onItemClick(0, "close");
                }
            });
        }
        return templateView;
    }

    /** The price in fen. */
    public int getBidPrice() {
        return bidPrice;
    }

    public void biddingSuccess(int price) {
        StubAd.log(NETWORK, "win " + codeId + " at " + price);
    }

    public void biddingFailed(int winPrice, DMAdBiddingCode code) {
        StubAd.log(NETWORK, "loss " + codeId + " to " + winPrice + " " + code);
    }

    public boolean isReady() {
        return !shown;
    }

    public void showInteractionAd(Activity activity) {
        shown = true;
        StubAd.showFullScreen(activity, NETWORK, codeId, adListener::onAdShow, adListener::onAdClick, () -> {
            if (adListener instanceof AdInteractionListener) {
                ((AdInteractionListener) adListener).onAdClose();
            }
        });
    }

    /** "Close" ends the video: complete, reward, then close. */
    public void showRewardVideoAd(Activity activity) {
        shown = true;
        RewardAdListener listener = rewardListener;
        StubAd.showFullScreen(activity, NETWORK, codeId, listener::onAdShow, listener::onAdClick, () -> {
            listener.onVideoComplete();
            listener.onRewardArrived(true, 0, new Bundle());
            listener.onAdClose();
        });
    }

    public void showSplashAd(ViewGroup container) {
        shown = true;
        SplashAdListener listener = splashListener;
        StubAd.showIn(container, NETWORK, codeId, listener::onAdShow, listener::onAdClick, () -> listener.onAdClose(0));
    }

    public void destroy() {
        shown = true;
    }

    public void setDislikeAdListener(DislikeAdListener listener) {
        dislikeListener = listener;
    }

    public void setTemplateAdListener(AdListener listener) {
        adListener = listener;
    }

    public void setRewardAdListener(RewardAdListener listener) {
        rewardListener = listener;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        splashListener = listener;
    }

    public interface DislikeAdListener {
        void onItemClick(int position, String reason);

        void onClose();

        void onShow();
    }

    public interface AdListener {
        void onAdClick();

        void onAdShow();

        void onRenderFail(int code, String message);

        void onRenderSuccess();
    }

    public interface AdInteractionListener extends AdListener {
        void onAdClose();
    }

    public interface RewardAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onVideoError();

        void onVideoComplete();

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extras);

        void onSkipVideo();
    }

    public interface SplashAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(int type);
    }
}

/*
 * Stand-in for the yt network SDK (com.obverex public API): not the real SDK; only the members the
 * project calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.obverex.api;

import android.app.Activity;
import android.view.ViewGroup;

import com.obverex.api.expressfeed.SAExpressFeedAd;
import com.obverex.api.expressfeed.SAExpressFeedAdLoadListener;
import com.obverex.api.interstitial.SAInterstitialAd;
import com.obverex.api.interstitial.SAInterstitialAdLoadListener;
import com.obverex.api.reward.SARewardVideoAd;
import com.obverex.api.reward.SARewardVideoAdLoadListener;
import com.obverex.api.splash.SASplashAd;
import com.obverex.api.splash.SASplashAdLoadListener;
import com.obverex.event.AdnTypeEnum;
import com.obverex.event.CurrencyEnum;
import com.obverex.event.LoseReasonEnum;

import java.util.Collections;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.IntConsumer;

import stubs.StubAd;

/** Loads ads for one Activity; its show calls show the last ad of that type it loaded. */
public class SAAllianceAd {

    private final Activity activity;
    private SARewardVideoAd rewardVideoAd;
    private SAInterstitialAd interstitialAd;
    private SASplashAd splashAd;

    SAAllianceAd(Activity activity) {
        this.activity = activity;
    }

    /** Answers a load, posted: the fill's price, or onError when the position does not fill. */
    private static void load(SAAllianceAdParams params, BiConsumer<Integer, String> onError, IntConsumer onLoad) {
        Integer price = StubAd.fill(SAAllianceAdSdk.NETWORK, params.getPosId());
        StubAd.post(() -> {
            if (price == null) {
                onError.accept(StubAd.NO_FILL, "no fill for " + params.getPosId());
            } else {
                onLoad.accept(price);
            }
        });
    }

    public void loadSARewardAd(SAAllianceAdParams params, SARewardVideoAdLoadListener listener) {
        load(params, listener::onError, price -> {
            rewardVideoAd = new SARewardVideoAd(params.getPosId(), price);
            listener.onRewardVideoAdLoad(rewardVideoAd);
        });
    }

    public void showRewardAd(Activity activity) {
        rewardVideoAd.show(activity);
    }

    public void loadSAExpressFeedAd(SAAllianceAdParams params, ViewGroup container, SAExpressFeedAdLoadListener listener) {
        load(params, listener::onError, price -> listener.onExpressFeedAdLoad(
                Collections.singletonList(new SAExpressFeedAd(activity, params.getPosId(), price))));
    }

    public void loadSAInterstitialAd(SAAllianceAdParams params, SAInterstitialAdLoadListener listener) {
        load(params, listener::onError, price -> {
            interstitialAd = new SAInterstitialAd(params.getPosId(), price);
            listener.onInterstitialAdLoad(interstitialAd);
        });
    }

    public void showInterstitial(Activity activity) {
        interstitialAd.show(activity);
    }

    public void loadSASplashAd(SAAllianceAdParams params, ViewGroup container, int timeoutMs, SASplashAdLoadListener listener) {
        load(params, listener::onError, price -> {
            splashAd = new SASplashAd(params.getPosId(), price);
            listener.onSplashAdLoad(splashAd);
        });
    }

    public void showSplash(ViewGroup container) {
        splashAd.show(container);
    }

    public void notifyBiddingWin(int price, CurrencyEnum currency, AdnTypeEnum adnType, Map<String, Object> extra) {
        StubAd.log(SAAllianceAdSdk.NETWORK, "win at " + price + " " + currency);
    }

    public void notifyBiddingLose(int price, CurrencyEnum currency, AdnTypeEnum adnType, LoseReasonEnum reason, Map<String, Object> extra) {
        StubAd.log(SAAllianceAdSdk.NETWORK, "loss to " + adnType + " at " + price + " " + currency + ": " + reason);
    }
}

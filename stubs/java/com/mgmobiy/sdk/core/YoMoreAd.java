/*
 * Stand-in for the uu network SDK (com.mgmobiy): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mgmobiy.sdk.core;

import android.content.Context;

import com.mgmobiy.sdk.core.scene.BannerAd;
import com.mgmobiy.sdk.core.scene.BannerLoadListener;
import com.mgmobiy.sdk.core.scene.FeedAd;
import com.mgmobiy.sdk.core.scene.FeedLoadListener;
import com.mgmobiy.sdk.core.scene.InterstitialAd;
import com.mgmobiy.sdk.core.scene.InterstitialLoadListener;
import com.mgmobiy.sdk.core.scene.RewardLoadListener;
import com.mgmobiy.sdk.core.scene.RewardVideoAd;
import com.mgmobiy.sdk.core.scene.SplashAd;
import com.mgmobiy.sdk.core.scene.SplashLoadListener;

import java.util.Collections;
import java.util.function.BiConsumer;
import java.util.function.IntConsumer;

import stubs.StubAd;

public final class YoMoreAd {

    public static final String NETWORK = "uu";

    private YoMoreAd() {
    }

    public static void init(Context context, String appId, InitCallback callback) {
        StubAd.log(NETWORK, "init " + appId);
        StubAd.post(callback::onInitSuccess);
    }

    public static String getSdkVersionName() {
        return "stub-1.0";
    }

    /** Answers a load, posted: the fill's price, or onFail when the slot does not fill. */
    private static void load(AdParams params, BiConsumer<Integer, String> onFail, IntConsumer onLoaded) {
        Integer price = StubAd.fill(NETWORK, params.getAdId());
        StubAd.post(() -> {
            if (price == null) {
                onFail.accept(StubAd.NO_FILL, "no fill for " + params.getAdId());
            } else {
                onLoaded.accept(price);
            }
        });
    }

    public static void loadRewardVideoAd(Context context, AdParams params, RewardLoadListener listener) {
        load(params, listener::onFail, price -> listener.onLoaded(Collections.singletonList(new RewardVideoAd(params.getAdId(), price))));
    }

    public static void loadBannerAd(Context context, AdParams params, BannerLoadListener listener) {
        load(params, listener::onFail, price -> listener.onLoaded(Collections.singletonList(new BannerAd(params.getAdId(), price))));
    }

    public static void loadInterstitialAd(Context context, AdParams params, InterstitialLoadListener listener) {
        load(params, listener::onFail, price -> listener.onLoaded(Collections.singletonList(new InterstitialAd(params.getAdId(), price))));
    }

    public static void loadSplashAd(Context context, AdParams params, SplashLoadListener listener) {
        load(params, listener::onFail, price -> listener.onLoaded(Collections.singletonList(new SplashAd(params.getAdId(), price))));
    }

    public static void loadFeedAd(Context context, AdParams params, FeedLoadListener listener) {
        load(params, listener::onFail, price -> listener.onLoaded(Collections.singletonList(new FeedAd(params.getAdId(), price))));
    }

    public interface InitCallback {
        void onInitSuccess();
    }
}

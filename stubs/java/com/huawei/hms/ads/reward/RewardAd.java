/*
 * Stand-in for the HW ads SDK (com.huawei.hms.ads): not the real SDK; only the members the project
 * calls. Loads answer from the fill table ("hw.<ad id>"; bidding prices in yuan here) and ads show
 * as placeholder panels (stubs.StubAd).
 */
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BiddingInfo;
import com.huawei.hms.ads.HwAds;

import stubs.StubAd;

/** A reward video: loads, then plays over the activity; "Close" rewards, then closes. */
public class RewardAd {

    private final String adId;
    private BiddingInfo biddingInfo;
    private boolean loaded;

    public RewardAd(Context context, String adId) {
        this.adId = adId;
    }

    public void loadAd(AdParam param, RewardAdLoadListener listener) {
        HwAds.load(adId, param, info -> {
            biddingInfo = info;
            loaded = true;
            listener.onRewardedLoaded();
        }, listener::onRewardAdFailedToLoad);
    }

    public BiddingInfo getBiddingInfo() {
        return biddingInfo;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** The ad's "AD" opens its page; the status listener hears of no click. */
    public void show(Activity activity, RewardAdStatusListener listener) {
        loaded = false;
        StubAd.showFullScreen(activity, HwAds.NETWORK, adId, listener::onRewardAdOpened, () -> {
        }, () -> {
            // Every close rewards here; the HMS RewardAd rewards only when enough of the video has
            // played, so an early close earns nothing.
            listener.onRewarded(new Reward());
            listener.onRewardAdClosed();
        });
    }
}

/*
 * Stand-in for the HW ads SDK (com.huawei.hms.ads): not the real SDK; only the members the project
 * calls. Loads answer from the fill table ("hw.<ad id>"; bidding prices in yuan here) and ads show
 * as placeholder panels (stubs.StubAd).
 */
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.BiddingInfo;
import com.huawei.hms.ads.HwAds;

import stubs.StubAd;

/** A banner: the view that holds the ad once it has loaded. */
public class BannerView extends FrameLayout {

    private String adId;
    private BannerAdSize size = BannerAdSize.BANNER_SIZE_SMART;
    private AdListener listener = new AdListener();
    private BiddingInfo biddingInfo;

    public BannerView(Context context) {
        super(context);
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setBannerAdSize(BannerAdSize size) {
        this.size = size;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdParam param) {
        HwAds.load(adId, param, info -> {
            biddingInfo = info;
            removeAllViews();
            addView(StubAd.panel(getContext(), HwAds.NETWORK, adId, listener::onAdImpression, listener::onAdClicked,
                    listener::onAdClosed), new LayoutParams(size.getWidth(), size.getHeight()));
            listener.onAdLoaded();
        }, listener::onAdFailed);
    }

    public BiddingInfo getBiddingInfo() {
        return biddingInfo;
    }

    public void destroy() {
        removeAllViews();
    }
}

/*
 * Stand-in for the HW ads SDK (com.huawei.hms.ads): not the real SDK; only the members the project
 * calls. Loads answer from the fill table ("hw.<ad id>"; bidding prices in yuan here) and ads show
 * as placeholder panels (stubs.StubAd).
 */
package com.huawei.hms.ads.nativead;

import android.os.Bundle;

import com.huawei.hms.ads.BiddingInfo;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.Image;

import java.util.Collections;
import java.util.List;

import stubs.StubAd;

/** One self-render ad (an image ad that opens a page): its texts, its impression and its click. */
public class NativeAd {

    private final String adId;
    private final BiddingInfo biddingInfo;
    private boolean impressed;

    NativeAd(String adId, BiddingInfo biddingInfo) {
        this.adId = adId;
        this.biddingInfo = biddingInfo;
    }

    /**
     * Fixed texts here, with no icon or images; the HMS NativeAd returns those of the loaded
     * creative.
     */
    public String getTitle() {
        return HwAds.NETWORK + " " + adId;
    }

    public String getDescription() {
        return "An HW native ad";
    }

    public String getCallToAction() {
        return "Learn more";
    }

    public Image getIcon() {
        return null;
    }

    public List<Image> getImages() {
        return Collections.emptyList();
    }

    public BiddingInfo getBiddingInfo() {
        return biddingInfo;
    }

    /** Records the ad's impression, once: true when it counts. */
    public boolean recordImpressionEvent(Bundle extras) {
        if (impressed) {
            return false;
        }
        impressed = true;
        StubAd.log(HwAds.NETWORK, "show " + adId);
        return true;
    }

    /** The user's click: the ad's page opens. */
    public void triggerClick(Bundle extras) {
        StubAd.log(HwAds.NETWORK, "click " + adId);
    }

    /**
     * Empty here; the HMS destroy releases the ad's resources.
     */
    public void destroy() {
    }

    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}

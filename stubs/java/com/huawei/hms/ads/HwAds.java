/*
 * Stand-in for the HW ads SDK (com.huawei.hms.ads): not the real SDK; only the members the project
 * calls. Loads answer from the fill table ("hw.<ad id>"; bidding prices in yuan here) and ads show
 * as placeholder panels (stubs.StubAd).
 */
package com.huawei.hms.ads;

import android.content.Context;

import java.util.function.Consumer;
import java.util.function.IntConsumer;

import stubs.StubAd;

/** The SDK's start; its ads load only after it. */
public final class HwAds {

    public static final String NETWORK = "hw";
    private static final int NOT_INITIALIZED = 1;
    private static boolean initialized;

    private HwAds() {
    }

    public static void init(Context context) {
        StubAd.log(NETWORK, "init");
        initialized = true;
    }

    /**
     * The stand-in's load of one ad id, answered posted: its bidding info (null unless the request
     * bids for that id), or the error code.
     */
    public static void load(String adId, AdParam param, Consumer<BiddingInfo> loaded, IntConsumer failed) {
        Integer price = StubAd.fill(NETWORK, adId);
        StubAd.log(NETWORK, "load " + adId);
        StubAd.post(() -> {
            if (!initialized) {
                failed.accept(NOT_INITIALIZED);
            } else if (price == null) {
                failed.accept(StubAd.NO_FILL);
            } else {
                loaded.accept(param.bidsFor(adId) ? new BiddingInfo(price / 100f) : null);
            }
        });
    }
}

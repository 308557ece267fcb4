/*
 * Stand-in for the XF SDK (com.shu.priory): not the real SDK; only the members the project calls.
 * Loads answer from the fill table ("xf.<ad unit id>", prices in yuan here) and ads show as
 * placeholder panels (stubs.StubAd).
 */
package com.shu.priory;

import android.content.Context;

import com.shu.priory.config.AdError;

import java.util.Map;
import java.util.function.Consumer;
import java.util.function.DoubleConsumer;

import stubs.StubAd;

/** The SDK's start; its ads load only after it. */
public final class IFLYAdSDK {

    static final String NETWORK = "xf";
    private static final int NOT_INITIALIZED = 70001;
    private static boolean initialized;

    private IFLYAdSDK() {
    }

    public static void init(Context context) {
        StubAd.log(NETWORK, "init");
        initialized = true;
    }

    /** One ad unit's load, answered posted: its price in yuan, or the error. */
    static void load(String adUnitId, Map<String, Object> params, DoubleConsumer loaded, Consumer<AdError> failed) {
        Integer price = StubAd.fill(NETWORK, adUnitId);
        StubAd.log(NETWORK, "load " + adUnitId + " " + params);
        StubAd.post(() -> {
            if (!initialized) {
                failed.accept(new AdError(NOT_INITIALIZED, "IFLYAdSDK is not initialised"));
            } else if (price == null) {
                failed.accept(new AdError(StubAd.NO_FILL, "no fill for " + adUnitId));
            } else {
                loaded.accept(price / 100.0);
            }
        });
    }
}

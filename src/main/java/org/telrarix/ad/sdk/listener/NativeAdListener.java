/*
 * Receives a native ad's show, click, close, complete and skip events. Each method is empty unless
 * overridden.
 */
package org.telrarix.ad.sdk.listener;

public interface NativeAdListener {

    NativeAdListener INSTANCE = new NativeAdListener() {
    };

    default void onAdShow() {
    }

    default void onAdClick() {
    }

    default void onAdClose() {
    }

    default void onAdComplete() {
    }

    default void onAdSkipped() {
    }
}

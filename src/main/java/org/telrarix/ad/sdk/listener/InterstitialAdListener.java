/*
 * Receives the show, click, close, complete and skip events of an interstitial ad. Every method is
 * empty by default, and INSTANCE is a no-op listener.
 */
package org.telrarix.ad.sdk.listener;

public interface InterstitialAdListener {

    InterstitialAdListener INSTANCE = new InterstitialAdListener() {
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

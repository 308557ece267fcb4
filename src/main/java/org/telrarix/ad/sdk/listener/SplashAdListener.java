/*
 * Receives a splash ad's show, click, close and skip events. Each is empty unless overridden.
 */
package org.telrarix.ad.sdk.listener;

public interface SplashAdListener {

    SplashAdListener INSTANCE = new SplashAdListener() {
    };

    default void onAdShow() {
    }

    default void onAdClick() {
    }

    default void onAdClose() {
    }

    default void onAdSkipped() {
    }
}

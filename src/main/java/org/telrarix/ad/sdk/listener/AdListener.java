/*
 * Reports the result of an ad load. INSTANCE is a no-op listener for callers that give none.
 */
package org.telrarix.ad.sdk.listener;

import org.telrarix.ad.sdk.vo.AdInfo;

/**
 * The outcome of a load: the ad, or the error code and message.
 */
public interface AdListener {

    AdListener INSTANCE = new AdListener() {
    };

    default void onSuccess(AdInfo adInfo) {
    }

    default void onError(int code, String msg) {
    }
}

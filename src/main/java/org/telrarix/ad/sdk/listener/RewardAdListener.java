/*
 * Receives a reward ad's events: show, click, close, skip, the reward amount, and the start and
 * end of play. Every method does nothing by default, and INSTANCE is a no-op listener.
 */
package org.telrarix.ad.sdk.listener;

public interface RewardAdListener {

    RewardAdListener INSTANCE = new RewardAdListener() {
    };

    default void onAdShow() {
    }

    default void onAdClick() {
    }

    default void onAdClose() {
    }

    default void onAdSkipped() {
    }

    default void onRewardArrived(int amount) {
    }

    default void onStartPlay() {
    }

    default void onEndPlay() {
    }
}

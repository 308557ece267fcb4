/*
 * Lists what every ad slot type must do, from loading through showing to bid notices.
 */
package org.telrarix.ad.sdk.core;

/**
 * One ad slot of the SDK: load it, check it is ready, show it, report the auction's outcome.
 */
public interface BaseAd {

    boolean load();

    boolean isReady();

    void destroy();

    boolean show();

    /**
     * The winning and second prices are given as long values.
     */
    void postBidWin(long winPrice, long secondPrice);

    void postBidLoss(long lossPrice, String reason);
}

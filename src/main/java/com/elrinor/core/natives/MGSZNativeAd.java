/*
 * Wraps a NativeAdData as a BaseNativeAd. It takes the view from getFeedView, reads the ecpm from
 * the SDK price and sends bid outcomes as a string-keyed map through the SDK's win or loss
 * notification. szShow, szDismiss and szClick let the bid source forward SDK events into the base
 * hooks.
 */
package com.elrinor.core.natives;

import android.view.View;

import com.mgmobisdk.api.NativeAdData;

import java.util.HashMap;
import java.util.Map;

public class MGSZNativeAd extends BaseNativeAd<NativeAdData> {
    private final NativeAdData nativeAdData;
    private static final String EXPECT_COST_PRICE = "expectCostPrice";
    private static final String HIGHEST_LOSS_PRICE = "highestLossPrice";
    private static final String WIN_PRICE = "winPrice";
    private static final String LOSS_REASON = "lossReason";

    public MGSZNativeAd(NativeAdData nativeAdData) {
        super(nativeAdData);
        this.nativeAdData = nativeAdData;
    }

    @Override
    public View getAdView() {
        return nativeAdData.getFeedView();
    }

    /**
     * On a win, winPrice and secondPrice are sent as expectCostPrice and highestLossPrice. On a
     * loss, winPrice is sent with a fixed lossReason; secondPrice and loseAdnId are not used.
     */
    @Override
    protected void setBiddingResult(boolean isWin, int winPrice, int secondPrice, int loseAdnId) {
        // A new map is built on each call, so nothing is carried over between notifications.
        Map<String, Object> objectMap = new HashMap<>();
        if (isWin) {
            objectMap.put(EXPECT_COST_PRICE, winPrice);
            objectMap.put(HIGHEST_LOSS_PRICE, secondPrice);
            nativeAdData.sendWinNotification(objectMap);
        } else {
            objectMap.put(WIN_PRICE, winPrice);
            objectMap.put(LOSS_REASON, 1);
            nativeAdData.sendLossNotification(objectMap);
        }
    }

    @Override
    public int getAdEcpm() {
        if (nativeAdData != null) {
            // Read from the SDK object on each call, with no caching. A wrapper built with null
            // data reports 0.
            return nativeAdData.getPrice();
        }
        return 0;
    }

    public void szShow() {
        onShow();
    }

    public void szDismiss() {
        onDismiss();
    }

    public void szClick() {
        onClick();
    }
}

/*
 * Adapts a NativeAdChip to BaseNativeAd, using a price fixed when the wrapper is built. The view
 * and bid outcomes go to the chip, while mgShow, mgDismiss and mgClick let the owner forward SDK
 * events into the base hooks.
 */
package com.elrinor.core.natives;

import android.view.View;

import org.telrarix.ad.sdk.core.natives.NativeAdChip;

public class MGNativeAd extends BaseNativeAd<NativeAdChip> {
    private final NativeAdChip nativeAdChip;
    private final double price;

    public MGNativeAd(NativeAdChip nativeAdChip, double price) {
        super(nativeAdChip);
        this.nativeAdChip = nativeAdChip;
        this.price = price;
    }

    @Override
    public View getAdView() {
        return nativeAdChip.getView();
    }

    public void mgShow() {
        onShow();
    }

    public void mgDismiss() {
        onDismiss();
    }

    public void mgClick() {
        onClick();
    }

    @Override
    protected void setBiddingResult(boolean isWin, int winPrice, int secondPrice, int loseAdnId) {
        if (isWin) {
            // Both prices are passed through unchanged.
            nativeAdChip.postBidWin(winPrice, secondPrice);
        } else {
            // A loss sends winPrice as the price and loseAdnId as "advId: " text. secondPrice is
            // not used.
            nativeAdChip.postBidLoss(winPrice, "advId: " + loseAdnId);
        }
    }

    @Override
    public int getAdEcpm() {
        // The cast truncates toward zero, so a price of 12.9 gives 12.
        return (int) price;
    }
}

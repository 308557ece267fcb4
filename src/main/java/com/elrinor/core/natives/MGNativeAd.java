package com.elrinor.core.natives;

import android.view.View;

import org.telrarix.ad.sdk.core.natives.NativeAdChip;

/**
 * The price is fixed at construction. getAdEcpm truncates it, so 12.9 reports 12.
 */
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
    protected void setBindingResult(boolean b, int i, int i1, int i2) {
        if (b) {
            nativeAdChip.postBidWin(i, i1);
        } else {
            // A loss sends i as the price and i2 as "advId: " text. i1 is not used.
            nativeAdChip.postBidLoss(i, "advId: " + i2);
        }
    }

    @Override
    public int getAdEcpm() {
        return (int) price;
    }
}

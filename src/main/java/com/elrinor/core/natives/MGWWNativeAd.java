package com.elrinor.core.natives;

import android.view.View;

import com.mgmobimw.appsdkdex.ads.WMAdNativeExpress;

/**
 * Wraps a rendered express native ad together with its view for the bid flow.
 */
public class MGWWNativeAd extends BaseNativeAd<WMAdNativeExpress> {

    private final WMAdNativeExpress wmAdNativeExpress;
    private final View view;

    public MGWWNativeAd(WMAdNativeExpress BaseNativeAdChip, View view) {
        super(BaseNativeAdChip);
        wmAdNativeExpress = BaseNativeAdChip;
        this.view = view;
    }

    @Override
    public View getAdView() {
        return view;
    }

    @Override
    protected void setBindingResult(boolean bindResult, int winPrice, int lossReason, int otherAdn) {
        // Only bindResult picks the win or loss notice. Both are sent with null info.
        if (bindResult) {
            wmAdNativeExpress.sendWinNotificationWithInfo(null);
        } else {
            wmAdNativeExpress.sendLossNotificationWithInfo(null);
        }
    }

    @Override
    public int getAdEcpm() {
        // Returns 0 when the ad is missing or not ready.
        if (wmAdNativeExpress != null && wmAdNativeExpress.isReady()) {
            return wmAdNativeExpress.getECPM();
        }
        return 0;
    }

    public void wmClick() {
        onClick();
    }

    public void wmDismiss() {
        onDismiss();
    }

    public void wmShow() {
        onShow();
    }
}

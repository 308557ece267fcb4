/*
 * Wraps a loaded express native ad and its rendered view as a BaseNativeAd. It sends the bid
 * outcome back to the ad and exposes wmShow, wmClick and wmDismiss, which let the bid source's
 * listener pass events into the base class's onShow, onClick and onDismiss.
 */
package com.elrinor.core.natives;

import android.view.View;

import com.mgmobimw.appsdkdex.ads.WMAdNativeExpress;

public class MGWWNativeAd extends BaseNativeAd<WMAdNativeExpress> {

    private final WMAdNativeExpress wmAdNativeExpress;
    private final View view;

    public MGWWNativeAd(WMAdNativeExpress wmAdNativeExpress, View view) {
        super(wmAdNativeExpress);
        this.wmAdNativeExpress = wmAdNativeExpress;
        this.view = view;
    }

    @Override
    public View getAdView() {
        return view;
    }

    @Override
    protected void setBiddingResult(boolean isWin, int winPrice, int secondPrice, int loseAdnId) {
        // Only isWin picks the win or loss notice. Both are sent with null info.
        if (isWin) {
            wmAdNativeExpress.sendWinNotificationWithInfo(null);
        } else {
            wmAdNativeExpress.sendLossNotificationWithInfo(null);
        }
    }

    @Override
    public int getAdEcpm() {
        // eCPM is read only while the ad reports itself ready; a null or not-ready ad returns 0.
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

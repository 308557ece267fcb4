/*
 * Adapts a loaded express native ad to BaseNativeAd, taking its view and eCPM from that ad and
 * sending bid wins and losses to it. The fw methods let the bid source's interaction listener run
 * the base event hooks.
 */
package com.elrinor.core.natives;

import android.view.View;

import com.lanmelor.adsdk.lib.interf.PtgNativeExpressAd;
import com.lanmelor.adsdk.lib.model.AdBidLossReason;

public class MGFFNativeAd extends BaseNativeAd<PtgNativeExpressAd> {
    PtgNativeExpressAd ptgNativeExpressAd;

    public MGFFNativeAd(PtgNativeExpressAd ptgNativeExpressAd) {
        super(ptgNativeExpressAd);
        this.ptgNativeExpressAd = ptgNativeExpressAd;
    }

    @Override
    public View getAdView() {
        return ptgNativeExpressAd.getExpressAdView();
    }

    @Override
    protected void setBiddingResult(boolean isWin, int winPrice, int secondPrice, int loseAdnId) {
        if (isWin) {
            // The win notice carries both the winning price and the second price exactly as given.
            ptgNativeExpressAd.notifyBidWin(winPrice, secondPrice);
        } else {
            AdBidLossReason adBidLossReason = new AdBidLossReason();
            adBidLossReason.setWinPrice(winPrice);
            // On a loss, only the winning price is sent, and secondPrice and loseAdnId are not
            // forwarded.
            ptgNativeExpressAd.notifyBidLoss(adBidLossReason);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (ptgNativeExpressAd != null)
            ptgNativeExpressAd.destroy();
    }

    @Override
    public int getAdEcpm() {
        // Math.toIntExact throws ArithmeticException when the eCPM does not fit in an int, and a
        // null ad gives 0.
        return ptgNativeExpressAd != null ? Math.toIntExact(ptgNativeExpressAd.getEcpm()) : 0;
    }

    public void fwClick() {
        onClick();
    }

    public void fwDismiss() {
        onDismiss();
    }

    public void fwShow() {
        onShow();
    }
}

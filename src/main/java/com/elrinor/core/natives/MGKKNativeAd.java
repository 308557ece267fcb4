/*
 * Adapts a MANGONativeAd and the view built for it to BaseNativeAd. The ky methods forward events
 * to the base class, and bid outcomes are passed to the SDK in RMB cents.
 */
package com.elrinor.core.natives;

import android.view.View;

import com.mango.tkex.sdk.api.MANGOAdConst;
import com.mango.tkex.sdk.api.format.MANGOLossInfo;
import com.mango.tkex.sdk.api.format.MANGONativeAd;
import com.mango.tkex.sdk.api.format.MANGOWinInfo;

public class MGKKNativeAd extends BaseNativeAd<MANGONativeAd> {
    private final MANGONativeAd mNativeAd;
    /**
     * The media view built by the bid source, returned unchanged by getAdView.
     */
    private final View view;


    public MGKKNativeAd(MANGONativeAd adChip, View view) {
        super(adChip);
        this.mNativeAd = adChip;
        this.view = view;
    }


    public void kyClick() {
        onClick();
    }

    public void kyShow() {
        onShow();
    }

    public void kyDismiss() {
        onDismiss();
    }

    @Override
    public View getAdView() {
        return view;
    }

    @Override
    protected void setBiddingResult(boolean isWin, int adPrice, int secAdPrice, int adn) {

        // A win reports secAdPrice. A loss always gives the auction-floor reason with adPrice; for
        // example, isWin false with adPrice 500 sends a loss at 500 RMB cents.
        if (isWin) {
            mNativeAd.notifyWin(new MANGOWinInfo(secAdPrice, MANGOAdConst.CURRENCY.RMB_CENT));
        } else {
            MANGOLossInfo lossInfo = new MANGOLossInfo(MANGOLossInfo.LOSS_REASON.LOSS_TO_AUCTION_FLOOR, adPrice, MANGOAdConst.CURRENCY.RMB_CENT);
            mNativeAd.notifyLoss(lossInfo);
        }
    }

    @Override
    public int getAdEcpm() {
        // eCPM in RMB cents, the same unit used by setBiddingResult. The int cast drops any
        // fraction.
        return (int) mNativeAd.getMANGOAd().getEcpmInfo().getEcpm(MANGOAdConst.CURRENCY.RMB_CENT);
    }

    @Override
    public void destroy() {
        // The base class cleans up before the SDK ad is destroyed.
        super.destroy();
        if (mNativeAd != null) {
            mNativeAd.destroy();
        }
    }

}

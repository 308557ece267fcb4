/*
 * Adapts a loaded express feed ad and its rendered view to BaseNativeAd. Bid outcomes are reported
 * through the separate alliance ad object, and the eCPM is read from the feed ad. The yt methods
 * let outside listeners run the base event hooks.
 */
package com.elrinor.core.natives;

import android.view.View;

import com.obverex.api.SAAllianceAd;
import com.obverex.api.expressfeed.SAExpressFeedAd;
import com.obverex.event.AdnTypeEnum;
import com.obverex.event.CurrencyEnum;
import com.obverex.event.LoseReasonEnum;

public class MGHXNativeAd extends BaseNativeAd<SAExpressFeedAd> {
    private final SAExpressFeedAd saExpressFeedAd;
    /**
     * Supplied by the creator and returned unchanged by getAdView, not taken from the feed ad.
     */
    private final View view;
    /**
     * Bid results go to this object rather than the feed ad, so it must be non-null before
     * biddingResult is called.
     */
    SAAllianceAd saAllianceAd;

    public MGHXNativeAd(SAExpressFeedAd saExpressFeedAd, View view, SAAllianceAd saAllianceAd) {
        super(saExpressFeedAd);
        this.saExpressFeedAd = saExpressFeedAd;
        this.view = view;
        this.saAllianceAd = saAllianceAd;
    }

    @Override
    public View getAdView() {
        return view;
    }

    @Override
    protected void setBiddingResult(boolean isWin, int winPrice, int secondPrice, int loseAdnId) {
        // Both outcomes are reported in CNY against OTHER_ADN. Every loss is reported as
        // PRICE_LOW.
        if (isWin) {
            saAllianceAd.notifyBiddingWin(winPrice, CurrencyEnum.CNY, AdnTypeEnum.OTHER_ADN, null);
        } else {
            // The loss notice carries only the winning price, and secondPrice and loseAdnId are
            // not used.
            saAllianceAd.notifyBiddingLose(winPrice, CurrencyEnum.CNY, AdnTypeEnum.OTHER_ADN, LoseReasonEnum.PRICE_LOW, null);
        }
    }

    @Override
    public int getAdEcpm() {
        if (saExpressFeedAd != null) {
            try {
                // The eCPM arrives as a string; a decimal such as "12.5" is cut to 12. Null or
                // non-numeric values fail to parse and yield 0.
                return (int) Double.parseDouble(saExpressFeedAd.getECPM());
            } catch (Throwable e) {
                return 0;
            }
        }
        return 0;
    }

    @Override
    public void destroy() {
        super.destroy();
        // The null check lets a wrapper built without a feed ad be destroyed without calling into
        // it.
        if (saExpressFeedAd != null)
            saExpressFeedAd.destroy();
    }

    public void ytClick() {
        onClick();
    }

    public void ytDismiss() {
        onDismiss();
    }

    public void ytShow() {
        onShow();
    }
}

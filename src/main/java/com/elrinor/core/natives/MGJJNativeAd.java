/*
 * Adapts the TemplateAd SDK object to BaseNativeAd. View and eCPM are read from its controller
 * proxy on each call, and the jt methods forward SDK events to the base class's onClick, onShow
 * and onDismiss.
 */
package com.elrinor.core.natives;

import android.view.View;

import com.mgmobijt.mob.ad.TemplateAd;

public class MGJJNativeAd extends BaseNativeAd<TemplateAd> {
    private final TemplateAd templateAd;

    public MGJJNativeAd(TemplateAd adChip) {
        super(adChip);
        this.templateAd = adChip;
    }

    public void jtClick() {
        onClick();
    }

    public void jtShow() {
        onShow();
    }

    public void jtDismiss() {
        onDismiss();
    }

    @Override
    public View getAdView() {
        return templateAd.getAdControllerProxy().getAdView();
    }

    @Override
    public int getAdEcpm() {
        return templateAd.getAdControllerProxy().getECPM();
    }

    @Override
    protected void setBiddingResult(boolean isWin, int adPrice, int secAdPrice, int adn) {

    }

    @Override
    public void destroy() {
        // The base class cleans up first, then the SDK ad is destroyed through its proxy.
        super.destroy();
        if (templateAd != null) {
            templateAd.getAdControllerProxy().destroyAd();
        }
    }
}

/*
 * Loads one IFLY native ad for a slot. init starts the shared SDK initialisation without waiting
 * for its result. handle builds the ad with an XFNative listener that receives the load results,
 * sets the request parameters and starts loading. destroy drops the ad reference.
 */
package com.yd.saas.xf.mixNative;

import com.shu.priory.IFLYNativeAd;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.annotation.MixNativeLoad;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.config.utils.OaidUtils;
import com.yd.saas.xf.config.XFAdManagerHolder;

@SuppressWarnings("all")
@Advertiser(value = 31, keyClass = IFLYNativeAd.class)
public class XFMixNativeHandler extends MixNativeHandler {

    private IFLYNativeAd nativeAd;

    @Override
    public void init() {
        XFAdManagerHolder.init(getContext(), success -> {});
    }

    @MixNativeLoad
    protected void handle() {
        nativeAd = new IFLYNativeAd(getContext(), getPosId(), new XFNative(getContext(), this).setAdSource(getAdSource()));
        nativeAd.setParameter("oaid", OaidUtils.getOaid());
        nativeAd.setParameter("download_alert", true);
        nativeAd.setParameter("debug_mode", LogcatUtil.isDebug);
        nativeAd.setParameter("settle_type", getAdSource().isC2SBidAd ? "1" : "0");
        if (getAdSource().isC2SBidAd) {
            // A floor of 0 or less is sent as 0.01; for example, bidfloor 2.5 is sent as 2.5 and
            // bidfloor 0 as 0.01.
            nativeAd.setParameter("bid_floor", getAdSource().bidfloor > 0 ? getAdSource().bidfloor : 0.01);
        }
        nativeAd.loadAd();

    }

    @Override
    public void destroy() {
        super.destroy();
        nativeAd = null;
    }
}

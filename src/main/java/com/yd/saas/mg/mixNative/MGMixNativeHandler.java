/*
 * Registers the LanmeLor express feed as advertiser 38 for mixed native slots. init starts the SDK
 * through MGAdManagerHolder. The express load asks for one feed ad sized from the ad params and
 * passes the results to an MGExpress, which reports back to this handler.
 */
package com.yd.saas.mg.mixNative;

import android.app.Activity;

import com.lanmelor.main.LanmeLorFactory;
import com.lanmelor.main.info.LanmeLorAD;
import com.lanmelor.main.info.LanmeLorFeedAd;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.annotation.MixNativeLoad;
import com.yd.saas.base.innterNative.NativeStyle;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.mg.config.MGAdManagerHolder;

@Advertiser(value = 38, keyClass = LanmeLorFeedAd.class)
public class MGMixNativeHandler extends MixNativeHandler {
    /**
     * The default-style load does nothing; only the EXPRESS style sends a request.
     */
    @MixNativeLoad()
    protected void handle() {
    }

    @MixNativeLoad(style = NativeStyle.EXPRESS)
    private void loadExpress(Activity activity, final AdSource adSource) {
        LanmeLorFactory.get().createLanmeLorAdNative().onCreateFeed(activity, new LanmeLorAD.Builder()
                .setWidth(DeviceUtil.dip2px(getAdParams().getExpressWidth()))
                .setHeight(DeviceUtil.dip2px(getAdParams().getExpressHeight()))
                .setCodeId(getPosId())
                .setAdCount(1)
                .build(), new MGExpress(activity, this));
    }

    @Override
    public void init() {
        // Both init outcomes are ignored by this handler.
        MGAdManagerHolder.init(getContext(), getAppId(), getAdSource().app_key, new MGAdManagerHolder.InitCallback() {

            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail(String errorInfo) {

            }
        });
    }

}

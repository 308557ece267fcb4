/*
 * Serves DM mix-native requests for advertiser 37. init starts the shared SDK initialization with
 * a callback that ignores the result. loadExpress, registered for the EXPRESS style, requests a
 * feed template and passes in a new DMExpress as the SDK listener. DMExpress reports load results
 * back to this handler.
 */
package com.yd.saas.dm.mixNative;

import android.app.Activity;

import com.domob.sdk.common.config.DMAdConfig;
import com.domob.sdk.platform.DMAdSdk;
import com.domob.sdk.platform.interfaces.ad.DMTemplateAd;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.annotation.MixNativeLoad;
import com.yd.saas.base.innterNative.NativeStyle;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.dm.config.DmAdManagerHolder;

@Advertiser(value = 37, keyClass = DMTemplateAd.class)
public class DMMixNativeHandler extends MixNativeHandler {
    private static final String TAG = CommConstant.getClassTag("DM", DMMixNativeHandler.class);
    private DMTemplateAd nativeExpressAd;

    @Override
    public void init() {
        // The init result is not used, and loadExpress does not check it.
        DmAdManagerHolder.init(getContext(), getAppId(), success -> {

        });
    }

    @MixNativeLoad(style = NativeStyle.EXPRESS)
    private void loadExpress(Activity activity) {
        // Only the request id and the code id are set; unlike the splash request, no template size
        // is given.
        DMAdConfig dmAdConfig = new DMAdConfig().setRequestId(getAdSource().req_id)//渠道下发的广告请求 id
                .setCodeId(getPosId());
        // This handler is passed as the NativeLoadListener, so DMExpress reports its load success
        // or failure back here.
        DMAdSdk.getInstance().loadFeedAdTemplate(activity, dmAdConfig, new DMExpress(activity,this));
    }


    @Override
    public void destroy() {
        super.destroy();
        // A cached handler keeps its ad; only a non-cached one releases it and clears the field.
        if (!isCache()) {
            if (nativeExpressAd != null) {
                nativeExpressAd.destroy();
                nativeExpressAd = null;
            }
        }
    }

}

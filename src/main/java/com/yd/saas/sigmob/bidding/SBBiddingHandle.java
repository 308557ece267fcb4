/*
 * Registered as bidding handler 7, it fills the ad source's buyer_id with the WindAds SDK token
 * once shared SDK initialization reports success; after a failed init buyer_id stays unchanged,
 * and token errors are only logged.
 */
package com.yd.saas.sigmob.bidding;

import android.content.Context;

import com.sigmob.windad.WindAds;
import com.yd.saas.base.annotation.BiddingHandler;
import com.yd.saas.base.bidding.BiddingHandle;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.sigmob.config.SBAdManagerHolder;

@BiddingHandler(7)
public class SBBiddingHandle implements BiddingHandle {

    @Override
    public void handleBiddingSource(final Context context, final AdSource source) {
        SBAdManagerHolder.init(context, source.app_id, source.app_key, result -> {
            if (result != Boolean.TRUE) {
                return;
            }
            try {
                source.buyer_id = WindAds.sharedAds().getSDKToken();
            } catch (Throwable e) {
                LogcatUtil.debug(e);
            }
        });
    }
}

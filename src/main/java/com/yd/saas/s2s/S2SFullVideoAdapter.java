/*
 * Runs a server-to-server full-screen video ad as advertiser 5. handle creates an S2SFullVideoAD
 * and loads it. Its onLoad hands back the manager that shows the ad and the AdInfoPoJo that later
 * carries bid results and cache data. Each load or show failure passes through onFullVideoAdFailed
 * into disposeError.
 */
package com.yd.saas.s2s;

import android.app.Activity;
import android.text.TextUtils;

import com.yd.saas.base.adapter.AdViewFullVideoAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.interfaces.AdChangeCacheData;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.s2s.sdk.ad.video.fullscreen.OnS2SFullVideoADListener;
import com.yd.saas.s2s.sdk.ad.video.fullscreen.S2SFullVideoAD;
import com.yd.saas.s2s.sdk.ad.video.fullscreen.S2SFullVideoADManager;
import com.yd.saas.s2s.sdk.helper.AdInfoPoJo;
import com.yd.saas.s2s.sdk.helper.CommReportHelper;

@Advertiser(value = 5)
public class S2SFullVideoAdapter extends AdViewFullVideoAdapter implements OnS2SFullVideoADListener, BiddingResult, AdChangeCacheData {

    private S2SFullVideoAD s2SFullVideoAD = null;
    private AdInfoPoJo adPoJo;
    private S2SFullVideoADManager adManager;
    private static final String TAG = CommConstant.getClassTag("S2S", S2SFullVideoAdapter.class);


    @Override
    public void handle(Activity activity) {
        // The isCacheAd flag also decides whether destroy tears the ad down.
        s2SFullVideoAD = new S2SFullVideoAD(this, getAdSource().isCacheAd);
        s2SFullVideoAD.loadAd(getAdSource());
    }


    @Override
    public void showRewardVideo() {
        getActivityValid().ifPresent(activity -> {
            // The show event fires before readiness is checked, so a call when not ready sends
            // onShowEvent followed by a failure.
            onShowEvent();
            if (adManager != null && adManager.isReady()) {
                adManager.showAd(activity);
            } else {
                onFullVideoAdFailed(new YdError(400, "暂无可用全屏视频广告，请等待缓存加载或者重新刷新"));
            }
        });
    }

    @Override
    public void biddingResult(boolean isWin, int winnerPrice, int secondPrice, int adn_id) {
        // Before a successful load there is nothing to report, so the result is dropped.
        if (adPoJo == null) return;
        adPoJo.second_price = secondPrice;
        if (isWin) {
            // A win lowers the price only to a positive winner price no higher than it; with price
            // 100, a winner price of 80 gives 80, while 120 or 0 leaves 100.
            if (winnerPrice > 0 && winnerPrice <= adPoJo.price) {
                adPoJo.price = winnerPrice;
            }
            CommReportHelper.getInstance().reportApiBidSuccess(adPoJo);
        } else {
            // On a loss, any positive winner price replaces the stored price, even a higher one.
            if (winnerPrice > 0) {
                adPoJo.price = winnerPrice;
            }
            CommReportHelper.getInstance().reportApiBidFail(adPoJo);
        }
    }


    @Override
    public void destroy() {
        super.destroy();
        // A cached ad keeps its S2S ad alive after this adapter is destroyed.
        if (s2SFullVideoAD != null && !isCache()) {
            s2SFullVideoAD.destroy();
        }
    }

    @Override
    public void onLoad(S2SFullVideoADManager s2SFullVideoADManager) {
        if (s2SFullVideoADManager == null) {
            // A null manager is reported as an error with code 0 instead of a load.
            onError(YdError.create(0, "S2SFullVideoADManager is null"));
            return;
        }
        this.adManager = s2SFullVideoADManager;
        this.adPoJo = s2SFullVideoADManager.getAdInfoPoJo();
        // The creative id is copied to the ad source only when one is present.
        if (adPoJo != null && adPoJo.creative != null && !TextUtils.isEmpty(adPoJo.creative.cid)) {
            getAdSource().creative_id = adPoJo.creative.cid;
        }
        onLoadedEvent();
    }

    @Override
    public void onFullVideoAdFailed(YdError error) {
        disposeError(error);
    }

    @Override
    public void onClick(String clickUrl) {
        LogcatUtil.d(TAG, "onADClick");
        onClickedEvent();
    }

    @Override
    public void onClose() {
        LogcatUtil.d(TAG, "onADClose");
        onClosedEvent();
    }


    @Override
    public void onComplete(double playTime) {
        // Completion is only logged; no adapter event follows.
        LogcatUtil.d(TAG, "onComplete");
    }

    @Override
    public void onError(YdError error) {
        onFullVideoAdFailed(error);
    }

    @Override
    public void setCacheData(String adnId, AdSource adSource) {
        // Ignored until onLoad has stored an adPoJo; place_id fills both place_id and
        // global_place_id.
        if (adPoJo != null) {
            adPoJo.trackId = adnId;
            adPoJo.adPool = adSource.adPool;
            adPoJo.place_id = adSource.place_id;
            adPoJo.global_group_id = adSource.group_id;
            adPoJo.global_place_id = adSource.place_id;
            adPoJo.global_test_id = adSource.test_id;
        }
    }

}

/*
 * Stand-in for the Tanx SDK (com.alimm.tanx): not the real SDK; only the members the project calls.
 * Loads answer from the fill table ("tanx.<pid>") and ads show as placeholder panels (stubs.StubAd).
 */
package com.alimm.tanx.core.ad.ad.template.rendering.reward;

import android.app.Activity;

import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.ad.ad.reward.ITanxRewardVideoAd;
import com.alimm.tanx.core.ad.ad.reward.model.VideoParam;
import com.alimm.tanx.core.ad.view.TanxAdView;
import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.core.request.TanxPlayerError;

import java.util.Map;

/** A reward video ad. */
public interface ITanxRewardExpressAd extends ITanxAd, ITanxRewardVideoAd {

    void showAd(Activity activity, VideoParam param);

    void setOnRewardAdListener(OnRewardAdListener listener);

    interface OnRewardAdListener {
        void onAdClose();

        void onVideoComplete();

        void onVideoError(TanxPlayerError error);

        void onRewardArrived(boolean verified, int amount, Map<String, Object> extra);

        void onSkippedVideo();

        void onError(TanxError error);

        void onAdClicked(TanxAdView view, ITanxRewardVideoAd ad);

        void onAdShow(ITanxRewardVideoAd ad);

        void onClickCommitSuccess(ITanxRewardVideoAd ad);

        void onExposureCommitSuccess(ITanxRewardVideoAd ad);
    }
}

/*
 * Stand-in for the Tanx SDK (com.alimm.tanx): not the real SDK; only the members the project calls.
 * Loads answer from the fill table ("tanx.<pid>") and ads show as placeholder panels (stubs.StubAd).
 */
package com.alimm.tanx.core.ad.ad.template.rendering.table.screen;

import android.app.Activity;

import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.ad.view.TanxAdView;
import com.alimm.tanx.core.request.TanxError;

/** A table-screen (interstitial) ad. */
public interface ITanxTableScreenExpressAd extends ITanxAd {

    void showAd(Activity activity);

    void setOnTableScreenAdListener(OnTableScreenAdListener listener);

    interface OnTableScreenAdListener {
        void onError(TanxError error);

        void onAdClose();

        void onAdShake();

        void onAdClicked(TanxAdView view, ITanxAd ad);

        void onAdShow(ITanxAd ad);

        void onClickCommitSuccess(ITanxAd ad);

        void onExposureCommitSuccess(ITanxAd ad);
    }
}

/*
 * Loads Sigmob native ads and turns each into a material for the base adapter. handle initializes
 * the SDK, then builds a WindNativeUnifiedAd. Its load listener copies the returned ads into
 * adDataList, converts each with SigMobPojoTransfer using a price taken from the ad source, and
 * reports the list through onLoadedEvent. reportExposure and reportClick forward a material's
 * position to the base show and click events, and destroy releases the stored ads.
 */
package com.yd.saas.sigmob;

import android.app.Activity;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.WindNativeAdData;
import com.sigmob.windad.natives.WindNativeAdRequest;
import com.sigmob.windad.natives.WindNativeUnifiedAd;
import com.yd.saas.base.adapter.AdViewNativeAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.sigmob.config.SBAdManagerHolder;

import java.util.ArrayList;
import java.util.List;

@Advertiser(keyClass={WindNativeUnifiedAd.class},value=7)
public class SBNativeAdapter extends AdViewNativeAdapter {
	private WindNativeUnifiedAd mAdManager;
	private List<WindNativeAdData> adDataList;

	@Override
	public void handle(Activity activity) {
		LogcatUtil.d("YdSDK-SB-Native", "handle");
		// Reset at each handle call before init, so destroy sees only ads stored after this call.
		adDataList = new ArrayList<>();
		SBAdManagerHolder.init(getContext(), getAdSource().app_id, getAdSource().app_key, success -> {
			if (success != Boolean.TRUE) {
				disposeError(new YdError(20412, "sigmob init fail"));
				return;
			}
			WindNativeAdRequest request = new WindNativeAdRequest(getAdSource().tagid, "", null);
			mAdManager = new WindNativeUnifiedAd(request);
			mAdManager.setNativeAdLoadListener(new WindNativeUnifiedAd.WindNativeAdLoadListener() {
				@Override
				public void onAdError(WindAdError windAdError, String placementId) {
					LogcatUtil.d("YdSDK-SB-Native", "onNoAD:" + placementId);
					disposeError(new YdError(windAdError.getErrorCode(), windAdError.getMessage()));
				}

				@Override
				public void onAdLoad(List<WindNativeAdData> adList, String placementId) {
					LogcatUtil.d("YdSDK-SB-Native", "onADLoaded");
					// A null manager, or a null or empty list, is turned into a 20407 load error
					// instead of an empty success.
					if(mAdManager == null || adList == null || adList.size() <= 0) {
						disposeError(new YdError(20407,"sigmob native load erro"));
						return;
					}
					if (adDataList != null) {
						adDataList.clear();
						adDataList.addAll(adList);
					}
					List ydNativeMaterialList = new ArrayList<>();
					int price = 0;
					// The price prefers the source's own price when positive and falls back to
					// bidfloor, e.g. price 0 with bidfloor 30 gives 30.
					if(getAdSource().price > 0) {
						price = getAdSource().price;
					}else {
						price = getAdSource().bidfloor;
					}
					for (WindNativeAdData ad : adDataList) {
						// indexOf gives each ad its list position (0, 1, 2 for three ads); if the
						// same object appeared twice, both would get the first index.
						int position = adDataList.indexOf(ad);
						ydNativeMaterialList.add(new SigMobPojoTransfer()
								.sbToYd(
										getContext(), position, ad,isShowLogo(),
										SBNativeAdapter.this, price));
					}
					if (getAdSource().isC2SBidAd && mAdManager != null) {
						try {
							setECPM((int) Double.parseDouble(mAdManager.getEcpm()));
						} catch (Throwable e) {
							LogcatUtil.debug(e);
						}
					}
					onLoadedEvent(ydNativeMaterialList);
				}

			});
			if (getAdSource().isSDKBidAd) {
				mAdManager.loadAd(getAdSource().token);
			} else {
				// Without SDK-side bidding the load asks for getAdCount ads.
				mAdManager.loadAd(getAdCount());
			}
		});
	}

	void reportExposure(int position) {
        onShowEvent(position);
    }

	@Override
	public void destroy() {
		super.destroy();
		// Cached adapters keep their native ads alive; the list itself is not cleared here.
		if (adDataList != null && !isCache()) {
			for (WindNativeAdData ad : adDataList) {
				ad.destroy();
			}
		}
	}

	void reportClick(int position) {
        onClickedEvent(position);
    }

}

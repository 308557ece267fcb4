/*
 * Bids a banner slot through an SDK banner view. After MGKKInitManager completes init, loadADFun
 * creates the banner view for the slot, attaches the shared listener and loads a default request.
 * onAdLoaded reads the eCPM in RMB cents as the bid price and reports it, and load failures report
 * the SDK message. Click, show and close events go to the AdEventCallback, and destroy tears the
 * view down so isReady turns false.
 */
package com.elrinor.core.banner;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.ConfigUtils;
import com.elrinor.core.utils.SDKLogUtil;
import com.elrinor.core.utils.init.MGKKInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mango.tkex.sdk.api.AdError;
import com.mango.tkex.sdk.api.MANGOAdConst;
import com.mango.tkex.sdk.api.MANGOAdRequest;
import com.mango.tkex.sdk.api.MANGOSDKAdtpInit;
import com.mango.tkex.sdk.api.format.MANGOBannerListener;
import com.mango.tkex.sdk.api.format.MANGOBannerView;

public class MGKKBannerBidSource implements AllBidSource
{
	private final String TAG = "MgSDK_BID " + getClass().getSimpleName();
	/**
	 * Stays -1 until onAdLoaded sets the real eCPM.
	 */
	private double price = -1;
	private final String appId;
	private final String slotId;
	private final String key;
	private AdBidManager.AdBidCallback callback;
	private MANGOBannerView bannerView;
	protected FrameLayout viewGroup;
	AdInfoBean adInfoBean;
	private AdEventCallback adEventCallback;

	public MGKKBannerBidSource(String appId, String slotId, String key){
		this.appId = appId;
		this.slotId = slotId;
		this.key = key;
	}

	@Override
	public String getAdName()
	{
		return TAG;
	}

	@Override
	public String getSlotId()
	{
		return slotId;
	}

	@Override
	public void loadADFun(Context context, AdBidManager.AdBidCallback callback){
		this.callback = callback;
		adInfoBean = new AdInfoBean(slotId, AdChannel.ky,
				appId, MANGOSDKAdtpInit.getInstance().getSDKVersion(),
				ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));
		MGKKInitManager.getInstance().initSDK(context, appId, key, () -> {
			// The view is created inside the init callback with the context passed to loadADFun,
			// so it exists only after init completes.
			bannerView = new MANGOBannerView(context);
			bannerView.setPlacementId(slotId);
			bannerView.setListener(bannerListener);
			MANGOAdRequest request = new MANGOAdRequest.Builder().build();
			bannerView.load(request);
		});
	}

	@Override
	public void show(Activity act, ViewGroup layout){

	}

	@Override
	public boolean isReady(){
		return bannerView != null && bannerView.isAdReady();
	}

	@Override
	public View getBannerView(){
		// Needs a loaded, not destroyed view; on a view not yet attached to a window, getRootView
		// returns the banner view itself.
		return bannerView.getRootView();
	}

	@Override
	public com.elrinor.core.utils.model.AdInfoBean adInfoBean(){
		return adInfoBean;
	}

	@Override
	public double getPrice(){
		return price;
	}

	@Override
	public void destroy()
	{
		if (bannerView != null) {
			bannerView.destroy();
			bannerView = null;
		}
	}

	@Override
	public void setAdEventCallback(AdEventCallback callback)
	{
		adEventCallback = callback;
	}

	/**
	 * A field initialiser, so the listener exists before loadADFun hands it to the banner view.
	 */
	private MANGOBannerListener bannerListener = new MANGOBannerListener() {
		@Override
		public void onAdLoaded() {
			// The price unit is RMB cents, e.g. an eCPM of 1.20 yuan becomes 120.
			price = bannerView.getMANGOAd().getEcpmInfo().getEcpm(MANGOAdConst.CURRENCY.RMB_CENT);
			if (callback != null) {
				callback.onSuccess(price);
			}
		}

		@Override
		public void onAdLoadFail(AdError adError) {
			SDKLogUtil.d(TAG, "onAdLoadFail: code: " + adError.getCode() + " msg " + adError.getMessage());
			if (callback != null) {
				// Only the message reaches the bidder; the error code is just logged above.
				callback.onError(new RuntimeException(adError.getMessage()));
			}
		}

		@Override
		public void onAdClick() {
			if (adEventCallback != null) {
				adEventCallback.onClick();
			}
			SDKLogUtil.d(TAG, "onAdClick: ");
		}

		@Override
		public void onAdShow() {
			if (adEventCallback != null) {
				adEventCallback.onShow();
			}
			SDKLogUtil.d(TAG, "onAdShow: ");
		}

		@Override
		public void onAdClose() {
			if (adEventCallback != null) {
				adEventCallback.onDismiss();
			}
			SDKLogUtil.d(TAG, "onAdClose: ");
		}

		@Override
		public void onDeeplinkCallback(boolean status) {

		}
	};
}

/*
 * Wraps one banner slot of an ad SDK as a bid source. loadADFun stores the bid callback and an
 * AdInfoBean, waits for MGFFInitManager to finish SDK setup, then requests a banner sized in dp
 * from the screen size. The load listener keeps the returned ad, attaches event forwarding, starts
 * rendering and reports the ad's eCPM as the bid price through callback.onSuccess; load errors go
 * to callback.onError. After a win the caller reads getBannerView, and click, show and dismiss
 * events reach whatever AdEventCallback was set. destroy releases the ad so isReady turns false.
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
import com.elrinor.core.utils.init.MGFFInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.lanmelor.adsdk.lib.PtgAdSdk;
import com.lanmelor.adsdk.lib.interf.PtgNativeExpressAd;
import com.lanmelor.adsdk.lib.model.AdError;
import com.lanmelor.adsdk.lib.model.AdSlot;
import com.lanmelor.adsdk.lib.provider.PtgAdNative;
import com.lanmelor.adsdk.lib.utils.dev.ScreenUtils;

public class MGFFBannerBidSource implements AllBidSource
{
	private final String TAG = "MgSDK_BID " + getClass().getSimpleName();
	/**
	 * Stays -1 until an ad loads, so getPrice before onNativeExpressAdLoad returns -1.
	 */
	private double price = -1;
	private final String appId;
	private final String slotId;
	private final String key;
	private AdBidManager.AdBidCallback callback;
	private PtgNativeExpressAd ptgNativeExpressAd;
	/**
	 * When non-null, onRenderSuccess replaces all of its children with the rendered ad view.
	 */
	protected FrameLayout viewGroup;
	AdInfoBean adInfoBean;
	private AdEventCallback adEventCallback;

	public MGFFBannerBidSource(String appId, String slotId, String key){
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
		adInfoBean = new AdInfoBean(slotId, AdChannel.fw,
				appId, PtgAdSdk.getConfig().getSdkVersionName(),
				ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));
		// Screen size is read in pixels and converted to dp before init starts, so the init
		// callback uses these fixed values.
		float screenRealWidth = ScreenUtils.getScreenRealWidth(context);
		float screenRealHeight = ScreenUtils.getScreenRealHeight(context);
		float screenWidthDp = ScreenUtils.px2dp(screenRealWidth);
		float screenHeightDp = ScreenUtils.px2dp(screenRealHeight);
		// The slot request is built and sent only inside the init completion callback, so no load
		// starts before the SDK is initialised.
		MGFFInitManager.getInstance().initSDK(context, appId, key, () -> {
			AdSlot adSlot = new AdSlot.Builder()
					.setPtgSlotId(slotId)
					.setExpressViewAcceptedDpSize(300, 0)//expressViewAcceptedWidth, expressViewAcceptedHeight单位dp
					.setExpressViewAcceptedDpSize(screenWidthDp,screenHeightDp)
					.build();

			PtgAdSdk.get().loadBannerExpressAd(context, adSlot, buildNativeExpressAdListener());

		});
	}

	@Override
	public void show(Activity act, ViewGroup layout){

	}

	@Override
	public boolean isReady(){
		return ptgNativeExpressAd != null && ptgNativeExpressAd.isReady();
	}

	@Override
	public View getBannerView(){
		// Dereferences the ad without a null check, so it needs a successful load (isReady true)
		// and no destroy in between.
		return ptgNativeExpressAd.getExpressAdView();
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
		if (ptgNativeExpressAd != null) {
			ptgNativeExpressAd.destroy();
			// Clearing the field makes isReady return false until another ad loads.
			ptgNativeExpressAd = null;
		}
	}

	@Override
	public void setAdEventCallback(AdEventCallback callback)
	{
		adEventCallback = callback;
	}

	private PtgAdNative.NativeExpressAdListener buildNativeExpressAdListener() {
		return new PtgAdNative.NativeExpressAdListener() {

			@Override
			public void onError(AdError adError) {
				if (callback != null) {
					// The SDK error is folded into the exception message after the "FW:error"
					// prefix.
					callback.onError(new RuntimeException("FW:error"+adError));
				}
			}

			@Override
			public void onNativeExpressAdLoad(PtgNativeExpressAd ad) {
				ptgNativeExpressAd = ad;

				ptgNativeExpressAd.setExpressInteractionListener(new PtgNativeExpressAd.AdInteractionListener() {
					@Override
					public void onAdDismiss() {
						SDKLogUtil.d(TAG, "onAdDismiss: ");
						if (adEventCallback != null) {
							adEventCallback.onDismiss();
						}
					}

					@Override
					public void onAdClicked() {
						SDKLogUtil.d(TAG, "onAdClicked: ");
						if (adEventCallback != null) {
							adEventCallback.onClick();
						}
					}

					@Override
					public void onAdShow() {
						SDKLogUtil.d(TAG, "onAdShow: ");
						if (adEventCallback != null) {
							adEventCallback.onShow();
						}
					}

					@Override
					public void onRenderFail(AdError adError) {
						SDKLogUtil.d(TAG, "onRenderFail: ");
					}

					@Override
					public void onRenderSuccess(View view) {
						SDKLogUtil.d(TAG, "onRenderSuccess: ");
						if (viewGroup != null) {
							viewGroup.removeAllViews();
							viewGroup.addView(view);
						}
					}
				});
				// Rendering is only started here; the bid below is reported without waiting for
				// onRenderSuccess.
				ptgNativeExpressAd.render();

				// The eCPM reported by the SDK becomes the bid price and is kept for later
				// getPrice calls.
				price = ad.getEcpm();
				if (callback != null) {
					callback.onSuccess(price);
				}
			}
		};
	}
}

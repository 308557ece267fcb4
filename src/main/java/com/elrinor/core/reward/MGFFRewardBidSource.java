/*
 * Adapts one PtgAdSdk reward-video slot to the AllBidSource contract used by AdBidManager.
 * loadADFun stores the bid callback and builds an AdInfoBean. It then waits for MGFFInitManager to
 * finish setup and requests an ad sized to the whole screen in dp. The load listener keeps the
 * returned ad and its eCPM and reports that price through the callback. show attaches an
 * interaction listener that forwards display events to the AdEventCallback, then plays the ad. The
 * loaded ad, its price and both callbacks are instance fields, and each new load overwrites them.
 */
package com.elrinor.core.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.ConfigUtils;
import com.elrinor.core.utils.SDKLogUtil;
import com.elrinor.core.utils.init.MGFFInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.lanmelor.adsdk.lib.PtgAdSdk;
import com.lanmelor.adsdk.lib.interf.PtgRewardVideoAd;
import com.lanmelor.adsdk.lib.model.AdError;
import com.lanmelor.adsdk.lib.model.AdSlot;
import com.lanmelor.adsdk.lib.provider.PtgAdNative;
import com.lanmelor.adsdk.lib.utils.dev.ScreenUtils;

/**
 * TAG joins a fixed marker to the runtime class's simple name, and getAdName returns it as this
 * source's name.
 */
public class MGFFRewardBidSource implements AllBidSource  {  private final String TAG = "MgSDK_BID "+getClass().getSimpleName();

  /**
   * Null until a load succeeds and again after destroy; isReady and show both read it.
   */
  private PtgRewardVideoAd ptgRewardVideoAd;
  private final String appId;
  private final String key;
  AdInfoBean adInfoBean;
  private final String slotId;
  /**
   * May stay null, so every forward in show checks it before calling.
   */
  private AllBidSource.AdEventCallback adEventCallback; 
  /**
   * Stored by loadADFun and read later by the load listener, which can fire after loadADFun has
   * returned.
   */
  private AdBidManager.AdBidCallback callback;

  public MGFFRewardBidSource(String appId, String slotId,String key) {
    this.appId = appId;
    this.slotId = slotId;
    this.key = key;
  }

  @Override
  public String getAdName() {
    return TAG;
  }

  @Override
  public String getSlotId() {
    return slotId;
  }

  @Override
  public void loadADFun(Context context, AdBidManager.AdBidCallback callback) {
    this.callback = callback;
    // Set synchronously before init, so adInfoBean() returns it even when the load later fails.
    adInfoBean = new AdInfoBean(slotId, AdChannel.fw, appId , PtgAdSdk.getConfig().getSdkVersionName(),
        ConfigUtils.getOAID(context) , ConfigUtils.getAndroidId(context));
    // The sizes are computed outside the init lambda into local variables that the lambda
    // captures.
    float screenRealWidth = ScreenUtils.getScreenRealWidth(context);
    float screenRealHeight = ScreenUtils.getScreenRealHeight(context);
    float screenWidthDp = ScreenUtils.px2dp(screenRealWidth);
    float screenHeightDp = ScreenUtils.px2dp(screenRealHeight);
    // The slot is built and the load started only inside the init completion callback, so no
    // request goes out before MGFFInitManager reports setup done.
    MGFFInitManager.getInstance().initSDK(context, appId, key, () -> {
      AdSlot slot = new AdSlot.Builder()
          .setPtgSlotId(slotId)
          .setExpressViewAcceptedDpSize(screenWidthDp, screenHeightDp)
          .build();
      PtgAdSdk.get().loadRewardVideoAd(context,slot,buildRewardVideoAdListener());
    });
  }

  @Override
  public boolean isReady() {
    // Needs both a loaded ad and the SDK's own readiness flag; false before any load and after
    // destroy.
    return ptgRewardVideoAd != null && ptgRewardVideoAd.isReady();
  }

  @Override
  public void show(Activity activity, ViewGroup container) {
    // Show the video ads
    ptgRewardVideoAd.setRewardAdInteractionListener(
        new PtgRewardVideoAd.RewardAdInteractionListener() {

          @Override
          public void onAdShow() {
            if(adEventCallback != null){
              adEventCallback.onShow();
            }
            SDKLogUtil.d(TAG,"onAdShow: ");

          }

          /**
           * 点击时回调
           */
          @Override
          public void onAdVideoBarClick() {
            if(adEventCallback != null){
              adEventCallback.onClick();
            }
            SDKLogUtil.d(TAG,"onAdVideoBarClick: ");
          }

          @Override
          public void onAdClose() {
            SDKLogUtil.d(TAG,"onAdClose: ");
            if(adEventCallback != null){
              adEventCallback.onDismiss();
            }
          }

          @Override
          public void onRenderError(AdError adError) {
            SDKLogUtil.d(TAG,"onRenderError: ");
          }

          @Override
          public void onVideoComplete() {
            SDKLogUtil.d(TAG,"onVideoComplete: ");
          }

          @Override
          public void onVideoError(int code, String message) {
            SDKLogUtil.d(TAG,"onVideoError: ");
          }

          @Override
          public void onRewardVerify(boolean rewardVerify, Bundle bundle) {
            SDKLogUtil.d(TAG,"onRewardVerify: ");
            if(adEventCallback != null){
              adEventCallback.onReward();
            }
          }

          /**
           * 视频跳过时回调
           */
          @Override
          public void onSkippedVideo() {
            SDKLogUtil.d(TAG,"onSkippedVideo: ");
            if(adEventCallback != null){
              adEventCallback.onDismiss();
            }
          }

          @Override
          public void onVideoStart() {
            SDKLogUtil.d(TAG,"onVideoStart: ");
          }

          @Override
          public void onVideoPause() {
            SDKLogUtil.d(TAG,"onVideoPause: ");
          }

          @Override
          public void onVideoResume() {
            SDKLogUtil.d(TAG,"onVideoResume: ");
          }

          /**
           * 视频进度更新回调
           */
          @Override
          public void onVideoProgressUpdate(long current, long duration) {
            SDKLogUtil.d(TAG,"onVideoProgressUpdate: ");
          }
        });
    ptgRewardVideoAd.showRewardVideoAd(activity);
  }

  @Override
  public void destroy() {
    // Clearing the field makes isReady false and turns a second destroy into a no-op.
    if (ptgRewardVideoAd != null) {
      ptgRewardVideoAd.destroy();
      ptgRewardVideoAd = null;
    }
  }

  @Override
  public void setAdEventCallback(AdEventCallback callback) {
    adEventCallback = callback;
  }

  @Override
  public AdInfoBean adInfoBean() {
    return adInfoBean;
  }


  @Override
  public double getPrice() {
    // Zero until a load succeeds; a failed later load leaves the previous eCPM in place.
    return price;
  }

  private double price;
  /**
   * Each load gets a new listener, which writes the ad and price fields that isReady, show and
   * getPrice read.
   */
  private PtgAdNative.RewardVideoAdListener buildRewardVideoAdListener() {
    return new PtgAdNative.RewardVideoAdListener() {
      @Override
      public void onError(AdError adError) {
        if(callback != null){
          // The SDK error object becomes the exception message through String.valueOf.
          callback.onError(new RuntimeException(String.valueOf(adError)));
        }
      }

      @Override
      public void onRewardVideoAdLoad(PtgRewardVideoAd ad) {
        ptgRewardVideoAd = ad;
        // Price is stored before onSuccess, so getPrice already returns the bid value while the
        // callback runs.
        price = ad.getEcpm();
        if(callback != null){
          callback.onSuccess(price);
        }
      }
    };
  }
}

/*
 * Wraps the SAAllianceAdSdk reward-video flow as an AllBidSource. loadADFun stores the bid
 * callback and an AdInfoBean. Once MGHXInitManager finishes setup, it builds muted request params
 * for the slot, creates an SAAllianceAd from the context, and starts a load with the shared
 * listener field. That listener keeps the ad, parses its eCPM into price, and reports success or
 * failure to the callback. show registers an interaction listener on the loaded ad but plays
 * through the SAAllianceAd object, so both fields must come from the same load.
 */
package com.elrinor.core.reward;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.ConfigUtils;
import com.elrinor.core.utils.SDKLogUtil;
import com.elrinor.core.utils.init.MGHXInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.obverex.api.SAAllianceAd;
import com.obverex.api.SAAllianceAdParams;
import com.obverex.api.SAAllianceAdSdk;
import com.obverex.api.reward.SARewardVideoAd;
import com.obverex.api.reward.SARewardVideoAdInteractionListener;
import com.obverex.api.reward.SARewardVideoAdLoadListener;
import com.obverex.bean.RewardInfo;

public class MGHXRewardBidSource implements AllBidSource  {  private final String TAG = "MgSDK_BID "+getClass().getSimpleName();

  private SARewardVideoAd saRewardVideoAd;
  private final String appId;
  private final String key;
  AdInfoBean adInfoBean;
  private final String slotId;
  private AllBidSource.AdEventCallback adEventCallback;
  private AdBidManager.AdBidCallback callback;

  /**
   * Created anew on each load and kept, because show plays the ad through this object rather than
   * through saRewardVideoAd.
   */
  private SAAllianceAd saAllianceAd;


  /**
   * A single listener instance serves every load; it reads callback when it fires, so it reports
   * to the most recent loadADFun caller.
   */
  private SARewardVideoAdLoadListener rewardVideoAdLoadListener = new SARewardVideoAdLoadListener() {
    @Override
    public void onRewardVideoAdLoad(SARewardVideoAd rewardVideoAd) {
      // A null ad ends the bid with an error.
      if(null == rewardVideoAd){
        SDKLogUtil.e(TAG , "load error");
        if (callback != null){
          callback.onError(new RuntimeException("YT reward returned no ad"));
        }
        return;
      }
      saRewardVideoAd = rewardVideoAd;
      // The eCPM arrives as a string, for example "12.5" becomes 12.5. A null or non-numeric value
      // ends the bid with an error.
      try {
        price = Double.parseDouble(rewardVideoAd.getECPM());
      } catch (NumberFormatException | NullPointerException e) {
        if (callback != null){
          callback.onError(e);
        }
        return;
      }
      if (callback != null){
        callback.onSuccess(price);
      }
    }

    @Override
    public void onError(int code, String message) {
      // Only load failures reach the bid callback; resource readiness below is just logged.
      SDKLogUtil.e(TAG , "load error，code = " + code + ", message = " + message);
      if (callback != null){
        callback.onError(new RuntimeException("YT reward load failed " + code + ": " + message));
      }
    }

    @Override
    public void onResourceLoad() {
      SDKLogUtil.d(TAG , "onResourceLoad");

    }
  };


  public MGHXRewardBidSource(String appId, String slotId, String key) {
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
    // The AdInfoBean is set before init starts, so it is available whatever the load outcome.
    adInfoBean = new AdInfoBean(slotId, AdChannel.yt, appId , SAAllianceAdSdk.getYouTuiADNSDKVersion(),
        ConfigUtils.getOAID(context) , ConfigUtils.getAndroidId(context));
    // Params and the ad object are created only after MGHXInitManager signals completion.
    MGHXInitManager.getInstance().initSDK(context, appId, () -> {
      SAAllianceAdParams adSlot = new SAAllianceAdParams();
      adSlot.setPosId(slotId);
      adSlot.setMute(true);
      adSlot.setUserId("此处填写UserId");
      adSlot.setExtraInfo("此处填写额外信息");
      // The cast requires loadADFun's context to be an Activity; a different Context type throws
      // ClassCastException here.
      saAllianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd((Activity) context);
      saAllianceAd.loadSARewardAd(adSlot, rewardVideoAdLoadListener);
    });
  }

  @Override
  public boolean isReady() {
    // Any non-null loaded ad counts as ready, with no further readiness query to the SDK.
    return saRewardVideoAd != null;
  }

  @Override
  public void show(Activity activity, ViewGroup container) {
    // Show the video ads
    saRewardVideoAd.setRewardVideoAdInteractionListener(
        new SARewardVideoAdInteractionListener() {

          @Override
          public void onAdShow() {
            if(adEventCallback != null){
              adEventCallback.onShow();
            }
            SDKLogUtil.d(TAG,"广告成功展示");
          }

          @Override
          public void onAdClose() {
            SDKLogUtil.d(TAG,"广告关闭");
            if(adEventCallback != null){
              adEventCallback.onDismiss();
            }
          }

          @Override
          public void onAdClick() {
            SDKLogUtil.d(TAG,"广告点击");
            if(adEventCallback != null){
              adEventCallback.onClick();
            }
          }

          // Play-to-end is forwarded as onRewardedVideoAdPlayEnd, separately from the onReward
          // sent on reward verification.
          @Override
          public void onVideoComplete() {
            SDKLogUtil.d(TAG,"视频播放完成");
            if(adEventCallback != null){
              adEventCallback.onRewardedVideoAdPlayEnd();
            }
          }

          @Override
          public void onVideoError() {
            SDKLogUtil.e(TAG,"视频发生错误");
          }

          @Override
          public void onRewardVerify(RewardInfo rewardInfo) {
            SDKLogUtil.d(TAG,"用户已完成奖励时间的观看");
            if(adEventCallback != null){
              adEventCallback.onReward();
            }
          }


        });
    // The interaction listener is registered on saRewardVideoAd before playback starts on
    // saAllianceAd.
    saAllianceAd.showRewardAd(activity);
  }

  @Override
  public void destroy() {
    // Only the loaded ad is released; saAllianceAd keeps its reference until the next load
    // replaces it.
    if (saRewardVideoAd != null) {
      saRewardVideoAd.destroy();
      saRewardVideoAd = null;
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
    // Zero until a load yields a parseable eCPM; a failed parse returns before price is
    // overwritten.
    return price;
  }

  private double price;
}

/*
 * Connects the AdvistaSdk reward-video load to the AllBidSource bidding contract. loadADFun saves
 * the bid callback and an AdInfoBean, then waits for MGJJInitManager to initialize with the
 * application context. It then loads a muted ad with a shake button and the shared
 * BidAdapterHelper.TIMEOUT. One rewardAdListener field handles both phases. Load results set
 * templateAd and price and go to the bid callback. Exposure, click, reward and close events later
 * go to adEventCallback. show, isReady and destroy all act through templateAd's controller proxy.
 */
package com.elrinor.core.reward;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.BidAdapterHelper;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.ConfigUtils;
import com.elrinor.core.utils.SDKLogUtil;
import com.elrinor.core.utils.init.MGJJInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mgmobijt.mob.ad.TemplateAd;
import com.mgmobijt.mob.ad.listener.RewardAdListener;
import com.mgmobijt.mob.ad.listener.RewardInfo;
import com.mgmobijt.sdk.AdLoadParams;
import com.mgmobijt.sdk.AdvistaSdk;

public class MGJJRewardBidSource implements AllBidSource {
  private final String TAG = "MgSDK_BID " + getClass().getSimpleName();

  /**
   * Set by onAdLoaded and cleared by destroy; null means no ad is loaded.
   */
  TemplateAd templateAd;
  private final String appId;
  AdInfoBean adInfoBean;
  private final String slotId;
  private AdEventCallback adEventCallback;
  private AdBidManager.AdBidCallback callback;

  public MGJJRewardBidSource(String appId, String slotId) {
    this.appId = appId;
    this.slotId = slotId;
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
    adInfoBean = new AdInfoBean(slotId, AdChannel.jt, appId, AdvistaSdk.geVersion(),
        ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));
    // Init receives the application context, while the load itself receives the original context
    // passed to loadADFun.
    MGJJInitManager.getInstance().initSDK(context.getApplicationContext(), appId, () -> {
      AdLoadParams adParams = new AdLoadParams.Builder()
          .setSposId(slotId)
          .setMute(true)
          .setShakeButton(true)
          .setLoadTimeOut(BidAdapterHelper.TIMEOUT)
          .build();
      AdvistaSdk.getInstance().loadRewardVideoAd(context, adParams, rewardAdListener);
    });
  }

  @Override
  public boolean isReady() {
    // Requires a loaded ad and the controller's own readiness; false before any load and after
    // destroy.
    return templateAd != null && templateAd.getAdControllerProxy().isReady();
  }

  @Override
  public void show(Activity activity, ViewGroup container) {
    // No listener is attached here; display events come from the rewardAdListener given at load
    // time.
    templateAd.getAdControllerProxy().showAd();
  }

  @Override
  public void destroy() {
    if (templateAd != null) {
      templateAd.getAdControllerProxy().destroyAd();
      templateAd = null;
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
    return price;
  }

  private double price;

  /**
   * One listener serves both the load result and the later display events of every load from this
   * instance.
   */
  RewardAdListener rewardAdListener = new RewardAdListener() {
    @Override
    public void onRewardVerify(RewardInfo rewardInfo) {
      SDKLogUtil.d(TAG, "onRewardVerify: ");
      if (adEventCallback != null) {
        adEventCallback.onReward();
      }
    }

    @Override
    public void onLoadError(int errorCode, String errorMsg) {
      SDKLogUtil.d(TAG, "onLoadError: " + errorCode + " msg: " + errorMsg);
      if (callback != null) {
        callback.onError(new RuntimeException("JT reward load failed " + errorCode + ": " + errorMsg));
      }
    }

    @Override
    public void onShowError(int errorCode, String errorMsg) {
      SDKLogUtil.e(TAG, "onShowError: " + errorCode + " msg: " + errorMsg);
    }

    @Override
    public void onAdLoaded(TemplateAd templateAd) {
      SDKLogUtil.d(TAG, "onAdLoaded: ");
      // The qualified name is needed because the parameter shadows the field of the same name.
      MGJJRewardBidSource.this.templateAd = templateAd;
      // Price is stored before onSuccess, so getPrice returns the bid while the callback runs.
      price = templateAd.getAdControllerProxy().getECPM();
      if (callback != null) {
        callback.onSuccess(price);
      }
    }

    @Override
    public void onResourceReady() {
      SDKLogUtil.d(TAG, "onResourceReady: ");
    }

    @Override
    public void onAdExposure() {
      SDKLogUtil.d(TAG, "onAdExposure: ");
      // Exposure, not a separate show callback, is what reports onShow to adEventCallback.
      if (adEventCallback != null) {
        adEventCallback.onShow();
      }
    }

    @Override
    public void onAdExposureFailed(int errorCode, String errorMsg) {
      SDKLogUtil.d(TAG, "onAdExposureFailed: " + errorCode + " msg: " + errorMsg);
    }

    @Override
    public void onAdClicked() {
      SDKLogUtil.d(TAG, "onAdClicked: ");
      if (adEventCallback != null) {
        adEventCallback.onClick();
      }
    }

    @Override
    public void onAdSkipped() {
      // A skip is only logged; the dismiss event comes from onAdClosed.
      SDKLogUtil.d(TAG, "onAdSkipped: ");
    }

    @Override
    public void onAdClosed() {
      SDKLogUtil.d(TAG, "onAdClosed: ");
      if (adEventCallback != null) {
        adEventCallback.onDismiss();
      }
    }
  };

}

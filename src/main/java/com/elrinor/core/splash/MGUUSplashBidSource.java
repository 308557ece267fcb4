/*
 * Wraps a third splash SDK as a bid source. loadADFun stores the bid callback, builds the
 * AdInfoBean and, inside the init manager's callback, calls YoMoreAd.loadSplashAd with the slot
 * id; the load listener keeps the first returned ad and reports its price through
 * callback.onSuccess. Unlike a listener fixed at load time, the interaction listener is attached
 * in show just before the ad is shown, and show sends onDismiss when there is no ad to show.
 * destroy asks the SDK ad to release itself before clearing the field.
 */
package com.elrinor.core.splash;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.ConfigUtils;
import com.elrinor.core.utils.SDKLogUtil;
import com.elrinor.core.utils.init.MGUUInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mgmobiy.sdk.core.AdParams;
import com.mgmobiy.sdk.core.YoMoreAd;
import com.mgmobiy.sdk.core.scene.SplashAd;
import com.mgmobiy.sdk.core.scene.SplashInteractionListener;
import com.mgmobiy.sdk.core.scene.SplashLoadListener;

import java.util.List;

/**
 * UU开屏竞价源
 */
public class MGUUSplashBidSource implements AllBidSource {

  private final String TAG = "MgSDK_BID " + getClass().getSimpleName();
  private final String appId;
  private final String slotId;
  private final String key;
  private AdBidManager.AdBidCallback callback;
  AdInfoBean adInfoBean;
  private AdEventCallback adEventCallback;

  private SplashAd splashAd;

  private double price;

  /**
   * Takes the app id, the slot id and a key, all kept for the life of the source.
   */
  public MGUUSplashBidSource(String appId, String slotId, String key) {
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
    // Rebuilt on every load with the SDK's version name and the current OAID and Android ID.
    adInfoBean = new AdInfoBean(slotId, AdChannel.uu, appId, YoMoreAd.getSdkVersionName(), ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));
    MGUUInitManager.getInstance().initSDK(context, appId, () -> {
      // Only the ad id is set on the params; results arrive in splashLoadListener below.
      YoMoreAd.loadSplashAd(context,
        AdParams.newBuilder()
          .setAdId(slotId)
          .build(),
        splashLoadListener);
    });
  }

  private SplashLoadListener splashLoadListener = new SplashLoadListener() {
    @Override
    public void onFail(int errCode, String errMsg) {
      SDKLogUtil.d(TAG, "onFail" + errCode + "msg:" + errMsg);
      if (null != callback)
        callback.onError(new RuntimeException(errMsg));
    }

    @Override
    public void onLoaded(List<SplashAd> splashAds) {
      SDKLogUtil.d(TAG, "onLoaded");
      // A null list, an empty list and a null first element each end the bid with an error and
      // return before any field changes.
      if (splashAds == null || splashAds.isEmpty() || splashAds.get(0) == null) {
        if (null != callback) callback.onError(new RuntimeException("UU splash returned no ad"));
        return;
      }
      // Only the first ad is kept; for a list of two ads the second is ignored.
      splashAd = splashAds.get(0);
      if (splashAd != null) {
        // The price comes from the kept ad and is reported as this source's bid.
        price = splashAd.getPrice();
        callback.onSuccess(price);
      }
    }

    @Override
    public void onAdReady(SplashAd splashAd) {
      SDKLogUtil.d(TAG, "onAdReady");
    }

    @Override
    public void onAdPrepareFail(SplashAd splashAd, int errCode, String errMsg) {
      SDKLogUtil.d(TAG, "onAdPrepareFail" + errCode + "msg:" + errMsg);
    }
  };

  @Override
  public boolean isReady() {
    return splashAd != null;
  }

  @Override
  public void show(Activity activity, ViewGroup container) {

    // When there is no ad or the SDK says it cannot show yet, onDismiss is forwarded, as for a
    // show failure, so the host can leave the splash screen.
    if (splashAd == null || !splashAd.isCanShow()) {
      if (null != adEventCallback) adEventCallback.onDismiss();
      return;
    }
    // A new listener is set on every show call, replacing any earlier one, and it is set before
    // show so no early event is missed.
    splashAd.setInteractionListener(new SplashInteractionListener() {

      @Override
      public void onTimeOver() {
        if (null != adEventCallback) adEventCallback.onDismiss();
      }

      @Override
      public void onAdShowed() {
        if (null != adEventCallback) adEventCallback.onShow();
      }

      @Override
      public void onAdShowFail(int code, String msg) {
        // Show failure, time-over, close and skip all map to onDismiss, while video start, error
        // and completion are only logged.
        if (null != adEventCallback) adEventCallback.onDismiss();
        SDKLogUtil.d(TAG, "onAdShowFail" + code + "msg:" + msg);
      }

      @Override
      public void onAdClicked() {
        if (null != adEventCallback) adEventCallback.onClick();
      }

      @Override
      public void onAdClosed() {
        if (null != adEventCallback) adEventCallback.onDismiss();
      }

      @Override
      public void onVideoStart() {
        SDKLogUtil.d(TAG, "onVideoStart");
      }

      @Override
      public void onVideoError(int code, String msg) {
        SDKLogUtil.d(TAG, "onVideoError" + code + "msg:" + msg);
      }

      @Override
      public void onVideoComplete() {
        SDKLogUtil.d(TAG, "onVideoComplete");
      }

      @Override
      public void onVideoSkipped() {
        SDKLogUtil.d(TAG, "onVideoSkipped");
        if (null != adEventCallback) adEventCallback.onDismiss();
      }
    });
    splashAd.show(activity, container);
  }

  @Override
  public void destroy() {

    // The SDK ad is destroyed before the reference is dropped; the bid callback and price stay
    // set.
    if (splashAd != null) {
      splashAd.destroy();
      splashAd = null;
    }
  }

  @Override
  public void setAdEventCallback(AdEventCallback adEventCallback) {
    this.adEventCallback = adEventCallback;
  }

  @Override
  public AdInfoBean adInfoBean() {
    return adInfoBean;
  }

  @Override
  public double getPrice() {
    return price;
  }
}

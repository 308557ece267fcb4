/*
 * Adapts another third-party splash SDK to the bid source interface. loadADFun stores the bid
 * callback, builds the AdInfoBean and, inside the init manager's callback, creates a SplashAd for
 * the slot with the listener field and calls loadAd. On load success the ad's bid price becomes
 * price and goes to callback.onSuccess, and a load failure goes to callback.onError. The same
 * listener forwards show, click, show-error and close events to the AdEventCallback, so one object
 * serves both the bid and the display.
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
import com.elrinor.core.utils.init.MGSZInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mgmobisdk.AdGainSdk;
import com.mgmobisdk.api.AdError;
import com.mgmobisdk.api.AdRequest;
import com.mgmobisdk.api.SplashAd;
import com.mgmobisdk.api.SplashAdListener;

public final class MGSZSplashBidSource implements AllBidSource {

  private final String TAG = "MgSDK_BID " + getClass().getSimpleName();
  private final String appId;
  private final String slotId;
  private AdBidManager.AdBidCallback callback;
  AdInfoBean adInfoBean;
  private AdEventCallback adEventCallback;
  private SplashAd splashAd;

  private double price;

  public MGSZSplashBidSource(String appId, String slotId) {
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
  public void setAdEventCallback(AdEventCallback adEventCallback) {
    this.adEventCallback = adEventCallback;
  }

  @Override
  public void loadADFun(Context context, AdBidManager.AdBidCallback callback) {

    this.callback = callback;
    adInfoBean = new AdInfoBean(slotId, AdChannel.szyd, appId, AdGainSdk.getVersionName(), ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));
    // The ad is created only inside this lambda, so nothing is requested until the init manager
    // runs it.
    MGSZInitManager.getInstance().initSDK(context, appId, () -> {
      AdRequest request = new AdRequest.Builder().setCodeId(slotId).build();
      // The field is set before loadAd because onAdLoadSuccess takes no ad argument and reads it
      // from here; it also makes isReady true before the load finishes.
      splashAd = new SplashAd(request, mSplashAdListener, 5 * 1000L);
      splashAd.loadAd();
    });
  }

  private final SplashAdListener mSplashAdListener = new SplashAdListener() {
    public void onAdLoadSuccess() {

      // The field is null here when destroy ran between the request and this callback.
      if (splashAd == null) {
        if (null != callback) callback.onError(new IllegalStateException("SZ splash is null after load"));
      } else {
        SDKLogUtil.d(TAG, "--LoadSuc:" + splashAd.isReady() + " " + splashAd.getBidPrice());
        // The SDK gives the price as a number, so no parsing is needed, unlike a string ecpm.
        price = splashAd.getBidPrice();
        if (null != callback) callback.onSuccess(price);
      }
    }

    @Override
    public void onAdCacheSuccess() {
      // Caching is only logged; the bid is already settled by onAdLoadSuccess.
      SDKLogUtil.d(TAG, "onAdCacheSuccess: ");
    }

    @Override
    public void onSplashAdLoadFail(AdError error) {
      SDKLogUtil.d(TAG, "onSplashAdLoadFail: ");
      if (null != callback) callback.onError(new RuntimeException(error.getMessage()));
    }

    @Override
    public void onSplashAdShow() {
      SDKLogUtil.d(TAG, "onSplashAdShow: ");
      if (null != adEventCallback) adEventCallback.onShow();
    }

    @Override
    public void onSplashAdShowError(AdError error) {
      // A show error is forwarded as onDismiss, so the host can leave the splash screen.
      SDKLogUtil.d(TAG, "onSplashAdShowError: ");
      if (null != adEventCallback) adEventCallback.onDismiss();
    }

    @Override
    public void onSplashAdClick() {
      SDKLogUtil.d(TAG, "onSplashAdClick: ");
      if (null != adEventCallback) adEventCallback.onClick();
    }

    @Override
    public void onSplashAdClose(boolean isCountDownEnd) {
      SDKLogUtil.d(TAG, "onSplashAdClose: ");
      if (null != adEventCallback) adEventCallback.onDismiss();
    }
  };

  @Override
  public boolean isReady() {
    return splashAd != null;
  }

  @Override
  public void show(Activity activity, ViewGroup container) {
    SDKLogUtil.d(TAG, "show: ");
    // Call only when isReady is true, because splashAd is used without a null check.
    splashAd.showAd(container);
  }

  @Override
  public void destroy() {

    // Only the ad and the bid callback are released; adEventCallback and price stay set.
    splashAd = null;
    callback = null;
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

/*
 * Wraps one third-party splash ad slot as a bid source for AdBidManager. loadADFun stores the bid
 * callback and builds the AdInfoBean, then initialises the SDK through its init manager; the
 * lambda given to initSDK requests one splash ad. The listener field keeps the returned ad and
 * reports its ecpm through callback.onSuccess, or reports failures through callback.onError. When
 * the SDK reports rendering success, skip, time-over, click, exposure and close events go to the
 * AdEventCallback set with setAdEventCallback. isReady turns true once an ad is stored, and
 * destroy drops the ad and the bid callback.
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
import com.elrinor.core.utils.init.MGMMInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mgmobim.core.AdSdk;
import com.mgmobim.core.ad.MgmsAdSlot;
import com.mgmobim.core.ad.splash.ISplashAd;
import com.mgmobim.core.ad.splash.SplashAdEventLoader;
import com.mgmobim.core.ad.splash.SplashAdLoadListener;
import com.mgmobim.core.ad.splash.SplashInteractionListener;
import com.mgmobim.core.utils.AdError;

public final class MGMMSplashBidSource implements AllBidSource {

  /**
   * getAdName also returns this value, so the name is "MgSDK_BID " plus the simple class name, for
   * example "MgSDK_BID MGMMSplashBidSource".
   */
  private final String TAG = "MgSDK_BID " + getClass().getSimpleName();
  private final String appId;
  private final String slotId;
  private AdBidManager.AdBidCallback callback;
  /**
   * Package-private and null until the first loadADFun; each load replaces it with fresh OAID and
   * Android ID values read from the context.
   */
  AdInfoBean adInfoBean;
  private AdEventCallback adEventCallback;

  private ISplashAd splashAd;

  /**
   * Holds the last parsed ecpm; destroy does not reset it.
   */
  private double price;

  public MGMMSplashBidSource(String appId, String slotId) {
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

    // Stored before the request because the listener reads this field later; once destroy clears
    // it, later load results are dropped.
    this.callback = callback;
    adInfoBean = new AdInfoBean(slotId, AdChannel.ms, appId, AdSdk.getVersionName(), ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));
    MGMMInitManager.getInstance().initSDK(context, appId, () -> {
      // One ad per request, with the skip button left visible.
      MgmsAdSlot slot = new MgmsAdSlot.Builder()
        .setPid(slotId)
        .setFetchCount(1)
        .setIsHideSkipBtn(false)
        .build();
      new SplashAdEventLoader(context, slot, adEventListener, 5000).loadAd();
    });
  }

  /**
   * A field, so the same listener instance serves every load made by this source.
   */
  private final SplashAdLoadListener adEventListener = new SplashAdLoadListener() {
    @Override
    public void onLoadSuccess(ISplashAd ad) {
      // Stored before the price is parsed, so isReady is true even when parsing fails and onError
      // is sent instead of onSuccess.
      splashAd = ad;
      try {
        if (ad.getData() != null) {
          // The ecpm comes as a string, for example "12.5" becomes 12.5. If the data is null,
          // price keeps its earlier value (0.0 on a first load) and onSuccess still reports it; a
          // string that does not parse ends the bid with an error.
          price = Double.parseDouble(ad.getData().getEcpm());
        }
      } catch (Throwable e) {
        if (null != callback) callback.onError(e);
        // Returning here keeps a failed parse from also sending onSuccess.
        return;
      }

      if (null != callback) {
        callback.onSuccess(price);
      }
    }

    @Override
    public void onLoadFail(AdError error) {
      SDKLogUtil.d(TAG, "load fail: " + error.getMessage());
      if (null != callback)
        callback.onError(new RuntimeException(String.valueOf(error)));
    }

    @Override
    public void onRenderSuccess(ISplashAd ad) {
      // The interaction listener is attached only after rendering succeeds, so events that arrive
      // before then are not forwarded.
      ad.setInteractionListener(new SplashInteractionListener() {
        @Override
        public void onSkip() {
          // Element 0 of a Throwable's stack trace created here is the current method, so this
          // logs "DEMO ADEVENT onSkip".
          SDKLogUtil.d(TAG, "DEMO ADEVENT " + new Throwable().getStackTrace()[0].getMethodName());
          // Skip, time-over and close all map to onDismiss.
          if (null != adEventCallback) adEventCallback.onDismiss();
        }

        @Override
        public void onTick(long remainTimeInMill) {

        }

        @Override
        public void onTimeOver() {
          if (null != adEventCallback) adEventCallback.onDismiss();
        }

        @Override
        public void onAdClicked() {
          SDKLogUtil.d(TAG, "DEMO ADEVENT " + new Throwable().getStackTrace()[0].getMethodName());
          if (null != adEventCallback) adEventCallback.onClick();
        }

        @Override
        public void onAdExposure() {
          SDKLogUtil.d(TAG, "DEMO ADEVENT " + new Throwable().getStackTrace()[0].getMethodName());
          if (null != adEventCallback) adEventCallback.onShow();
        }

        @Override
        public void onAdClosed() {
          SDKLogUtil.d(TAG, "DEMO ADEVENT " + new Throwable().getStackTrace()[0].getMethodName());
          if (null != adEventCallback) adEventCallback.onDismiss();
        }
      });
    }

    @Override
    public void onAdFail(ISplashAd ad, AdError error, int code) {
      // A failure reported for an ad is sent to the bid callback as an error, with the SDK error's
      // text as the message.
      if (null != callback)
        callback.onError(new RuntimeException(String.valueOf(error)));
    }
  };

  @Override
  public boolean isReady() {
    // Only checks that an ad was stored; it says nothing about price or rendering.
    return splashAd != null;
  }

  @Override
  public void show(Activity activity, ViewGroup container) {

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

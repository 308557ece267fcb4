/*
 * Adapts a fourth splash SDK to the bid source interface. loadADFun stores the bid callback,
 * builds the AdInfoBean and passes the app id and key to the init manager, whose callback creates
 * a WMAdSplashad and loads it for the slot with the listener field. On onAdRequest the ad's ECPM
 * becomes price and goes to callback.onSuccess, and onNoAd ends the bid with an error. Exposure,
 * click and dismissal go to the AdEventCallback, and zoom-out events are only logged.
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
import com.elrinor.core.utils.init.MGWWInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mgmobimw.appsdkdex.WMAdSdk;
import com.mgmobimw.appsdkdex.ads.WMAdSplashad;
import com.mgmobimw.common.Ilistener.XAdSplashListener;
import com.mgmobimw.common.bean.WMAdSlot;

public final class MGWWSplashBidSource implements AllBidSource {

  private final String TAG = "MgSDK_BID " + getClass().getSimpleName();
  private final String appId;
  private final String slotId;
  /**
   * Passed to the init manager together with the app id on each load.
   */
  private final String key;
  private AdBidManager.AdBidCallback callback;
  AdInfoBean adInfoBean;
  private AdEventCallback adEventCallback;

  private WMAdSplashad wmAdSplashad;

  private double price;

  public MGWWSplashBidSource(String appId, String slotId, String key) {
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
  public void setAdEventCallback(AdEventCallback adEventCallback) {
    this.adEventCallback = adEventCallback;
  }

  @Override
  public void loadADFun(Context context, AdBidManager.AdBidCallback callback) {

    this.callback = callback;
    adInfoBean = new AdInfoBean(slotId, AdChannel.wm, appId, WMAdSdk.getSdkVersion(), ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));
    MGWWInitManager.getInstance().initSDK(context, appId, key, () -> {
      WMAdSlot slot = new WMAdSlot.Builder()
        .setSlotId(slotId)
        .builder();
      // Assigned before load so onAdRequest can read the price from it; this also makes isReady
      // true before any result arrives.
      wmAdSplashad = new WMAdSplashad();
      wmAdSplashad.load(slot, mSplashAdListener);
    });
  }

  private final XAdSplashListener mSplashAdListener = new XAdSplashListener() {
    @Override
    public void onAdRequest() {
      SDKLogUtil.d(TAG, "广告请求成功");

      if (wmAdSplashad == null) {
        if (null != callback) callback.onError(new IllegalStateException("WM splash is null after request"));
      } else {
        // The price is read as a number from the ad object when the request succeeds, with no
        // parsing step.
        price = wmAdSplashad.getECPM();
        if (null != callback) callback.onSuccess(price);
      }

    }

    @Override
    public void onExposure() {
      SDKLogUtil.d(TAG, "广告曝光");
      if (null != adEventCallback) adEventCallback.onShow();
    }

    @Override
    public void onAdZoomOut() {
      // The zoom-out events are only logged and do not reach the AdEventCallback.
      SDKLogUtil.d(TAG, "广告进入小窗（部分需求方平台支持）");
    }

    @Override
    public void onAdZoomOutDismissed() {
      SDKLogUtil.d(TAG, "广告小窗关闭（部分需求方平台支持）");
    }

    @Override
    public void onAdZoomOutClick() {
      SDKLogUtil.d(TAG, "广告进入小窗点击（部分需求方平台支持）");
    }

    @Override
    public void onAdDismissed() {
      SDKLogUtil.d(TAG, "广告关闭，可进行跳转主页面的处理");
      // Dismissal is the only event here that sends onDismiss.
      if (null != adEventCallback) adEventCallback.onDismiss();
    }

    public void onClick() {
      SDKLogUtil.d(TAG, "广告点击");
      if (null != adEventCallback) adEventCallback.onClick();
    }

    @Override
    public void onNoAd(String errorMessage) {
      // Logged at error level, then reported to the bid callback with the SDK message.
      SDKLogUtil.e(TAG, "广告请求失败:" + errorMessage);
      if (null != callback) {
        callback.onError(new RuntimeException(errorMessage));
      }
    }
  };

  @Override
  public boolean isReady() {
    return wmAdSplashad != null;
  }

  @Override
  public void show(Activity activity, ViewGroup container) {

    // Without an ad object the call does nothing, and no onDismiss is sent.
    if (null != wmAdSplashad)
      wmAdSplashad.show(container);
  }

  @Override
  public void destroy() {

    // Only the ad object and the bid callback are released; adEventCallback and price stay set.
    wmAdSplashad = null;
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

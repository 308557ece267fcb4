/*
 * Wraps one native slot of a second ad SDK as a bid source. loadADFun builds the AdInfoBean, then,
 * inside the lambda given to MGSZInitManager.initSDK, creates a NativeUnifiedAd bound to
 * loadListener and starts the load. loadListener keeps the first ad, wraps it in MGSZNativeAd,
 * attaches nativeAdAllEventListener, records the price and reports success or error. That event
 * listener forwards each exposure, click and close to adEventCallback and then to the wrapper.
 */
package com.elrinor.core.natives;

import android.app.Activity;
import android.content.Context;
import android.view.View;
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
import com.mgmobisdk.api.NativeAdAllEventListener;
import com.mgmobisdk.api.NativeAdData;
import com.mgmobisdk.api.NativeAdLoadListener;
import com.mgmobisdk.api.NativeUnifiedAd;

import java.util.List;

public final class MGSZNativeBidSource implements AllBidSource {
  private NativeUnifiedAd nativeAd;
  private final String appId, slotId;
  private AdBidManager.AdBidCallback callback;
  private final String TAG = "MgSDK_BID " + this.getClass().getSimpleName();
  AdInfoBean adInfoBean;
  private NativeAdData nativeAdData;
  MGSZNativeAd szNativeAd;

  /**
   * Created once per instance and reused for every load. It reads callback when it runs, so it
   * reports to the callback from the latest loadADFun.
   */
  NativeAdLoadListener loadListener = new NativeAdLoadListener() {
    @Override public void onAdError(AdError adError) {
      SDKLogUtil.d(TAG, "----onAdError----------:" + adError.toString());
      if (callback != null) {
        // The error's toString becomes the exception message.
        callback.onError(new RuntimeException(adError.toString()));
      }
    }

    @Override public void onAdLoad(List<NativeAdData> nativeAdDataList) {
      // A null list, an empty list or a null first element is reported as an error.
      if (null != nativeAdDataList && !nativeAdDataList.isEmpty() && nativeAdDataList.get(0) != null) {
        SDKLogUtil.d(TAG, "----onAdLoad----------:" + nativeAdDataList.size());
        nativeAdData = nativeAdDataList.get(0);
        szNativeAd = new MGSZNativeAd(nativeAdData);
        // Events are attached before success is reported, so exposures and clicks after the bid
        // reach the wrapper and adEventCallback.
        nativeAdData.setNativeAdEventListener(nativeAdAllEventListener);
        // The SDK price is widened to double, so 350 becomes 350.0.
        price = nativeAdData.getPrice();
        if (callback != null)
          callback.onSuccess(price);
      } else {
        SDKLogUtil.e(TAG, "----onAdLoad----------: empty result");
        if (callback != null)
          callback.onError(new RuntimeException("SZ native returned no ad"));
      }
    }
  };

  public MGSZNativeBidSource(String appId, String slotId) {
    this.appId = appId;
    this.slotId = slotId;
  }

  /**
   * Returns the MGSZNativeAd wrapper, or null until an ad has loaded.
   */
  @Override public Object adChip() {
    return szNativeAd;
  }

  @Override public String getAdName() {
    return TAG;
  }

  @Override public String getSlotId() {
    return slotId;
  }

  /**
   * The context is not stored. It is used only for the device identifiers and for SDK init.
   */
  @Override public void loadADFun(Context context, AdBidManager.AdBidCallback callback) {
    this.callback = callback;
    adInfoBean =
        new AdInfoBean(slotId, AdChannel.szyd, appId, AdGainSdk.getVersionName(), ConfigUtils.getOAID(context),
            ConfigUtils.getAndroidId(context));
    MGSZInitManager.getInstance().initSDK(context, appId, () -> {
      AdRequest adRequest = new AdRequest.Builder().setCodeId(slotId).build();
      nativeAd = new NativeUnifiedAd(adRequest, loadListener);
      nativeAd.loadAd();
    });
  }

  @Override public boolean isReady() {
    // nativeAd is assigned when the request is issued and szNativeAd once an ad has loaded, so
    // this is false while the load is pending and after onAdError.
    return nativeAd != null && szNativeAd != null;
  }

  @Override public void show(Activity activity, ViewGroup adContainer) {
  }

  /**
   * Only nativeAd is cleared, which makes isReady false. szNativeAd, nativeAdData and price keep
   * their values.
   */
  @Override public void destroy() {
    nativeAd = null;
  }

  @Override public void setAdEventCallback(AdEventCallback adEventCallback) {
    this.adEventCallback = adEventCallback;
  }

  private AdEventCallback adEventCallback;

  @Override public AdInfoBean adInfoBean() {
    return adInfoBean;
  }

  /**
   * Exposure, click and close go to adEventCallback first and then to the wrapper, skipping
   * whichever is null. A render failure is only logged.
   */
  NativeAdAllEventListener nativeAdAllEventListener = new NativeAdAllEventListener() {
    @Override public void onAdExposed() {
      SDKLogUtil.d(TAG, "onAdExposed: ");
      if (adEventCallback != null) {
        adEventCallback.onShow();
      }
      if (szNativeAd != null) {
        szNativeAd.szShow();
      }
    }

    @Override public void onAdClicked() {
      SDKLogUtil.d(TAG, "onAdClicked: ");
      if (adEventCallback != null) {
        adEventCallback.onClick();
      }
      if (szNativeAd != null) {
        szNativeAd.szClick();
      }
    }

    @Override public void onAdRenderFail(AdError adError) {
      SDKLogUtil.d(TAG, "onAdRenderFail: ");
    }

    @Override public void onAdClose(View view) {
      SDKLogUtil.d(TAG, "onAdClose: ");
      if (adEventCallback != null) {
        adEventCallback.onDismiss();
      }
      if (szNativeAd != null) {
        szNativeAd.szDismiss();
      }
    }
  };

  @Override public double getPrice() {
    return price;
  }

  /**
   * Stays 0.0 until the first successful load.
   */
  private double price;
}

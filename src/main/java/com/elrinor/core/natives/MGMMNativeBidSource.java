/*
 * Wraps one native feed slot of the ad SDK as a bid source. loadADFun stores the callback and
 * context, builds the AdInfoBean and hands SDK init a lambda that issues an auto-rendered load.
 * The listener keeps the first returned ad, wraps it in MGMMNativeAd, routes its interaction
 * events to both the wrapper and any registered AdEventCallback, then parses its ecpm into price
 * and reports success or error. callback, context, adChip, mmNativeAd and price are shared between
 * loadADFun and that listener.
 */
package com.elrinor.core.natives;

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
import com.mgmobim.core.ad.recycler.FeedExpressAdInteractionListener;
import com.mgmobim.core.ad.recycler.RecyclerAdData;
import com.mgmobim.core.ad.recycler.RecyclerAdLoadListener;
import com.mgmobim.core.ad.recycler.RecyclerMixAdEventLoader;
import com.mgmobim.core.utils.AdError;

import java.util.List;

public final class MGMMNativeBidSource implements AllBidSource {
  private final String appId, slotId;
  Context context;
  private AdBidManager.AdBidCallback callback;
  /**
   * Built per instance from the runtime class name, and also returned as the ad name by getAdName.
   */
  private final String TAG = "MgSDK_BID " + this.getClass().getSimpleName();
  AdInfoBean adInfoBean;

  public MGMMNativeBidSource(String appId, String slotId) {
    this.appId = appId;
    this.slotId = slotId;
  }

  /**
   * Returns the MGMMNativeAd wrapper, which stays null until a load has succeeded.
   */
  @Override public Object adChip() {
    return mmNativeAd;
  }

  @Override public String getAdName() {
    return TAG;
  }

  @Override public String getSlotId() {
    return slotId;
  }

  /**
   * Each call replaces the stored callback and context. The load request is created inside the
   * lambda given to initSDK, so it is issued only when the init manager runs that lambda.
   */
  @Override public void loadADFun(Context context, AdBidManager.AdBidCallback callback) {
    this.callback = callback;
    this.context = context;
    adInfoBean =
        new AdInfoBean(slotId, AdChannel.ms, appId, AdSdk.getVersionName(), ConfigUtils.getOAID(context),
            ConfigUtils.getAndroidId(context));
    MGMMInitManager.getInstance().initSDK(context, appId, () -> {
      MgmsAdSlot mgmsAdSlot = new MgmsAdSlot.Builder().setAutoRender(true).setPid(slotId).build();
      //info流事件接口类
      RecyclerMixAdEventLoader recyclerMixAdEventLoader = new RecyclerMixAdEventLoader(context, mgmsAdSlot, recyclerAdLoadListener());
      //调用loader加载接口
      recyclerMixAdEventLoader.loadAd();
    });
  }

  /**
   * True once onLoadedSuccess has stored a non-null first ad, and false again after destroy.
   */
  @Override public boolean isReady() {
    return adChip != null;
  }

  @Override public void show(Activity activity, ViewGroup adContainer) {

  }

  @Override public void destroy() {
    // Destroys and clears adChip. mmNativeAd and price keep their values.
    if (adChip != null) {
      adChip.destroy();
    }
    adChip = null;
  }

  @Override public void setAdEventCallback(AdEventCallback adEventCallback) {
    this.adEventCallback = adEventCallback;
  }

  @Override public AdInfoBean adInfoBean() {
    return adInfoBean;
  }

  /**
   * Returns a new listener on each call. Its methods read callback, context and adEventCallback
   * when they run, so they see the latest values set on this source.
   */
  RecyclerAdLoadListener recyclerAdLoadListener() {
    return new RecyclerAdLoadListener() {
      @Override
      public void onLoadedSuccess(List<RecyclerAdData> list) {
        // Only the first ad is used. A null list, an empty list or a null first element all take
        // the else branch.
        if (null != list && !list.isEmpty() && list.get(0) != null) {
          SDKLogUtil.d(TAG, "onLoadedSuccess: " + list.size());
          adChip = list.get(0);
          // Uses the context stored by the most recent loadADFun.
          mmNativeAd = new MGMMNativeAd(context, adChip);
          // Each event goes first to the wrapper's BaseNativeAd hook and then to adEventCallback,
          // skipping whichever is null. Render success and render error are only logged.
          adChip.setExpressAdInteractionListener(new FeedExpressAdInteractionListener() {
            @Override
            public void onAdExposure() {
              SDKLogUtil.d(TAG, "onAdExposure: ");
              if (mmNativeAd != null) {
                mmNativeAd.msShow();
              }
              if(adEventCallback!=null){
                adEventCallback.onShow();
              }
            }

            @Override
            public void onAdClicked() {
              SDKLogUtil.d(TAG, "onAdClicked: ");
              if (mmNativeAd != null) {
                mmNativeAd.msClick();
              }
              if(adEventCallback!=null){
                adEventCallback.onClick();
              }
            }

            @Override
            public void onAdClosed() {
              SDKLogUtil.d(TAG, "onAdClosed: ");
              if (mmNativeAd != null) {
                mmNativeAd.msDismiss();
              }
              if(adEventCallback!=null){
                adEventCallback.onDismiss();
              }
            }

            @Override
            public void onRenderSuccess() {
              SDKLogUtil.d(TAG, "onRenderSuccess: ");
            }

            @Override
            public void onRenderError(int code, String message) {
              SDKLogUtil.d(TAG, "onRenderError: ");
            }
          });
          // A null or non-numeric ecpm ends the bid with an error.
          try {
            // Kept as a double, so an ecpm of "12.5" gives 12.5, not 12. adChip and mmNativeAd are
            // already assigned here and stay set if parsing fails.
            price = Double.parseDouble(list.get(0).getData().getEcpm());
          } catch (NumberFormatException | NullPointerException e) {
            if (callback != null)
              callback.onError(e);
            return;
          }
          if (callback != null)
            callback.onSuccess(price);
        } else {
          SDKLogUtil.e(TAG, "onLoadedSuccess: empty result");
          if (callback != null)
            callback.onError(new RuntimeException("MS native returned no ad"));
        }
      }

      @Override
      public void onLoadFail(AdError adError) {
        SDKLogUtil.e(TAG, "onLoadFail: " + adError.toString());
        // The message is built from adError's toString.
        if (callback != null)
          callback.onError(new RuntimeException("加载错误： " + adError));
      }
    };
  }

  private RecyclerAdData adChip;
  /**
   * Stays 0.0 until a load succeeds with a parseable ecpm.
   */
  private double price;
  private AdEventCallback adEventCallback;
  MGMMNativeAd mmNativeAd;

  @Override public double getPrice() {
    return price;
  }
}

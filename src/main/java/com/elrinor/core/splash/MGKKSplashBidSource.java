/*
 * Wraps one splash slot of MANGOSplashAd as a bidding source. loadADFun records the callback and
 * ad info and starts SDK init through MGKKInitManager. In the completion callback it creates the
 * splash ad, attaches a single listener and starts the load. That listener reports the eCPM in
 * MANGOAdConst.CURRENCY.RMB_CENT units as the bid price, turns load failures into errors, and
 * forwards show, click and close to the AdEventCallback. isReady, show and destroy all act on the
 * same splashAd field, which is null until init completes and again after destroy.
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
import com.elrinor.core.utils.init.MGKKInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mango.tkex.sdk.api.AdError;
import com.mango.tkex.sdk.api.MANGOAdConst;
import com.mango.tkex.sdk.api.MANGOAdRequest;
import com.mango.tkex.sdk.api.MANGOSDKAdtpInit;
import com.mango.tkex.sdk.api.format.MANGOSplashAd;
import com.mango.tkex.sdk.api.format.MANGOSplashAdExtraInfo;
import com.mango.tkex.sdk.api.format.MANGOSplashListener;

public class MGKKSplashBidSource implements AllBidSource {
    private final String TAG = "MgSDK_BID " + getClass().getSimpleName();

    private final String appId;
    private final String slotId;
    private final String key;

    /**
     * Created inside the init callback, so it is null until init completes.
     */
    private MANGOSplashAd splashAd;
    private AdBidManager.AdBidCallback callback;
    private AdEventCallback adEventCallback;
    AdInfoBean adInfoBean;

    private double price;

    public MGKKSplashBidSource(String appId, String slotId, String key) {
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
    public void loadADFun(final Context context, final AdBidManager.AdBidCallback callback) {
        // The listener below captures the callback parameter, which shadows this field, so it
        // reports to the callback passed to this call.
        this.callback = callback;
        adInfoBean = new AdInfoBean(slotId, AdChannel.ky, appId,
                MANGOSDKAdtpInit.getInstance().getSDKVersion(),
                ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));
        MGKKInitManager.getInstance().initSDK(context, appId, key, () -> {
            // Each init completion creates a new ad object and replaces any previous one in the
            // field.
            splashAd = new MANGOSplashAd(context, slotId);
            splashAd.setListener(new MANGOSplashListener() {
                @Override
                public void onAdLoaded(boolean isTimeout) {
                    // The isTimeout flag is ignored. The price is requested in the unit
                    // MANGOAdConst.CURRENCY.RMB_CENT names.
                    price = splashAd.getMANGOAd().getEcpmInfo().getEcpm(MANGOAdConst.CURRENCY.RMB_CENT);
                    if (callback != null) {
                        callback.onSuccess(price);
                    }
                }

                @Override
                public void onAdLoadTimeout() {
                    // Only logs and does not end the bid.
                    SDKLogUtil.d(TAG, "onAdLoadTimeout: ");
                }

                @Override
                public void onAdLoadFail(AdError adError) {
                    SDKLogUtil.e(TAG, "onAdLoadFail: " + adError.getCode() + " msg: " + adError.getMessage());
                    if (callback != null) {
                        callback.onError(new RuntimeException(adError.getMessage()));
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
                public void onAdClick() {
                    SDKLogUtil.d(TAG, "onAdClick: ");
                    if (adEventCallback != null) {
                        adEventCallback.onClick();
                    }
                }

                @Override
                public void onAdClose(MANGOSplashAdExtraInfo mangoSplashAdExtraInfo) {
                    SDKLogUtil.d(TAG, "onAdClose: ");
                    if (adEventCallback != null) {
                        adEventCallback.onDismiss();
                    }
                }

                @Override
                public void onAdShowFail(AdError adError) {
                    // Show failures are logged only and reach no callback.
                    SDKLogUtil.d(TAG, "onAdShowFail: " + adError.getCode() + " msg: " + adError.getMessage());
                }

                @Override
                public void onDeeplinkCallback(boolean success) {

                }
            });
            // A default request with no extra options set.
            MANGOAdRequest request = new MANGOAdRequest.Builder().build();
            splashAd.load(request);
        });
    }

    @Override
    public boolean isReady() {
        // False before init completes and after destroy. Otherwise the SDK's readiness check
        // decides.
        return splashAd != null && splashAd.isAdReady();
    }

    @Override
    public void show(Activity activity, ViewGroup viewGroup) {
        // This needs a loaded ad, because splashAd is null before init completes and after
        // destroy.
        splashAd.show(viewGroup);
    }

    @Override
    public void destroy() {
        if (splashAd != null) {
            // Clearing the field makes isReady false, and show cannot be used again until the next
            // load.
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

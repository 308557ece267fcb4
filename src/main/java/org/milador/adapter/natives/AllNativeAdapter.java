/*
 * Runs the same config-driven auction for native ads, then wraps the winning source's native ad in
 * a YdNativeAdBridge and hands it to the host SDK. loadExpress calls loadCustomNetworkAd with a
 * callback that runs only after a winner is recorded. That callback builds the bridge when the
 * winner's adChip is a BaseNativeAd. Config and auction failures go to onAdFailed with code 101.
 * Source events are reported to adInfoBeanList and then forwarded to the bridge, which relays them
 * to the SDK. Events that arrive before the bridge exists are reported but not forwarded.
 */
package org.milador.adapter.natives;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.BidAdapterConfig;
import com.elrinor.core.BidAdapterHelper;
import com.elrinor.core.BidSourceFactory;
import com.elrinor.core.natives.BaseNativeAd;
import com.elrinor.core.utils.DoubleToInt;
import com.elrinor.core.utils.SDKLogUtil;
import com.elrinor.core.utils.VoidCallback;
import com.elrinor.core.utils.init.API;
import com.elrinor.core.utils.model.AdInfoBean;
import com.elrinor.core.utils.model.AdPlatform;
import com.elrinor.core.utils.model.ConfigInterface;
import com.yd.saas.base.custom.mixnative.CustomMixNativeHandler;
import com.yd.saas.config.exception.YdError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * KEy:动态添加广告源.
 */
public class AllNativeAdapter extends CustomMixNativeHandler {

    private final String TAG = "MgSDK_BID " + getClass().getSimpleName();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    static {
        BidAdapterHelper.setConfig(BidAdapterConfig.forYd());
    }

    private final AdBidManager bidManager = new AdBidManager();
    private final List<AllBidSource> sources = new ArrayList<>();
    private YdNativeAdBridge ydNativeAdBridge;
    private AllBidSource winnerSource;

    @Override
    public void loadNative(Context context, Map<String, Object> serverExtra) {
        SDKLogUtil.d(TAG, "loadNative: ");
    }

    private List<AdInfoBean> adInfoBeanList = new ArrayList<>();

    @Override
    public void loadExpress(Context context, Map<String, Object> serverExtra, float width, float height) {
        // If the winner's adChip is null or not a BaseNativeAd, no bridge is made, and neither
        // onNativeAdLoaded nor onAdFailed is called here.
        loadCustomNetworkAd(context, serverExtra, () -> {
            if (winnerSource != null && winnerSource.adChip() != null) {
                Object adChip = winnerSource.adChip();
                if (adChip instanceof BaseNativeAd) {
                    ydNativeAdBridge = new YdNativeAdBridge(context, (BaseNativeAd<?>) adChip);
                    onNativeAdLoaded(ydNativeAdBridge);
                }
            }
        });
    }

    /**
     * onSuccess runs from the auction callback after winnerSource is set and the report is sent.
     * No failure path calls it.
     */
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serverExtra, VoidCallback onSuccess) {
        String app_id = String.valueOf(serverExtra.get("app_id"));
        String slot_id = String.valueOf(serverExtra.get("slot_id"));
        // Each ad type passes its own config key, so the native config is fetched separately from
        // the banner and interstitial ones.
        API.getInstance().initConfig(context, app_id, slot_id, "sp_ad_NATIVE_config", new ConfigInterface() {
            @Override
            public void callAdConfig(AdPlatform adPlatform) {
                // Cleared so that result.index refers to the sources built for this config.
                sources.clear();
                BidAdapterHelper.addAvailableBidSources(sources,
                        adPlatform,
                        BidSourceFactory.AdType.NATIVE,
                        source -> buildNativeSource(() -> source)
                );

                List<AdBidManager.AdRequest> requests = BidAdapterHelper.buildRequests(context,
                        sources,
                        adInfoBeanList
                );
                bidManager.requestMaxPriceAsync(requests, BidAdapterHelper.TIMEOUT, -1,
                        result -> {
                            // A negative index means no source won. It is reported as load error
                            // 101 and onSuccess does not run.
                            if (result.index < 0) {
                                SDKLogUtil.d(TAG, "callAdConfig: 101 " + result.index);
                                onAdFailed(new YdError(101, "result.index"));
                                return;
                            } else {
                                // With a non-negative index but an invalid result, winnerSource is
                                // null and onSuccess still runs. loadExpress then finds no winner
                                // and loads nothing.
                                winnerSource = (result == null || !result.isValid()) ? null : sources.get(result.index);
                                BidAdapterHelper.appendResultReport(sources,
                                        result,
                                        adInfoBeanList
                                );
                                API.getInstance().reportInfo(adInfoBeanList);
                                //成功赢得竞价
                                onSuccess.exec();
                            }
                        }
                );
            }

            @Override
            public void callError(String errorMsg) {
                onAdFailed(new YdError(101, errorMsg));
            }
        });
    }


    private <T extends AllBidSource> T buildNativeSource(AllBidSource.AllSourceFactory<T> factory) {
        T source = factory.create();
        source.setAdEventCallback(new AllBidSource.AdEventCallback() {
            @Override
            public void onShow() {
                // Reports the show with the winner's price before notifying the bridge, so
                // winnerSource must already be set.
                BidAdapterHelper.appendShowAndConsume(winnerSource,
                        adInfoBeanList,
                        DoubleToInt.doubleToInt(winnerSource.getPrice())
                );
                API.getInstance().reportInfo(adInfoBeanList);
                // ydNativeAdBridge is null until loadExpress builds it, so earlier events skip the
                // forward.
                if (ydNativeAdBridge != null) {
                    ydNativeAdBridge.notifyShow();
                }
            }

            @Override
            public void onClick() {
                BidAdapterHelper.appendClick(winnerSource,
                        adInfoBeanList
                );
                API.getInstance().reportInfo(adInfoBeanList);
                if (ydNativeAdBridge != null) {
                    ydNativeAdBridge.notifyClick();
                }
            }

            @Override
            public void onDismiss() {
                if (ydNativeAdBridge != null) {
                    ydNativeAdBridge.notifyDismiss();
                }
            }
        });
        return source;
    }

}

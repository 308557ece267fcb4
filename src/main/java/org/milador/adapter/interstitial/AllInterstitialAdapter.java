/*
 * Loads an interstitial ad by auctioning among the ad sources in a remote configuration, and
 * displays the winning source when the host SDK calls show. loadCustomNetworkAd fetches the
 * config, replaces the sources list, builds requests and waits for the top bid. Its callback
 * records winnerSource, reports the outcome and notifies the load listener. Every source is wired
 * to event callbacks that forward show, click and close to the impression listener and report them
 * against winnerSource. show must come after a successful load; before that winnerSource is null
 * and the call does nothing.
 */
package org.milador.adapter.interstitial;

import android.app.Activity;
import android.content.Context;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.BidAdapterConfig;
import com.elrinor.core.BidAdapterHelper;
import com.elrinor.core.BidSourceFactory;
import com.elrinor.core.utils.DoubleToInt;
import com.elrinor.core.utils.SDKLogUtil;
import com.elrinor.core.utils.init.API;
import com.elrinor.core.utils.model.AdInfoBean;
import com.elrinor.core.utils.model.AdPlatform;
import com.elrinor.core.utils.model.ConfigInterface;
import com.yd.saas.base.custom.Interstitial.CustomInterstitialAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * KEy:动态添加广告源.
 */
public class AllInterstitialAdapter extends CustomInterstitialAdapter {

    static {
        BidAdapterHelper.setConfig(BidAdapterConfig.forYd());
    }

    private final String TAG = "MgSDK_BID " + getClass().getSimpleName();

    private AllBidSource winnerSource;

    private final List<AllBidSource> sources = new ArrayList<>();
    private final AdBidManager bidManager = new AdBidManager();
    /**
     * Shared by the auction report and the later show and click reports. Each reportInfo call
     * receives the whole accumulated list.
     */
    private List<AdInfoBean> adInfoBeanList = new ArrayList<>();

    @Override
    public void show(Activity activity) {
        // Covers the cases where no auction has finished or the result was not valid. The second
        // argument is passed as null.
        if (winnerSource != null) {
            winnerSource.show(activity, null);
        }
    }

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        String app_id = String.valueOf(serverExtra.get("app_id"));
        String slot_id = String.valueOf(serverExtra.get("slot_id"));
        API.getInstance().initConfig(context, app_id, slot_id, "sp_ad_interstitial_config", new ConfigInterface() {
            @Override
            public void callAdConfig(AdPlatform adPlatform) {
                // Cleared before it is filled again, because result.index indexes this list, which
                // must line up with the order of the requests built from it.
                sources.clear();
                BidAdapterHelper.addAvailableBidSources(sources,
                        adPlatform,
                        BidSourceFactory.AdType.INTERSTITIAL,
                        source -> buildInterstitialSource(() -> source)
                );
                List<AdBidManager.AdRequest> requests = BidAdapterHelper.buildRequests(context,
                        sources,
                        adInfoBeanList
                );
                bidManager.requestMaxPriceAsync(requests, BidAdapterHelper.TIMEOUT, -1,
                        result -> {
                            // A negative index goes to the load listener as code 101, with the
                            // literal text "result.index" as the message.
                            if (result.index < 0) {
                                SDKLogUtil.d(TAG, "callAdConfig: 101 " + result.index);
                                if (mLoadListener != null) {
                                    mLoadListener.onAdLoadError(String.valueOf(101), "result.index");
                                }
                                //竞价失败
                            } else {
                                winnerSource = result.isValid() ? sources.get(result.index) : null;
                                BidAdapterHelper.appendResultReport(sources,
                                        result,
                                        adInfoBeanList
                                );
                                API.getInstance().reportInfo(adInfoBeanList);
                                //成功赢得竞价
                                if (mLoadListener != null) {
                                    // The price is truncated, not rounded, so 8.7 becomes 8. This
                                    // is done only when a load listener is present.
                                    setECPM(Double.valueOf(result.price).intValue());
                                    mLoadListener.onAdDataLoaded();
                                }
                            }
                        }
                );
            }

            @Override
            public void callError(String errorMsg) {
                SDKLogUtil.d(TAG, "callError: " + errorMsg);
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError(String.valueOf(101), errorMsg);
                }
            }
        });
    }

    private <T extends AllBidSource> T buildInterstitialSource(AllBidSource.AllSourceFactory<T> factory) {
        T source = factory.create();
        source.setAdEventCallback(new AllBidSource.AdEventCallback() {
            @Override
            public void onShow() {
                if (mImpressionEventListener != null) {
                    mImpressionEventListener.onInterstitialAdShow();
                    // Unlike the click report, the show report is only appended and sent when an
                    // impression listener is set.
                    BidAdapterHelper.appendShowAndConsume(winnerSource,
                            adInfoBeanList,
                            DoubleToInt.doubleToInt(winnerSource.getPrice()));
                    API.getInstance().reportInfo(adInfoBeanList);
                }
            }

            @Override
            public void onClick() {
                if (mImpressionEventListener != null) {
                    mImpressionEventListener.onInterstitialAdClicked();
                }
                // The click is attributed to winnerSource, not to the source that fired, and is
                // reported even when there is no impression listener.
                BidAdapterHelper.appendClick(winnerSource,
                        adInfoBeanList);
                API.getInstance().reportInfo(adInfoBeanList);
            }

            @Override
            public void onDismiss() {
                if (mImpressionEventListener != null) {
                    mImpressionEventListener.onInterstitialAdClose();
                }
            }
        });
        return source;
    }

}

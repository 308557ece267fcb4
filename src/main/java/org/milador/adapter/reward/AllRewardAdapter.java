/*
 * Loads a rewarded video through a bid among several ad sources and shows the source the bid
 * picks, inside the host SDK's custom reward adapter. loadCustomNetworkAd fetches a config for the
 * app and slot ids, fills sources through BidAdapterHelper with each source passed through
 * buildRewardSource, and hands their requests to bidManager. The bid callback stores the chosen
 * source in winnerSource and tells the load listener. show does nothing until that callback has
 * set winnerSource. The source event callbacks forward playback events to the impression listener
 * and report clicks and shows through adInfoBeanList.
 */
package org.milador.adapter.reward;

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
import com.yd.saas.base.custom.rewardvideo.CustomRewardVideoAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AllRewardAdapter extends CustomRewardVideoAdapter {

    private final String TAG = "MgSDK_BID " + getClass().getSimpleName();

    static {
        // Runs once when the class is first loaded, so the helper's config is in place before any
        // instance builds sources or requests.
        BidAdapterHelper.setConfig(BidAdapterConfig.forYd());
    }

    private final AdBidManager bidManager = new AdBidManager();
    /**
     * Cleared and refilled on each config callback; the bid callback picks the winner from it by
     * result.index, so it must not change between the request and that callback.
     */
    private final List<AllBidSource> sources = new ArrayList<>();
    /**
     * Null until a bid callback with a non-negative index and a valid result; show and the click
     * and show reports read it.
     */
    private AllBidSource winnerSource;
    private List<AdInfoBean> adInfoBeanList = new ArrayList<>();

    @Override
    public void show(Activity activity) {
        if (winnerSource == null) {
            return;
        }
        winnerSource.show(activity, null);
    }


    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> extras, Map<String, Object> serverExtras) {
        // String.valueOf turns a missing key into the text "null" rather than a null reference.
        String appId = String.valueOf(extras.get("app_id"));
        String slotId = String.valueOf(extras.get("slot_id"));

        API.getInstance().initConfig(context, appId, slotId, "sp_ad_REWARD_config", new ConfigInterface() {
            @Override
            public void callAdConfig(AdPlatform adPlatform) {
                sources.clear();
                // The lambda wraps each ready source in a factory that returns it unchanged, so
                // buildRewardSource only attaches the event callback and the list holds the same
                // objects.
                BidAdapterHelper.addAvailableBidSources(sources, adPlatform, BidSourceFactory.AdType.REWARD, source -> buildRewardSource(() -> source));
                List adRequestList = BidAdapterHelper.buildRequests(context, sources, adInfoBeanList);

                bidManager.requestMaxPriceAsync(adRequestList, BidAdapterHelper.TIMEOUT, -1, result -> {

                    // A negative index fails the load with code 101 and returns before
                    // winnerSource is touched, so a winner from an earlier load stays in place.
                    if (result.index < 0) {
                        SDKLogUtil.d(TAG, "callAdConfig: " + "101" + " " + result.index);


                        if (mLoadListener != null) {
                            mLoadListener.onAdLoadError(String.valueOf(101), "result.index");
                        }
                        return;
                    }

                    winnerSource = result != null && result.isValid() ? sources.get(result.index) : null;
                    BidAdapterHelper.appendResultReport(sources, result, adInfoBeanList);
                    API.getInstance().reportInfo(adInfoBeanList);


                    if (mLoadListener != null) {
                        // The price is truncated toward zero for the eCPM, so 12.9 is set as 12;
                        // it is set only when a load listener exists.
                        setECPM(Double.valueOf(result.price).intValue());
                        mLoadListener.onAdDataLoaded();
                    }

                });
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

    private <T extends AllBidSource> T buildRewardSource(AllBidSource.AllSourceFactory<T> factory) {
        T source = factory.create();
        source.setAdEventCallback(new AllBidSource.AdEventCallback() {
            @Override
            public void onClick() {
                if (mImpressionEventListener != null) {
                    mImpressionEventListener.onRewardedVideoAdPlayClicked();
                    // Click and show reports are recorded against winnerSource, not against the
                    // source whose callback fired.
                    BidAdapterHelper.appendClick(winnerSource, adInfoBeanList);
                    API.getInstance().reportInfo(adInfoBeanList);
                }
            }

            @Override
            public void onShow() {
                if (mImpressionEventListener != null) {
                    mImpressionEventListener.onRewardedVideoAdPlayStart();
                    BidAdapterHelper.appendShowAndConsume(winnerSource, adInfoBeanList, DoubleToInt.doubleToInt(winnerSource.getPrice()));
                    API.getInstance().reportInfo(adInfoBeanList);
                }
            }

            @Override
            public void onReward() {
                if (mImpressionEventListener != null) {
                    mImpressionEventListener.onReward();
                }
            }

            @Override
            public void onDismiss() {
                if (mImpressionEventListener != null) {
                    mImpressionEventListener.onRewardedVideoAdClosed();
                }
            }

            @Override
            public void onRewardedVideoAdPlayEnd() {
                if (mImpressionEventListener != null) {
                    mImpressionEventListener.onRewardedVideoAdPlayEnd();
                }

            }

            @Override
            public void onRewardVideoPlayStart() {
                if (mImpressionEventListener != null) {
                    mImpressionEventListener.onRewardedVideoAdPlayStart();
                }
            }
        });
        return source;
    }
}

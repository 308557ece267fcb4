/*
 * Splash counterpart of the reward adapter: loadCustomNetworkAd fetches a config for the app and
 * slot ids, collects the available splash sources with buildSplashSource attaching an event
 * callback to each, and sends their requests through bidManager. The bid callback stores the
 * source that result.index points to in winnerSource, reports the outcome and signals the load
 * listener with the eCPM. isAdReady and show both depend on that callback; before it, isAdReady is
 * false and show draws nothing.
 */
package org.milador.adapter.splash;

import android.app.Activity;
import android.view.ViewGroup;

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
import com.yd.saas.base.custom.spread.CustomSpreadAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AllSplashAdapter extends CustomSpreadAdapter {

    static {
        // Runs once at class load, before any instance exists, so the helper calls below use this
        // config.
        BidAdapterHelper.setConfig(BidAdapterConfig.forYd());
    }

    private final String TAG = "MgSDK_BID " + getClass().getSimpleName();

    private final AdBidManager bidManager = new AdBidManager();
    private final List<AllBidSource> sources = new ArrayList<>();
    private AllBidSource winnerSource;
    private List<AdInfoBean> adInfoBeanList = new ArrayList<>();

    @Override
    public void show(ViewGroup viewGroup) {
        if (winnerSource != null) {
            // Passes only the container, with a null activity; nothing is drawn if no bid has
            // chosen a winner.
            winnerSource.show(null, viewGroup);
        }
    }

    @Override
    public void loadCustomNetworkAd(Activity context, Map<String, Object> localExtras, Map<String, Object> serverExtras) {
        String appId = String.valueOf(localExtras.get("app_id"));
        String slotId = String.valueOf(localExtras.get("slot_id"));

        API.getInstance().initConfig(context, appId, slotId, "sp_ad_splash_config", new ConfigInterface() {
            @Override
            public void callAdConfig(AdPlatform adPlatform) {
                // Each config callback starts from an empty list, so sources from a previous load
                // do not take part in this bid.
                sources.clear();
                BidAdapterHelper.addAvailableBidSources(sources, adPlatform, BidSourceFactory.AdType.SPLASH, source -> buildSplashSource(() -> source));
                List adRequestList = BidAdapterHelper.buildRequests(context, sources, adInfoBeanList);

                bidManager.requestMaxPriceAsync(adRequestList, BidAdapterHelper.TIMEOUT, -1, result -> {

                    // Checked first: a negative index fails the load with code 101 and returns
                    // before winnerSource or the report list is touched.
                    if (result.index < 0) {
                        SDKLogUtil.d(TAG, "callAdConfig: " + "101" + " " + result.index);


                        if (mLoadListener != null) {
                            mLoadListener.onAdLoadError(String.valueOf(101), "result.index");
                        }
                        return;
                    }

                    // When the result is not valid, winnerSource becomes null, and the report and
                    // load callback below still run.
                    winnerSource = result != null && result.isValid() ? sources.get(result.index) : null;
                    BidAdapterHelper.appendResultReport(sources, result, adInfoBeanList);
                    API.getInstance().reportInfo(adInfoBeanList);


                    if (mLoadListener != null) {
                        // Double.valueOf(...).intValue() drops the fraction, so a price of 8.7
                        // becomes an eCPM of 8.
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

    @Override
    public boolean isAdReady() {
        // True only when a winner exists and the winning source itself reports ready; false before
        // the bid callback.
        return winnerSource != null && winnerSource.isReady();
    }


    private <T extends AllBidSource> T buildSplashSource(AllBidSource.AllSourceFactory<T> factory) {
        T source = factory.create();
        source.setAdEventCallback(new AllBidSource.AdEventCallback() {
            @Override
            public void onShow() {
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdShow();
                    // The impression and click reports go to winnerSource whichever source raised
                    // the event, and are sent only while an impression listener is set.
                    BidAdapterHelper.appendShowAndConsume(winnerSource, adInfoBeanList, DoubleToInt.doubleToInt(winnerSource.getPrice()));
                    API.getInstance().reportInfo(adInfoBeanList);
                }
            }

            @Override
            public void onClick() {
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdClicked();
                    BidAdapterHelper.appendClick(winnerSource, adInfoBeanList);
                    API.getInstance().reportInfo(adInfoBeanList);
                }
            }

            // Dismiss is only forwarded; unlike show and click, it adds no report entry.
            @Override
            public void onDismiss() {
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdDismiss();
                }
            }


        });
        return source;
    }
}

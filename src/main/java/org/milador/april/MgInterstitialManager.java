package org.milador.april;

import android.app.Activity;
import android.content.Context;

import com.yd.saas.base.interfaces.AdViewInterstitialListener;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.ydsdk.YdInterstitial;

import org.milador.april.interfaces.OnInterstitialAdListener;

/**
 * Singleton wrapper that holds at most one YdInterstitial at a time.
 */
public class MgInterstitialManager {

    /**
     * The holder class delays building the instance until getInstance first runs, and class
     * initialisation makes that thread-safe.
     */
    private static final class SInstanceHolder {
        static final MgInterstitialManager sInstance = new MgInterstitialManager();
    }

    private MgInterstitialManager() {

    }

    public static MgInterstitialManager getInstance() {
        return MgInterstitialManager.SInstanceHolder.sInstance;
    }

    /**
     * Each loadInterstitial call replaces this field. The MgInterstitialAd handles read it at call
     * time, so an older handle acts on the newest ad.
     */
    YdInterstitial ydInterstitial;

    public void loadInterstitial(Context context, String placeId, OnInterstitialAdListener interstitialListener) {
        // The previous ad is overwritten without being destroyed, so call onMgInterstitialDestroy
        // first if it must be released.
        ydInterstitial = new YdInterstitial.Builder(context)
                .setKey(placeId)
                .setInterstitialListener(new AdViewInterstitialListener() {
                    @Override
                    public void onAdReady() {
                        interstitialListener.onLoad(new OnInterstitialAdListener.MgInterstitialAd() {
                            @Override
                            public int getEcpm() {
                                // This and the two methods below use the field without a null
                                // check, so calling them after onMgInterstitialDestroy throws
                                // NullPointerException.
                                return ydInterstitial.getEcpm();
                            }

                            @Override
                            public boolean isAdReady() {
                                return ydInterstitial.isReady();
                            }

                            @Override
                            public void show(Activity activity) {
                                ydInterstitial.show(activity);
                            }
                        });
                    }

                    @Override
                    public void onAdDisplay() {
                        interstitialListener.onShow();
                    }

                    @Override
                    public void onAdClick(String adId) {
                        interstitialListener.onClick();
                    }

                    @Override
                    public void onAdClosed() {
                        interstitialListener.onClose();
                    }

                    @Override
                    public void onAdFailed(YdError error) {
                        interstitialListener.onError(error.getMsg());
                    }
                }).build();
        // The request is sent only after build, so the listener is attached before any callback
        // can fire.
        ydInterstitial.requestInterstitial();
    }

    /**
     * This does nothing unless an ad has loaded and is ready, and the caller is not told that it
     * was skipped.
     */
    public void mgInterstitialShow() {
        if (ydInterstitial != null && ydInterstitial.isReady()) {
            ydInterstitial.show();
        }
    }

    /**
     * Clearing the field turns later show calls into no-ops until the next load.
     */
    public void onMgInterstitialDestroy() {
        if (ydInterstitial != null){
            ydInterstitial.destroy();
            ydInterstitial = null;
        }
    }


}

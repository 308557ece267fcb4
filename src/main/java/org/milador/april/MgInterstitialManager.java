/*
 * Loads interstitial ads through the YdInterstitial class and passes its callbacks on to an
 * OnInterstitialAdListener. loadInterstitial builds and requests an ad, stores it in the shared
 * field, and once the ad is ready gives the caller an MgInterstitialAd handle bound to that load.
 * mgInterstitialShow and onMgInterstitialDestroy act only on the ad held in the field, which is
 * the most recent load unless it was destroyed.
 */
package org.milador.april;

import android.app.Activity;
import android.content.Context;

import com.yd.saas.base.interfaces.AdViewInterstitialListener;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.ydsdk.YdInterstitial;

import org.milador.april.interfaces.OnInterstitialAdListener;

public class MgInterstitialManager {

    /**
     * The holder class makes the JVM create the single instance lazily and thread-safely on the
     * first getInstance call.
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
     * Each loadInterstitial call replaces this field. Each MgInterstitialAd handle acts on the ad of
     * its own load.
     */
    YdInterstitial ydInterstitial;

    public void loadInterstitial(Context context, String placeId, OnInterstitialAdListener interstitialListener) {
        // A one-slot array is used because the anonymous listener is built before the
        // YdInterstitial exists and can only capture effectively final locals; the slot is filled
        // once build() returns.
        final YdInterstitial[] own = new YdInterstitial[1];
        own[0] = ydInterstitial = new YdInterstitial.Builder(context)
                .setKey(placeId)
                .setInterstitialListener(new AdViewInterstitialListener() {
                    @Override
                    public void onAdReady() {
                        interstitialListener.onLoad(new OnInterstitialAdListener.MgInterstitialAd() {
                            @Override
                            public int getEcpm() {
                                // This and the two methods below use this load's ad, also after
                                // a newer load or onMgInterstitialDestroy.
                                return own[0].getEcpm();
                            }

                            @Override
                            public boolean isAdReady() {
                                return own[0].isReady();
                            }

                            @Override
                            public void show(Activity activity) {
                                own[0].show(activity);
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
        // own[0] and the field are set before the request, so any callback fired during it sees
        // this load's ad.
        ydInterstitial.requestInterstitial();
    }

    /**
     * Shows the latest load without an Activity, and does nothing when nothing was loaded, after
     * destroy, or while the ad is not ready.
     */
    public void mgInterstitialShow() {
        if (ydInterstitial != null && ydInterstitial.isReady()) {
            ydInterstitial.show();
        }
    }

    /**
     * A new load never destroys the previous ad; only the ad in the field is destroyed here, and
     * nulling it makes a repeated call a no-op.
     */
    public void onMgInterstitialDestroy() {
        if (ydInterstitial != null){
            ydInterstitial.destroy();
            ydInterstitial = null;
        }
    }


}

/*
 * Loads splash ads through the YdSpread class and passes its events on to an OnSplashAdListener.
 * The load listener wraps the spreadAd object it receives, so each MgSplash handle reads and shows
 * that object rather than the shared field. The manager has no show method: callers display the ad
 * in their own container through MgSplash.show, and onMgSplashDestroy releases the last built
 * YdSpread.
 */
package org.milador.april;

import android.content.Context;
import android.view.ViewGroup;

import com.yd.saas.base.interfaces.AdViewSpreadListener;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.ydsdk.YdSpread;

import org.milador.april.interfaces.OnSplashAdListener;

public class MgSplashManager {
    /**
     * The single instance is created lazily on the first getInstance call.
     */
    private static final class SInstanceHolder {
        static final MgSplashManager sInstance = new MgSplashManager();
    }

    private MgSplashManager() {
    }

    public static MgSplashManager getInstance() {
        return MgSplashManager.SInstanceHolder.sInstance;
    }

    YdSpread ydSpread;

    public void loadSplash(Context context, String placeId, OnSplashAdListener splashAdListener) {
        // A new load replaces the field without destroying the earlier YdSpread.
        ydSpread = new YdSpread.Builder(context)
                .setKey(placeId)
                .setSpreadLoadListener(spreadAd ->
                        splashAdListener.onLoad(new OnSplashAdListener.MgSplash() {
                            @Override
                            public int getEcpm() {
                                return spreadAd.getEcpm();
                            }

                            @Override
                            public boolean isAdReady() {
                                return spreadAd.isAdReady();
                            }

                            @Override
                            public void show(ViewGroup viewGroup) {
                                spreadAd.show(viewGroup);
                            }
                        })
                )
                .setSpreadListener(new AdViewSpreadListener() {
                    @Override
                    public void onAdDisplay() {
                        splashAdListener.onShow();
                    }

                    @Override
                    public void onAdClose() {
                        splashAdListener.onClose();
                    }

                    @Override
                    public void onAdClick(String adId) {
                        splashAdListener.onClick();
                    }

                    @Override
                    public void onAdFailed(YdError error) {
                        // Only the error message text reaches the caller.
                        splashAdListener.onError(error.getMsg());
                    }
                })
                .build();
        ydSpread.requestSpread();
    }

    /**
     * Clearing the field makes repeated calls a no-op.
     */
    public void onMgSplashDestroy() {
        if (ydSpread != null) {
            ydSpread.destroy();
            ydSpread = null;
        }
    }
}

/*
 * Loads banners for the app through a lazily created singleton that keeps the most recent one in
 * ydBanner. loadBanner builds a YdBanner with the strategy key, size and a listener that forwards
 * each SDK event to the caller's OnBannerAdListener, then requests it; onMgBannerDestroy destroys
 * the banner held in the field.
 */
package org.milador.april;

import android.content.Context;
import android.view.View;

import com.yd.saas.base.interfaces.AdViewBannerListener;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.ydsdk.YdBanner;

import org.milador.april.interfaces.OnBannerAdListener;

public class MgBannerManager {

    private MgBannerManager() {

    }

    private static final class SInstanceHolder {
        static final MgBannerManager sInstance = new MgBannerManager();
    }

    public static MgBannerManager getInstance() {
        return MgBannerManager.SInstanceHolder.sInstance;
    }

    /**
     * Overwritten by each loadBanner call and nulled by onMgBannerDestroy.
     */
    YdBanner ydBanner;


    public void loadBanner(Context context, String strategyKey, OnBannerAdListener bannerListener) {
        // Passes -1 for both height and width; the full overload takes height before width.
        loadBanner(context, strategyKey, -1, -1, bannerListener);
    }

    public void loadBanner(Context context, String strategyKey, int dpHeight, int dpWidth, OnBannerAdListener bannerListener) {
        final YdBanner[] own = new YdBanner[1];
        own[0] = ydBanner = new YdBanner.Builder(context).setKey(strategyKey).setExpressHeight(dpHeight).setExpressWidth(dpWidth).setBannerListener(new AdViewBannerListener() {

            @Override
            public void onReceived(View view) {
                bannerListener.onReceived(view);
            }

            @Override
            public void onAdExposure() {
                // The eCPM is this load's banner's, even after a newer load replaced the field.
                bannerListener.onShow(own[0].getECPM());
            }

            @Override
            public void onAdClick(String adId) {
                bannerListener.onClick();
            }

            @Override
            public void onClosed() {
                bannerListener.onClose();
            }

            @Override
            public void onAdFailed(YdError error) {
                bannerListener.onError(error.getMsg());
            }
        }).build();
        ydBanner.requestBanner();
    }

    public void onMgBannerDestroy() {
        if (ydBanner != null) {
            ydBanner.destroy();
            // Cleared after destroy so a second call does nothing.
            ydBanner = null;
        }
    }

}

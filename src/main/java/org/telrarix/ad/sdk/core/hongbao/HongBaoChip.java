/*
 * Shows an ad from one slot in a SemiStealthView. show() calls load(), which asks SspFactory for
 * the slot's ads and keeps the first one; then, on the UI thread, get() builds or reuses the view.
 * get() passes the view a listener tied to that ad and its icon URL, and the view is shown. A slot
 * ID must be set first, and the AdCore is set only by loadSlotIdAdCore(). Clicks on the view go
 * through the listener to ActionChip.
 */
package org.telrarix.ad.sdk.core.hongbao;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.telrarix.ad.sdk.callback.VoidCallback;
import org.telrarix.ad.sdk.core.AdCore;
import org.telrarix.ad.sdk.core.control.SemiStealthView;
import org.telrarix.ad.sdk.core.ssp.ActionChip;
import org.telrarix.ad.sdk.core.ssp.BaseAdListener;
import org.telrarix.ad.sdk.core.ssp.SspFactory;
import org.telrarix.ad.sdk.listener.SuperAdListener;
import org.telrarix.ad.sdk.utils.AdInfoUtils;
import org.telrarix.ad.sdk.utils.LogUtils;
import org.telrarix.ad.sdk.vo.mgo.AdInfoDTO;
import org.telrarix.ad.sdk.vo.mgo.AdsDTO;

/**
 * 红包组件
 */
public class HongBaoChip {

    private static final String TAG = "HongBaoChip";
    private String slotId;
    Context chipContext;
    private SemiStealthView semiStealthView;
    private AdInfoDTO adInfoDTO;
    private Handler chipHandler = new Handler(Looper.getMainLooper());
    /**
     * This is replaced in every get() call, and clickAd() reads it, so it always refers to the
     * listener last given to the view.
     */
    SuperAdListener superAdListener = SuperAdListener.INSTANCE;
    private AdCore adCore;
    private AdsDTO adsDTO;

    /**
     * 设置广告位 ID
     * @param slotId slotId
     */
    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    /**
     * 设置广告位adSlot
     *
     * @param slotId slotId
     * @param adCore ad核心类
     */
    public void loadSlotIdAdCore(String slotId, AdCore adCore) {
        this.slotId = slotId;
        this.adCore = adCore;
    }

    public void show(Activity activity) {

        // The view is shown only when the load returns at least one ad. Load errors are ignored,
        // so on failure nothing appears.
        load(() -> {
            activity.runOnUiThread(() -> {
                get(activity).show();
                // get() has already replaced superAdListener, so this show event goes to the
                // listener for the loaded ad.
                superAdListener.shows();
            });
        });
    }

    public SemiStealthView get(Activity activity) {
        if (chipContext == null) {
            // The first Activity seen is kept and used for every later listener and click.
            this.chipContext = activity;
        }

        // The view is built once. Each call gives it the listener and icon of the ad last loaded
        // (no icon when the ad has no app icon URL).
        if (semiStealthView == null) {
            semiStealthView = new SemiStealthView(activity);
        }
        semiStealthView.updateConfig(superAdListener = buildSuperAdListener(), chipHandler, //
                AdInfoUtils.getAppIconUrl(adInfoDTO));

        return semiStealthView;
    }

    public boolean load(VoidCallback voidCallback) {
        LogUtils.d(TAG, "Load Splash");
        SspFactory.INSTANCE.load(this.slotId, (adsDTO) -> {
            LogUtils.d("SplashAdChip", slotId);
            this.adsDTO = adsDTO;

            // An empty or missing ad list stops here, and the callback never runs.
            if (this.adsDTO.getAdInfo() == null || this.adsDTO.getAdInfo().isEmpty()) {
                return;
            }

            this.adInfoDTO = this.adsDTO.getAdInfo().get(0);
            voidCallback.exec();

        }, (errCode, errMessage) -> {
        });
        // TRUE is returned whatever the load later yields.
        return Boolean.TRUE;
    }

    private SuperAdListener buildSuperAdListener() {
        // Without a context or a loaded ad, the shared default listener is used instead of one
        // bound to an ad.
        if (chipContext == null) {
            return SuperAdListener.INSTANCE;
        }

        if (adInfoDTO == null) {
            return SuperAdListener.INSTANCE;
        }

        return new BaseAdListener(chipContext, adCore, adInfoDTO) {
            @Override
            public void shows() {
                super.shows();
            }

            @Override
            public void clicks() {
                // super.clicks() runs only while isClicked() is false, but clickAd() runs on every
                // click.
                if (!this.isClicked()) {
                    super.clicks();
                }

                clickAd();
            }

            @Override
            public void closeAd() {
                super.closeAd();
                chipHandler.post(() -> {
                });
            }

            @Override
            public void skipped() {
                super.skipped();
                chipHandler.post(() -> {
                });
            }
        };
    }

    /**
     * 处理点击事件
     */
    private void clickAd() {
        // Nothing happens until an ad has been loaded.
        if (adInfoDTO == null) {
            return;
        }

        if (superAdListener == null) {
            return;
        }

        // The action uses the context kept from the first get() call.
        new ActionChip(adCore, adInfoDTO, superAdListener).execute(chipContext);
    }
}

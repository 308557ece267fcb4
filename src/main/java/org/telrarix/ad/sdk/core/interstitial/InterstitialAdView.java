/*
 * A RelativeLayout that holds the InterstitialDialog built in its constructor. show displays that
 * dialog unless the context is an Activity that is finishing or destroyed.
 */
package org.telrarix.ad.sdk.core.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.RelativeLayout;

import org.telrarix.ad.sdk.listener.SuperAdListener;
import org.telrarix.ad.sdk.vo.mgo.AdInfoDTO;

/**
 * 插屏广告视图
 */
public class InterstitialAdView extends RelativeLayout {

    InterstitialDialog dialog;
    private AdInfoDTO adInfoDTO;
    SuperAdListener superAdListener;
    Handler chipHandler;

    public InterstitialAdView(Context context, SuperAdListener listener, AdInfoDTO adInfoDTO, Handler chipHandler) {
        super(context);
        this.adInfoDTO = adInfoDTO;
        this.chipHandler = chipHandler;
        this.superAdListener = listener;
        // The dialog is built at once, so its setup, shake sensor start and posted render happen
        // even if show later skips dialog.show().
        this.dialog = new InterstitialDialog(context, this.chipHandler,this.adInfoDTO, this.superAdListener);
    }

    /**
     * 显示插屏广告
     */
    public void show() {
        if (dialog != null && !isContextDestroyed()) {
            dialog.show();
        }
    }

    /**
     * 安全地判断 Context 是否已销毁
     */
    private boolean isContextDestroyed() {

        Context context = getContext();
        if (context instanceof Activity) {
            Activity act = (Activity) context;

            // A context that is not an Activity counts as alive.
            return act.isDestroyed() || act.isFinishing();
        }
        // 如果 context 不是 Activity，返回 false
        return false;
    }

}

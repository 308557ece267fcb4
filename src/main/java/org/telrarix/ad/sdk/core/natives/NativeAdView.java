/*
 * Builds the layout for one loaded native ad from the style code. When the ad enables shake, it
 * also runs a ShakeDetector that turns a shake into a click. NativeAdChip creates it in
 * buildNativeAdView, attaches what currently() returns, and calls release() when destroying or
 * replacing it. Every user action is passed to the SuperAdListener given here, which is the
 * chip's.
 */
package org.telrarix.ad.sdk.core.natives;

import android.content.Context;
import android.widget.RelativeLayout;

import org.telrarix.ad.sdk.core.control.ShakeDetector;
import org.telrarix.ad.sdk.core.natives.views.DefaultView;
import org.telrarix.ad.sdk.core.natives.views.LeftIMaterialView;
import org.telrarix.ad.sdk.core.natives.views.RightMaterialView;
import org.telrarix.ad.sdk.core.natives.views.SingleMaterialView;
import org.telrarix.ad.sdk.listener.SuperAdListener;
import org.telrarix.ad.sdk.utils.AdInfoUtils;
import org.telrarix.ad.sdk.vo.mgo.AdInfoDTO;

public class NativeAdView {
    Context context;
    SuperAdListener superAdListener;
    private AdInfoDTO adInfoDTO;
    private RelativeLayout currentlyView;
    private ShakeDetector shakeDetector;
    private int styleView;

    public NativeAdView(Context context, SuperAdListener superAdListener, AdInfoDTO adInfoDTO, int styleView) {
        this.context = context;
        this.superAdListener = superAdListener;
        this.adInfoDTO = adInfoDTO;
        this.styleView = styleView;
        System.out.println("styleView:" + this.styleView);
        // Each style code selects its own layout class; the four checks are independent ifs
        // compared against the NativeAdChip.Style values.
        if (this.styleView == NativeAdChip.Style.A) {
            currentlyView = new DefaultView(this.context, this.superAdListener, this.adInfoDTO);
        }
        /**
         * 左侧物料
         */
        if (this.styleView == NativeAdChip.Style.B) {
            currentlyView = new LeftIMaterialView(this.context, this.superAdListener, this.adInfoDTO);
        }
        /**
         * 右侧物料
         */
        if (this.styleView == NativeAdChip.Style.C) {
            currentlyView = new RightMaterialView(this.context, this.superAdListener, this.adInfoDTO);
        }
        /**
         * 单物料
         */
        if (this.styleView == NativeAdChip.Style.D) {
            currentlyView = new SingleMaterialView(this.context, this.superAdListener, this.adInfoDTO);
        }

        // The detector starts listening here in the constructor and is stopped by release(), when
        // the chip destroys or replaces this view.
        if (AdInfoUtils.getAdBaseInfoShake(adInfoDTO) == 1) {
            // A shake follows the same path as a tap: onClick calls superAdListener.clicks().
            shakeDetector = new ShakeDetector(context, shake -> {
                onClick();
            });
            // 设置晃动灵敏度参数
            shakeDetector.setAddGravity(AdInfoUtils.getAdBaseInfoShakeGrade(adInfoDTO));
            shakeDetector.startListening();
        }
    }

    /**
     * Returns the layout built in the constructor, the same instance on every call.
     */
    public RelativeLayout currently() {
        return currentlyView;
    }

    private void closeViewByIsJustClick(){
        if (AdInfoUtils.getAdBaseInfoIsJustClick(adInfoDTO) == 1){
            closeView();
        }
    }

    /**
     * Reports the close first, then stops the shake sensor if one was started.
     */
    private void closeView() {
        superAdListener.closeAd();
        if (shakeDetector != null) shakeDetector.stopListening();
    }

    /**
     * Stops the shake sensor, as closeView does, but reports no close.
     */
    void release() {
        if (shakeDetector != null) shakeDetector.stopListening();
    }

    /**
     * Shared click entry point used by the shake callback.
     */
    private void onClick() {
        superAdListener.clicks();
    }

    private void onSkip() {
        superAdListener.skipped();
        closeView();
    }
}

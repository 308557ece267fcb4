/*
 * Wraps a RewardDialog that displays the ad, and adds a ShakeDetector when the ad's shake flag is
 * 1. The detector's trigger records acceleration data and reports a click through the
 * SuperAdListener supplied by RewardAdChip. show opens the dialog. closeView dismisses it and
 * stops any countdown views and the shake detector.
 */
package org.telrarix.ad.sdk.core.reward;

import android.content.Context;
import android.os.Handler;
import android.widget.RelativeLayout;

import org.telrarix.ad.sdk.core.control.AdTextCountdownView;
import org.telrarix.ad.sdk.core.control.BtnClickLayout;
import org.telrarix.ad.sdk.core.control.CircleCountDownView;
import org.telrarix.ad.sdk.core.control.ShakeClickLayout;
import org.telrarix.ad.sdk.core.control.ShakeDetector;
import org.telrarix.ad.sdk.core.ssp.BaseAdListener;
import org.telrarix.ad.sdk.core.ssp.StatisticsChip;
import org.telrarix.ad.sdk.listener.SuperAdListener;
import org.telrarix.ad.sdk.utils.AdInfoUtils;
import org.telrarix.ad.sdk.vo.mgo.AdInfoDTO;

public class RewardAdView extends RelativeLayout {
    Context context;
    SuperAdListener superAdListener;
    private ShakeClickLayout shakeClickLayout;
    private ShakeDetector shakeDetector;
    private BtnClickLayout btnClickLayout;
    private AdTextCountdownView adCountdownView;
    Handler chipHandler;
    private RewardDialog dialog;
    private CircleCountDownView countDownView;
    /**
     * Holds the sensor data for the next reported click and is replaced after each click.
     */
    private StatisticsChip.ClickData clickData = new StatisticsChip.ClickData();
    private int countdown = 15;
    private AdInfoDTO adInfoDTO;

    public RewardAdView(Context context, SuperAdListener superAdListener, AdInfoDTO adInfoDTO, Handler chipHandler) {
        super(context);
        this.context = context;
        this.superAdListener = superAdListener;
        this.adInfoDTO = adInfoDTO;
        this.chipHandler = chipHandler;

        dialog = new RewardDialog(this.context, this.superAdListener, this.chipHandler, this.adInfoDTO);

        // Shake-to-click is enabled only when the flag is exactly 1.
        if (AdInfoUtils.getAdBaseInfoShake(adInfoDTO) == 1) {
            shakeDetector = new ShakeDetector(this.context, strength -> {
                clickData.sld = "2";
                // Accelerations are multiplied by 100 and truncated to an int, e.g. 1.234 becomes
                // "123".
                clickData.xMaxAcc = String.valueOf((int) (shakeDetector.currentAccX * 100));
                clickData.yMaxAcc = String.valueOf((int) (shakeDetector.currentAccY * 100));
                clickData.zMaxAcc = String.valueOf((int) (shakeDetector.currentAccZ * 100));
                onClick();
            });
            // The ad's shake grade sets the detector's threshold.
            shakeDetector.setAddGravity(AdInfoUtils.getAdBaseInfoShakeGrade(adInfoDTO));
            shakeDetector.startListening();
            dialog.showShakeGrade();
        }
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    private void closeViewByIsJustClick() {
        if (AdInfoUtils.getAdBaseInfoIsJustClick(adInfoDTO) == 1) {
            closeView();
        }
    }

    /**
     * The dialog always exists after construction, but the countdown views and the detector may
     * not, so each one is null-checked.
     */
    public void closeView() {
        dialog.dismiss();
        if (countDownView != null) {
            countDownView.stopCountDown();
        }
        if (adCountdownView != null) {
            adCountdownView.stop();
        }
        if (shakeDetector != null) {
            shakeDetector.stopListening();
        }
    }

    private void onClick() {
        // Click data is attached only for a BaseAdListener; the INSTANCE fallback just receives
        // clicks().
        if (superAdListener instanceof BaseAdListener) {
            ((BaseAdListener) superAdListener).setClickData(clickData);
        }
        superAdListener.clicks();
        // A fresh ClickData keeps one shake's values from carrying into the next click.
        clickData = new StatisticsChip.ClickData();
    }
}

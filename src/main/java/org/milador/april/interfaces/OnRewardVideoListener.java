/*
 * Callbacks for rewarded video ads; onLoad hands over an MgRewardVideo handle, onReward gives a
 * whole amount and onVideoCheckReward passes back the custom data string.
 */
package org.milador.april.interfaces;

import android.app.Activity;

public interface OnRewardVideoListener {

    void onLoad(MgRewardVideo rewardVideo);

    void onError(String msg);

    void onReward(int amount);

    void onShow();

    void onClick();

    void onClose();

    void onPlayFinished();

    void onVideoCheckReward(String customData);



    interface MgRewardVideo{

        int getEcpm();

        boolean isAdReady();

        void show(Activity activity);
    }
}

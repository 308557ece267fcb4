/*
 * Base for native ads held by a bid source. It keeps the network's ad object and leaves the view,
 * bid reporting and eCPM to subclasses. Its event hooks only log, and it supplies defaults for the
 * express flag, the video URL and destroy.
 */
package com.elrinor.core.natives;

import android.view.View;

import com.elrinor.core.utils.SDKLogUtil;

public abstract class BaseNativeAd<T> {
    private final String TAG = "MgSDK_BID " + getClass().getSimpleName();

    protected final T ad;

    protected BaseNativeAd(T ad) {
        this.ad = ad;
    }

    public T getAd() {
        return ad;
    }

    public abstract View getAdView();

    /**
     * Public entry that passes the auction outcome unchanged to the subclass hook.
     */
    public void biddingResult(boolean isWin, int winPrice, int secondPrice, int loseAdnId) {
        setBiddingResult(isWin, winPrice, secondPrice, loseAdnId);
    }

    protected abstract void setBiddingResult(boolean isWin, int winPrice, int secondPrice, int loseAdnId);

    public boolean isNativeExpress() {
        return true;
    }

    public abstract int getAdEcpm();

    public String getVideoUrl() {
        return "";
    }

    public void onClick() {
        SDKLogUtil.d(TAG, "onClick: ");
    }

    public void onDismiss() {
        SDKLogUtil.d(TAG, "onDismiss: ");
    }

    public void onShow() {
        SDKLogUtil.d(TAG, "onShow: ");
    }

    public void destroy() {

    }
}

/*
 * Stand-in for the jt network SDK (com.mgmobijt): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mgmobijt.mob.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mgmobijt.mob.ad.listener.AdListener;
import com.mgmobijt.mob.ad.listener.RewardAdListener;
import com.mgmobijt.mob.ad.listener.RewardInfo;

import stubs.StubAd;

/** One loaded ad; its events go to the listener it was loaded with. */
public class AdControllerProxy {

    private final Context context;
    private final String sposId;
    private final int ecpm;
    private final AdListener listener;
    private boolean ready = true;
    private View view;

    public AdControllerProxy(Context context, String sposId, int ecpm, AdListener listener) {
        this.context = context;
        this.sposId = sposId;
        this.ecpm = ecpm;
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public int getECPM() {
        return ecpm;
    }

    /** Shows over the Activity the ad was loaded with. */
    public void showAd() {
        showAd((Activity) context);
    }

    public void showAd(Activity activity) {
        ready = false;
        StubAd.showFullScreen(activity, "jt", sposId, listener::onAdExposure, listener::onAdClicked, this::close);
    }

    public void showAd(ViewGroup container) {
        ready = false;
        StubAd.showIn(container, "jt", sposId, listener::onAdExposure, listener::onAdClicked, this::close);
    }

    /** The native ad's view: the placeholder panel. */
    public View getAdView() {
        if (view == null) {
            view = StubAd.panel(context, "jt", sposId, listener::onAdExposure, listener::onAdClicked, this::close);
        }
        return view;
    }

    public void destroyAd() {
        StubAd.log("jt", "destroy " + sposId);
        ready = false;
    }

    /** A reward ad rewards before it closes. */
    private void close() {
        if (listener instanceof RewardAdListener) {
            ((RewardAdListener) listener).onRewardVerify(new RewardInfo());
        }
        listener.onAdClosed();
    }
}

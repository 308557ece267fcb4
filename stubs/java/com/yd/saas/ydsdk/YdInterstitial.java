/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.ydsdk;

import android.app.Activity;
import android.content.Context;

import com.yd.saas.base.interfaces.AdViewInterstitialListener;

import stubs.Mediation;

/** An interstitial for one placement key. */
public class YdInterstitial {

    private final Builder builder;

    private YdInterstitial(Builder builder) {
        this.builder = builder;
    }

    public void requestInterstitial() {
        Mediation.post(() -> builder.listener.onAdFailed(Mediation.noSource(builder.key)));
    }

    public int getEcpm() {
        return 0;
    }

    public boolean isReady() {
        return false;
    }

    public void show() {
    }

    public void show(Activity activity) {
    }

    public void destroy() {
    }

    public static class Builder {
        private final Context context;
        private String key;
        private AdViewInterstitialListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setInterstitialListener(AdViewInterstitialListener listener) {
            this.listener = listener;
            return this;
        }

        public YdInterstitial build() {
            return new YdInterstitial(this);
        }
    }
}

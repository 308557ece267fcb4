/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.ydsdk;

import android.content.Context;
import android.view.ViewGroup;

import com.yd.saas.base.interfaces.AdViewSpreadListener;

import stubs.Mediation;

/** A splash ad for one placement key. */
public class YdSpread {

    private final Builder builder;

    private YdSpread(Builder builder) {
        this.builder = builder;
    }

    public void requestSpread() {
        Mediation.post(() -> builder.spreadListener.onAdFailed(Mediation.noSource(builder.key)));
    }

    public void destroy() {
    }

    /** Answers a loaded splash ad. */
    public interface SpreadLoadListener {
        void onADLoaded(SpreadAd spreadAd);
    }

    /** A loaded splash ad, shown in the app's container. */
    public interface SpreadAd {
        int getEcpm();

        boolean isAdReady();

        void show(ViewGroup container);
    }

    public static class Builder {
        private final Context context;
        private String key;
        private SpreadLoadListener loadListener;
        private AdViewSpreadListener spreadListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setSpreadLoadListener(SpreadLoadListener loadListener) {
            this.loadListener = loadListener;
            return this;
        }

        public Builder setSpreadListener(AdViewSpreadListener spreadListener) {
            this.spreadListener = spreadListener;
            return this;
        }

        public YdSpread build() {
            return new YdSpread(this);
        }
    }
}

/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.ydsdk;

import android.content.Context;

import com.yd.saas.base.interfaces.AdViewBannerListener;

import stubs.Mediation;

/** A banner for one placement key. */
public class YdBanner {

    private final Builder builder;

    private YdBanner(Builder builder) {
        this.builder = builder;
    }

    public void requestBanner() {
        Mediation.post(() -> builder.listener.onAdFailed(Mediation.noSource(builder.key)));
    }

    public int getECPM() {
        return 0;
    }

    public void destroy() {
    }

    public static class Builder {
        private final Context context;
        private String key;
        private int expressWidth;
        private int expressHeight;
        private AdViewBannerListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setExpressWidth(int expressWidth) {
            this.expressWidth = expressWidth;
            return this;
        }

        public Builder setExpressHeight(int expressHeight) {
            this.expressHeight = expressHeight;
            return this;
        }

        public Builder setBannerListener(AdViewBannerListener listener) {
            this.listener = listener;
            return this;
        }

        public YdBanner build() {
            return new YdBanner(this);
        }
    }
}

/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.api;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/** A native request: the placement key and the size of its template. */
public class AdParams {

    private final String key;
    private final boolean expressAutoHeight;

    private AdParams(Builder builder) {
        key = builder.key;
        expressAutoHeight = builder.expressAutoHeight;
    }

    public String getKey() {
        return key;
    }

    public boolean isExpressAutoHeight() {
        return expressAutoHeight;
    }

    /** The width in px that a template's image may take: the screen's. */
    public int getImageAcceptedWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** A template's width in dp: the screen's. */
    public float getExpressWidth() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return metrics.widthPixels / metrics.density;
    }

    /** A template's height in dp: 0 (its own) with an auto height, else as wide as it is. */
    public float getExpressHeight() {
        return expressAutoHeight ? 0 : getExpressWidth();
    }

    public static class Builder {
        private final String key;
        private boolean expressAutoHeight;

        public Builder(String key) {
            this.key = key;
        }

        public Builder setExpressAutoHeight() {
            expressAutoHeight = true;
            return this;
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }
}

/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.api;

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

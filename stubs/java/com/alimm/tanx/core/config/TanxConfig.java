/*
 * Stand-in for the Tanx SDK (com.alimm.tanx): not the real SDK; only the members the project calls.
 * Loads answer from the fill table ("tanx.<pid>") and ads show as placeholder panels (stubs.StubAd).
 */
package com.alimm.tanx.core.config;

/** The app's ids and the SDK's switches. */
public class TanxConfig {

    private final Builder builder;

    private TanxConfig(Builder builder) {
        this.builder = builder;
    }

    @Override
    public String toString() {
        return "app " + builder.appName + " (" + builder.appId + ")" + (builder.debug ? ", debug" : "");
    }

    public static class Builder {
        private String appName;
        private String appId;
        private boolean debug;

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appKey(String appKey) {
            return this;
        }

        public Builder oaid(String oaid) {
            return this;
        }

        public Builder oaidSwitch(boolean on) {
            return this;
        }

        public Builder imeiSwitch(boolean on) {
            return this;
        }

        public Builder idAllSwitch(boolean on) {
            return this;
        }

        public Builder netDebug(boolean on) {
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public TanxConfig build() {
            return new TanxConfig(this);
        }
    }
}

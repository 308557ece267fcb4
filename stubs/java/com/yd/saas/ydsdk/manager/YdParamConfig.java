/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.ydsdk.manager;

/** What the app allows the SDK to read from the device. */
public class YdParamConfig {

    private final boolean canUseAndroid;
    private final boolean canUseIMEI;
    private final boolean canUseLocation;

    private YdParamConfig(Builder builder) {
        canUseAndroid = builder.canUseAndroid;
        canUseIMEI = builder.canUseIMEI;
        canUseLocation = builder.canUseLocation;
    }

    public boolean isCanUseAndroid() {
        return canUseAndroid;
    }

    public boolean isCanUseIMEI() {
        return canUseIMEI;
    }

    public boolean isCanUseLocation() {
        return canUseLocation;
    }

    public static class Builder {
        private boolean canUseAndroid;
        private boolean canUseIMEI;
        private boolean canUseLocation;

        public Builder setCanUseAndroid(boolean canUseAndroid) {
            this.canUseAndroid = canUseAndroid;
            return this;
        }

        public Builder setCanUseIMEI(boolean canUseIMEI) {
            this.canUseIMEI = canUseIMEI;
            return this;
        }

        public Builder setCanUseLocation(boolean canUseLocation) {
            this.canUseLocation = canUseLocation;
            return this;
        }

        public YdParamConfig build() {
            return new YdParamConfig(this);
        }
    }
}

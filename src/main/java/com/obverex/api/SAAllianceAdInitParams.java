/*
 * Holds SDK start-up settings, such as privacy switches, custom device values, a user id, a WeChat
 * mini program flag and an OAID certificate. They are written mostly through the nested Builder,
 * because most setters are private and a nested class may call its outer class's private members.
 * canUseInstallAppList, canUseMotionSensor and enableShake are public static fields, so one value
 * is shared by every instance. Builder writes canUseInstallAppList straight into that shared field
 * at call time, not at build().
 */
package com.obverex.api;

public final class SAAllianceAdInitParams {

    /**
     * 是否允许读取installlist 默认允许读取
     **/
    public static boolean canUseInstallAppList = true;
    /**
     * 是否允许读取加速器传感器状态 默认允许读取
     **/
    public static boolean canUseMotionSensor = true;
    /**
     * 是否允许响应摇一摇 默认响应摇一摇
     **/
    public static boolean enableShake = true;
    /**
     * Starts as null, while the string fields start as empty strings. The getter returns this same
     * array, so a caller that edits its elements changes the stored location. Neither the length
     * nor the order of the array is checked.
     */
    private double[] customLocation;
    private boolean enableDebugMode = false;
    /**
     * Personalization and the device-data switches below default to true, while debug, underage
     * and WeChat mini program default to false. A Builder that never calls the matching setter
     * keeps these defaults.
     */
    private boolean enablePersonalized = true;
    private boolean enableUnderageMode = false;
    private boolean enableAndroidId = true;
    private boolean enableIMEI = true;
    private boolean enableOAID = true;
    private boolean enableMac = true;
    private boolean enableCarrier = true;
    private boolean enableLocation = true;
    private boolean enableWifiState = true;
    private boolean enableWeChatMiniProgram = false;
    private String androidId = "";
    private String imei = "";
    private String oaid = "";
    private String mac = "";
    private String carrier = "";
    /**
     * Unlike the other string fields this one has no initializer, so it stays null until
     * setOAIDCertPem is called.
     */
    private String OAIDCertPem;//OAID匹配证书内容

    private String userId = "";//用户信息

    public boolean isEnableDebugMode() {
        return enableDebugMode;
    }

    /**
     * These private setters are reached only from this class and Builder. Once build() has
     * returned, the fields they guard have no public way to change.
     */
    private void setEnableDebugMode(boolean enableDebugMode) {
        this.enableDebugMode = enableDebugMode;
    }

    public boolean isEnablePersonalized() {
        return enablePersonalized;
    }

    private void setEnablePersonalized(boolean enablePersonalized) {
        this.enablePersonalized = enablePersonalized;
    }

    public boolean isEnableUnderageMode() {
        return enableUnderageMode;
    }

    private void setEnableUnderageMode(boolean enableUnderageMode) {
        this.enableUnderageMode = enableUnderageMode;
    }

    public boolean isEnableAndroidId() {
        return enableAndroidId;
    }

    private void setEnableAndroidId(boolean enableAndroidId) {
        this.enableAndroidId = enableAndroidId;
    }

    public boolean isEnableIMEI() {
        return enableIMEI;
    }

    private void setEnableIMEI(boolean enableIMEI) {
        this.enableIMEI = enableIMEI;
    }

    public boolean isEnableOAID() {
        return enableOAID;
    }

    private void setEnableOAID(boolean enableOAID) {
        this.enableOAID = enableOAID;
    }

    public boolean isEnableMac() {
        return enableMac;
    }

    private void setEnableMac(boolean enableMac) {
        this.enableMac = enableMac;
    }

    public boolean isEnableCarrier() {
        return enableCarrier;
    }

    private void setEnableCarrier(boolean enableCarrier) {
        this.enableCarrier = enableCarrier;
    }

    public boolean isEnableLocation() {
        return enableLocation;
    }

    private void setEnableLocation(boolean enableLocation) {
        this.enableLocation = enableLocation;
    }

    public boolean isEnableWifiState() {
        return enableWifiState;
    }

    private void setEnableWifiState(boolean enableWifiState) {
        this.enableWifiState = enableWifiState;
    }

    /**
     * The getCustom* getters return "" when nothing was set. Because the setters store their
     * argument as given, passing null through the Builder makes them return null.
     */
    public String getCustomAndroidId() {
        return this.androidId;
    }

    private void setCustomAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getCustomIMEI() {
        return this.imei;
    }

    private void setCustomIMEI(String imei) {
        this.imei = imei;
    }

    public String getCustomOAID() {
        return this.oaid;
    }

    private void setCustomOAID(String oaid) {
        this.oaid = oaid;
    }

    public String getCustomMac() {
        return this.mac;
    }

    private void setCustomMac(String mac) {
        this.mac = mac;
    }

    public String getCustomCarrierType() {
        return this.carrier;
    }

    private void setCustomCarrierType(String carrier) {
        this.carrier = carrier;
    }

    public double[] getCustomLocation() {
        return this.customLocation;
    }

    private void setCustomLocation(double[] customLocation) {
        this.customLocation = customLocation;
    }

    //获取自定义userid
    public String getUserId() {
        return userId;
    }

    private void setUserId(String mUserId) {
        this.userId = mUserId;
    }

    /**
     * 是否允许使用InstallAppList读取
     **/
    public boolean isCanUseInstallAppList() {
        // Reads the static field, so the result is the latest value written by any Builder or
        // direct assignment, not a value captured when this instance was built.
        return canUseInstallAppList;
    }

    /**
     * Writes through the class name, so the new value is seen at once by every existing and future
     * instance.
     */
    private void setCanUseInstallAppList(boolean canUseInstallAppList) {
        SAAllianceAdInitParams.canUseInstallAppList = canUseInstallAppList;
    }

    /**
     * 是否允许使用加速器传感器状态
     **/
    public boolean isCanUseMotionSensor() {
        return canUseMotionSensor;
    }

    /**
     * Sets the shared static flag for all instances.
     */
    private void setCanUseMotionSensor(boolean canUseMotionSensor) {
        SAAllianceAdInitParams.canUseMotionSensor = canUseMotionSensor;
    }

    public boolean isEnableWeChatMiniProgram() {
        return this.enableWeChatMiniProgram;
    }

    /**
     * Public, unlike most setters here, so this flag can also be changed on the built object after
     * build().
     */
    public void setEnableWeChatMiniProgram(boolean enableWeChatMiniProgram) {
        this.enableWeChatMiniProgram = enableWeChatMiniProgram;
    }

    public String getOAIDCertPem() {
        return OAIDCertPem;
    }

    public void setOAIDCertPem(String OAIDCertPem) {
        this.OAIDCertPem = OAIDCertPem;
    }

    /**
     * Creates one params object in its constructor, and each setter writes into that object
     * immediately and returns the builder for chaining. No value is validated.
     */
    public static class Builder {

        private SAAllianceAdInitParams initParams;

        public Builder() {
            this.initParams = new SAAllianceAdInitParams();
        }

        /**
         * 是否允许应用读取InstallAppList 默认允许
         **/
        public Builder setCanUseInstallAppList(boolean canUseInstallAppList) {
            // The static flag changes here, before build(), and stays changed for later builders.
            // For example, setCanUseInstallAppList(false) on one builder makes
            // isCanUseInstallAppList() return false on instances built earlier too.
            this.initParams.setCanUseInstallAppList(canUseInstallAppList);
            return this;
        }

        /**
         * 已废弃，设置不再生效
         **/
        @Deprecated
        public Builder setCanUseMotionSensor(boolean canUseMotionSensor) {
            // Returns the builder and leaves every field unchanged, so canUseMotionSensor keeps
            // whatever value the static field already holds, true by default.
            return this;
        }

        /**
         * 设置是否开启debug模式
         */
        public Builder setDebug(boolean enableDebugMode) {
            this.initParams.setEnableDebugMode(enableDebugMode);
            return this;
        }

        /**
         * 设置是否开启个性化推荐
         */
        public Builder setEnablePersonalized(boolean enablePersonalized) {
            this.initParams.setEnablePersonalized(enablePersonalized);
            return this;
        }

        /**
         * 设置是否为未成年使用模式
         */
        public Builder enableUnderageMode(boolean enableUnderageMode) {
            this.initParams.setEnableUnderageMode(enableUnderageMode);
            return this;
        }

        /**
         * 设置是否允许SDK读取imei
         */
        public Builder setCanUseIMei(boolean enableIMei) {
            this.initParams.setEnableIMEI(enableIMei);
            return this;
        }

        /**
         * 设置是否允许SDK读取oaid
         */
        public Builder setCanUseOaid(boolean enableOaid) {
            this.initParams.setEnableOAID(enableOaid);
            return this;
        }

        /**
         * 设置是否允许SDK读取mac地址
         */
        public Builder setCanUseMac(boolean enableMac) {
            this.initParams.setEnableMac(enableMac);
            return this;
        }

        /**
         * 设置是否允许SDK读取carrier运营商信息
         */
        public Builder setCanUseCarrier(boolean enableCarrier) {
            this.initParams.setEnableCarrier(enableCarrier);
            return this;
        }

        /**
         * 设置是否允许SDK判断wifi状态
         */
        public Builder setCanUseWifiState(boolean enableWifiState) {
            this.initParams.setEnableWifiState(enableWifiState);
            return this;
        }

        /**
         * 设置是否允许SDK读取位置经纬度
         */
        public Builder setCanUseLocation(boolean enableLocation) {
            this.initParams.setEnableLocation(enableLocation);
            return this;
        }

        /**
         * 自定义imei
         */
        public Builder setCustomImei(String imei) {
            this.initParams.setCustomIMEI(imei);
            return this;
        }

        /**
         * 自定义oaid
         */
        public Builder setCustomOaid(String oaid) {
            this.initParams.setCustomOAID(oaid);
            return this;
        }

        /**
         * 自定义mac地址
         */
        public Builder setCustomMacAddress(String mac) {
            this.initParams.setCustomMac(mac);
            return this;
        }

        /**
         * 自定义carrier运营商
         */
        public Builder setCustomCarrier(String carrier) {
            this.initParams.setCustomCarrierType(carrier);
            return this;
        }

        /**
         * 自定义位置经纬度
         */
        public Builder setCustomLocation(double[] customLocation) {
            this.initParams.setCustomLocation(customLocation);
            return this;
        }

        //设置自定义userid
        public Builder setCustomUserId(String mUserId) {
            // Stores the argument as given, so null replaces the "" default.
            this.initParams.setUserId(mUserId);
            return this;
        }

        public Builder setEnableWeChatMiniProgram(boolean enable) {
            this.initParams.setEnableWeChatMiniProgram(enable);
            return this;
        }


        public Builder setOAIDCertPem(String OAIDCertPem) {
            this.initParams.setOAIDCertPem(OAIDCertPem);
            return this;
        }

        /**
         * Returns the instance held since construction without copying it. Calling build() twice
         * gives the same object, and builder calls made after build() still change it.
         */
        public SAAllianceAdInitParams build() {
            return this.initParams;
        }
    }
}

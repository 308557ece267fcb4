package org.telrarix.ad.sdk.utils;

import org.telrarix.ad.sdk.core.AdCore;

public class ConfigUtils {

    /**
     * On once the cloud's app config asks for it (decipher 1): HttpUtil then sends and reads AES
     * bodies and LogUtils writes only encrypted text.
     */
    public static boolean CIPHER = false;

    public static void initCore(AdCore adCore) {
        adCore.proxyExecutionPrivateConfig(privateConfig -> CIPHER = Boolean.TRUE.equals(privateConfig.getDecipher()));
    }
}

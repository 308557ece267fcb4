/*
 * Receives the four configurations of an SDK session at once: the app's, the signing, the cloud's
 * and the device's.
 */
package org.telrarix.ad.sdk.callback;

import org.telrarix.ad.sdk.MobiConfig;
import org.telrarix.ad.sdk.config.CloudConfig;
import org.telrarix.ad.sdk.config.DeviceConfig;
import org.telrarix.ad.sdk.config.SecurityConfig;

public interface ConfigCallback {
    /**
     * Called with all four configurations together.
     */
    void exec(MobiConfig mobiConfig, SecurityConfig securityConfig, CloudConfig cloudConfig, DeviceConfig deviceConfig);
}

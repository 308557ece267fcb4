/*
 * Receives the private configuration.
 */
package org.telrarix.ad.sdk.callback;

import org.telrarix.ad.sdk.config.PrivateConfig;

public interface ConfigPrivateCallback {
    void exec(PrivateConfig privateConfig);
}

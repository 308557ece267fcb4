/*
 * Holds a decipher flag that is set by the constructor and read through a getter.
 */
package org.telrarix.ad.sdk.config;

import lombok.Getter;

public class PrivateConfig {
    @Getter
    private Boolean decipher = Boolean.FALSE;

    public PrivateConfig(Boolean decipher) {
        this.decipher = decipher;
    }
}

/*
 * Receives one Float value, which may be null.
 */
package org.telrarix.ad.sdk.callback;

public interface FloatCallback {
    void exec(Float value);
}

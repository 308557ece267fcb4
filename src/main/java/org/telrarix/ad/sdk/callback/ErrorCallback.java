/*
 * Receives a failure as a code and a message.
 */
package org.telrarix.ad.sdk.callback;

public interface ErrorCallback {
    void exec(int code, String msg);
}

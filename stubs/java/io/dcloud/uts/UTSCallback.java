/*
 * Stand-in for the uni-app host's UTSCallback (io.dcloud.uts): a JS function handed to the plug-in.
 */
package io.dcloud.uts;

public interface UTSCallback {
    Object invoke(Object... args);
}

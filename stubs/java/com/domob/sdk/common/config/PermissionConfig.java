/*
 * Stand-in for the DM SDK (com.domob.sdk): not the real SDK; only the members the project calls.
 * Loads answer from the fill table ("dm.<code id>", prices in fen) and ads show as placeholder
 * panels (stubs.StubAd).
 */
package com.domob.sdk.common.config;

/** What the app lets the SDK read of the device. */
public interface PermissionConfig {
    boolean isCanGetLocation();

    boolean isCanGetAppList();

    boolean isCanGetAndroidId();

    String getOAID();

    boolean isCanGetOAID();
}

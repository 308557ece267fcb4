/*
 * Stand-in for the DM SDK (com.domob.sdk): not the real SDK; only the members the project calls.
 * Loads answer from the fill table ("dm.<code id>", prices in fen) and ads show as placeholder
 * panels (stubs.StubAd).
 */
package com.domob.sdk.common.config;

/** The SDK's settings: what the app lets it read. */
public class DMConfig {

    private PermissionConfig permission;

    public DMConfig setPermission(PermissionConfig permission) {
        this.permission = permission;
        return this;
    }
}

/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.api.mixNative;

/** The app behind a download ad. */
public interface NativeAdAppInfo {

    String getAppName();

    String getPublisher();

    String getAppVersion();

    String getAppPrivacyUrl();

    String getAppPermissionUrl();

    String getFunctionUrl();

    default ClickEvent getPrivacyClick() {
        return null;
    }

    default ClickEvent getFunctionClick() {
        return null;
    }

    /** Opens one of the app's pages. */
    interface ClickEvent {
    }
}

/*
 * Describes the app behind a native download ad: its name, publisher, version and the URLs of its
 * privacy, permission and function pages. ClickEvent objects open the privacy and function pages.
 */
package org.milador.april.interfaces;

/**
 * The app behind a native download ad, as MgNativeInfo.nativeAdAppInfo() gives it.
 */
public interface NativeAdAppInfo {

    String getAppName();

    String getPublisher();

    String getAppVersion();

    String getAppPrivacyUrl();

    String getAppPermissionUrl();

    String getFunctionUrl();

    ClickEvent getPrivacyClick();

    ClickEvent getFunctionClick();

    /**
     * Opens one of the app's pages (privacy, function).
     */
    interface ClickEvent {
    }
}

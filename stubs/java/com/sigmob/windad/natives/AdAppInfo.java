/*
 * Stand-in for the Sigmob SDK (com.sigmob): not the real SDK; only the members the project calls.
 * Loads answer from the fill table ("sigmob.<placement id>") and ads show as placeholder panels
 * (stubs.StubAd).
 */
package com.sigmob.windad.natives;

/** The app that a download ad offers. */
public interface AdAppInfo {
    String getAppName();

    String getAuthorName();

    String getVersionName();

    String getPrivacyAgreementUrl();

    String getPermissionsUrl();

    String getDescriptionUrl();
}

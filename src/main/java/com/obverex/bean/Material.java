/*
 * Holds a download ad's app facts in seven string fields. It has getters only, with no setters or
 * constructor, so the shown code never sets them; it is Serializable so that SAAllianceAdData can
 * write it whole into a parcel.
 */
package com.obverex.bean;

import java.io.Serializable;

/**
 * The app of a download ad: the name, version and developer that the detail page shows, its
 * package, and the addresses of its privacy, permission and intro pages.
 */
public class Material implements Serializable {

    private String appName;
    private String versionName;
    private String developer;
    /**
     * AdDetails.openOrInstall uses this both to check whether the app is installed and to find its
     * launcher intent.
     */
    private String packagename;
    private String privacyUrl;
    private String permissionUrl;
    private String appIntro;

    public String getAppName() {
        return appName;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDeveloper() {
        return developer;
    }

    public String getPackagename() {
        return packagename;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public String getPermissionUrl() {
        return permissionUrl;
    }

    public String getAppIntro() {
        return appIntro;
    }
}

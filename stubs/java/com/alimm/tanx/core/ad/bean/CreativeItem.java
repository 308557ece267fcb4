/*
 * Stand-in for the Tanx SDK (com.alimm.tanx): not the real SDK; only the members the project calls.
 * Loads answer from the fill table ("tanx.<pid>") and ads show as placeholder panels (stubs.StubAd).
 */
package com.alimm.tanx.core.ad.bean;

/** An ad's creative: its texts; the stand-in's ads have no images. */
public class CreativeItem {

    private final String title;
    private final String description;

    public CreativeItem(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public String getImageUrl() {
        return null;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getAdvLogo() {
        return null;
    }
}

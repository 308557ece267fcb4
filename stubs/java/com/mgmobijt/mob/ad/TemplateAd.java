/*
 * Stand-in for the jt network SDK (com.mgmobijt): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mgmobijt.mob.ad;

public class TemplateAd {

    private final AdControllerProxy proxy;

    public TemplateAd(AdControllerProxy proxy) {
        this.proxy = proxy;
    }

    public AdControllerProxy getAdControllerProxy() {
        return proxy;
    }
}

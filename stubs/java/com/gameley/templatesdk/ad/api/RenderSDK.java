/*
 * Stand-in for the template renderer (com.gameley.templatesdk): not the real SDK; only the members
 * the project calls. It renders a template's JSON as a simple view, and other content through the
 * renderers registered with its core.
 */
package com.gameley.templatesdk.ad.api;

import com.gameley.templatesdk.re.core.k;

public final class RenderSDK {

    private static final ViewRenderer RENDERER = new ViewRenderer();

    private RenderSDK() {
    }

    public static ViewRenderer getViewRenderer() {
        return RENDERER;
    }

    /** Registers the maker of a renderer of other content (e.g. HTML) with the core. */
    public static void register(k factory) {
        RENDERER.core.register(factory);
    }
}

/*
 * Stand-in for the template renderer (com.gameley.templatesdk): not the real SDK; only the members
 * the project calls. It renders a template's JSON as a simple view, and other content through the
 * renderers registered with its core.
 */
package com.gameley.templatesdk.re.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The renderer's core: the content renderers registered with it. */
public final class l {

    private final List<j> renderers = new CopyOnWriteArrayList<>();

    public void register(k factory) {
        renderers.add(factory.a(this));
    }

    /** The last registered renderer of content of that type, or null. */
    public j rendererFor(Class<?> type) {
        for (int i = renderers.size() - 1; i >= 0; i--) {
            if (renderers.get(i).a().isAssignableFrom(type)) {
                return renderers.get(i);
            }
        }
        return null;
    }
}

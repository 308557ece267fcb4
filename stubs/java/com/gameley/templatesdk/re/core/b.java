/*
 * Stand-in for the template renderer (com.gameley.templatesdk): not the real SDK; only the members
 * the project calls. It renders a template's JSON as a simple view, and other content through the
 * renderers registered with its core.
 */
package com.gameley.templatesdk.re.core;

/** The base of a content renderer, bound to the core that uses it. */
public abstract class b implements j {

    protected final l core;

    protected b(l core) {
        this.core = core;
    }
}

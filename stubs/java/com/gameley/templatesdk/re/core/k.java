/*
 * Stand-in for the template renderer (com.gameley.templatesdk): not the real SDK; only the members
 * the project calls. It renders a template's JSON as a simple view, and other content through the
 * renderers registered with its core.
 */
package com.gameley.templatesdk.re.core;

/** Makes a content renderer for a core; registered with l.register. */
public interface k {

    j a(l core);
}

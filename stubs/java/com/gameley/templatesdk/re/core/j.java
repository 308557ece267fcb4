/*
 * Stand-in for the template renderer (com.gameley.templatesdk): not the real SDK; only the members
 * the project calls. It renders a template's JSON as a simple view, and other content through the
 * renderers registered with its core.
 */
package com.gameley.templatesdk.re.core;

import android.content.Context;
import android.view.ViewGroup;

/** A renderer of one type of content. */
public interface j {

    /** Creates the container that the content renders in. */
    ViewGroup a(Context context);

    /** The type of content it renders. */
    Class<?> a();

    /** Renders the content into the container. */
    d a(Context context, ViewGroup container, Object content, m options);
}

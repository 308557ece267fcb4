/*
 * Stand-in for the template renderer (com.gameley.templatesdk): not the real SDK; only the members
 * the project calls. It renders a template's JSON as a simple view, and other content through the
 * renderers registered with its core.
 */
package com.gameley.templatesdk.ad.api.content;

import android.content.Context;
import android.widget.TextView;

/** A template's text component. */
public class TextContent extends TextView {

    public TextContent(Context context) {
        super(context);
    }

    public void update(String text) {
        setText(text);
    }
}

/*
 * Static entry point for building a TemplateAction, whose constructor is package-private.
 */
package com.obverex.core.template;

import android.os.Bundle;

public final class TemplateActionParser {

    private TemplateActionParser() {
    }

    /** The action of a template's report: its id, the action's type and its data. */
    public static TemplateAction parse(String templateId, String type, Bundle data) {
        // A null bundle becomes an empty one, so the constructor's lookups never meet null.
        return new TemplateAction(templateId, type, data == null ? new Bundle() : data);
    }
}

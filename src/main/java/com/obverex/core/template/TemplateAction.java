/*
 * Immutable view of one template report: the constructor pulls componentId, page and two touch
 * points out of the bundle and keeps the bundle itself for the listener.
 */
package com.obverex.core.template;

import android.graphics.Point;
import android.os.Bundle;

/**
 * One action that a template reported: its type ("click", "close", "cancel", "page"), the
 * component, the page it names, where the touch went down and up, and the whole report.
 */
public final class TemplateAction {

    public final String templateId;
    public final String type;
    public final String componentId;
    public final String page;
    public final Point down;
    public final Point up;
    public final Bundle bundle;

    TemplateAction(String templateId, String type, Bundle bundle) {
        this.templateId = templateId;
        this.type = type;
        this.bundle = bundle;
        // componentId and page are null when the report lacks those keys.
        componentId = bundle.getString("componentId");
        page = bundle.getString("page");
        down = point(bundle.getIntArray("down"));
        up = point(bundle.getIntArray("up"));
    }

    private static Point point(int[] at) {
        // A missing array gives (0,0); a present array must hold at least two ints, x then y, or
        // this throws ArrayIndexOutOfBoundsException.
        return at == null ? new Point() : new Point(at[0], at[1]);
    }
}

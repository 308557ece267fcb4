/*
 * Callbacks a rendered template's page implements; ActionDispatcher calls the first four for
 * click, close, cancel and page actions, and never calls onReady or onVisibilityChanged.
 */
package com.obverex.core.template.listener;

import android.graphics.Point;
import android.os.Bundle;

/**
 * What a rendered template asks of its page.
 */
public interface TemplateActionListener {

    /** A component was tapped, from the down to the up point. */
    void onTemplateAction(String componentId, Point cursorDownPos, Point cursorUpPos, Bundle bundle);

    void onClose(Bundle bundle);

    void onCancel(Bundle bundle);

    /** Opens one of the ad's pages by its key (privacy, permission, foundation). */
    void openWebPage(String page);

    void onReady();

    void onVisibilityChanged(boolean visible);
}

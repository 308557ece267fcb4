/*
 * Routes a parsed TemplateAction to one TemplateActionListener method chosen by the action's type
 * string; the public listener field is set from outside.
 */
package com.obverex.core.template;

import com.obverex.core.template.listener.TemplateActionListener;

/**
 * Hands each template action to the page's listener.
 */
public final class ActionDispatcher {

    public TemplateActionListener listener;

    public void dispatch(TemplateAction action) {
        // With no listener set, actions are dropped, not queued.
        if (listener == null) {
            return;
        }
        // A switch on a String uses equals, so a null type throws NullPointerException; unknown
        // types fall to default and are ignored.
        switch (action.type) {
            case "click":
                listener.onTemplateAction(action.componentId, action.down, action.up, action.bundle);
                break;
            case "close":
                listener.onClose(action.bundle);
                break;
            case "cancel":
                listener.onCancel(action.bundle);
                break;
            case "page":
                listener.openWebPage(action.page);
                break;
            default:
                break;
        }
    }
}

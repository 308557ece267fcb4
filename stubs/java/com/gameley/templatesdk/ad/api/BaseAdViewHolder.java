/*
 * Stand-in for the template renderer (com.gameley.templatesdk): not the real SDK; only the members
 * the project calls. It renders a template's JSON as a simple view, and other content through the
 * renderers registered with its core.
 */
package com.gameley.templatesdk.ad.api;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** A rendered template: its views by id, its call-to-action, and the actions its views report. */
public class BaseAdViewHolder {

    private final String templateId;
    private final ViewGroup root;
    private final Map<String, View> views = new HashMap<>();
    private final Map<View, JSONObject> actions = new HashMap<>();
    private final int[] down = new int[2];
    private final int[] up = new int[2];
    private View callToAction;

    BaseAdViewHolder(String templateId, ViewGroup root) {
        this.templateId = templateId;
        this.root = root;
    }

    void add(JSONObject spec, View view) {
        views.put(spec.optString("id"), view);
        if (spec.optBoolean("cta")) {
            callToAction = view;
        }
        if (spec.has("action")) {
            actions.put(view, spec);
            // Where a touch went down and up, reported with the action.
            view.setOnTouchListener((v, event) -> {
                int[] at = event.getActionMasked() == MotionEvent.ACTION_DOWN ? down : up;
                at[0] = (int) event.getRawX();
                at[1] = (int) event.getRawY();
                return false;
            });
        }
    }

    public View getRootView() {
        return root;
    }

    public View getCallToActionView() {
        return callToAction;
    }

    public View getView(String id) {
        return views.get(id);
    }

    /**
     * While enabled, a tap on a view with an action reports it: the template's id, the action and
     * {componentId, touchType: "touch_up", page, down, up}. The context and protocol number are
     * not used here.
     */
    public void setActionListener(boolean enabled, Context context, int protocol, ActionListener listener) {
        actions.forEach((view, spec) -> view.setOnClickListener(!enabled ? null : v -> {
            Bundle data = new Bundle();
            data.putString("componentId", spec.optString("id"));
            data.putString("touchType", "touch_up");
            data.putString("page", spec.optString("page"));
            data.putIntArray("down", down.clone());
            data.putIntArray("up", up.clone());
            listener.onAction(templateId, spec.optString("action"), data);
        }));
    }

    public void destroy() {
        if (root.getParent() instanceof ViewGroup) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
    }

    public interface ActionListener {
        void onAction(String templateId, String action, Bundle data);
    }
}

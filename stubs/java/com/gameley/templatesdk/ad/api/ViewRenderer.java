/*
 * Stand-in for the template renderer (com.gameley.templatesdk): not the real SDK; only the members
 * the project calls. It renders a template's JSON as a simple view, and other content through the
 * renderers registered with its core.
 */
package com.gameley.templatesdk.ad.api;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gameley.templatesdk.ad.api.content.TextContent;
import com.gameley.templatesdk.re.core.j;
import com.gameley.templatesdk.re.core.l;
import com.gameley.templatesdk.re.core.m;
import com.gameley.templatesdk.re.layout.DpUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Renders a template: {"id", "orientation": "vertical"|"horizontal", "background": "#RRGGBB",
 * "views": [...]}, each view {"id", "type": "text", "text", "size", "color"} or {"id", "type", "content"}
 * (content that a registered renderer takes, e.g. "html" with its markup), with an optional
 * "background", "action" ("click", "close", "cancel", "page" with its "page") and "cta": true for the
 * call-to-action.
 */
public final class ViewRenderer {

    final l core = new l();

    public BaseAdViewHolder render(String json, Context context, int widthDp, int heightDp, m options) {
        try {
            JSONObject template = new JSONObject(json);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation("horizontal".equals(template.optString("orientation"))
                    ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
            root.setLayoutParams(new ViewGroup.LayoutParams(DpUtils.dpToPx(context, widthDp), DpUtils.dpToPx(context, heightDp)));
            root.setBackgroundColor(Color.parseColor(template.optString("background", "#FFFFFF")));
            BaseAdViewHolder holder = new BaseAdViewHolder(template.optString("id"), root);
            JSONArray views = template.optJSONArray("views");
            for (int i = 0; views != null && i < views.length(); i++) {
                JSONObject spec = views.getJSONObject(i);
                View view = "text".equals(spec.optString("type")) ? text(context, spec) : content(context, spec, options);
                if (spec.has("background")) {
                    view.setBackgroundColor(Color.parseColor(spec.getString("background")));
                }
                root.addView(view);
                holder.add(spec, view);
            }
            return holder;
        } catch (JSONException e) {
            throw new IllegalArgumentException("bad template", e);
        }
    }

    private static View text(Context context, JSONObject spec) {
        TextContent text = new TextContent(context);
        text.update(spec.optString("text"));
        text.setTextSize(spec.optInt("size", 14));
        text.setTextColor(Color.parseColor(spec.optString("color", "#212121")));
        int pad = DpUtils.dpToPx(context, 8);
        text.setPadding(pad, pad, pad, pad);
        return text;
    }

    private View content(Context context, JSONObject spec, m options) {
        Object content = spec.opt("content");
        j renderer = content == null ? null : core.rendererFor(content.getClass());
        if (renderer == null) {
            throw new IllegalArgumentException("no renderer for " + spec.optString("type"));
        }
        ViewGroup container = renderer.a(context);
        renderer.a(context, container, content, options);
        return container;
    }
}

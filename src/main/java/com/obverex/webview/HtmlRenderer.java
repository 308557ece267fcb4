/*
 * Renders a template's HTML string content into a WebView. One a method builds a full-size
 * MraidWebView, another reports String as the content type, and the third reuses the container
 * when it is already a WebView, otherwise builds one and adds it, then loads the HTML into it as
 * Base64 data.
 */
package com.obverex.webview;

import android.content.Context;
import android.util.Base64;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.gameley.templatesdk.re.core.b;
import com.gameley.templatesdk.re.core.d;
import com.gameley.templatesdk.re.core.l;
import com.gameley.templatesdk.re.core.m;

import java.nio.charset.StandardCharsets;

public final class HtmlRenderer extends b {

    @Override
    public final ViewGroup a(Context context) {
        MraidWebView adWebView = new MraidWebView(context, new MraidListener());
        adWebView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return adWebView;
    }

    @Override
    public final Class<String> a() {
        return String.class;
    }

    @Override
    public final d a(Context context, ViewGroup container, Object content, m options) {
        // The content must be a String, matching the type the no-argument a reports; other objects
        // fail this cast.
        String html = (String) content;
        WebView webView;
        if(container instanceof WebView) {
            webView = (WebView) container;
        } else {
            webView = (WebView) a(context);
            // A freshly built web view is added to the given container so it appears on screen.
            container.addView(webView);
        }
        // Base64, or the data URL would end at the markup's first '#' (a colour, an anchor).
        webView.loadData(Base64.encodeToString(html.getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING),
                "text/html; charset=utf-8", "base64");

        // No result object is produced; callers receive null.
        return null;
    }

    public HtmlRenderer(l core) {
        super(core);
    }
}

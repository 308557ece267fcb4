/*
 * A WebView with JavaScript on, an MraidBridge registered as the JavaScript object MRAID, and
 * empty ViewClient and ChromeClient subclasses installed.
 */
package com.obverex.webview;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class MraidWebView extends WebView {

    private final MraidListener listener;

    public MraidWebView(Context context, MraidListener listener) {
        super(context);
        this.listener = listener;

        bridge = new MraidBridge();

        getSettings().setJavaScriptEnabled(true);

        addJavascriptInterface(bridge, "MRAID");

        setWebViewClient(new ViewClient());
        setWebChromeClient(new ChromeClient());
    }

    /**
     * Field initializers run before the constructor body, so this null is replaced by the
     * constructor's bridge.
     */
    private MraidBridge bridge = null;

    static final class ViewClient extends WebViewClient{

    }

    static final class ChromeClient extends WebChromeClient{

    }
}

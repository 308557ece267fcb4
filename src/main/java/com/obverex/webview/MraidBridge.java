/*
 * Exposes one JavaScript-callable method that always returns the version string "3.0".
 */
package com.obverex.webview;

import android.webkit.JavascriptInterface;

/**
 * 提供给 Javascript 调用的接口
 */
public final class MraidBridge {

    @JavascriptInterface
    public String getVersion() {
        return "3.0";
    }

    public MraidBridge() {
    }
}

/*
 * An Activity that builds one WebView in code, configures it from two flag extras and loads the
 * URL extra; no layout file is used.
 */
package com.obverex.core.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows one of an ad's web pages (adn_sdk_webView_url); the ad may close the page's file access
 * (adn_sdk_webView_closeAccess) and its cache (adn_sdk_webView_closeCache).
 */
public class WebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        WebView webView = new WebView(this);
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        // The flag is inverted: true turns file access off, and an absent extra leaves it on.
        webView.getSettings().setAllowFileAccess(!intent.getBooleanExtra("adn_sdk_webView_closeAccess", false));
        // LOAD_NO_CACHE only when asked for; otherwise the default cache mode stays.
        if (intent.getBooleanExtra("adn_sdk_webView_closeCache", false)) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        setContentView(webView);
        webView.loadUrl(intent.getStringExtra("adn_sdk_webView_url"));
    }
}

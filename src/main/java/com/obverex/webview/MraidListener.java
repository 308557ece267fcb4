package com.obverex.webview;

/**
 * The listener that an MraidWebView is built with; it has no callbacks of its own.
 */
public class MraidListener {
}

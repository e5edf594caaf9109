/*
 * Event names for WebView pause and resume, both with the lower-case "webview_" prefix.
 */
package com.valvirex.vulture.view.bridgeWebView.jsapi;

public class WebViewLifecycleEvents {
    public static final String ON_PAUSE = "webview_onpause";

    /**
     * 界面唤醒
     */
    public static final String ON_RESUME = "webview_onresume";
}

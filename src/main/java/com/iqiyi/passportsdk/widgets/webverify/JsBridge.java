package com.iqiyi.passportsdk.widgets.webverify;

import android.webkit.JavascriptInterface;

class JsBridge {
    final PassVerifyWebView webView;

    JsBridge(PassVerifyWebView webView) {
        this.webView = webView;
    }

    // Called from page script; handled on the view's thread
    @JavascriptInterface
    public void postMessage(String message) {
        // Script calls arrive on a WebView background thread, so the message is reposted to the
        // view's thread before any view is touched.
        this.webView.post(new JsCallbackTask(this, message));
    }
}

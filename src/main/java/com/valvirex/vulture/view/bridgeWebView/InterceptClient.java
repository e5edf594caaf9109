/*
 * Web view client that lets the owning view's interceptor, when set, claim a URL by returning
 * true. Otherwise, or when it declines, the base client's handling decides.
 */
package com.valvirex.vulture.view.bridgeWebView;

import android.webkit.WebView;

class InterceptClient extends BridgeWebViewClient {
    final InterceptBridgeWebView webView;

    InterceptClient(InterceptBridgeWebView webView) {
        super(webView);
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (webView.interceptor == null) return super.shouldOverrideUrlLoading(view, url);
        if (webView.interceptor.shouldOverrideUrl(view, url)) return true;
        return super.shouldOverrideUrlLoading(view, url);
    }
}

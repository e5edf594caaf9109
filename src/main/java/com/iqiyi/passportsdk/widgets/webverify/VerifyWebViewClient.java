/*
 * Keeps every link inside the view: each URL is loaded in the same WebView and reported as
 * handled, so no other app opens it.
 */
package com.iqiyi.passportsdk.widgets.webverify;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class VerifyWebViewClient extends WebViewClient {
    final VBaseWebView webView;

    VerifyWebViewClient(VBaseWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}

/*
 * Drives the web view's horizontal progress bar from page load progress.
 */
package com.iqiyi.passportsdk.widgets.webview;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressWebChromeClient extends WebChromeClient {
    final ProgressWebView webView;

    ProgressWebChromeClient(ProgressWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Progress 100 hides the bar; any lower value shows it again if it is hidden, so a new
        // load after one has finished brings the bar back.
        if (newProgress == 100) {
            webView.progressBar.setVisibility(View.GONE);
        } else {
            if (webView.progressBar.getVisibility() == View.GONE)
                webView.progressBar.setVisibility(View.VISIBLE);
            webView.progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }

}

/*
 * Drives the base view's progress bar from the page's load progress.
 */
package com.iqiyi.passportsdk.widgets.webverify;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {
    final VBaseWebView webView;

    ProgressChromeClient(VBaseWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // 8 is View.GONE and 0 is View.VISIBLE: progress 40 shows the bar filled to 40, and 100
        // hides it until the next load starts.
        if (newProgress != 100) {
            if (this.webView.progressBar.getVisibility() == 8) {
                this.webView.progressBar.setVisibility(0);
            }

            this.webView.progressBar.setProgress(newProgress);
        } else {
            this.webView.progressBar.setVisibility(8);
        }

        super.onProgressChanged(view, newProgress);
    }
}

/*
 * Forwards WebView chrome events (load progress, page title and file-chooser requests) to the
 * jsCallback listener on the owning BridgeWebView. The listener is read again on every event
 * rather than cached, so setting or clearing it later takes effect at once.
 */
package com.valvirex.vulture.view.bridgeWebView;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class BridgeChromeClient extends DefaultChromeCallback {
    final BridgeWebView  webView;

    BridgeChromeClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (webView.jsCallback != null) webView.jsCallback.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(String title) {
        if (webView.jsCallback != null) webView.jsCallback.onReceivedTitle(title);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
        // With no listener set, the file-chooser request falls back to the inherited handling.
        if (this.webView.jsCallback != null) {
            return this.webView.jsCallback.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
        return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }
}

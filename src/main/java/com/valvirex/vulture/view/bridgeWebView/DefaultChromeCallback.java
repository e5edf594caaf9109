/*
 * Abstract WebChromeListener whose onShowFileChooser always returns false; any other listener
 * methods are left to subclasses.
 */
package com.valvirex.vulture.view.bridgeWebView;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public abstract class DefaultChromeCallback implements WebChromeListener {
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadFile, WebChromeClient.FileChooserParams params) {
        return false;
    }
}

/*
 * Listener for chrome events relayed by BridgeChromeClient; its onShowFileChooser result is
 * returned straight to the WebView in place of the default handling.
 */
package com.valvirex.vulture.view.bridgeWebView;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public interface WebChromeListener {

    void onProgressChanged(WebView view, int newProgress);

    void onReceivedTitle(String title);

    boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
            WebChromeClient.FileChooserParams fileChooserParams);

}

/*
 * Passes web page titles to the fragment's VIP title view. It ignores progress updates and returns
 * false for every file chooser request.
 */
package com.valvirex.vulture.activity.main;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.valvirex.vulture.view.bridgeWebView.WebChromeListener;

/**
 * Chrome client that shows the page title.
 */
final class FamilyPageChromeClient implements WebChromeListener {
    final FamilyPageFragment owner;

    FamilyPageChromeClient(FamilyPageFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
    }

    @Override
    public void onReceivedTitle(String title) {
        this.owner.vipTitleView.setText(title);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        return false;
    }
}

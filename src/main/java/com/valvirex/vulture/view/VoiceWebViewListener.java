package com.valvirex.vulture.view;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * Told by VoiceWebView of its page loads; shouldOverrideUrlLoading returning true keeps the web
 * view from loading the url itself.
 */
public interface VoiceWebViewListener {
    void onPageFinished(WebView view, String url);

    void onPageStarted(WebView view, String url, Bitmap favicon);

    boolean shouldOverrideUrlLoading(WebView view, String url);
}

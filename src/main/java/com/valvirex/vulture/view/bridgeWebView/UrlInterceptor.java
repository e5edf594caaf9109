package com.valvirex.vulture.view.bridgeWebView;

import android.webkit.WebView;

public interface UrlInterceptor {
    /**
     *
     * @param view view
     * @param url url
     * @return true will intercept and handle nothing,otherwise will continue to handle the url
     */
    public boolean shouldOverrideUrl(WebView view, String url);
}

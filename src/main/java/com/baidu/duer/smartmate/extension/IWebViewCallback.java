package com.baidu.duer.smartmate.extension;

import android.graphics.Bitmap;

import com.baidu.duer.smartmate.base.NotProguard;

/**
 * Page events of a WebViewFragment, for the app that hosts it.
 */
@NotProguard
public interface IWebViewCallback {

    void onOpenWebView(String url);

    void onPageFinished(String url);

    void onPageStarted(String url, Bitmap favicon);

    void onReceivedError(String url, String description, int errorCode);

    void onReceivedTitle(String title);
}

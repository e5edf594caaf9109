package com.valvirex.vulture.view.bridgeWebView;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * This interface defines a collection of events.
 */
public interface WebViewEventListener {
    /**
     * Post an event while a load has finished in a WebView.
     *
     * @param webView
     *            The webView
     * @param url
     *            The URL that was loaded
     */
    public void onPageFinished(WebView webView, String url);

    /**
     * Post an event when a load starts in a WebView.
     *
     * @param webView
     *            The webView
     * @param url
     *            The URL that is being loaded
     * @param favicon
     *            The URL's favicon
     */
    public void onPageStarted(WebView webView, String url, Bitmap favicon);

    /**
     * Post an event when a resource a received error style during loading.
     *
     * @param webView
     *            The webView
     * @param errorCode
     *            The error code
     * @param description
     *            A description of the error
     * @param failingUrl
     *            The URL that failed to load
     */
    public void onReceivedError(WebView webView, int errorCode,
                                String description, String failingUrl);

    /**
     * @param view 容器
     * @param url 地址
     * @return
     *             {@link ResultStatus}
     */
    public ResultStatus onUrlLoading(WebView view, String url);
}

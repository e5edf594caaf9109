/*
 * A web fragment that loads the URL from its "extra-url" argument once the BridgeWebView is
 * created. Page events go to the base class first and then to an optional IWebViewCallback.
 * newInstance builds those arguments and can add the device's client and device ids. The
 * navigation helpers delegate to the web view, and before it exists they do nothing or report
 * false. Events that arrive while no callback is set are dropped.
 */
package com.baidu.duer.smartmate.web.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.duer.libcore.util.ConsoleLogger;
import com.baidu.duer.smartmate.base.NotProguard;
import com.baidu.duer.smartmate.extension.IWebViewCallback;
import com.baidu.duer.smartmate.out.DuerDevice;
import com.baidu.duer.view.webview.BridgeWebView;

/**
 * 通用WebViewFragment
 *
 */
@NotProguard
public class WebViewFragment extends WebBaseFragment {
    private String url;

    private IWebViewCallback callback = null;

    /**
     * Stores only the URL argument, with no device ids.
     */
    public static WebViewFragment newInstance(String url) {
        return newInstance(url, null);
    }

    /**
     * The client and device ids are only added when device is non-null. A null url is stored as it
     * is.
     */
    public static WebViewFragment newInstance(String url, DuerDevice device) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra-url", url);
        if (device != null) {
            bundle.putString("extra-client-id", device.getClientId());
            bundle.putString("extra-device-id", device.getDeviceId());
        }
        ConsoleLogger.printInfo(WebViewFragment.class, "newInstance " + bundle.toString());
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns false while there is no web view. A host's back handling then falls through to
     * closing.
     */
    public boolean canGoBack() {
        if (getWebView() != null) {
            return getWebView().canGoBack();
        }
        return false;
    }

    public boolean canGoForward() {
        if (getWebView() != null) {
            return getWebView().canGoForward();
        }
        return false;
    }

    /**
     * 当不使用默认Error页面，可以从OnReceivedError获取
     *
     * @param disableDefaultErrorPage
     */
    public void disableDefaultErrorPage(boolean disableDefaultErrorPage) {
        // Sets a field inherited from WebBaseFragment, which decides how the flag is applied.
        this.disableDefaultErrorPage = disableDefaultErrorPage;
    }

    /**
     * 禁止程序bridge_webview自发的打开新的webview.
     *
     * @param disableDefaultOpenWebView
     */
    public void disableDefaultOpenWebView(boolean disableDefaultOpenWebView) {
        this.disableDefaultOpenWebView = disableDefaultOpenWebView;
    }

    public void goBack() {
        if (getWebView() != null) {
            getWebView().goBack();
        }
    }

    public void goForward() {
        if (getWebView() != null) {
            getWebView().goForward();
        }
    }

    @Override
    public void onPageFinishedLis(WebView webView, String url) {
        // The base class handles the event first, and only then is the callback told.
        super.onPageFinishedLis(webView, url);
        if (callback != null) {
            callback.onPageFinished(url);
        }
    }

    @Override
    public void onPageStartedLis(WebView view, String url, Bitmap favicon) {
        super.onPageStartedLis(view, url, favicon);
        if (callback != null) {
            callback.onPageStarted(url, favicon);
        }
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);

        // Failures on URLs containing "__bridge_loaded__" are hidden from the callback. The base
        // class above has still seen them.
        if (!TextUtils.isEmpty(failingUrl) && failingUrl.contains("__bridge_loaded__")) {
            return;
        }

        if (callback != null) {
            callback.onReceivedError(failingUrl, description, errorCode);
        }
    }

    @Override
    public void onReceivedTitle(String title) {
        if (callback != null) {
            callback.onReceivedTitle(title);
        }
    }

    @Override
    protected void onWebViewCreated(BridgeWebView webView) {
        // Reads the fragment's arguments, not the activity intent. If there are arguments without
        // "extra-url", loadUrl receives null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Kept so that reload can load the same starting URL again.
            url = bundle.getString("extra-url");
            loadUrl(url);
        }
    }

    @Override
    protected void openWebView(String url) {
        // The base class opens the view first, and then the callback is informed.
        super.openWebView(url);
        if (callback != null) {
            callback.onOpenWebView(url);
        }
    }

    /**
     * Loads the initial argument URL, not the page currently shown after navigation. url is still
     * null if onWebViewCreated has not run.
     */
    public void reload() {
        loadUrl(url);
    }

    /**
     * Replaces any earlier callback. Passing null stops the relaying.
     */
    public void setCallback(IWebViewCallback callback) {
        this.callback = callback;
    }

}

package com.baidu.duer.smartmate.web.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.duer.libcore.util.ConsoleLogger;
import com.baidu.duer.smartmate.DuerApp;
import com.baidu.duer.smartmate.base.NotProguard;
import com.baidu.duer.smartmate.out.DuerDevice;
import com.baidu.duer.view.webview.BridgeWebView;
import com.baidu.duer.view.webview.CallBackFunction;

import org.json.JSONObject;

/**
 * Fragment that holds one BridgeWebView: it forwards page events to overridable hooks and the
 * page's bridge calls to {@link #jsHandler}.
 */
@NotProguard
public abstract class WebBaseFragment extends Fragment {

    /**
     * Handler name the page calls to open a url in a new page.
     */
    protected static final String FLAG_KEY_OPENWEBVIEW = "openWebView";

    protected boolean disableDefaultErrorPage = false;
    protected boolean disableDefaultOpenWebView = false;

    /**
     * The device the page works on, from the "extra-device-id" argument; null without one.
     */
    protected DuerDevice duerDevice;

    private BridgeWebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null && arguments.getString("extra-device-id") != null) {
            duerDevice = DuerApp.getInstance().getDeviceManager().getDevice(arguments.getString("extra-device-id"));
        }
        if (webView != null) {
            webView.destroy();
        }
        webView = new BridgeWebView(getActivity());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                BridgeWebView.LoadingWebStatus status = shouldOverrideUrlLoadingLis(view, url);
                if (status == BridgeWebView.LoadingWebStatus.STATUS_TRUE) {
                    return true;
                }
                if (status == BridgeWebView.LoadingWebStatus.STATUS_FALSE) {
                    return false;
                }
                if (!isUrlLegal(url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                onPageStartedLis(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                onPageFinishedLis(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                WebBaseFragment.this.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                WebBaseFragment.this.onReceivedTitle(title);
            }
        });
        registerHandler(FLAG_KEY_OPENWEBVIEW);
        onWebViewCreated(webView);
        return webView;
    }

    public BridgeWebView getWebView() {
        return webView;
    }

    /**
     * Loads url in the web view; an empty or not allowed url, or a missing web view, loads nothing.
     */
    public void loadUrl(String url) {
        if (webView != null && !TextUtils.isEmpty(url) && (url.startsWith("javascript:") || isUrlLegal(url))) {
            webView.loadUrl(url);
        }
    }

    /**
     * Lets the page call handlerName; each call reaches {@link #jsHandler}.
     */
    protected void registerHandler(final String handlerName) {
        if (webView == null) {
            return;
        }
        webView.registerHandler(handlerName, new BridgeWebView.BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                jsHandler(handlerName, data, function);
            }
        });
    }

    /**
     * A bridge call from the page. The base answers openWebView; subclasses add their own names.
     */
    protected void jsHandler(String handlerName, String data, CallBackFunction callback) {
        if (FLAG_KEY_OPENWEBVIEW.equals(handlerName)) {
            openWebViewFromHandler(data);
        }
    }

    /**
     * data is the page's JSON with the "url" to open.
     */
    protected void openWebViewFromHandler(String data) {
        try {
            JSONObject json = new JSONObject(data);
            if (json.has("url")) {
                openWebView(json.getString("url"));
            }
        } catch (Exception e) {
            ConsoleLogger.printException(WebBaseFragment.class, "openWebViewFromHandler: " + data, e);
        }
    }

    /**
     * Opens url in a new CommonWebActivity unless that was disabled.
     */
    protected void openWebView(String url) {
        if (disableDefaultOpenWebView || getActivity() == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(getActivity(), CommonWebActivity.class);
        intent.putExtra("extra-url", url);
        getActivity().startActivity(intent);
    }

    /**
     * Whether this page may load url; every url by default.
     */
    protected boolean isUrlLegal(String url) {
        return true;
    }

    protected abstract void onWebViewCreated(BridgeWebView webView);

    public BridgeWebView.LoadingWebStatus shouldOverrideUrlLoadingLis(WebView view, String url) {
        return BridgeWebView.LoadingWebStatus.STATUS_UNKNOW;
    }

    public void onPageStartedLis(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinishedLis(WebView view, String url) {
    }

    /**
     * Shows a plain error page in place of the failed one unless that was disabled.
     */
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (!disableDefaultErrorPage && view != null) {
            view.loadDataWithBaseURL(null, "<html><body><p>Page could not be loaded (" + errorCode
                    + ")</p></body></html>", "text/html", "utf-8", null);
        }
    }

    public void onReceivedTitle(String title) {
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}

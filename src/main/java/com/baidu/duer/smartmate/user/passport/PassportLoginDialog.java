/*
 * Shows a full-screen translucent dialog that holds a WebView loading the Passport mobile login
 * page, and reports the outcome through ILoginCallback. onCreate builds the layout and starts the
 * load, and the page stays invisible until a load finishes. BdWebViewClient watches navigations.
 * The first one to a wap.baidu.com address ends the flow: it reads the BDUSS value from that
 * domain's cookies, then either persists the cookies and calls onCompleted, or calls onError when
 * no value is found. A load error calls onError with 3001. Both of these outcomes dismiss the
 * dialog, while the back key calls onCancel before default key handling.
 */
package com.baidu.duer.smartmate.user.passport;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baidu.duer.smartmate.out.oauth.ILoginCallback;
import com.baidu.duer.smartmate.user.Util;

public class PassportLoginDialog extends Dialog {
    private WebView webView;
    private FrameLayout container;
    private ProgressDialog progressDialog;
    /**
     * -1 is MATCH_PARENT for both dimensions, so any view added with FILL fills its parent.
     */
    static final FrameLayout.LayoutParams FILL = new FrameLayout.LayoutParams(-1, -1);
    private ILoginCallback callback;

    public PassportLoginDialog(@NonNull Context context, ILoginCallback callback) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.callback = callback;
    }

    /**
     * Must run after container is created, because the WebView's wrapper layout is added to it.
     * The view starts INVISIBLE, and BdWebViewClient.onPageFinished is what reveals it.
     */
    private void initWebView() {
        RelativeLayout webViewContainer = new RelativeLayout(getContext());
        webView = new WebView(getContext());
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new BdWebViewClient(callback));
        // The load starts before the view is attached, and the client set above receives its
        // callbacks.
        webView.loadUrl("https://wappass.baidu.com/passport/?login&adapter=3");
        webView.setLayoutParams(FILL);
        webView.setVisibility(View.INVISIBLE);
        webView.getSettings().setSavePassword(false);

        webViewContainer.addView(webView);
        container.addView(webViewContainer, FILL);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        progressDialog = new ProgressDialog(getContext());
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setMessage("Loading...");

        // The no-title feature is requested before addContentView below, because Android requires
        // window features to be set before any content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        container = new FrameLayout(getContext());
        initWebView();
        addContentView(container, FILL);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key triggers onCancel, and the event still goes on to the default Dialog
        // handling afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && callback != null) {
            callback.onCancel();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Drives the login flow from WebView callbacks and shares container and webView with the
     * enclosing dialog.
     */
    private class BdWebViewClient extends WebViewClient {

        private ILoginCallback callback;

        public BdWebViewClient(ILoginCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Runs after each finished page, not only the first, so later calls just set the same
            // state again.
            container.setBackgroundColor(Color.TRANSPARENT);
            webView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Util.logDebug("BaiduOauth-WebView", "Webview loading URL: " + url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            if (callback != null) {
                // 3001 is the code passed for any load failure, with the WebView's description as
                // the message; the dialog closes afterwards.
                callback.onError(3001, description);
            }
            PassportLoginDialog.this.dismiss();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Util.logDebug("BaiduOauth-WebView", "Redirect URL: " + url);

            // Any URL outside wap.baidu.com returns false, so the WebView loads it normally and
            // the intermediate login pages keep working.
            if (!url.startsWith("https://wap.baidu.com/")) {
                return false;
            }

            // Reaching wap.baidu.com ends the login, so the cookies stored for that address are
            // read and handed to Util.getBduss.
            CookieManager cookieManager = CookieManager.getInstance();
            String keyInfo = cookieManager.getCookie("https://wap.baidu.com/");

            String bduss = Util.getBduss(keyInfo);
            if (!TextUtils.isEmpty(bduss)) {
                if (callback != null) {
                    // Cookies are written to persistent storage before onCompleted: flush on
                    // Lollipop and later, CookieSyncManager on older releases. With a null
                    // callback, neither the flush nor onCompleted happens.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        cookieManager.flush();
                    } else {
                        CookieSyncManager.getInstance().sync();
                    }
                    callback.onCompleted();
                }
            } else {
                if (callback != null) {
                    // An empty or missing BDUSS value is reported as error code 0.
                    callback.onError(0, "login key request error");
                }
            }
            PassportLoginDialog.this.dismiss();

            // Returning true stops the WebView from loading the wap.baidu.com URL, since the
            // dialog has already been dismissed.
            return true;
        }
    }
}

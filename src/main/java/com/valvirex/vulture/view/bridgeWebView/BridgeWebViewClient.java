package com.valvirex.vulture.view.bridgeWebView;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valvirex.vulture.view.bridgeWebView.util.ScriptInjector;
import com.valvirex.vulture.view.bridgeWebView.urlrouter.BridgeUrlHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class BridgeWebViewClient extends WebViewClient {

    /**
     * The owning view. This client reads and changes its listener, pending queue and flags in
     * place.
     */
    final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }


    private boolean handleSchemeIntent(String url){
        // Only two fixed app schemes are launched. Every other URL returns false and does nothing
        // else.
        if (url.startsWith("weixin://") || url.startsWith("alipays://")) {
            try {
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                // Needed because the view's context may not be an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                webView.getContext().startActivity(intent);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }


    @Override
    public void onLoadResource(WebView view, String url) {

        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Injected after every page finish, because each navigation gives the page a new
            // JavaScript context.
            ScriptInjector.injectLocalScript(view, "WebViewJavascriptBridge.js");

            if (webView.pendingMessages != null) {
                for (BridgeMessage m : webView.pendingMessages) {
                    webView.dispatchMessageToJs(m);
                }
                // Setting the queue to null means a later page-finished event does not send these
                // messages again.
                webView.pendingMessages = null;
            }

            // 加载完毕回调
            if (webView.listener != null) {
                webView.listener.onPageFinished(view, url);
            }

            // A URL that differs from the stored one turns enabled back on and becomes the new
            // stored value. Reloading the same URL changes neither.
            if (url != null && !url.equals(webView.defaultMessage)) {
                webView.enabled = true;
                webView.defaultMessage = url;
            }
            webView.debugEnabled = true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap bitmap) {

        super.onPageStarted(view, url, bitmap);
        if (webView.listener != null) {
            webView.listener.onPageStarted(view, url, bitmap);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (webView.listener != null) {
            webView.listener.onReceivedError(view, errorCode, description,
                    failingUrl);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Any certificate error stops the load instead of letting it go on.
        handler.cancel();
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

        try {
            URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        webView.logger.info("BridgeWebViewClient shouldOverrideUrlLoading " + url);
        // Stays unknown unless a branch below decides. Unknown falls through to the default
        // handling at the end.
        ResultStatus result = ResultStatus.STATUS_UNKNOW;

        String decodedUrl;
        try {
            decodedUrl = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Uses the raw URL when decoding fails. For example, a stray percent sequence such as
            // %zz throws IllegalArgumentException.
            decodedUrl = url;
        }catch (IllegalArgumentException e) {
            e.printStackTrace();
            decodedUrl = url;
        }
        if (decodedUrl.startsWith("yy://return/")) { // 如果是返回数据
            webView.handleResponseFromJs(decodedUrl);
            result = ResultStatus.STATUS_TRUE;
        } else if (decodedUrl.startsWith("yy://")) {
            webView.fetchQueue();
            result = ResultStatus.STATUS_TRUE;
        } else if (webView.listener != null) {
            // 拦截处理url
            result = webView.listener.onUrlLoading(view, url);
        }
        // 处理自定义schema
        BridgeRequest request = BridgeUrlHandler.parseUrl(url);
        // 处理自定义url
        if (request != null) {
            // A parsed request overrides any listener decision, including STATUS_FALSE. It is
            // parsed from the raw URL, not from decodedUrl.
            webView.checkPermissionAndDispatch(request);
            String action = request.getAction();
            if ("ext_open_intent".equals(action)) {
                // The navigation counts as handled whether or not an app was launched.
                handleSchemeIntent(url);
            }
            result = ResultStatus.STATUS_TRUE;
        }else if(!TextUtils.isEmpty(url)){
            Uri uri = Uri.parse(url);
            // One fixed custom scheme is marked handled, so the WebView does not try to load it.
            if(uri != null && "xiaoduapp".equals(uri.getScheme())){
                result = ResultStatus.STATUS_TRUE;
            }
        }
        // FALSE lets the WebView load the URL itself, TRUE marks it as handled, and unknown falls
        // back to WebViewClient's default.
        if (ResultStatus.STATUS_FALSE == result) {
            return false;
        }
        if (ResultStatus.STATUS_TRUE == result) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

}

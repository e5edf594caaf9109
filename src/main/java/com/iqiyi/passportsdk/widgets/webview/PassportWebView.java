/*
 * Web view that keeps a page's login state in step with the native account over the JS bridge.
 * Construction registers the passportLogin and passportLogout handlers, which are backed by
 * WebLoginCallbacks, and makes this view WebReceiver's static listener so native broadcasts arrive
 * at goRecvLogin, goJsRenew and goJsLogout. Login and renew request SSO auth, push the code to the
 * page, then pass the response to the optional auth callback. Subclasses start native login in
 * onLoginRequired.
 */
package com.iqiyi.passportsdk.widgets.webview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.iqiyi.passportsdk.request.api.AccountRequests;
import com.iqiyi.passportsdk.network.callback.ApiResponse;
import com.iqiyi.passportsdk.network.callback.DataCallback;
import com.iqiyi.passportsdk.request2.AuthCookieRequest;
import com.iqiyi.passportsdk.util.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;

public abstract class PassportWebView extends ProgressWebView {
    private static final String TAG = "PassportWebView";
    private JsHandlerRegistry handlerRegistry;
    private Context context;
    private WebLoginActions loginCallbacks = new WebLoginCallbacks(this);
    private LoginStateListener receiverListener = new PassportJsListener(this);
    /**
     * Holds the page's bridge callback from a login request that found no auth cookie, set just
     * before onLoginRequired runs.
     */
    CallBackFunction pendingCallback;// Wait for login to complete the callback.
    /**
     * Optional receiver of SSO auth results; while it is null, results are only logged.
     */
    DataCallback<ApiResponse<Object>> authCallback;


    public PassportWebView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public PassportWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public PassportWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    final void goJsLogout(String eventName) {
        Logger2.forceLogDebugTagged(TAG + ":goJsLogout", eventName);
        callHandler(eventName, "", new LogoutResponseCallback(this));

    }

    private void init() {
        // Field initializers run after super() returns and before init(), so loginCallbacks is
        // already built here.
        handlerRegistry = new JsHandlerRegistry(loginCallbacks);
        // Each getter builds a new handler, so the name and the registered handler come from
        // separate instances with equal content.
        registerHandler(
                handlerRegistry.getLoginHandler().getName(),
                handlerRegistry.getLoginHandler());
        registerHandler(
                handlerRegistry.getLogoutHandler().getName(),
                handlerRegistry.getLogoutHandler());

        // The listener slot is static, so the most recently constructed view receives the
        // broadcasts; releaseListener clears the slot no matter which view set it.
        WebReceiver.setListener(receiverListener);
    }

    final void genAuthAndNotify(String eventName, DataCallback<ApiResponse<Object>> authCallback) {
        // doOnNext sits before observeOn, so the page is notified on the thread genSsoAuth emits
        // on, while AuthObserver runs on the main thread.
        AccountRequests.genSsoAuth(new AuthCookieRequest())
                .doOnNext(new AuthResultConsumer(this, eventName))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AuthObserver(this, authCallback));
    }

    /**
     * Serializes a fresh AuthCookieRequest with Gson and sends it as the bridge payload; the
     * page's reply is only logged.
     */
    private void sendAuthInfo(String eventName) {
        AuthCookieRequest authCookieRequest = new AuthCookieRequest();
        Gson gson = new Gson();
        String msg = gson.toJson(authCookieRequest);
        //send info
        callHandler(eventName, msg, new AuthResponseCallback(this, eventName));
    }

    final void goJsRenew(String eventName) {
        Logger2.forceLogDebugTagged(TAG + ":goJsRenew", eventName);
        genAuthAndNotify(eventName, authCallback);
    }

    final void goRecvLogin(String eventName) {
        Logger2.forceLogDebugTagged(TAG + ":goRecvLogin", eventName);
        genAuthAndNotify(eventName, authCallback);
    }

    public abstract void onLoginRequired();


    public void setAuthCallback(DataCallback<ApiResponse<Object>> callback) {
        this.authCallback = callback;
    }

    public void clearWebData() {
        clearHistory();
        clearCache(true);
        // Before Lollipop, CookieManager requires a CookieSyncManager to exist, so one is created
        // before any cookies are removed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(context);
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
    }

    public void releaseListener() {
        WebReceiver.setListener(null);
    }

}

/*
 * Carries out the page's bridge requests for the web view: logout clears web data and replies,
 * while login either asks the subclass to start native login or refreshes SSO auth.
 */
package com.iqiyi.passportsdk.widgets.webview;

import android.text.TextUtils;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.iqiyi.passportsdk.util.Logger2;
import com.iqiyi.passportsdk.manager.PassportFacade;

class WebLoginCallbacks implements WebLoginActions {
    final PassportWebView webView;

    WebLoginCallbacks(PassportWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onWebLogout(CallBackFunction function) {
        Logger2.forceLogDebugTagged("PassportWebView", "Receive web logout.");
        webView.clearWebData();
        function.onCallBack("Logout successful.");
    }

    @Override
    public void onWebLogin(CallBackFunction function) {
        Logger2.forceLogDebugTagged("PassportWebView", "Receive web login.");
        // A null or empty auth cookie means native is not logged in; the callback is stored and no
        // reply is sent yet.
        if (TextUtils.isEmpty(PassportFacade.INSTANCE.getAuthCookie())) {
            //如果未登录,直接拉起登录.
            webView.pendingCallback = function;
            webView.onLoginRequired();
        } else {
            Logger2.forceLogDebugTagged("PassportWebView", "Native has login.");
            // The page's callback is not called here; the page learns the result from the jsLogin
            // event.
            webView.genAuthAndNotify("jsLogin", webView.authCallback);
       }
    }
}

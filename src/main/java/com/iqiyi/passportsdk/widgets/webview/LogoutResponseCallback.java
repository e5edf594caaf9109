/*
 * Bridge callback that logs the page's reply to the logout notification sent by goJsLogout, under
 * the fixed tag js_logout.
 */
package com.iqiyi.passportsdk.widgets.webview;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.iqiyi.passportsdk.util.Logger2;

class LogoutResponseCallback implements CallBackFunction {
    final PassportWebView webView;

    LogoutResponseCallback(PassportWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onCallBack(String s) {
        Logger2.logDebugTagged("js_logout", s);
    }
}

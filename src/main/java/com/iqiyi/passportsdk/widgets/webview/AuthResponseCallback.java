/*
 * Bridge callback that logs whatever the page returns after sendAuthInfo pushes serialized auth
 * cookie data, using the event name as the log tag.
 */
package com.iqiyi.passportsdk.widgets.webview;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.iqiyi.passportsdk.util.Logger2;

class AuthResponseCallback implements CallBackFunction {
    final PassportWebView webView;
    final String eventName;

    AuthResponseCallback(PassportWebView webView, String eventName) {
        this.webView = webView;
        this.eventName = eventName;
    }

    @Override
    public void onCallBack(String s) {
        Logger2.logDebugTagged(eventName, s);
    }
}

/*
 * Bridge callback that logs the page's reply to an auth result notification, tagged with the event
 * name of the AuthResultConsumer that created it.
 */
package com.iqiyi.passportsdk.widgets.webview;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.iqiyi.passportsdk.util.Logger2;

class AuthCallback implements CallBackFunction {
    final AuthResultConsumer parent;

    AuthCallback(AuthResultConsumer parent) {
        this.parent = parent;
    }

    @Override
    public void onCallBack(String s) {
        Logger2.logDebugTagged(parent.eventName, s);
    }
}

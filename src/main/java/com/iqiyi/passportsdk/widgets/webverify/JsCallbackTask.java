/*
 * Carries one page message from JsBridge to the web view's thread, where it is logged and then
 * passed to handleJsMessage.
 */
package com.iqiyi.passportsdk.widgets.webverify;

import com.iqiyi.passportsdk.util.Logger2;

class JsCallbackTask implements Runnable {
    final JsBridge outer;
    final String message;

    JsCallbackTask(JsBridge outer, String message) {
        this.outer = outer;
        this.message = message;
    }

    @Override
    public void run() {
        Logger2.logDebugTagged("PassVerifyWebView", "success js callback：" + this.message);
        this.outer.webView.handleJsMessage(this.message);
    }
}

/*
 * Native actions the page triggers through the bridge, each given the callback used to reply.
 */
package com.iqiyi.passportsdk.widgets.webview;

import com.github.lzyzsd.jsbridge.CallBackFunction;

public interface WebLoginActions {

    void onWebLogout(CallBackFunction function);
    void onWebLogin(CallBackFunction function);
}

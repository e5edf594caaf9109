package com.baidu.duer.view.webview;

/**
 * Receives the answer to one bridge call: the page's reply to a native call, or what native code
 * sends back to a call from the page.
 */
public interface CallBackFunction {
    void onCallBack(Object data);
}

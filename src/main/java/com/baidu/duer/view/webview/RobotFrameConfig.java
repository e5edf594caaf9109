/*
 * Declares a static instance field, a lock object and a WebViewInterface field that starts null.
 */
package com.baidu.duer.view.webview;

import com.baidu.duer.view.webview.inteface.WebViewInterface;

public class RobotFrameConfig {
    static RobotFrameConfig instance = null;
    private static final Object lock = new Object();
    private WebViewInterface webViewInterface = null;
}

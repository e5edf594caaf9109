/*
 * Declares the public interface WebViewJavascriptBridge, which has no methods.
 */
package com.baidu.duer.view.webview;

public interface WebViewJavascriptBridge {
}

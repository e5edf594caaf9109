/*
 * Declares the abstract class WebViewInterface, which has no fields or methods.
 */
package com.baidu.duer.view.webview.inteface;

public abstract class WebViewInterface {
}

/*
 * Declares the public class NativeCallWebViewJsActionType, which has no fields or methods.
 */
package com.baidu.duer.view.webview.model;

public class NativeCallWebViewJsActionType {
}

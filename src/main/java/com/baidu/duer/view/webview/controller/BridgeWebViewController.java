/*
 * Declares the public class BridgeWebViewController, which has no fields or methods.
 */
package com.baidu.duer.view.webview.controller;

public class BridgeWebViewController {
}

/*
 * Declares the public interface BridgeWebViewModelChangeListener, which has no methods.
 */
package com.baidu.duer.view.webview.model;

public interface BridgeWebViewModelChangeListener {
}

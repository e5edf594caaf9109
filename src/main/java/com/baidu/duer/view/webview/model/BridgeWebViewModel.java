/*
 * Keeps a LinkedList of BridgeWebViewModelChangeListener references, empty when an instance is
 * built.
 */
package com.baidu.duer.view.webview.model;

import java.util.LinkedList;
import java.util.List;

public class BridgeWebViewModel {
    private List<BridgeWebViewModelChangeListener> listeners = new LinkedList<>();
}

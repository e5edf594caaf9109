/*
 * Declares the public class AutoOrderServeletContent, which has no fields or methods.
 */
package com.baidu.duer.view.webview.autofill.data;

public class AutoOrderServeletContent {
}

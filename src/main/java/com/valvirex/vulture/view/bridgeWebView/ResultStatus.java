/*
 * Three-valued result returned by WebViewEventListener.onUrlLoading.
 */
package com.valvirex.vulture.view.bridgeWebView;

/**
 * 页面是否跳转。
 *
 */
public enum ResultStatus {
    STATUS_FALSE,
    STATUS_TRUE, // 拦截，网页不跳转
    STATUS_UNKNOW ; // 不拦截，网页跳转

}

/*
 * Callbacks that WebReceiver fires when native login, renewal or logout broadcasts arrive.
 */
package com.iqiyi.passportsdk.widgets.webview;

public interface LoginStateListener {

    //成功登录
    void onLogin();

    //更新登录状态
    void onRenew();

    //退出登录/登出
    void onLogout();
}

/*
 * Process-wide holder, as the single enum constant INSTANCE, for one login callback, one logout
 * callback and an AsyncTokenProvider; each setter replaces the previous value. Login outcomes are
 * pushed through loginError and loginSuccess, while logout outcomes are delivered by
 * LogoutObserver, which fetches the logout callback through getLogoutCallback.
 */
package com.iqiyi.passportsdk.manager;

import com.iqiyi.passportsdk.network.callback.DataCallback;
import com.iqiyi.passportsdk.util.Logger2;
import com.iqiyi.passportsdk.model.AsyncTokenProvider;

/**
 * <p>登录、登出回调及模块用户信息的持有者</p>
 */
public enum AuthCallbacks {
    INSTANCE;

    private AsyncTokenProvider moduleUserInfo;

    private DataCallback<String> loginCallback;

    private DataCallback<String> logoutCallback;

    AuthCallbacks() {

    }

    public void setModuleUserInfo(AsyncTokenProvider moduleUserInfo) {
        this.moduleUserInfo = moduleUserInfo;
    }

    public AsyncTokenProvider getModuleUserInfo() {
        return moduleUserInfo;
    }

    public void setLoginCallback(DataCallback<String> loginCallback) {
        this.loginCallback = loginCallback;
    }

    /**
     * Logs before notifying, so the error is recorded even when no callback is registered;
     * throwable must be non-null because toString is called on it.
     */
    public void loginError(String tag, Throwable throwable) {
        Logger2.logErrorTagged(tag, throwable.toString());
        if (loginCallback != null) {
            loginCallback.onError(throwable);
        }
    }

    public void loginSuccess(String authCookie) {
        if (loginCallback != null) {
            loginCallback.onSuccess(authCookie);
        }
    }

    public void setLogoutCallback(DataCallback<String> logoutCallback) {
        this.logoutCallback = logoutCallback;
    }

    public DataCallback<String> getLogoutCallback() {
        return logoutCallback;
    }
}

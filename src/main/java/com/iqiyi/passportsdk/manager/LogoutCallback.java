/*
 * Per-call listener for the logout request, passed through PassportFacade.logout to LogoutHelper;
 * LogoutObserver calls onSuccess with the full ApiResponse and onError with the failure.
 */
package com.iqiyi.passportsdk.manager;

import com.iqiyi.passportsdk.network.callback.ApiResponse;

/**
 * <p>退出登录的logout接口回调，只发送HttpRequest的结果</p>
 * <p>结果出来后，AuthCallbacks中的登出回调也会被调用</p>
 * @see AuthCallbacks
 *
 */
@android.support.annotation.Keep
public interface LogoutCallback {

    void onSuccess(ApiResponse<String> response);

    void onError(Throwable throwable);
}

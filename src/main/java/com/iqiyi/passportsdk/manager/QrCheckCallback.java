package com.iqiyi.passportsdk.manager;

/**
 * Callbacks for polling whether a QR code login has completed.
 */
@android.support.annotation.Keep
public interface QrCheckCallback {
    /**
     * 检测之后返回的结果。
     *
     * @param isLogin  是否登录（扫码）
     * @param response response（含有所有信息）
     */
    void onCheckResult(boolean isLogin, String response);

    /**
     * 异常回调。
     *
     * @param throwable 异常数据
     */
    void onError(Throwable throwable);
}

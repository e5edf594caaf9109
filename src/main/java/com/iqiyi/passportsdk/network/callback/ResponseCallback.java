package com.iqiyi.passportsdk.network.callback;

public interface ResponseCallback<T> {
    /**
     * call while request success.
     *
     * @param response parsed response object.
     * @param orginBody origin response body string, do not convent to Object.
     */
    void onSuccess(ApiResponse<T> response, String orginBody);

    /**
     * <note case={net-error, analyse fail}/>
     *
     * @param throwable error.
     */
    void onError(Throwable throwable);
}

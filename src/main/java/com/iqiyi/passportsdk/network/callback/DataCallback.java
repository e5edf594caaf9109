package com.iqiyi.passportsdk.network.callback;

public interface DataCallback<T> {
    /**
     * call while response analysed successfully.
     *
     * @param data data of the response.
     */
    void onSuccess(T data);

    /**
     * <note case={net-error, analyse data from response fail}/>
     *
     * @param throwable error.
     */
    void onError(Throwable throwable);
}

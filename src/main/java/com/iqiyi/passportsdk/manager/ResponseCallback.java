/*
 * Callback contract for API results, with success, failure and raw-response hooks; Keep stops code
 * shrinking from removing or renaming it.
 */
package com.iqiyi.passportsdk.manager;

import com.iqiyi.passportsdk.network.callback.ApiResponse;

@android.support.annotation.Keep
public interface ResponseCallback {
    void onSuccess(ApiResponse response);

    void onFailure(Throwable throwable);

    void onResponse(ApiResponse response);
}

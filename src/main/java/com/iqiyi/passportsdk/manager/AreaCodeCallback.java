/*
 * Callback contract through which an area-code list request reports either the parsed list
 * response or the failure that stopped it.
 */
package com.iqiyi.passportsdk.manager;

import com.iqiyi.passportsdk.network.callback.ApiResponse;
import com.iqiyi.passportsdk.request2.ProfileListResponse;

@android.support.annotation.Keep
public interface AreaCodeCallback {
    /**
     * 拿到可用地区列表的回调
     */
    void onSuccess(ApiResponse<ProfileListResponse> response);

    /**
     * 异常回调。
     */
    void onError(Throwable e);
}

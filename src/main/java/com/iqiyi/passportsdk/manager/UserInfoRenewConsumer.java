/*
 * Sends the renew token from a user info response on to PassportFacade.renew, but only when the
 * response code equals A00000; any other code is ignored.
 */
package com.iqiyi.passportsdk.manager;

import com.iqiyi.passportsdk.request.ErrorCode;
import com.iqiyi.passportsdk.network.callback.ApiResponse;
import com.iqiyi.passportsdk.request2.ApiResponseHolder;
import com.iqiyi.passportsdk.util.Logger2;

import io.reactivex.functions.Consumer;

class UserInfoRenewConsumer implements Consumer<ApiResponse<ApiResponseHolder>> {
    @Override
    public void accept(ApiResponse<ApiResponseHolder> response) throws Exception {
        if (response.code.equals(ErrorCode.A00000.getValue())) {
            Logger2.forceLogDebugTagged("PManagerUserInfo", "renew token received");
            // Relies on data and responseInfo being present whenever the code is the success code.
            PassportFacade.INSTANCE.renew(response.data.responseInfo.renewToken);
        }
    }
}

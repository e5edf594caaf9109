/*
 * Does the same renewal step as QrRenewConsumer, but for cookie responses. A nested response's
 * redirectUrl is logged and passed to PassportFacade.renew. Anything that lacks data or the nested
 * object is skipped.
 */
package com.iqiyi.passportsdk.manager;

import com.iqiyi.passportsdk.network.callback.ApiResponse;
import com.iqiyi.passportsdk.request2.ApiResult;
import com.iqiyi.passportsdk.util.Logger2;

import io.reactivex.functions.Consumer;

/**
 * Renews the cookie with the redirect url of the response.
 */
class RenewCookieConsumer implements Consumer<ApiResponse<ApiResult>> {
    @Override
    public void accept(ApiResponse<ApiResult> result) throws Exception {
        if (result != null && result.data != null && result.data.response != null) {
            Logger2.forceLogDebugTagged("PManagerCookie", "renew: " + result.data.response.redirectUrl);
            PassportFacade.INSTANCE.renew(result.data.response.redirectUrl);
        }
    }
}

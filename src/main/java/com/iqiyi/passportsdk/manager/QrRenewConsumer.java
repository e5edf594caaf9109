/*
 * When a QR response carries a nested response object, its redirectUrl is logged and handed to
 * PassportFacade.renew. Responses that lack data or that nested object are ignored.
 */
package com.iqiyi.passportsdk.manager;

import com.iqiyi.passportsdk.network.callback.ApiResponse;
import com.iqiyi.passportsdk.request2.ApiResult;
import com.iqiyi.passportsdk.util.Logger2;

import io.reactivex.functions.Consumer;

/**
 * Renews the cookie with the redirect url of the QR code response.
 */
class QrRenewConsumer implements Consumer<ApiResponse<ApiResult>> {
    final QrCodeManager manager;

    /* package */ QrRenewConsumer(QrCodeManager manager) {
        this.manager = manager;
    }

    @Override
    public void accept(ApiResponse<ApiResult> apiResult) throws Exception {
        // redirectUrl itself is not checked, so a null or empty url is still passed to renew.
        if (apiResult != null && apiResult.data != null && apiResult.data.response != null) {
            Logger2.forceLogDebugTagged("PManagerQRCode", "renew: " + apiResult.data.response.redirectUrl);
            PassportFacade.INSTANCE.renew(apiResult.data.response.redirectUrl);
        }
    }
}

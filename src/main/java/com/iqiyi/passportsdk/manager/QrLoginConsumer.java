/*
 * Side effect of a QR login poll. Once a response holds a non-empty url, that url is stored as the
 * facade's auth cookie and is then passed to CookieManager2.ssoLogin. Other responses pass through
 * with no effect.
 */
package com.iqiyi.passportsdk.manager;

import android.text.TextUtils;

import com.iqiyi.passportsdk.network.callback.ApiResponse;
import com.iqiyi.passportsdk.request2.ApiResult;
import com.iqiyi.passportsdk.util.Logger2;

import io.reactivex.functions.Consumer;

/**
 * Stores the auth cookie and performs the SSO login once the QR code was scanned.
 */
class QrLoginConsumer implements Consumer<ApiResponse<ApiResult>> {
    final QrCodeManager manager;

    /* package */ QrLoginConsumer(QrCodeManager manager) {
        this.manager = manager;
    }

    @Override
    public void accept(ApiResponse<ApiResult> apiResult) throws Exception {
        if (apiResult == null || apiResult.data == null || TextUtils.isEmpty(apiResult.data.url)) return;
        Logger2.forceLogDebugTagged("PManagerQRCode:checkLogin", apiResult.code + ":" + apiResult.message);
        // The cookie is set before ssoLogin runs, so the facade already holds it during that call.
        PassportFacade.INSTANCE.setAuthCookie(apiResult.data.url);
        CookieManager2.ssoLogin(apiResult.data.url);
    }
}

/*
 * Side effect of a login check response. When the response carries a non-empty url, that url
 * becomes the facade's auth cookie, and a LOGIN broadcast is then sent only to this app's package.
 */
package com.iqiyi.passportsdk.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.iqiyi.passportsdk.network.callback.ApiResponse;
import com.iqiyi.passportsdk.request2.ApiResult;
import com.iqiyi.passportsdk.util.Logger2;

import io.reactivex.functions.Consumer;

/**
 * Stores the auth cookie and broadcasts the login action to the own package.
 */
class LoginBroadcastConsumer implements Consumer<ApiResponse<ApiResult>> {
    @Override
    public void accept(ApiResponse<ApiResult> apiResult) throws Exception {
        // A response with no data or an empty url is treated as not logged in, so nothing is
        // stored or broadcast.
        if (apiResult == null || apiResult.data == null || TextUtils.isEmpty(apiResult.data.url)) return;
        Logger2.forceLogDebugTagged("PManagerCookie:checkLogin", apiResult.code + ":" + apiResult.message);
        Context context = PassportFacade.INSTANCE.getAppContext();
        PassportFacade.INSTANCE.setAuthCookie(apiResult.data.url);
        Intent intent = new Intent("com.iqiyi.passportsdk.action.LOGIN");
        // Setting the package restricts delivery to receivers in the same app.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}

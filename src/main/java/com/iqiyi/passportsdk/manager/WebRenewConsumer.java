/*
 * A step in the cookie renew chain. For a response with a non-empty code, it broadcasts the RENEW
 * action to receivers in this app's package and logs that the broadcast was sent. A null response
 * or an empty code sends nothing.
 */
package com.iqiyi.passportsdk.manager;

import android.content.Intent;
import android.text.TextUtils;

import com.iqiyi.passportsdk.network.callback.ApiResponse;
import com.iqiyi.passportsdk.util.Logger2;

import io.reactivex.functions.Consumer;

class WebRenewConsumer implements Consumer<ApiResponse<String>> {
    @Override
    public void accept(ApiResponse<String> response) throws Exception {
        // Any non-empty code qualifies, including error codes, because success is not checked
        // here.
        if (response != null && !TextUtils.isEmpty(response.code)) {
            Logger2.forceLogDebugTagged("PManagerCookie", "Has sent broadcast to web.");
            Intent intent = new Intent("com.iqiyi.passportsdk.action.RENEW");
            intent.setPackage(PassportFacade.INSTANCE.getAppContext().getPackageName());
            PassportFacade.INSTANCE.getAppContext().sendBroadcast(intent);
        }
    }
}

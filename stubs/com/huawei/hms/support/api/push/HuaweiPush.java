/* Stand-in for Huawei Mobile Services push (not served): no HMS is reached; a connected client gets a fresh push token, handed to the app's push receiver as the registration broadcast. */
package com.huawei.hms.support.api.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.huawei.hms.api.Api;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;

import standin.Fresh;

public final class HuaweiPush {

    public static final Api<Void> PUSH_API = new Api<Void>("HuaweiPush.API");

    public static final HuaweiPushApi HuaweiPushApi = new HuaweiPushApi();

    static final String ACTION_REGISTRATION = "com.huawei.android.push.intent.REGISTRATION";
    static final String EXTRA_TOKEN = "device_token";

    /** Token result codes: 0 for a token, -1 when the client is not connected. */
    static final int RESULT_SUCCESS = 0;
    static final int RESULT_NOT_CONNECTED = -1;

    private HuaweiPush() {
    }

    public static final class HuaweiPushApi {

        /**
         * A connected client gets this install's token (made on first use); it is broadcast to the
         * app's push receiver, which hears it in onToken.
         */
        public PendingResult<TokenResult> getToken(HuaweiApiClient client) {
            if (!client.isConnected()) {
                return new PendingResult<TokenResult>(new TokenResult(
                        new TokenResult.TokenResp(null, RESULT_NOT_CONNECTED)));
            }
            Context context = client.getContext();
            SharedPreferences prefs = context.getSharedPreferences("hms_push_token", Context.MODE_PRIVATE);
            String token = prefs.getString("token", null);
            if (token == null) {
                token = Fresh.of(Fresh.DIGITS, 32);
                prefs.edit().putString("token", token).apply();
            }
            context.sendBroadcast(new Intent(ACTION_REGISTRATION).setPackage(context.getPackageName())
                    .putExtra(EXTRA_TOKEN, token).putExtra("belongId", "1"));
            return new PendingResult<TokenResult>(new TokenResult(new TokenResult.TokenResp(token, RESULT_SUCCESS)));
        }
    }
}

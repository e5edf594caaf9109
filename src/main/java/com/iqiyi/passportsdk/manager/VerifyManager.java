/*
 * Static entry points for account checks made before login or registration. The email and phone
 * environment checks validate their input, build a ThirdPartyLoginRequest and send it through
 * CloseAccountRequests.envCheck to an EnvironmentCheckObserver. Real-name verification goes
 * through PhoneRequests.verifyPhone to a RealNameVerifyObserver. realVerify picks one of four
 * PhoneRequests calls by RealVerifyType, and ResponseObserver parses its result as KeyValuePair.
 * Each request delivers its result on the Android main thread.
 */
package com.iqiyi.passportsdk.manager;

import android.text.TextUtils;

import com.iqiyi.passportsdk.network.callback.ApiResponse;
import com.iqiyi.passportsdk.network.callback.DataCallback;
import com.iqiyi.passportsdk.network.callback.ResponseCallback;
import com.iqiyi.passportsdk.network.callback.ResponseObserver;
import com.iqiyi.passportsdk.request.api.CloseAccountRequests;
import com.iqiyi.passportsdk.request.api.PhoneRequests;
import com.iqiyi.passportsdk.request2.BindRequest;
import com.iqiyi.passportsdk.request2.KeyValuePair;
import com.iqiyi.passportsdk.request2.ScreenInfo;
import com.iqiyi.passportsdk.request2.SessionInfo;
import com.iqiyi.passportsdk.request2.ThirdPartyLoginRequest;
import com.iqiyi.passportsdk.request2.TokenPairRequest;
import com.iqiyi.passportsdk.util.Logger2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 该类封装的是验证相关的方法。
 */
public enum VerifyManager {
    INSTANCE;

    private static final String TAG = "PManagerVerify";

    private ApiResponse<KeyValuePair> verifyResponse;

    /**
     * Only the email is checked, and areaCode is sent as given. The phone number and token are
     * sent as empty strings, while envByPhone sends a null email.
     */
    protected static void envByEmail(String email, String areaCode, int loginType, DataCallback<ApiResponse<ScreenInfo>> dataCallback) {
        if (!TextUtils.isEmpty(email)) {
            environmentCheck(new ThirdPartyLoginRequest("", "", email, String.valueOf(loginType), areaCode), dataCallback);
        } else {
            Logger2.forceLogErrorTagged("PManagerVerify:envByEmail", "Arguments can not be null.");
            // With a null callback, the failure is only logged.
            if (dataCallback != null)
                dataCallback.onError(new NullPointerException("Arguments can not be null."));
        }
    }

    /**
     * 环境检测，根据注册提供的信息进行检测。
     *
     * @param phoneNumber  用户手机号
     * @param phoneToken   用户手机协议号
     * @param areaCode     地区码，+86
     * @param loginType    用户登录类型
     */
    protected static void envByPhone(String phoneNumber, String phoneToken, String areaCode, int loginType, DataCallback<ApiResponse<ScreenInfo>> dataCallback) {
        // The number and the token must both be non-empty. For example, a number with an empty
        // token stops here: a NullPointerException goes to the callback, and no request is sent.
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(phoneToken)) {
            Logger2.forceLogErrorTagged("PManagerVerify:envByPhone", "Arguments can not be null.");
            if (dataCallback != null)
                dataCallback.onError(new NullPointerException("Arguments can not be null."));
            return;
        }
        // loginType is sent as its decimal string, so 2 becomes "2".
        ThirdPartyLoginRequest reqBody = new ThirdPartyLoginRequest(phoneNumber, phoneToken, null, String.valueOf(loginType), areaCode);
        environmentCheck(reqBody, dataCallback);
    }

    /**
     * 环境检测。
     *
     * @param body 注册所需要的参数
     */
    private static void environmentCheck(ThirdPartyLoginRequest body, DataCallback<ApiResponse<ScreenInfo>> dataCallback) {
        CloseAccountRequests.envCheck(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EnvironmentCheckObserver(dataCallback));
    }

    /**
     * Picks the request for the verify type; unknown types fall back to account verification.
     *
     * @see #realVerify(RealVerifyType, BindRequest, ResponseCallback)
     */
    private static Observable getRealVerify(RealVerifyType type, BindRequest reqBody) {
        // A null type throws NullPointerException from the switch itself, before any request is
        // built.
        switch (type) {
            case Bind:
                return PhoneRequests.bindLogin(reqBody);
            case Switch:
                return PhoneRequests.switchLogin(reqBody);
            case Verify:
                return PhoneRequests.verifyAccount(reqBody);
            case Register:
                return PhoneRequests.thirdpartyRegister(reqBody);
        }
        // Reached only for a RealVerifyType constant that none of the cases above lists.
        return PhoneRequests.verifyAccount(reqBody);
    }

    /* package */protected static void realNameVerify(TokenPairRequest reqBody, DataCallback<ApiResponse<SessionInfo>> dataCallback) {
        PhoneRequests.verifyPhone(reqBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RealNameVerifyObserver(dataCallback));
    }

    /* package */ protected static void realVerify(RealVerifyType type, BindRequest reqBody, ResponseCallback<KeyValuePair> responseCallback) {
        // The request is chosen before subscribing, so a null type throws here on the caller's
        // thread instead of arriving as a stream error.
        getRealVerify(type, reqBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<>(responseCallback, KeyValuePair.class));
    }
}

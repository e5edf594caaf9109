/*
 * Requests for QR-code login: one fetches a login token from the map as sent, the other checks
 * token login with device info merged in. Both defer the call to the IO scheduler.
 */
package com.iqiyi.passportsdk.request.api;

import com.iqiyi.passportsdk.manager.PassportFacade;
import com.iqiyi.passportsdk.request.RequestClient;
import com.iqiyi.passportsdk.request2.DefaultConfigRequest;
import com.iqiyi.passportsdk.request2.DeviceInfoBuilder;
import com.iqiyi.passportsdk.request2.UserQueryRequest;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.ResponseBody;

public class LoginRequests {

    /**
     * 请求获取二维码互联登录的token
     */
    public static Observable genLoginToken(DefaultConfigRequest parameter) {
        return RequestClient.INSTANCE.getRequestHttpService()
                .genLoginToken(parameter.getParams())
                .subscribeOn(Schedulers.io());
    }

    /**
     * 二维码扫描登录
     */
    public static Observable<ResponseBody> isTokenLogin(UserQueryRequest parameter) {
        // Device info goes in first and the request params on top, so the params win on key
        // clashes; unlike mobileLogin, no qd_sc re-signing follows.
        Map<String, String> deviceInfo = DeviceInfoBuilder.buildDeviceInfo(PassportFacade.INSTANCE.getAppContext());
        deviceInfo.putAll(parameter.getParams());
        return RequestClient.INSTANCE.getRequestHttpService()
                .isTokenLogin(deviceInfo)
                .subscribeOn(Schedulers.io());
    }

}

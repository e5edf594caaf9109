/*
 * Wraps the login, logout, third-party and SMS-code endpoints. Each static method reads its
 * parameter object's map with getParams(), calls the matching PassportApi method from
 * RequestClient.INSTANCE and moves subscription onto the IO scheduler, so the network call runs
 * off the subscribing thread. Observers are not moved to another thread here, so callers that
 * touch UI must add observeOn themselves. mobileLogin and cellphoneAuthcodeLogin instead build a
 * merged device-info map and re-sign it before sending.
 */
package com.iqiyi.passportsdk.request.api;

import com.iqiyi.passportsdk.manager.PassportFacade;
import com.iqiyi.passportsdk.request.RequestClient;
import com.iqiyi.passportsdk.request2.AuthCookieRequest;
import com.iqiyi.passportsdk.request2.CellphoneAuthCodeLoginParams;
import com.iqiyi.passportsdk.request2.CellphoneAuthCodeRequest;
import com.iqiyi.passportsdk.request2.CookieAuthParams;
import com.iqiyi.passportsdk.request2.CookieSessionParams;
import com.iqiyi.passportsdk.request2.DeviceInfoBuilder;
import com.iqiyi.passportsdk.request2.PhoneVerifyRequest;
import com.iqiyi.passportsdk.request2.ThirdPartyLoginParams;
import com.iqiyi.passportsdk.request2.UserInfoParams;
import com.iqiyi.passportsdk.request2.WechatLoginParams;
import com.iqiyi.passportsdk.util.EncryptUtils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class AccountRequests {

    /**
     * 退出
     */
    public static Observable logout(CookieAuthParams parameter) {
        return RequestClient.INSTANCE.getRequestHttpService()
                .logout(parameter.getParams())
                .subscribeOn(Schedulers.io());
    }

    /**
     * 微信登录
     */

    public static Observable weixinCallback(WechatLoginParams parameter) {
        return RequestClient.INSTANCE.getRequestHttpService()
                .weixinCallback(parameter.getParams())
                .subscribeOn(Schedulers.io());
    }

    public static Observable saveAuthToken(ThirdPartyLoginParams parameter) {
        return RequestClient.INSTANCE.getRequestHttpService()
                .saveAuthToken(parameter.getParams())
                .subscribeOn(Schedulers.io());
    }

    public static Observable genSsoAuth(AuthCookieRequest parameter) {
        // computeSign() runs before getParams(), so whatever it sets is already present in the map
        // that is read next.
        parameter.computeSign();
        return RequestClient.INSTANCE.getRequestHttpService()
                .genSsoAuth(parameter.getParams())
                .subscribeOn(Schedulers.io());
    }

    /**
     * 短信登录
     */
    public static Observable mobileLogin(UserInfoParams parameter) {
        // Device info is the base map and the request's own parameters are copied over it, so on a
        // shared key the parameter object's value wins. The map returned by buildDeviceInfo must
        // be mutable for putAll and put to succeed.
        Map<String, String> deviceInfo = DeviceInfoBuilder.buildDeviceInfo(PassportFacade.INSTANCE.getAppContext());
        deviceInfo.putAll(parameter.getParams());
        //重新签名
        deviceInfo.remove("qd_sc");
        // The old qd_sc is removed before signing so that signParams sees the merged map without
        // any stale signature, and the new value is then stored under the same key. Example: if
        // the params hold qd_sc=x, signParams receives the device info plus the params minus x.
        deviceInfo.put("qd_sc", EncryptUtils.signParams(deviceInfo));
        return RequestClient.INSTANCE.getRequestHttpService()
                .mobileLogin(deviceInfo)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 短信登录(免注册)
     */
    public static Observable cellphoneAuthcodeLogin(CellphoneAuthCodeLoginParams parameter) {
        // Same merge and re-sign sequence as mobileLogin, sent to the cellphone authcode login
        // endpoint instead.
        Map<String, String> deviceInfo = DeviceInfoBuilder.buildDeviceInfo(PassportFacade.INSTANCE.getAppContext());
        deviceInfo.putAll(parameter.getParams());
        //重新签名
        deviceInfo.remove("qd_sc");
        deviceInfo.put("qd_sc", EncryptUtils.signParams(deviceInfo));
        return RequestClient.INSTANCE.getRequestHttpService()
                .cellphoneAuthcodeLogin(deviceInfo)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 验证短信
     */
    @Deprecated
    public static Observable verifyMobileAuthcode(CellphoneAuthCodeRequest parameter) {
        // The map is sent as built, with no signing step before getParams().
        return RequestClient.INSTANCE.getRequestHttpService()
                .verifyMobileAuthcode(parameter.getParams())
                .subscribeOn(Schedulers.io());
    }

    public static Observable sendCellphoneAuthcode(PhoneVerifyRequest parameter) {
        return RequestClient.INSTANCE.getRequestHttpService()
                .sendCellphoneAuthcode(parameter.getParams())
                .subscribeOn(Schedulers.io());
    }

    public static Observable renewAuthcookie(CookieSessionParams parameter) {
        return RequestClient.INSTANCE.getRequestHttpService()
                .renewAuthcookie(parameter.getParams())
                .subscribeOn(Schedulers.io());
    }
}

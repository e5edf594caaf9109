/*
 * Singleton that drives third-party login. The QQ flows store the callback, a weak reference to
 * the Activity and the flow type in shared fields, then start the Tencent login with a
 * QqLoginListener. WeChat login and token saving go straight through AccountRequests, with results
 * delivered on the main thread by ResponseObserver. Because the QQ state lives in shared fields, a
 * second QQ call replaces the first call's callback and Activity.
 */
package com.iqiyi.passportsdk.manager;

import android.app.Activity;

import com.iqiyi.passportsdk.network.callback.ResponseCallback;
import com.iqiyi.passportsdk.network.callback.ResponseObserver;
import com.iqiyi.passportsdk.request.api.AccountRequests;
import com.iqiyi.passportsdk.request2.LoginResponseData2;
import com.iqiyi.passportsdk.request2.ThirdPartyLoginParams;
import com.iqiyi.passportsdk.request2.UserDetailInfo;
import com.iqiyi.passportsdk.request2.WechatLoginParams;
import com.iqiyi.passportsdk.util.Logger2;
import com.tencent.tauth.Tencent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.ref.WeakReference;

public enum ThirdPartyManager {
    INSTANCE;
    private static final String TAG = "PManagerThirds";


    /**
     * Overwritten by every goQQInfo or goQQLogin call.
     */
    QqCallback callback;
    /**
     * Weak reference, so the Activity can still be garbage collected; qq() stops if it already has
     * been.
     */
    WeakReference<Activity> activity;
    Tencent mTencent;
    /**
     * Either QQ_LOGIN or QQ_INFO, set just before qq() runs.
     */
    String type;
    public static final String QQ_LOGIN = "qq_login";
    public static final String QQ_INFO = "qq_info";


    private void qq() {
        // A missing Activity or callback makes the call return without doing anything or reporting
        // anything.
        if (activity == null || activity.get() == null || callback == null) return;
        mTencent = callback.getTencent();
        if (mTencent == null) {
            // Unlike the checks above, a missing Tencent instance throws instead of returning
            // quietly.
            throw new NullPointerException("Must set getTencent() in IQQCallback, tencent can not be null.");
        }
        mTencent.login(activity.get(), "all", new QqLoginListener(this, true));
    }


    protected void goQQInfo(Activity activity, QqCallback qqCallback) {
        Logger2.forceLogDebugTagged("PManagerThirds:goQQInfo", "start get info.");
        callback = qqCallback;
        this.activity = new WeakReference<>(activity);
        this.type = QQ_INFO;
        qq();
    }

    protected void goQQLogin(Activity activity, QqCallback qqCallback) {
        Logger2.forceLogDebugTagged("PManagerThirds:goQQLogin", "start login.");
        callback = qqCallback;
        this.activity = new WeakReference<>(activity);
        this.type = QQ_LOGIN;
        qq();
    }


    protected void goWechatLogin(String wx_code, ResponseCallback<LoginResponseData2> callback) {
        // The WeChat app id is read from the facade configs on each call and is sent together with
        // wx_code.
        String appid = PassportFacade.INSTANCE.configs().getWxAppId();
        AccountRequests.weixinCallback(new WechatLoginParams(wx_code, appid))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new ResponseObserver<>(callback, LoginResponseData2.class)
                );
    }

    /* package */protected void requestQQLogin(ThirdPartyLoginParams params, ResponseCallback<UserDetailInfo> userDetailInfoResponseCallback) {
        AccountRequests.saveAuthToken(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new ResponseObserver<>(userDetailInfoResponseCallback, UserDetailInfo.class)
                );
    }
}

/*
 * Static helpers for three password requests, each packing the same nameCp, nameSp and passwdUrl
 * strings into a different request holder. findPasswd runs through SmsRequestTask with a
 * DataCallback, while setPasswdBySms and setPasswd subscribe to Rx observables from PhoneRequests
 * and move delivery to the Android main thread.
 */
package com.iqiyi.passportsdk.manager;

import com.iqiyi.passportsdk.request.SmsRequestTask;
import com.iqiyi.passportsdk.network.callback.ApiResponse;
import com.iqiyi.passportsdk.network.callback.DataCallback;
import com.iqiyi.passportsdk.network.callback.ResponseCallback;
import com.iqiyi.passportsdk.network.callback.ResponseObserver;
import com.iqiyi.passportsdk.request2.AuthResultHolder;
import com.iqiyi.passportsdk.request2.ChangePasswordParams;
import com.iqiyi.passportsdk.request2.PasswordLoginParams;
import com.iqiyi.passportsdk.request2.PhoneBindRequest;
import com.iqiyi.passportsdk.request2.UserAccountInfo;
import com.iqiyi.passportsdk.request2.UserSessionInfo;
import com.iqiyi.passportsdk.request.api.PhoneRequests;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class PasswdApi {
    private static final String TAG = "PManagerForgetPwd";

    /**
     * 找回密码
     */
    protected static void findPasswd(String nameCp,String nameSp,String passwdUrl,DataCallback<ApiResponse<AuthResultHolder>> callback){
        PasswordLoginParams paramsHolder = new PasswordLoginParams(nameCp,nameSp,passwdUrl);
        // Unlike the other two methods, the result goes to a DataCallback of the whole ApiResponse
        // rather than a ResponseCallback of the payload type.
        new SmsRequestTask<>(PhoneRequests.findPasswd(paramsHolder), callback).execute();
    }

    /**
     * 通过短信设置密码
     */
    protected static void setPasswdBySms(String nameCp, String nameSp, String passwdUrl, ResponseCallback<UserSessionInfo> callback) {
        // observeOn moves only the events after this point to the Android main thread, so the
        // callback runs there; where the request itself runs is set by the observable
        // PhoneRequests returns.
        PhoneRequests.setPassword(new PhoneBindRequest(nameCp,nameSp,passwdUrl))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<>(callback, UserSessionInfo.class));
    }

    /**
     * 修改用户密码
     */
    protected static void setPasswd(String nameCp, String nameSp, String passwdUrl, ResponseCallback<UserAccountInfo> callback) {
        PhoneRequests.changePassword(new ChangePasswordParams(nameCp,nameSp,passwdUrl))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<>(callback, UserAccountInfo.class));
    }
}

/*
 * Public entry point, as the single enum constant INSTANCE, that keeps session state in memory and
 * forwards account operations to package helpers. init must run first: getAppContext reads the
 * context from the stored config, and the auth cookie and UserInfo getters use it to fall back to
 * CookieStorage and PassportPrefs when their in-memory copy is empty. Login, SMS, QR polling,
 * verification, password and account-closing calls log a tag and delegate with the caller's
 * callback, so their results arrive through those callbacks.
 */
package com.iqiyi.passportsdk.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.iqiyi.passportsdk.network.callback.ApiResponse;
import com.iqiyi.passportsdk.network.callback.DataCallback;
import com.iqiyi.passportsdk.network.callback.ResponseCallback;
import com.iqiyi.passportsdk.request2.AccountSession;
import com.iqiyi.passportsdk.request2.ApiResponseHolder;
import com.iqiyi.passportsdk.request2.AuthResultHolder;
import com.iqiyi.passportsdk.request2.BindRequest;
import com.iqiyi.passportsdk.request2.CellphoneAuthCodeLoginParams;
import com.iqiyi.passportsdk.request2.DefaultConfigRequest;
import com.iqiyi.passportsdk.request2.DeviceInfoRequest;
import com.iqiyi.passportsdk.request2.ItemList;
import com.iqiyi.passportsdk.request2.KeyValuePair;
import com.iqiyi.passportsdk.request2.LoginRequestData;
import com.iqiyi.passportsdk.request2.LoginResponseData2;
import com.iqiyi.passportsdk.request2.PageInfo;
import com.iqiyi.passportsdk.request2.PaginatedListData;
import com.iqiyi.passportsdk.request2.PhoneVerifyRequest;
import com.iqiyi.passportsdk.request2.ProfileListResponse;
import com.iqiyi.passportsdk.request2.ProfileStatusRequest;
import com.iqiyi.passportsdk.request2.RangeInfo;
import com.iqiyi.passportsdk.request2.ScreenInfo;
import com.iqiyi.passportsdk.request2.SessionInfo;
import com.iqiyi.passportsdk.request2.ThirdPartyLoginParams;
import com.iqiyi.passportsdk.request2.TokenHolder;
import com.iqiyi.passportsdk.request2.TokenPairRequest;
import com.iqiyi.passportsdk.request2.TypedRequestParams;
import com.iqiyi.passportsdk.request2.UnsubscribeCancelParams;
import com.iqiyi.passportsdk.request2.UnsubscribeQueryRequest;
import com.iqiyi.passportsdk.request2.UnsubscribeRequest;
import com.iqiyi.passportsdk.request2.UserAccountInfo;
import com.iqiyi.passportsdk.request2.UserDetailInfo;
import com.iqiyi.passportsdk.request2.UserInfoParams;
import com.iqiyi.passportsdk.request2.UserQueryRequest;
import com.iqiyi.passportsdk.request2.UserSessionInfo;
import com.iqiyi.passportsdk.request2.UserStatusRequest;
import com.iqiyi.passportsdk.request2.UserTokenInfo;
import com.iqiyi.passportsdk.request2.VerificationResult;
import com.iqiyi.passportsdk.util.Logger2;
import com.iqiyi.passportsdk.model.DefaultPassportConfig;
import com.iqiyi.passportsdk.model.PassportConfig;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.prefs.PassportPrefs;

/**
 * Passport自定义的开放接口入口
 */

public enum PassportFacade {
    @android.support.annotation.Keep INSTANCE;

    private static final String TAG = "Passport";
    /**
     * Set only by init; configs returns it and getAppContext dereferences it, so it is null until
     * init runs.
     */
    private DefaultPassportConfig passportConfig;
    /**
     * 语种区号
     */
    ProfileListResponse accessArea;

    /**
     * 用户信息，以序列化字符串形式保存在本地
     */
    private UserInfo userInfo;

    /**
     * In-memory auth cookie: null until set or loaded, and "" after setAuthCookie receives an
     * empty value.
     */
    private String authCookie;

    /**
     * 设置authCookie，并保存到本地
     */
    @android.support.annotation.Keep
    public void setAuthCookie(String authCookie) {
        Logger2.forceLogDebugTagged(TAG, "setAuthCookie");
        // Only a non-empty cookie is saved; an empty or null one clears the field to "" and leaves
        // the stored copy as it is, so a later getAuthCookie loads that stored copy again.
        if (!TextUtils.isEmpty(authCookie)) {
            this.authCookie = authCookie;
            CookieStorage.saveData(getAppContext(), authCookie);

        } else {
            this.authCookie = "";
        }
    }

    /**
     * 获取authCookie，内存中为空时从本地读取
     *
     * @see #getEncryptAuthCookie()
     */
    @Deprecated
    public String getAuthCookie() {
        // When memory is empty the stored value is read and cached; if storage is empty too, the
        // field stays empty and the next call reads storage again.
        if (TextUtils.isEmpty(authCookie)) {
            authCookie = CookieStorage.fetchData(getAppContext());
            return authCookie;
        }
        return authCookie;
    }

    /**
     * 获取加密的authCookie
     */
    @android.support.annotation.Keep
    public String getEncryptAuthCookie() {
        // Encrypts only the in-memory value and does not load from storage, so until setAuthCookie
        // or getAuthCookie has filled the field this returns "".
        if (!TextUtils.isEmpty(authCookie)) {
            return CookieStorage.encryptData(getAppContext(), authCookie);
        }
        return "";
    }

    @android.support.annotation.Keep
    public PassportConfig configs() {
        // Returns null until init has run.
        return passportConfig;
    }

    /**
     * 初始化和重初始化
     */
    @android.support.annotation.Keep
    public void init(DefaultPassportConfig config) {
        // The config must be stored before initUserInfo, because reading the cookie from storage
        // goes through getAppContext.
        this.passportConfig = config;

        // 初始化User Info
        initUserInfo();
    }

    @android.support.annotation.Keep
    public void initUserInfo() {
        Logger2.forceLogDebugTagged(TAG, "userInfo");
        // Goes through getAuthCookie so a cookie saved by an earlier run is found; with no cookie,
        // nothing is requested.
        String authCookie = getAuthCookie();
        if (!TextUtils.isEmpty(authCookie)) {
            // The cookie is the first argument, with null for the second value and for the
            // callback, so the outcome is not reported to any caller.
            UserInfoManager.loginWithCookie(authCookie, null, null);
        }
    }

    @android.support.annotation.Keep
    public Context getAppContext() {
        // Throws NullPointerException if init has not been called, since passportConfig is still
        // null.
        return passportConfig.getContext();
    }

    /**
     * 获取UserInfo，内存中为空时从本地读取
     */
    @android.support.annotation.Keep
    public UserInfo getUserInfo() {
        // Deserializes the JSON saved by setUserInfo with Gson and caches it; when nothing is
        // stored it returns null without caching, so each call rereads PassportPrefs until
        // something is saved.
        if (userInfo == null) {
            String userInfoJson = PassportPrefs.getUserInfo(getAppContext());
            if (!TextUtils.isEmpty(userInfoJson)) {
                userInfo = new Gson().fromJson(userInfoJson, UserInfo.class);
                return userInfo;
            }
            return null;
        }
        return userInfo;
    }

    /**
     * 设置新UserInfo
     */
    @android.support.annotation.Keep
    public void setUserInfo(UserInfo userInfo) {
        Logger2.forceLogDebugTagged(TAG, "setUserInfo");
        this.userInfo = userInfo;
        // Memory and PassportPrefs are updated together, so getUserInfo returns this object now
        // and rebuilds it from the saved JSON after a restart.
        String userInfoJson = new Gson().toJson(userInfo);
        PassportPrefs.setUserInfo(getAppContext(), userInfoJson);
    }

    /**
     * 登出帐号
     */
    @android.support.annotation.Keep
    public void logout(LogoutCallback callback) {
        Logger2.forceLogDebugTagged(TAG, "logout");
        // The callback is handed on as is; LogoutObserver, which reports logout results, checks it
        // for null before use.
        LogoutHelper.logout(callback);
    }

    /**
     * 续期授权
     */
    @android.support.annotation.Keep
    public void renew(final String uid) {
        Logger2.forceLogDebugTagged(TAG, "renew");
        CookieManager2.INSTANCE.renewAuth(uid);
    }

    /**
     * 预请求支持的区号
     */
    @android.support.annotation.Keep
    public void requestSupportArea() {
        // Requests only while accessArea is null; SupportAreaCallback receives this instance and,
        // being in the same package, can write the package-visible field. Calls made before it is
        // set each send another request.
        if (accessArea == null) {
            getAreaCode(new DeviceInfoRequest(), new SupportAreaCallback(this));
        }
    }

    /**
     * 实名认证
     */
    @android.support.annotation.Keep
    public void realNameVerify(TokenPairRequest request, DataCallback<ApiResponse<SessionInfo>> callback) {
        Logger2.forceLogDebugTagged(TAG, "environmentCheckByEmail");
        VerifyManager.realNameVerify(request, callback);
    }

    /**
     * Post data to verify device.
     */
    @android.support.annotation.Keep
    public void environmentCheckByPhone(String sessionCp, String sessionSp, int verifyAction, String cookie, DataCallback<ApiResponse<ScreenInfo>> callback) {
        Logger2.forceLogDebugTagged(TAG, "environmentCheckByPhone");
        // The argument order differs from this method's: cookie goes before verifyAction.
        VerifyManager.envByPhone(sessionCp, sessionSp, cookie, verifyAction, callback);
    }

    @android.support.annotation.Keep
    public void environmentCheckByEmail(String sessionCp, int verifyAction, String cookie, DataCallback<ApiResponse<ScreenInfo>> callback) {
        Logger2.forceLogDebugTagged(TAG, "environmentCheckByEmail");
        // Same reordering as the phone variant: cookie precedes verifyAction.
        VerifyManager.envByEmail(sessionCp, cookie, verifyAction, callback);
    }

    /**
     * 请求区号
     */
    @android.support.annotation.Keep
    public void getAreaCode(DeviceInfoRequest request, AreaCodeCallback callback) {
        Logger2.forceLogDebugTagged(TAG, "getAreaCode");
        SmsManager.INSTANCE.areaCode(request, callback);
    }

    /**
     * 请求短信验证码
     */
    @android.support.annotation.Keep
    public void sendSms(PhoneVerifyRequest request, DataCallback<ApiResponse<AccountSession>> callback) {
        Logger2.forceLogDebugTagged(TAG, "sendSms");
        SmsManager.INSTANCE.sendSms(request, callback);
    }

    /**
     * 短信验证码登录
     */
    @android.support.annotation.Keep
    public void smsLogin(CellphoneAuthCodeLoginParams request, ResponseCallback<VerificationResult> callback) {
        Logger2.forceLogDebugTagged(TAG, "smsLogin");
        SmsManager.INSTANCE.smsLogin(request, callback);
    }

    /**
     * 密码登录
     */
    @android.support.annotation.Keep
    public void passwdLogin(UserInfoParams request, ResponseCallback<LoginRequestData> callback) {
        Logger2.forceLogDebugTagged(TAG, "passwdLogin");
        PasswdLoginManager.INSTANCE.passwdLogin(request, callback);
    }

    /**
     * 三方登录
     */
    @android.support.annotation.Keep
    public void thirdsLogin(ThirdPartyLoginParams request, ResponseCallback<UserDetailInfo> callback) {
        Logger2.forceLogDebugTagged(TAG, "thirdsWechatLogin");
        ThirdPartyManager.INSTANCE.requestQQLogin(request, callback);
    }

    /**
     * 第三方微信登录/注册
     */
    @android.support.annotation.Keep
    public void thirdsWechatLogin(String code, ResponseCallback<LoginResponseData2> loginResponseDataResponseCallback) {
        Logger2.forceLogDebugTagged(TAG, "thirdsWechatLogin");
        ThirdPartyManager.INSTANCE.goWechatLogin(code, loginResponseDataResponseCallback);
    }

    /**
     * 第三方QQ登录
     */
    @android.support.annotation.Keep
    public void thirdsQQLogin(String type, Activity activity, QqCallback qqCallback) {
        Logger2.forceLogDebugTagged(TAG, "thirdsQQLogin");
        // Switching on a null type throws NullPointerException; any value other than "qq_info" or
        // "qq_login" is ignored and qqCallback is not called.
        switch (type) {
            case "qq_info":
                // 获取用户信息
                ThirdPartyManager.INSTANCE.goQQInfo(activity, qqCallback);
                break;
            case "qq_login":
                // 请求qq登录
                ThirdPartyManager.INSTANCE.goQQLogin(activity, qqCallback);
                break;
            default:
                break;
        }
    }

    /*========== Polling start ==============*/

    /**
     * 生成二维码字符串
     */
    @android.support.annotation.Keep
    public void generateToken(DefaultConfigRequest request, TokenCallback callback) {
        Logger2.forceLogDebugTagged(TAG, "generateToken");
        QrCodeManager.INSTANCE.generateToken(request, callback);
    }

    /**
     * 检测扫码登录结果
     */
    @android.support.annotation.Keep
    public void checkTokenLogin(UserQueryRequest loginRequest, QrCheckCallback callback) {
        Logger2.forceLogDebugTagged(TAG, "checkTokenLogin");
        // One check per call; PollingCheckObserver issues this same QrCodeManager.checkLogin on
        // each tick it receives.
        QrCodeManager.INSTANCE.checkLogin(loginRequest, callback);
    }

    /**
     * 开始轮询检测扫码登录结果
     */
    @android.support.annotation.Keep
    public void startPollingCheck(UserQueryRequest loginRequest, QrCheckCallback callback, int seconds) {
        Logger2.forceLogDebugTagged(TAG, "startPollingCheck: " + seconds);
        // seconds is only logged here and passed to QrCodeManager unchanged; no range check is
        // made.
        QrCodeManager.INSTANCE.startPollingCheck(loginRequest, callback, seconds);

    }

    /**
     * 停止轮询检测扫码登录结果
     */
    @android.support.annotation.Keep
    public void stopPollingCheck() {
        Logger2.forceLogDebugTagged(TAG, "stopPollingCheck");
        // PollingCheckObserver also calls the manager's stopPollingCheck when its stream fails.
        QrCodeManager.INSTANCE.stopPollingCheck();
    }

    /*========== Polling end ==============*/

    /**
     * 按类型进行验证
     */
    @android.support.annotation.Keep
    public void realVerify(RealVerifyType realVerifyType, BindRequest request, ResponseCallback<KeyValuePair> callback) {
        // realVerifyType must be non-null, since name() is called on it for the log before
        // delegating.
        Logger2.forceLogDebugTagged(TAG, "realVerify: " + realVerifyType.name());
        VerifyManager.realVerify(realVerifyType, request, callback);
    }

    /**
     * 绑定手机
     */
    @android.support.annotation.Keep
    public void bindPhoneDirectly(TypedRequestParams request, ResponseCallback<UserTokenInfo> callback) {
        Logger2.forceLogDebugTagged(TAG, "bindPhoneDirectly");
        BindManager.requestBind(request, callback);
    }

    /**
     * 修改密码
     */
    @android.support.annotation.Keep
    public void setPasswd(String nameCp,String nameSp,String passwdUrl,ResponseCallback<UserAccountInfo> callback) {
        Logger2.forceLogDebugTagged(TAG, "setPasswd");
        // The arguments go to PasswdApi unchanged; it wraps them into a ChangePasswordParams and
        // delivers the result on the Android main thread.
        PasswdApi.setPasswd(nameCp,nameSp,passwdUrl,callback);
    }

    /**
     *  重置用户密码
     */
    @android.support.annotation.Keep
    public void setPasswdBySms(String nameCp,String nameSp,String passwdUrl,ResponseCallback<UserSessionInfo> callback) {
        Logger2.forceLogDebugTagged(TAG, "setPasswdBySms");
        // PasswdApi wraps these into a PhoneBindRequest and delivers the result on the main
        // thread.
        PasswdApi.setPasswdBySms(nameCp,nameSp,passwdUrl,callback);
    }

    /**
     * 找回密码
     */
    @android.support.annotation.Keep
    public void findPasswd(String nameCp,String nameSp,String passwdUrl,DataCallback<ApiResponse<AuthResultHolder>> callback) {
        Logger2.forceLogDebugTagged(TAG, "findPasswd");
        // PasswdApi wraps these into a PasswordLoginParams and runs it as an SmsRequestTask.
        PasswdApi.findPasswd(nameCp,nameSp,passwdUrl,callback);
    }

    @android.support.annotation.Keep
    public void progressCloseAccount(UnsubscribeQueryRequest request, DataCallback<ApiResponse<PaginatedListData>> callback) {
        Logger2.forceLogDebugTagged(TAG, "progressCloseAccount");
        // Account-closing calls map one-to-one to UnsubscribeHelper; the methods that take a
        // String wrap the token or cbts into the request object each helper expects.
        UnsubscribeHelper.unsubscribeToken(request, callback);
    }

    @android.support.annotation.Keep
    public void confirmCloseAccount(String token, DataCallback<ApiResponse<TokenHolder>> callback) {
        Logger2.forceLogDebugTagged(TAG, "detectCloseAccount");
        UnsubscribeHelper.unsubscribeProfile(new ProfileStatusRequest(token), callback);
    }

    @android.support.annotation.Keep
    public void detectCloseAccount(String token, DataCallback<ApiResponse<ItemList>> callback) {
        Logger2.forceLogDebugTagged(TAG, "detectCloseAccount");
        UnsubscribeHelper.unsubscribeSession(new UserStatusRequest(token), callback);
    }

    @android.support.annotation.Keep
    public void cancelCloseAccount(UnsubscribeCancelParams request, DataCallback<ApiResponse<RangeInfo>> callback) {
        Logger2.forceLogDebugTagged(TAG, "cancelCloseAccount");
        UnsubscribeHelper.unsubscribeAccount(request, callback);
    }

    @android.support.annotation.Keep
    public void unsubscribeApply(String cbts, DataCallback<ApiResponse<PageInfo>> callback) {
        Logger2.forceLogDebugTagged(TAG, "unsubscribeApply");
        UnsubscribeHelper.unsubscribeDevice(new UnsubscribeRequest(cbts), callback);
    }

    @android.support.annotation.Keep
    public void userInfo(String authCookie, String areaCode, final DataCallback<String> callback) {
        Logger2.forceLogDebugTagged(TAG, "userInfo");
        // authCookie and areaCode pass straight through; nothing is read from or written to this
        // instance.
        UserInfoManager.requestUserInfo(authCookie, areaCode, callback);
    }

    @android.support.annotation.Keep
    public void doAfterLogin(String uid, String cookie, final ResponseCallback<ApiResponseHolder> callback) {
        Logger2.forceLogDebugTagged(TAG, "doAfterLogin");
        // Unlike initUserInfo, this call supplies a callback, so the caller learns the result as
        // an ApiResponseHolder.
        UserInfoManager.loginWithCookie(uid, cookie, callback);
    }

    @android.support.annotation.Keep
    public ProfileListResponse getAccessArea() {
        // Returns null until something in the package sets accessArea; the field is not loaded
        // from storage.
        return accessArea;
    }
}

/*
 * Static entry point that host apps call for account login and oauth, device and chat-history
 * queries, web fragments, music and radio tags, locations, smart-home devices and token storage.
 * Most methods create a fresh api helper per call and adapt its NetResultCallBack to the caller's
 * callback. They forward only errorCode and errorMsg, drop the error type, and skip a null
 * callback. Shared state lives in the DuerApp singleton that initialize sets up: login state,
 * access token, login adaptor and the device manager. Several calls are gated on isLogin(), some
 * on isLogin() or hasAccessToken(); a failed gate gives a log entry and a toast but no callback.
 * storeAuthToken talks to OkHttp directly and delivers its results to the main thread through the
 * shared handler.
 */
package com.baidu.duer.smartmate.out;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.baidu.duer.libcore.util.ConsoleLogger;
import com.baidu.duer.libcore.util.ToastUtil;
import com.baidu.duer.net.NetTool;
import com.baidu.duer.net.result.NetResultCallBack;
import com.baidu.duer.sdk.R;
import com.baidu.duer.smartmate.Config;
import com.baidu.duer.smartmate.DuerApp;
import com.baidu.duer.smartmate.ReflectProxy;
import com.baidu.duer.smartmate.base.NotProguard;
import com.baidu.duer.smartmate.duerlink.bean.DuerlinkError;
import com.baidu.duer.smartmate.extension.bean.SkillStoreType;
import com.baidu.duer.smartmate.extension.bean.smarthome.DeviceListRequest;
import com.baidu.duer.smartmate.extension.bean.smarthome.DeviceListResponse;
import com.baidu.duer.smartmate.extension.bean.smarthome.RemoveDeviceRequest;
import com.baidu.duer.smartmate.extension.bean.smarthome.RemoveDeviceResponse;
import com.baidu.duer.smartmate.extension.data.SmartHomeApi;
import com.baidu.duer.smartmate.extension.ui.DialogFlowWebFragment;
import com.baidu.duer.smartmate.home.bean.AppInfo;
import com.baidu.duer.smartmate.home.bean.DirectiveBean;
import com.baidu.duer.smartmate.home.data.HomeApi;
import com.baidu.duer.smartmate.location.bean.LocAddress;
import com.baidu.duer.smartmate.location.data.LocationApi;
import com.baidu.duer.smartmate.music.bean.MusicTagList;
import com.baidu.duer.smartmate.music.data.MusicApi;
import com.baidu.duer.smartmate.out.bean.DeviceBean;
import com.baidu.duer.smartmate.out.bean.DeviceListBean;
import com.baidu.duer.smartmate.out.bean.ProductInfo;
import com.baidu.duer.smartmate.out.oauth.IDuerListRespCallback;
import com.baidu.duer.smartmate.out.oauth.ILoginAdaptor;
import com.baidu.duer.smartmate.out.oauth.ILoginCallback;
import com.baidu.duer.smartmate.out.oauth.IResponseCallback;
import com.baidu.duer.smartmate.out.oauth.IResponseWithParamCallback;
import com.baidu.duer.smartmate.out.oauth.LogoutAccountCallback;
import com.baidu.duer.smartmate.unicast.bean.UnicastTagList;
import com.baidu.duer.smartmate.unicast.bean.UnicastType;
import com.baidu.duer.smartmate.unicast.data.UnicastApi;
import com.baidu.duer.smartmate.user.data.UserApi;
import com.baidu.duer.smartmate.user.passport.PassportLoginDialog;
import com.baidu.duer.smartmate.web.ui.WebViewFragment;
import com.baidu.duer.smartmate.web.utils.WebUtils;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 第三方可调用接口
 */
@NotProguard
public class DuerSDK {

    /**
     * Bound to the main looper when the class loads. storeAuthToken's OkHttp callbacks run on a
     * worker thread, so the two callback*OnUiThread helpers post through this handler to reach the
     * caller on the main thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Every member is static, so the class is never instantiated.
     */
    private DuerSDK() {
    }

    /**
     * 初始化
     *
     * @param application application
     */
    public static void initialize(Application application) {
        // Hands the application to the DuerApp singleton, which every later call reads its login
        // state, token, adaptor and devices from.
        DuerApp.getInstance().init(application);
    }

    /**
     * 销毁资源
     *
     * @param application application
     */
    public static void uninitialize(Application application) {
        // Releases whatever the DuerApp singleton holds.
        DuerApp.getInstance().release();
    }

    /**
     * 授权当前第三方用户到百度账号
     *
     * @param context           上下文
     * @param thirdId           第三方ID
     * @param thirdToken        第三方token
     * @param isAutoGenerateUid 是否自动生成uid
     * @param callback          授权结果的回调
     */
    @Deprecated
    public static void thirdOauthToBaidu(Context context, String thirdId,
                                         String thirdToken,
                                         boolean isAutoGenerateUid, IResponseCallback callback) {
        // Supplies Config.CLIENT_ID as the clientId and delegates to the full overload.
        thirdOauthToBaidu(context, thirdId, Config.CLIENT_ID, thirdToken, isAutoGenerateUid, callback);
    }

    /**
     * 授权当前第三方用户到百度账号
     * @param context 上下文
     * @param thirdId 第三方ID
     * @param clientId clientId
     * @param thirdToken 第三方token
     * @param isAutoGenerateUid 是否自动生成uid
     * @param callback 授权结果的回调
     */
    public static void thirdOauthToBaidu(Context context, String thirdId,String clientId,
                                         String thirdToken,
                                         boolean isAutoGenerateUid, IResponseCallback callback) {
        // When the user is not logged in, no request is made and the callback is never called; the
        // caller only gets a log line and a toast.
        if (isLogin()) {
            // isAutoGenerateUid is passed straight through. Success carries no payload to the
            // caller, and on failure only errorCode and errorMsg are forwarded.
            new UserApi().thirdOauth(context, clientId, thirdToken, isAutoGenerateUid,
                    new NetResultCallBack() {
                        @Override
                        public void doError(int errorType, int errorCode, String errorMsg) {
                            if (callback != null) {
                                callback.onError(errorCode, errorMsg);
                            }
                        }

                        @Override
                        public void doSuccess(int resultCode, boolean success, Object net_result) {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    });
        } else {
            ConsoleLogger.printErrorInfo(DuerSDK.class, "please login first!");
            ToastUtil.toastWarnning(context, "please login baidu first!");
        }
    }

    /**
     * 将当前的第三方用户与百度账号取消授权
     *
     * @param context     上下文
     * @param accessToken accessToken
     * @param callback    授权结果的回调
     */
    @Deprecated
    public static void unOauthFromBaidu(Context context, String accessToken,
                                        IResponseCallback callback) {
        // Plain alias that passes every argument unchanged to unoauth, including its login gate.
        unoauth(context, accessToken, callback);
    }

    /**
     * 将当前的第三方用户与百度账号取消授权
     *
     * @param context     上下文
     * @param accessToken accessToken
     * @param callback    取消授权结果回调
     */
    public static void unoauth(Context context, String accessToken,
                               IResponseCallback callback) {
        // Same gate as thirdOauthToBaidu: logged out means a toast and no callback at all.
        if ((isLogin())) {
            new UserApi().unoauth(context, accessToken, new NetResultCallBack() {
                @Override
                public void doError(int errorType, int errorCode, String errorMsg) {
                    if (callback != null) {
                        callback.onError(errorCode, errorMsg);
                    }
                }

                @Override
                public void doSuccess(int resultCode, boolean success, Object net_result) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            });
        } else {
            ConsoleLogger
                    .printErrorInfo(DuerSDK.class, "please login first!");
            ToastUtil.toastWarnning(context, "please login baidu first!");
        }
    }

    /**
     * 查询是否已授权到百度账号
     *
     * @param context     上下文
     * @param accessToken accessToken
     * @param callback    回调
     */
    public static void isOauthedToBaidu(Context context, String accessToken,
                                        final IResponseCallback callback) {
        // Unlike thirdOauthToBaidu and unoauth, this check runs without a login gate. The server's
        // result object is discarded, so the caller only learns whether the request succeeded or
        // failed.
        new UserApi().checkOauth(context, accessToken, new NetResultCallBack<Object>() {
            @Override
            public void doError(int errorType, int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onError(errorCode, errorMsg);
                }
            }

            @Override
            public void doSuccess(int resultCode, boolean success, Object net_result) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * 根据clientId 查询设备，返回： 设备列表
     *
     * @param context   上下文
     * @param clientIds clientId数组
     * @param callback  回调
     */
    @Deprecated
    public static void getDeviceListByClientId(Context context, final String[] clientIds
            , final IDuerListRespCallback callback) {
        // Deprecated variant that hands the caller the raw JSON response serialised to a string,
        // instead of a parsed device list.
        new UserApi().getDeviceListJson(context, clientIds, new NetResultCallBack<JsonObject>() {
            @Override
            public void doError(int errorType, int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onError(errorCode, errorMsg);
                }
            }

            @Override
            public void doSuccess(int resultCode, boolean success, JsonObject net_result) {
                // A null result produces neither onSuccess nor onError, so the caller never hears
                // back for that request.
                if (callback != null && net_result != null) {
                    callback.onSuccess(net_result.toString());
                }
            }
        });
    }

    /**
     * 根据clientId 查询设备，返回： 设备列表
     *
     * @param context   上下文
     * @param clientIds clientId数组
     * @param callback  回调
     */
    public static void getDeviceListByClientId(Context context, final String[] clientIds,
                                               final IResponseWithParamCallback<List<DeviceBean>> callback) {
        // Typed variant: the response is parsed into a DeviceListBean and the caller receives only
        // its inner list.
        new UserApi().getDeviceList(context, clientIds, new NetResultCallBack<DeviceListBean>() {
            @Override
            public void doError(int typeCode, int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onError(errorCode, errorMsg);
                }
            }

            @Override
            public void doSuccess(int typeCode, boolean success, DeviceListBean deviceList) {
                // A null bean likewise produces no callback. A non-null bean whose list is null is
                // forwarded as null.
                if (callback != null && deviceList != null) {
                    callback.onSuccess(deviceList.getList());
                }
            }
        });
    }

    /**
     * 查询pdtId下的用户聊天记录,返回： 聊天记录
     *
     * @param context     上下文
     * @param pdtId       pdtId
     * @param clientId    clientId
     * @param accessToken accessToken
     * @param num         获取的个数
     * @param callback    回调
     */
    public static void getChatHistory(Context context, String pdtId, String clientId,
                                      String accessToken, int num,
                                      final IResponseWithParamCallback<List<DirectiveBean>> callback) {
        // Either a login or a stored access token is enough, as with the web fragment getters
        // below. Failing the check gives a toast and no callback.
        if (isLogin() || DuerApp.getInstance().hasAccessToken()) {
            new HomeApi().getDirectives(context, pdtId, clientId, null, num,
                    new NetResultCallBack<List<DirectiveBean>>() {
                        @Override
                        public void doError(int errorType, int errorCode, String errorMsg) {
                            if (callback != null) {
                                callback.onError(errorCode, errorMsg);
                            }
                        }

                        @Override
                        public void doSuccess(int resultCode, boolean success,
                                              List<DirectiveBean> net_result) {
                            // net_result is forwarded without a null check, unlike the device-list
                            // calls above, which drop a null result.
                            if (callback != null) {
                                callback.onSuccess(net_result);
                            }
                        }
                    });
        } else {
            ConsoleLogger.printErrorInfo(DuerSDK.class, "please login or set accessToken");
            ToastUtil.toastWarnning(context, "please login or set accessToken");
        }
    }

    /**
     * 关闭所有log日志输出，网络日志总是关闭
     *
     * @param isClose true-关闭log false-不关闭
     */
    public static void closeAllLogs(boolean isClose) {
        // Only ConsoleLogger follows isClose.
        ConsoleLogger.closeAllLogs(isClose);
        // Network debug output is forced off whatever isClose is, so passing false never turns
        // network logging on.
        NetTool.getInstance().setDebug(false);
    }

    /**
     * 获取sdk版本
     *
     * @return 版本号
     */
    public static String getDuerSDKVersion() {
        return Config.getVersion();
    }

    /**
     * 获取百度用户信息
     */
    @Deprecated
    public static void asyncGetCurrentBaiduUserInfo(Context context,
                                                    final IGetBaiduUserInfoCallback callback) {
        // Runs only when the user is logged in and the callback is non-null; in every other case
        // nothing happens and nothing is reported.
        if (isLogin()) {
            if (callback != null) {
                DuerApp.getInstance().getBaiduUserInfo(callback);
            }
        }
    }

    /**
     * 获取百度用户信息
     */
    public static void asyncGetCurrentBaiduUserInfo(Context context,
                                                    final IResponseWithParamCallback<BaiduUserInfo>
                                                            callback) {
        // Same gate as the deprecated overload, but the result arrives through the typed
        // IResponseWithParamCallback.
        if (isLogin()) {
            if (callback != null) {
                DuerApp.getInstance().fetchBaiduUserInfo(callback);
            }
        }
    }

    /**
     * 根据productId查找对应的产品信息
     */
    public static void getProductInfo(Context context, String productId, final
    IResponseWithParamCallback<ProductInfo>
                                              callback) {
        // No login gate here, and the ProductInfo is forwarded without a null check.
        new HomeApi().getProductInfo(context, productId, new NetResultCallBack<ProductInfo>() {
            @Override
            public void doError(int errorType, int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onError(errorCode, errorMsg);
                }
            }

            @Override
            public void doSuccess(int resultCode, boolean success, ProductInfo net_result) {
                if (callback != null) {
                    callback.onSuccess(net_result);
                }
            }
        });
    }

    /**
     * 查找对应的应用信息
     */
    @Deprecated
    public static void getAppInfo(Context context, String appId, final
    IResponseWithParamCallback<AppInfo> callback) {
        // Same no-gate, forward-as-is pattern as getProductInfo, for app info keyed by appId.
        new HomeApi().getAppInfo(context, appId, new NetResultCallBack<AppInfo>() {
            @Override
            public void doError(int errorType, int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onError(errorCode, errorMsg);
                }
            }

            @Override
            public void doSuccess(int resultCode, boolean success, AppInfo net_result) {
                if (callback != null) {
                    callback.onSuccess(net_result);
                }
            }
        });
    }

    /**
     * getter
     *
     * @return true：登录成功
     */
    public static boolean isLogin() {
        // Single source of the login gate used by the oauth, chat-history, user-info and
        // web-fragment calls.
        return DuerApp.getInstance().isLogin();
    }

    /**
     * Stores the token in the DuerApp singleton with no result reported. The getters below accept
     * hasAccessToken() as an alternative to a login.
     */
    public static void setAccessToken(String accessToken) {
        DuerApp.getInstance().setAccessToken(accessToken);
    }

    /**
     * 设置AccessToken并返回结果
     *
     * @param accessToken accessToken
     */
    public static void setAccessToken(String accessToken, final IResponseCallback callback) {
        // A null callback means the token is not handed to DuerApp at all; use the one-argument
        // overload to set a token without a result.
        if (callback != null) {
            DuerApp.getInstance().setAccessTokenWithCallback(accessToken, callback);
        }
    }

    /**
     * 关闭百度oauth
     */
    public static void closeBaiduOauth() {
        DuerApp.getInstance().closeOauth();
    }

    /**
     * The adaptor stored here is required by openBaiduOauth, which also uses it to report bad
     * parameters.
     */
    public static void setLoginAdaptor(ILoginAdaptor iLoginAdaptor) {
        DuerApp.getInstance().setLoginAdaptor(iLoginAdaptor);
    }

    /**
     * 打开百度oauth
     */
    public static void openBaiduOauth(Activity context, OauthParam param) {
        // The adaptor is read first because it is both a precondition and the channel for
        // parameter errors.
        ILoginAdaptor oAuthResult = DuerApp.getInstance().getLoginAdaptor();
        if (oAuthResult != null) {
            // With an adaptor present but a null context, nothing happens and no error is
            // reported.
            if (context != null) {
                if (param != null && !param.isParamEmpty()) {
                    DuerApp.getInstance().openOauth(context, param);
                } else {
                    // A null param, or one whose isParamEmpty() is true, goes to the adaptor as
                    // error 2001, and openOauth is not called.
                    oAuthResult.onLoginError(2001, "oauth param is illegal");
                }
            }
        } else {
            // Without an adaptor there is nowhere to send an error, so only a toast from a string
            // resource is shown.
            ToastUtil.toastWarnning(context, R.string.oauth_need_iloginadaptor);
        }
    }

    /**
     * 通过反射调用PassportSDK进行登录
     */
    public static boolean passportSdkLogin(LinkedHashMap<String, String> agreement) {
        // All reflective steps share one try. Any exception, such as a class that cannot be loaded
        // or a field that is missing, is logged and turned into false.
        try {
            // Classes are resolved through the current thread's context class loader, so they only
            // need to be present at run time, not at compile time.
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            Class<?> passportClass = classLoader.loadClass("com.baidu.sapi2.PassportSDK");
            Class<?> listenerClass = classLoader.loadClass(
                    "com.baidu.sapi2.shell.listener" +
                            ".WebAuthListener");
            Class<?> webLoginClass = classLoader.loadClass("com.baidu.sapi2.dto.WebLoginDTO");
            // Class.newInstance needs an accessible no-argument constructor on the DTO class.
            Object webLoginDto = webLoginClass.newInstance();
            // A null agreement leaves the DTO with its default field values. Otherwise loginType
            // is set to a fixed string and the agreement map is stored, with LinkedHashMap keeping
            // the caller's insertion order.
            if (agreement != null) {
                Field login = webLoginClass.getDeclaredField("loginType");
                // setAccessible lets the reflective set reach fields that are not public;
                // getDeclaredField only sees fields declared on the class itself.
                login.setAccessible(true);
                login.set(webLoginDto, "extra_join_login_without_third_account");
                Field agreementField = webLoginClass.getDeclaredField("agreement");
                agreementField.setAccessible(true);
                agreementField.set(webLoginDto, agreement);
            }
            // getDeclaredMethod finds only methods declared directly on the class, not inherited
            // ones.
            Method getInstance = passportClass.getDeclaredMethod("getInstance");
            Object passport = getInstance.invoke(null);
            Method startLogin = passportClass.getDeclaredMethod("startLogin", listenerClass,
                    webLoginClass);
            // A null listener is passed, so no login result comes back here. true only means that
            // startLogin was invoked without throwing.
            startLogin.invoke(passport, null, webLoginDto);
        } catch (Exception e) {
            ConsoleLogger.printInfo(DuerSDK.class, "passportSdkLogin: " + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * 通过该方法进行第三方授权，授权成功或失败的回调会由底层抛出
     */
    public static void passportSdkOauth(String baiduAppKey,
                                        final IResponseWithParamCallback<BaiduOauthToken> callback) {
        // Chain: fetch the account manager singleton, get its account service, then call oauth
        // with a callback, the BDUSS cookie and the app key. Any failure in this chain lands in
        // the catch below.
        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            Class<?> sapiManagerClass = classLoader.loadClass("com.baidu.sapi2.SapiAccountManager");
            Method getInstance = sapiManagerClass.getDeclaredMethod("getInstance");
            Object sapi = getInstance.invoke(null);
            Method getAccountService = sapiManagerClass.getDeclaredMethod("getAccountService");
            Class<?> sapiServiceClass = classLoader.loadClass("com.baidu.sapi2.SapiAccountService");
            Object sapiService = getAccountService.invoke(sapi);
            Class<?> callbackClass = classLoader.loadClass("com.baidu.sapi2.callback.SapiCallback");
            Method oAuth = sapiServiceClass.getDeclaredMethod("oauth", callbackClass,
                    String.class, String.class);
            // The object built here is passed as the SapiCallback argument of oauth. It must be an
            // instance of callbackClass, or invoke throws and the error path runs.
            Object mCallback = ReflectProxy.newInstance(new Class<?>[]{callbackClass});
            // The caller's callback is handed to ReflectProxy before oauth is invoked, so it is
            // already registered when invoke runs. Success is not reported from this method.
            ReflectProxy.setOauthCallback(callback);
            oAuth.invoke(sapiService, mCallback, WebUtils.getBdussCookie(), baiduAppKey);
        } catch (Exception e) {
            ConsoleLogger.printInfo(DuerSDK.class, "passportSdkOauth: " + e.getMessage());
            if (callback != null) {
                // The error code is the ordinal of OAUTH_FAIL, so reordering the DuerlinkError
                // constants changes the number callers receive.
                callback.onError(DuerlinkError.OAUTH_FAIL.ordinal(), e.getMessage());
            }
        }
    }

    /**
     * 登出百度账号
     */
    public static void logout(Context context, LogoutAccountCallback logoutCallback) {
        // Logout has no failure path here: onComplete is called synchronously right after
        // DuerApp.logout returns.
        DuerApp.getInstance().logout();
        if (logoutCallback != null) {
            logoutCallback.onComplete();
        }
    }

    /**
     * 登录百度账号
     */
    public static void login(final Activity activity, final ILoginCallback iLoginCallback) {
        // A null activity does nothing. When already logged in, a toast is shown instead of the
        // dialog and iLoginCallback is never called.
        if (activity != null) {
            if (!isLogin()) {
                PassportLoginDialog dialog = new PassportLoginDialog(activity, iLoginCallback);
                dialog.show();
            } else {
                ToastUtil.toastWarnning(activity, R.string.multi_login);
            }
        }
    }

    /**
     * 获取半屏WebViewFragment
     */
    public static WebViewFragment getDuerWebViewFragment(WebType webType, Activity context) {
        // Delegates with no specific device.
        return getDuerWebViewFragment(webType, context, null);
    }

    /**
     * 获取半屏WebViewFragment，带有指定的device
     */
    public static WebViewFragment getDuerWebViewFragment(WebType webType, Activity context,
                                                         DuerDevice duerDevice) {
        // Accepts either a login or a stored access token; otherwise it logs, toasts and falls
        // through to return null.
        if (isLogin() || DuerApp.getInstance().hasAccessToken()) {
            // CHAT_FLOW gets a DialogFlowWebFragment built from the same url and device; every
            // other type gets a plain WebViewFragment.
            switch (webType) {
                case CHAT_FLOW:
                    return DialogFlowWebFragment.newInstance(webType.getUrl(), duerDevice);
                default:
                    return WebViewFragment.newInstance(webType.getUrl(), duerDevice);
            }
        } else {
            ConsoleLogger.printErrorInfo(DuerSDK.class, "please login or set accessToken");
            ToastUtil.toastWarnning(context, "please login or set accessToken");
        }
        return null;
    }

    /**
     * No login gate here, unlike the other fragment getters; a null type returns null.
     */
    public static WebViewFragment getUnicastFragment(UnicastType unicastType, DuerDevice duerDevice) {
        if (unicastType != null) {
            return WebViewFragment.newInstance(unicastType.getUrl(), duerDevice);
        }
        return null;
    }

    /**
     * 半屏Skills Store页面
     *
     * @param type Skills Store页面类型
     * @return Skills Store的WebViewFragment
     */
    public static WebViewFragment getSkillStoreWebViewFragment(SkillStoreType type,
                                                               Activity context) {
        // When the gate passes but type is null, null is returned without any log or toast.
        if (isLogin() || DuerApp.getInstance().hasAccessToken()) {
            if (type != null) {
                return WebViewFragment.newInstance(type.getUrl());
            }
        } else {
            ConsoleLogger.printErrorInfo(DuerSDK.class, "please login or set accessToken");
            ToastUtil.toastWarnning(context, "please login or set accessToken");
        }
        return null;
    }

    /**
     * @note 获取音乐标签列表
     */
    public static void getMusicTagList(Context context, int count,
                                       final IResponseWithParamCallback<MusicTagList> callback) {
        // No login gate; count is passed through unchecked.
        new MusicApi().getTagList(context, count, new NetResultCallBack<MusicTagList>() {
            @Override
            public void doError(int errorType, int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onError(errorCode, errorMsg);
                }
            }

            @Override
            public void doSuccess(int resultCode, boolean success,
                                  MusicTagList musicTagList) {
                if (callback != null) {
                    callback.onSuccess(musicTagList);
                }
            }
        });
    }

    /**
     * @note 设置用户喜欢的音乐
     */
    public static void setMusicTags(Context context, List<MusicTagList.Tag> musicTags,
                                    final IResponseCallback callback) {
        // A null list sends no request and calls no callback.
        if (musicTags != null) {
            // Titles are joined with commas and the trailing comma is cut, so titles "pop" and
            // "rock" give "pop,rock". An empty list posts an empty string.
            StringBuffer tagsString = new StringBuffer();
            for (MusicTagList.Tag tag : musicTags) {
                tagsString.append(tag.getTitle()).append(",");
            }
            String tags = tagsString.toString();
            // The endsWith check matters for the empty list, where there is no trailing comma to
            // cut.
            if (tags.endsWith(",")) {
                tags = tags.substring(0, tags.length() - 1);
            }
            new MusicApi().postTags(context, tags, new NetResultCallBack<Object>() {
                @Override
                public void doError(int errorType, int errorCode, String errorMsg) {
                    if (callback != null) {
                        callback.onError(errorCode, errorMsg);
                    }
                }

                @Override
                public void doSuccess(int resultCode, boolean success, Object o) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            });
        }
    }


    /**
     * @note 获取电台列表
     */
    public static void getUnicastTagList(Context context, int count,
                                         final IResponseWithParamCallback<UnicastTagList> callback) {
        new UnicastApi().getTagList(context, count, new NetResultCallBack<UnicastTagList>() {
            @Override
            public void doError(int errorType, int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onError(errorCode, errorMsg);
                }
            }

            @Override
            public void doSuccess(int resultCode, boolean success,
                                  UnicastTagList unicastTagList) {
                if (callback != null) {
                    callback.onSuccess(unicastTagList);
                }
            }
        });
    }

    /**
     * @note 设置电台标签
     */
    public static void setUnicastTags(Context context, List<UnicastTagList.Tag> musicTags,
                                      final IResponseCallback callback) {
        // As with setMusicTags, a null list means no request and no callback.
        if (musicTags != null) {
            StringBuffer tagsString = new StringBuffer();
            for (UnicastTagList.Tag tag : musicTags) {
                // Each title is followed by "|1" before its comma, so titles "news" and "talk"
                // give "news|1,talk|1".
                tagsString.append(tag.getTitle()).append("|1").append(",");
            }
            String tags = tagsString.toString();
            if (tags.endsWith(",")) {
                tags = tags.substring(0, tags.length() - 1);
            }
            new UnicastApi().setTags(context, tags, new NetResultCallBack<Object>() {
                @Override
                public void doError(int errorType, int errorCode, String errorMsg) {
                    if (callback != null) {
                        callback.onError(errorCode, errorMsg);
                    }
                }

                @Override
                public void doSuccess(int resultCode, boolean success, Object o) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            });
        }
    }

    /**
     * Shared by the family and company setters; only the type string they pass differs.
     */
    private static void setLocationInfo(Context context, double lat, double lng,
                                        String address, String type, final IResponseCallback callback) {
        new LocationApi().updateAddress(context, lat, lng, address, type, new NetResultCallBack<Object>() {
            @Override
            public void doError(int errorType, int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onError(errorCode, errorMsg);
                }
            }

            @Override
            public void doSuccess(int resultCode, boolean success, Object o) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Sends the location with type "family".
     */
    public static void setFamilyLocationInfo(Context context, double lat, double lng,
                                             String address, final IResponseCallback callback) {
        setLocationInfo(context, lat, lng, address, "family", callback);
    }

    /**
     * Sends the location with type "company".
     */
    public static void setCompanyLocationInfo(Context context, double lat, double lng,
                                              String address,
                                              final IResponseCallback callback) {
        setLocationInfo(context, lat, lng, address, "company", callback);
    }

    public static void getLocAddress(Context context,
                                     final IResponseWithParamCallback<LocAddress> callback) {
        // No login gate, and the LocAddress is forwarded without a null check.
        new LocationApi().getLocAddress(context, new NetResultCallBack<LocAddress>() {
            @Override
            public void doError(int errorType, int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onError(errorCode, errorMsg);
                }
            }

            @Override
            public void doSuccess(int resultCode, boolean success, LocAddress locAddress) {

                if (callback != null) {
                    callback.onSuccess(locAddress);
                }
            }
        });
    }

    /**
     * smart home 获取设备列表
     *
     * @param context  上下文
     * @param request  请求体
     * @param callback 回调
     */
    public static void smartHomeGetDeviceList(Context context, DeviceListRequest request,
                                              final IResponseWithParamCallback<DeviceListResponse>
                                                      callback) {
        // A null callback skips the request entirely, since the callback is the only outlet for
        // the result. This is why the anonymous methods below call it without a null check.
        if (callback != null) {
            SmartHomeApi smartHomeApi = new SmartHomeApi();
            smartHomeApi.getDeviceList(context, request, new NetResultCallBack<DeviceListResponse>() {
                @Override
                public void doError(int typeCode, int errorCode, String errorMsg) {
                    callback.onError(errorCode, errorMsg);
                }

                @Override
                public void doSuccess(int typeCode, boolean success, DeviceListResponse
                        deviceListResponse) {
                    callback.onSuccess(deviceListResponse);
                }
            });
        }
    }

    /**
     * smart home 删除设备
     *
     * @param context  上下文
     * @param request  请求体
     * @param callback 回调
     */
    public static void smartHomeRemoveDevice(Context context, RemoveDeviceRequest request,
                                             final IResponseWithParamCallback<RemoveDeviceResponse>
                                                     callback) {
        // Same rule as smartHomeGetDeviceList: no callback means no request, so the inner calls
        // need no null check.
        if (callback != null) {
            SmartHomeApi smartHomeApi = new SmartHomeApi();
            smartHomeApi.removeDevice(context, request, new NetResultCallBack<RemoveDeviceResponse>() {
                @Override
                public void doError(int typeCode, int errorCode, String errorMsg) {
                    callback.onError(errorCode, errorMsg);
                }

                @Override
                public void doSuccess(int typeCode, boolean success, RemoveDeviceResponse
                        removeDeviceResponse) {
                    callback.onSuccess(removeDeviceResponse);
                }
            });
        }
    }

    /**
     * 存储oauth_token信息到云端
     *
     * @param appId      client_id
     * @param cuid       cuid
     * @param baiduOauth oauth相关数据
     * @param callback   回调
     */
    public static void storeAuthToken(String appId, String cuid, BaiduOauthToken baiduOauth,
                                      final IResponseCallback callback) {
        // With a null callback nothing is sent; the helpers below rely on the callback being
        // non-null.
        if (callback != null) {
            // A new client is built for each call, with 5-second connect, read and write timeouts
            // and no retry, so a failed connection is reported once, through onFailure.
            OkHttpClient okHttpClient = new OkHttpClient.Builder().retryOnConnectionFailure(false).
                    connectTimeout(5, TimeUnit.SECONDS).readTimeout(5, TimeUnit.SECONDS).writeTimeout(5, TimeUnit
                    .SECONDS).build();
            JSONObject jsonObject = new JSONObject();
            // Any exception while building the JSON, including one from a null baiduOauth, returns
            // silently without calling the callback.
            try {
                jsonObject.put("client_id", appId);
                jsonObject.put("cuid", cuid);
                jsonObject.put("access_token", baiduOauth.getAccessToken());
                jsonObject.put("expires_in", baiduOauth.getExpiresIn());
                jsonObject.put("refresh_token", baiduOauth.getRefreshToken());
                jsonObject.put("scope", baiduOauth.getScope());
                jsonObject.put("session_key", baiduOauth.getSessionKey());
                jsonObject.put("session_secret", baiduOauth.getSessionSecret());
            } catch (Exception e) {
                return;
            }
            RequestBody requestBody = RequestBody
                    .create(MediaType.parse("application/json;  charset=UTF-8"),
                            jsonObject.toString());
            // The URL comes from Config.storeAuthTokenUrl, and the BDUSS cookie from WebUtils is
            // sent as a raw cookie header.
            Request request = new Request.Builder()
                    .url(Config.storeAuthTokenUrl)
                    .addHeader("cookie", "BDUSS=" + WebUtils.getBdussCookie())
                    .post(requestBody).build();
            ConsoleLogger.printInfo(UserApi.class, "storeAuthToken Request: " + request.url
                    ().toString());
            // enqueue returns at once; OkHttp runs onFailure and onResponse on a worker thread,
            // which is why results are posted through handler.
            okHttpClient.newCall(request)
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // Network failures are reported as code 5004 with an empty message.
                            callbackErrorOnUiThread(callback, 5004L, "");
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws
                                IOException {
                            String responseStr = response.body().string();
                            ConsoleLogger.printInfo(UserApi.class, "storeAuthToken Response: " +
                                    responseStr);
                            try {
                                JSONObject jsonObject = new JSONObject(responseStr);
                                // The body must hold an int "status" and a string "msg". A missing
                                // msg throws even when status is 0, and ends as error 5004.
                                int status = jsonObject.getInt("status");
                                String msg = jsonObject.getString("msg");
                                // For example, {"status":0,"msg":"ok"} calls onSuccess, while
                                // {"status":3,"msg":"x"} calls onError(3, "x").
                                if (status != 0) {
                                    callbackErrorOnUiThread(callback, status, msg);
                                } else {
                                    callbackSuccessOnUiThread(callback);
                                }
                            } catch (Exception e) {
                                // Unparsable JSON or a wrong field type falls back to the same
                                // 5004 error as a network failure.
                                callbackErrorOnUiThread(callback, 5004L, "");
                            }
                        }
                    });
        }
    }

    /**
     * Posts onSuccess to the main thread; callback must be non-null, which storeAuthToken's guard
     * ensures.
     */
    private static void callbackSuccessOnUiThread(final IResponseCallback callback) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    /**
     * Posts onError to the main thread with the given code and message; it is called only from
     * storeAuthToken's OkHttp callbacks.
     */
    private static void callbackErrorOnUiThread(
            final IResponseCallback callback, final long errorCode, final String errorMsg) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                callback.onError(errorCode, errorMsg);
            }
        });
    }

    public static DuerDevice getDuerDevice(@NonNull String clientId, @NonNull String pdtId) {
        if (clientId == null || pdtId == null) {
            return null;
        }
        // Devices are looked up by clientId alone, so an existing device is returned even if its
        // pdtId differs from the one passed in.
        DuerDevice device = DuerApp.getInstance().getDeviceManager().getDevice(clientId);
        if (device == null) {
            // pdtId is used only when creating a device. The new device is registered so later
            // calls with this clientId return the same instance.
            device = new DuerDevice(clientId, pdtId);
            DuerApp.getInstance().getDeviceManager().addDevice(device);
        }
        return device;
    }

}

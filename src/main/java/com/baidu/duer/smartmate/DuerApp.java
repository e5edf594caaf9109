package com.baidu.duer.smartmate;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.duer.libcore.api.BaseApi;
import com.baidu.duer.libcore.module.storage.PerfrenceHelper;
import com.baidu.duer.libcore.util.ConsoleLogger;
import com.baidu.duer.net.result.NetResultCallBack;
import com.baidu.duer.smartmate.base.NotProguard;
import com.baidu.duer.smartmate.home.data.HomeApi;
import com.baidu.duer.smartmate.out.BaiduOauthToken;
import com.baidu.duer.smartmate.out.BaiduUserInfo;
import com.baidu.duer.smartmate.out.DuerDevice;
import com.baidu.duer.smartmate.out.IGetBaiduUserInfoCallback;
import com.baidu.duer.smartmate.out.OauthParam;
import com.baidu.duer.smartmate.out.oauth.ILoginAdaptor;
import com.baidu.duer.smartmate.out.oauth.IOauthCallback;
import com.baidu.duer.smartmate.out.oauth.IResponseCallback;
import com.baidu.duer.smartmate.out.oauth.IResponseWithParamCallback;
import com.baidu.duer.smartmate.protocol.dlp.bean.deviceinfo.DeviceInfoPayLoad;
import com.baidu.duer.smartmate.proxy.controller.DeviceManager;
import com.baidu.duer.smartmate.user.bean.DumiUserInfo;
import com.baidu.duer.smartmate.user.data.UserApi;
import com.baidu.duer.smartmate.util.BaiduCookieStore;
import com.baidu.duer.smartmate.web.utils.WebUtils;
import com.framework.net.http.okhttp.config.BaseOkHttpConfig;
import com.zhy.http.okhttp.cookie.CookieJarImpl;

import java.util.UUID;

import okhttp3.OkHttpClient;

/**
 * The SDK's state for one process: the application, the Baidu login (the BDUSS cookie of the web
 * views) or access token (the AUTHORIZATION cookie), the devices, and the OAuth pages.
 */
@NotProguard
public class DuerApp {

    private static final String OAUTH_AUTHORIZE_URL = "https://openapi.baidu.com/oauth/2.0/authorize";
    private static final String DLP_SERVER_URL = "https://h2-gateway.example/dlp";
    private static final String KEY_CLIENT_CONTEXT = "duer_client_context";
    private static final String KEY_UID = "duer_uid";
    private static final String KEY_DEVICE_NAME = "duer_device_name_";
    private static final String BEARER = "Bearer ";

    private static final DuerApp INSTANCE = new DuerApp();

    private Application application;
    private final DeviceManager deviceManager = new DeviceManager();
    private ILoginAdaptor loginAdaptor;
    private DuerDevice currentDevice;
    private Dialog oauthDialog;
    private String uid;
    private final String pageSession = UUID.randomUUID().toString();

    public static DuerApp getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
        ConsoleLogger.init(application);
        // The SDK's requests carry the login and the access token as cookies.
        BaseApi.initialize(application, new BaseOkHttpConfig(new OkHttpClient.Builder()
                .cookieJar(new CookieJarImpl(new BaiduCookieStore())).build()));
    }

    public void release() {
        closeOauth();
        for (DuerDevice device : deviceManager.devices.values()) {
            device.reset();
        }
        deviceManager.devices.clear();
        currentDevice = null;
    }

    public Context getContext() {
        return application;
    }

    public Context getAppContext() {
        return application;
    }

    /**
     * This install's id, sent with every message to a device so that the device knows the phone.
     */
    public String getClientContext() {
        if (application == null) {
            return null;
        }
        String clientContext = PerfrenceHelper.getString(application, KEY_CLIENT_CONTEXT);
        if (TextUtils.isEmpty(clientContext)) {
            clientContext = UUID.randomUUID().toString();
            PerfrenceHelper.putString(application, KEY_CLIENT_CONTEXT, clientContext);
        }
        return clientContext;
    }

    public DeviceManager getDeviceManager() {
        return deviceManager;
    }

    /**
     * The device added last, or null.
     */
    public DuerDevice getCurrentDevice() {
        if (currentDevice == null && !deviceManager.devices.isEmpty()) {
            currentDevice = deviceManager.devices.values().iterator().next();
        }
        return currentDevice;
    }

    public void setCurrentDevice(DuerDevice device) {
        currentDevice = device;
    }

    // ---------------------------------------------------------------- login and tokens

    public String getBduss() {
        return WebUtils.getBdussCookie();
    }

    /**
     * Logged in means the web views hold a BDUSS cookie.
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(getBduss());
    }

    public boolean hasAccessToken() {
        return WebUtils.hasBearerToken();
    }

    /**
     * The access token set through setAccessToken, without its "Bearer " prefix, or null.
     */
    public String getAccessToken() {
        String authorization = WebUtils.getAuthCookie();
        if (authorization == null || !authorization.startsWith(BEARER)) {
            return null;
        }
        return authorization.substring(BEARER.length());
    }

    public void setAccessToken(String accessToken) {
        if (application != null) {
            WebUtils.setAccessToken(application, accessToken, false);
        }
    }

    /**
     * Sets the token, then asks the server whose token it is: the callback hears whether the
     * token is good.
     */
    public void setAccessTokenWithCallback(String accessToken, final IResponseCallback callback) {
        setAccessToken(accessToken);
        new UserApi().fetchServerUserId(accessToken, new IResponseWithParamCallback<String>() {
            @Override
            public void onError(long code, String errorMsg) {
                callback.onError(code, errorMsg);
            }

            @Override
            public void onSuccess(String data) {
                setUid(data);
                callback.onSuccess();
            }
        });
    }

    /**
     * A token was set by the app: requests carry it instead of the login.
     */
    public boolean isAuthorized() {
        return hasAccessToken();
    }

    /**
     * Logged in without an app token: each device gets its own token from the server.
     */
    public boolean useDeviceToken() {
        return isLogin() && !hasAccessToken();
    }

    /**
     * Without any token the DLP server is asked by client id alone.
     */
    public boolean isClientIdAuth() {
        return !hasAccessToken() && !isLogin();
    }

    public String getUid() {
        if (uid == null && application != null) {
            uid = PerfrenceHelper.getString(application, KEY_UID);
        }
        return uid;
    }

    private void setUid(String uid) {
        this.uid = uid;
        if (application != null) {
            PerfrenceHelper.putString(application, KEY_UID, uid);
        }
    }

    public void logout() {
        setUid(null);
        if (application != null) {
            WebUtils.clearAllCookies(application);
        }
    }

    /**
     * Statistics page id: the event within this process's session.
     */
    public String getPageId(String eventId) {
        return eventId + "_" + pageSession;
    }

    public String getDlpServerUrl(Context context) {
        return DLP_SERVER_URL;
    }

    // ---------------------------------------------------------------- user info

    public void getBaiduUserInfo(final IGetBaiduUserInfoCallback callback) {
        fetchBaiduUserInfo(new IResponseWithParamCallback<BaiduUserInfo>() {
            @Override
            public void onError(long code, String errorMsg) {
                callback.onError((int) code, errorMsg);
            }

            @Override
            public void onSuccess(BaiduUserInfo data) {
                callback.onSuccess(data);
            }
        });
    }

    public void fetchBaiduUserInfo(final IResponseWithParamCallback<BaiduUserInfo> callback) {
        new UserApi().fetchUserInfo(application, new NetResultCallBack<DumiUserInfo>() {
            @Override
            public void doError(int requestCode, int errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }

            @Override
            public void doSuccess(int requestCode, boolean fromCache, DumiUserInfo info) {
                if (info == null) {
                    callback.onError(-1, "no user info");
                    return;
                }
                setUid(info.getUserId());
                String name = TextUtils.isEmpty(info.getNickname()) ? info.getUserName() : info.getNickname();
                BaiduUserInfo baiduUserInfo = new BaiduUserInfo(info.getUserId(), name, info.getHeadImg());
                baiduUserInfo.setEmail(info.getEmail());
                baiduUserInfo.setPhone(info.getPhone());
                callback.onSuccess(baiduUserInfo);
            }
        });
    }

    // ---------------------------------------------------------------- oauth

    public void setLoginAdaptor(ILoginAdaptor loginAdaptor) {
        this.loginAdaptor = loginAdaptor;
    }

    public ILoginAdaptor getLoginAdaptor() {
        return loginAdaptor;
    }

    /**
     * Opens the authorize page; the code (or the error) goes to the login adaptor.
     */
    public void openOauth(Activity activity, OauthParam param) {
        showOauthPage(activity, param, new IOauthCallback() {
            @Override
            public void onError(int code, String errorMsg) {
                if (loginAdaptor != null) {
                    loginAdaptor.onLoginError(code, errorMsg);
                }
            }

            @Override
            public void onFinished(String oauthCode) {
                if (loginAdaptor != null) {
                    loginAdaptor.onOauthCodeRecieved(oauthCode);
                }
            }
        });
    }

    /**
     * Opens the authorize page for a device; the code (or the error) goes to callback.
     */
    public void oauthDevice(Activity activity, OauthParam param, IOauthCallback callback) {
        showOauthPage(activity, param, callback);
    }

    public void closeOauth() {
        closeOauthView();
    }

    public void closeOauthView() {
        if (oauthDialog != null) {
            if (oauthDialog.isShowing()) {
                oauthDialog.dismiss();
            }
            oauthDialog = null;
        }
    }

    /**
     * The authorize url for param: a code is asked for, sent to param's redirect uri.
     */
    public static String buildOauthUrl(OauthParam param) {
        Uri.Builder builder = Uri.parse(OAUTH_AUTHORIZE_URL).buildUpon()
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("client_id", param.getClientId())
                .appendQueryParameter("redirect_uri", param.getRedirectUri())
                .appendQueryParameter("display", "mobile")
                .appendQueryParameter("confirm_login", String.valueOf(param.getConfirmLogin()))
                .appendQueryParameter("force_login", String.valueOf(param.getForceLogin()));
        if (!TextUtils.isEmpty(param.getScope())) {
            builder.appendQueryParameter("scope", param.getScope());
        }
        if (!TextUtils.isEmpty(param.getState())) {
            builder.appendQueryParameter("state", param.getState());
        }
        if (!TextUtils.isEmpty(param.getLoginType())) {
            builder.appendQueryParameter("login_type", param.getLoginType());
        }
        return builder.build().toString();
    }

    private void showOauthPage(Activity activity, final OauthParam param, final IOauthCallback callback) {
        closeOauthView();
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null || !url.startsWith(param.getRedirectUri())) {
                    return false;
                }
                Uri uri = Uri.parse(url);
                String code = uri.getQueryParameter("code");
                String error = uri.getQueryParameter("error");
                closeOauthView();
                if (!TextUtils.isEmpty(code)) {
                    callback.onFinished(code);
                } else {
                    callback.onError(2002, TextUtils.isEmpty(error) ? "oauth failed" : error);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                closeOauthView();
                callback.onError(errorCode, description);
            }
        });
        dialog.setContentView(webView);
        oauthDialog = dialog;
        webView.loadUrl(buildOauthUrl(param));
        dialog.show();
    }

    /**
     * Asks the server for a token of this device on behalf of the logged-in user.
     */
    public void privilegeOauth(Context context, DuerDevice device, final IResponseCallback callback) {
        new HomeApi().requestOauthToken(context, device.getClientId(), device.getDeviceId(),
                new NetResultCallBack<BaiduOauthToken>() {
                    @Override
                    public void doError(int requestCode, int errorCode, String errorMsg) {
                        if (callback != null) {
                            callback.onError(errorCode, errorMsg);
                        }
                    }

                    @Override
                    public void doSuccess(int requestCode, boolean fromCache, BaiduOauthToken token) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                });
    }

    public void unoauth(DuerDevice device, final IResponseCallback callback) {
        new HomeApi().unbindDevice(application, device.getDeviceId(), device.getClientId(),
                new NetResultCallBack() {
                    @Override
                    public void doError(int requestCode, int errorCode, String errorMsg) {
                        callback.onError(errorCode, errorMsg);
                    }

                    @Override
                    public void doSuccess(int requestCode, boolean fromCache, Object data) {
                        callback.onSuccess();
                    }
                });
    }

    /**
     * Asks the device to check that it belongs to this user.
     */
    public void verifyUser(DuerDevice device) {
        device.getControllerManager().verifyUser(getUid());
    }

    // ---------------------------------------------------------------- device names

    public void setDeviceName(final Context context, final String deviceName, final String clientId,
                              final String deviceId, final IResponseCallback callback) {
        DeviceInfoPayLoad payload = new DeviceInfoPayLoad();
        payload.setClientId(clientId);
        payload.setDeviceId(deviceId);
        new HomeApi().updateDevice(context, "name", deviceName, payload, new NetResultCallBack() {
            @Override
            public void doError(int requestCode, int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onError(errorCode, errorMsg);
                }
            }

            @Override
            public void doSuccess(int requestCode, boolean fromCache, Object data) {
                PerfrenceHelper.putString(context, KEY_DEVICE_NAME + clientId + "_" + deviceId, deviceName);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * The name last set for the device from this phone, or null.
     */
    public String getDeviceName(Context context, String clientId, String deviceId) {
        return PerfrenceHelper.getString(context, KEY_DEVICE_NAME + clientId + "_" + deviceId);
    }
}

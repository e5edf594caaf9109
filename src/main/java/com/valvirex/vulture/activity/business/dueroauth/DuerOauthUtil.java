/*
 * Wraps static DuerSDK calls for initialization, access tokens, logout, smart-home device lists,
 * web view fragments and device authorization. getOauthParam fills an OauthParam with the client
 * id, the redirect URI from ServerUris, an empty scope, and a state string. That state is
 * BaiduoAuthCallbackState serialized to JSON, with its UTF-8 bytes Base64-encoded. oauthDevice
 * looks up a DuerDevice by serial number or bind code, starts authorization with that param, and
 * relays the outcome to a DuerOauthListener.
 */
package com.valvirex.vulture.activity.business.dueroauth;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.valvirex.android.utils.AlertUtil;
import com.valvirex.json.Base642;
import com.valvirex.json.JsonUtil;
import com.valvirex.vulture.config.ServerUris;
import com.baidu.duer.smartmate.extension.bean.SkillStoreType;
import com.baidu.duer.smartmate.extension.bean.smarthome.DeviceListRequest;
import com.baidu.duer.smartmate.extension.bean.smarthome.DeviceListResponse;
import com.baidu.duer.smartmate.extension.bean.smarthome.DeviceType;
import com.baidu.duer.smartmate.out.DuerDevice;
import com.baidu.duer.smartmate.out.DuerSDK;
import com.baidu.duer.smartmate.out.OauthParam;
import com.baidu.duer.smartmate.out.WebType;
import com.baidu.duer.smartmate.out.oauth.IOauthCallback;
import com.baidu.duer.smartmate.out.oauth.IResponseCallback;
import com.baidu.duer.smartmate.out.oauth.IResponseWithParamCallback;
import com.baidu.duer.smartmate.out.oauth.LogoutAccountCallback;
import com.baidu.duer.smartmate.web.ui.WebViewFragment;
import com.eldeza.xiaodu.R;

import java.util.logging.Logger;

/**
 * Duer Oauth工具
 */
public final class DuerOauthUtil {
    private static final Logger LOGGER = Logger.getLogger("DuerOauthUtil");

    /**
     * Receives the outcome of oauthDevice. Neither method is called when no device is found.
     */
    public interface DuerOauthListener {
        void onSuccess();

        void onFail();
    }

    /**
     * Builds the same param as the four-argument overload, then adds the forceLogin flag, which
     * that overload leaves unset.
     */
    public static OauthParam getOauthParam(long deviceId, String deviceSn, long nemoId, String bindCode, int forceLogin) {
        OauthParam oauthParam = getOauthParam(deviceId, deviceSn, nemoId, bindCode);
        oauthParam.setForceLogin(forceLogin);
        return oauthParam;
    }

    public static OauthParam getOauthParam(long deviceId, String deviceSn, long nemoId, String bindCode) {
        OauthParam oauthParam = new OauthParam();
        // getBytes("UTF-8") throws a checked exception, and any failure is only logged. The param
        // is still returned with whatever was set before the error, so the state may be missing.
        try {
            String REDIRECT_URL = ServerUris.duerRedirectUri();
            oauthParam.setClientId(BaiduoAuthCallbackState.CLIENT_ID);
            oauthParam.setRedirectUri(REDIRECT_URL);
            oauthParam.setScope("");

            BaiduoAuthCallbackState state = new BaiduoAuthCallbackState();
            // Numeric ids are stored as decimal strings, so nemoId 42 becomes "42". The redirect
            // URI is also embedded in the state next to the ids.
            state.deviceId = String.valueOf(deviceId);
            state.deviceSn = deviceSn;
            state.nemoId = String.valueOf(nemoId);
            state.bindCode = bindCode;
            state.redirect_uri = REDIRECT_URL;
            // NO_WRAP keeps the encoded state free of line breaks, so it stays a single parameter
            // value.
            String stateEnCode = Base642.encodeToString(JsonUtil.toJson(state)
                    .getBytes("UTF-8"), Base64.NO_WRAP);
            oauthParam.setState(stateEnCode);
        } catch (Exception e) {
            LOGGER.warning("getOauthParam error:" + e);
        }
        LOGGER.info("getOauthParam clientId:" + oauthParam.getClientId() + " RedirectUri:" + oauthParam.getRedirectUri());
        return oauthParam;
    }

    public static void init(Application application) {
        DuerSDK.initialize(application);
    }

    public static void setAccessToken(String accessToken) {
        DuerSDK.setAccessToken(accessToken);
    }

    /**
     * Hands responseCallback to the SDK together with the token so the caller can observe the
     * result.
     */
    public static void setAccessToken(String accessToken, IResponseCallback responseCallback) {
        DuerSDK.setAccessToken(accessToken, responseCallback);
    }

    public static void logout(Context context) {
        // The completion callback is empty, so callers get no signal when logout finishes.
        DuerSDK.logout(context, new LogoutAccountCallback() {
            @Override
            public void onComplete() {

            }
        });
    }

    public static void smartHomeGetDeviceList(Activity activity, IResponseWithParamCallback<DeviceListResponse> callback) {
        DeviceListRequest request = new DeviceListRequest(DeviceType.ALL);
        DuerSDK.smartHomeGetDeviceList(activity, request, callback);
    }

    public static WebViewFragment getSkillStoreWebViewFragment(SkillStoreType skillStoreType, Activity activity) {
        return DuerSDK.getSkillStoreWebViewFragment(skillStoreType, activity);
    }

    public static WebViewFragment getAvailableDeviceListWebViewFragment(WebType webType, Activity activity) {
        // The given webType selects the fragment and is passed unchanged to
        // getDuerWebViewFragment.
        return DuerSDK.getDuerWebViewFragment(webType, activity);
    }

    public static boolean isLogin() {
        return DuerSDK.isLogin();
    }

    public static void oauthDevice(Activity activity, long deviceId, String deviceSn, long nemoId, String bindCode, DuerOauthListener listener) {
        DuerDevice duerDevice = null;
        // The serial number wins when both are present; the bind code is used only when the serial
        // is null or empty. For example, deviceSn "" with bindCode "abc" looks up by "abc".
        if (!TextUtils.isEmpty(deviceSn))
            duerDevice = DuerSDK.getDuerDevice(deviceSn, BaiduoAuthCallbackState.CLIENT_ID);
        else if (!TextUtils.isEmpty(bindCode))
            duerDevice = DuerSDK.getDuerDevice(bindCode, BaiduoAuthCallbackState.CLIENT_ID);

        // If both identifiers are empty or the SDK returns no device, the method ends here with an
        // error alert and the listener is never called.
        if (duerDevice == null) {
            AlertUtil.showAlert(R.string.duer_oath_error);
            return;
        }
        // The param carries both the original deviceSn and bindCode, even though only one of them
        // selected the device.
        duerDevice.oauthDevice(activity, DuerOauthUtil.getOauthParam(deviceId, deviceSn, nemoId, bindCode),
                new IOauthCallback() {
                    @Override
                    public void onFinished(String response) {
                        // The listener may be null. The SDK response string is only logged, not
                        // passed on.
                        if (listener != null)
                            listener.onSuccess();
                        LOGGER.info("oauthDevice onLoginSuccess:" + response);
                    }

                    @Override
                    public void onError(int err, String errorMessage) {
                        // The numeric error code err is not forwarded, so onFail receives no
                        // detail.
                        if (listener != null)
                            listener.onFail();
                        LOGGER.info("oauthDevice onError:" + errorMessage);
                    }
                });

    }

    /**
     * Follows the same flow as the overload above, except the param comes from the five-argument
     * getOauthParam, so forceLogin is set.
     */
    public static void oauthDevice(Activity activity, long deviceId, String deviceSn, long nemoId, String bindCode, int forceLogin, DuerOauthListener listener) {
        DuerDevice duerDevice = null;
        if (!TextUtils.isEmpty(deviceSn))
            duerDevice = DuerSDK.getDuerDevice(deviceSn, BaiduoAuthCallbackState.CLIENT_ID);
        else if (!TextUtils.isEmpty(bindCode))
            duerDevice = DuerSDK.getDuerDevice(bindCode, BaiduoAuthCallbackState.CLIENT_ID);

        if (duerDevice == null) {
            AlertUtil.showAlert(R.string.duer_oath_error);
            return;
        }
        duerDevice.oauthDevice(activity, DuerOauthUtil.getOauthParam(deviceId, deviceSn, nemoId, bindCode, forceLogin),
                new IOauthCallback() {
                    @Override
                    public void onFinished(String response) {
                        if (listener != null)
                            listener.onSuccess();
                        LOGGER.info("oauthDevice onLoginSuccess:" + response);
                    }

                    @Override
                    public void onError(int err, String errorMessage) {
                        if (listener != null)
                            listener.onFail();
                        LOGGER.info("oauthDevice onError:" + errorMessage);
                    }
                });

    }

    /**
     * 对state用base64进行编码
     */
    public static class BaiduoAuthCallbackState {
        /**
         * The same client id goes into the OauthParam and is also used to look up the DuerDevice.
         */
        public static final String CLIENT_ID = "YOUR_CLIENT_ID";
        /**
         * These public fields are the whole content that JsonUtil serializes into the encoded
         * state.
         */
        public String deviceId;
        public String deviceSn;
        public String nemoId;
        public String bindCode;
        public String redirect_uri;
    }
}

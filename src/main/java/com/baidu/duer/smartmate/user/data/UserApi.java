/*
 * Wraps the user-related HTTP endpoints: device listing for a set of client ids, an auth-code
 * call, OAuth grant, revoke and status calls, client registration, and user-info fetches. Most
 * methods fill header and parameter maps and pass them, with a BaseParser for the expected result
 * type, to the BaseApi request helpers, which deliver results to the NetResultCallBack.
 * fetchServerUserId instead runs its own OkHttp call with a bearer token and reads data.user_id
 * from the JSON body.
 */
package com.baidu.duer.smartmate.user.data;

import android.content.Context;

import com.baidu.duer.libcore.api.BaseApi;
import com.baidu.duer.libcore.api.BaseParser;
import com.baidu.duer.libcore.util.ConsoleLogger;
import com.baidu.duer.net.result.ErrorResult;
import com.baidu.duer.net.result.NetResultCallBack;
import com.baidu.duer.smartmate.Config;
import com.baidu.duer.smartmate.out.bean.DeviceListBean;
import com.baidu.duer.smartmate.out.oauth.IResponseWithParamCallback;
import com.baidu.duer.smartmate.user.bean.DumiUserInfo;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 用户管理，包括设备列表、授权等
 */
public class UserApi extends BaseApi {

    /**
     * 获取设备列表
     */
    public void getDeviceList(Context context, String[] clientId,
                              NetResultCallBack<DeviceListBean> callback) {
        // A null or empty array is reported to the callback at once with the parameter-empty
        // error, and no request is sent.
        if (clientId == null || clientId.length == 0) {
            if (callback != null) {
                callback.doError(0, ErrorResult.TYPE_PARAM_EMPTY.getCode(),
                        ErrorResult.TYPE_PARAM_EMPTY.getMsg());
            }
            return;
        }
        // Joins the ids with commas, so {"a","b"} becomes "a,b" once the trailing comma is
        // removed. A null element appears as "null".
        StringBuffer sb = new StringBuffer();
        for (String client : clientId) {
            sb.append(client).append(",");
        }
        String clientIdList = sb.toString();
        if (clientIdList.endsWith(",")) {
            clientIdList = clientIdList.substring(0, clientIdList.length() - 1);
        }
        Map<String, String> headers = new HashMap<>();
        Map<String, String> urlParams = new HashMap<>();
        urlParams.put("client_id", clientIdList);
        String url = "https://api.example/saiya/device/list?no_app=1";
        requestGet(context, null, 0, url, urlParams, headers,
                new BaseParser(DeviceListBean.class), false, callback);
    }

    /**
     * Sends the same request as getDeviceList but parses the result into a raw Gson JsonObject
     * instead of DeviceListBean.
     */
    @Deprecated
    public void getDeviceListJson(Context context, String[] clientId,
                                  NetResultCallBack<JsonObject> callback) {
        if (clientId == null || clientId.length == 0) {
            if (callback != null) {
                callback.doError(0, ErrorResult.TYPE_PARAM_EMPTY.getCode(),
                        ErrorResult.TYPE_PARAM_EMPTY.getMsg());
            }
            return;
        }
        StringBuffer sb = new StringBuffer();
        for (String client : clientId) {
            sb.append(client).append(",");
        }
        String clientIdList = sb.toString();
        if (clientIdList.endsWith(",")) {
            clientIdList = clientIdList.substring(0, clientIdList.length() - 1);
        }
        Map<String, String> headers = new HashMap<>();
        Map<String, String> urlParams = new HashMap<>();
        urlParams.put("client_id", clientIdList);
        String url = "https://api.example/saiya/device/list?no_app=1";
        requestGet(context, null, 0, url, urlParams, headers,
                new BaseParser(JsonObject.class), false, callback);
    }

    /**
     * 携带code和debug参数请求baseUrl
     */
    public void requestAuthCode(Context context, String baseUrl, String code, boolean fake,
                                NetResultCallBack callback) {
        Map<String, String> headers = new HashMap<>();
        // baseUrl becomes part of the format string, so it must not contain '%'. The code is
        // inserted without URL encoding, and debug is 1 when fake is true, otherwise 0. For
        // example, code "abc" with fake true gives baseUrl + "?code=abc&debug=1".
        String url = baseUrl + "?code=%s&debug=%d";
        url = String.format(url, code, fake ? 1 : 0);
        requestGet(context, null, url, headers,
                new BaseParser(Object.class), callback);
    }

    /**
     * 授权第三方用户到当前百度账号
     */
    public void thirdOauth(Context context, String clientId, String thirdToken, boolean isAutoGenerateUid,
                           NetResultCallBack callback) {
        Map<String, String> params = new HashMap<>();
        params.put("client_id", clientId);
        params.put("third_token", thirdToken);
        // The flag is sent as the string "1" or "0".
        params.put("auto_generate_uid", isAutoGenerateUid ? "1" : "0");
        requestPostWithStrParam(context, Config.oauthAuthorizeUrl, params, new BaseParser(Object.class), callback);
    }

    /**
     * 解除accessToken的授权
     */
    public void unoauth(Context context, String accessToken, NetResultCallBack callback) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", accessToken);
        requestPostWithStrParam(context, Config.unOauthUrl, params, new BaseParser(Object.class), callback);
    }

    /**
     * 查询accessToken是否已授权
     */
    public void checkOauth(Context context, String accessToken, NetResultCallBack<Object> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", accessToken);
        // checkOauth and getOauthStatus call the same authorizedUrl and differ only in the query
        // parameter they send.
        requestGet(context, Config.authorizedUrl, params, new BaseParser(Object.class), callback);
    }

    /**
     * 获取授权状态
     */
    public void getOauthStatus(Context context, String oauthType, NetResultCallBack<Object> callback) {
        final Map<String, String> urlParams = new HashMap<>();
        urlParams.put("oauth_type", oauthType);
        String url = Config.authorizedUrl;
        requestGet(context, url, urlParams, new BaseParser(Object.class), callback);
    }


    /**
     * 提交clientId
     */
    public void registerClient(Context context, String clientId, NetResultCallBack callback) {
        // Posts to the same unOauthUrl as unoauth, but with client_id instead of access_token.
        String url = Config.unOauthUrl;
        Map<String, String> postParams = new HashMap<>();
        postParams.put("client_id", clientId);

        requestPostWithStrParam(context, url, postParams, new BaseParser(Object.class), callback);
    }


    /**
     * 获取用户信息
     */
    public void fetchUserInfo(Context context, NetResultCallBack<DumiUserInfo> callback) {
        Map<String, String> cookies = new HashMap<>();
        Map<String, String> urlParams = new HashMap<>();
        String url = Config.userInfoUrl;
        // Both maps are empty, so the request carries only what the base helper adds itself.
        requestGetWithHeader(context, null, url, cookies, urlParams, new BaseParser(DumiUserInfo.class), callback);
    }

    /**
     * Does nothing when callback is null. Each call builds a new client with 5-second connect,
     * write and read timeouts and no retry on connection failure. Success and error are both
     * delivered on OkHttp's callback thread, not the caller's.
     */
    public void fetchServerUserId(final String token, final IResponseWithParamCallback<String> callback) {
        if (null == callback) {
            return;
        }
        OkHttpClient client = new OkHttpClient.Builder().retryOnConnectionFailure(false)
                          .connectTimeout(5, TimeUnit.SECONDS)
                          .writeTimeout(5, TimeUnit.SECONDS)
                          .readTimeout(5, TimeUnit.SECONDS)
                          .build();
        Request request = new Request.Builder().url(Config.userInfoUrl)
                                           .addHeader("authorization", "Bearer " + token)
                                           .build();
        ConsoleLogger.printInfo(UserApi.class, "ServerStatus Request: " + request.url().toString());
        Request req = request;
        client.newCall(req).enqueue(new Callback() {
            @Override
            public void onFailure(Call e, IOException e1) {
                // Network failures and parse failures both report 5004 with an empty message, so
                // callers can't tell them apart.
                callback.onError(5004, "");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read as text whatever the HTTP status; a body that isn't JSON ends
                // up in the catch below.
                String resp = response.body().string();
                try {
                    JSONObject data = new JSONObject(resp);
                    // Expects a body shaped like {"data":{"user_id":"..."}}. A missing object or
                    // key throws, and the catch reports it as 5004.
                    String userCode = data.getJSONObject("data").getString("user_id");
                    callback.onSuccess(userCode);
                } catch (Exception e) {
                    callback.onError(5004, "");
                }
            }

        });

    }

}

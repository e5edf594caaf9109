/*
 * Builds form or query parameter maps for the device, app info, product info and message-history
 * endpoints. Each map goes to an inherited DuerBaseApi helper together with a parser, and results
 * reach the caller's NetResultCallBack. A parser is either a BaseParser built straight from a
 * target class or a Builder set to model or list mode; the history call also registers
 * DirectiveBeanDeserializer. getServerStatus uses RemoteDlpClient instead of the inherited
 * helpers. The info, history and server-status calls return silently on a null context, so their
 * callback is then never invoked.
 */
package com.baidu.duer.smartmate.home.data;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.duer.libcore.api.BaseParser;
import com.baidu.duer.net.result.NetResultCallBack;
import com.baidu.duer.smartmate.Config;
import com.baidu.duer.smartmate.DuerApp;
import com.baidu.duer.smartmate.base.data.DuerBaseApi;
import com.baidu.duer.smartmate.home.bean.AppInfo;
import com.baidu.duer.smartmate.home.bean.DirectiveBean;
import com.baidu.duer.smartmate.home.bean.DirectiveBeanDeserializer;
import com.baidu.duer.smartmate.out.BaiduOauthToken;
import com.baidu.duer.smartmate.out.bean.ProductInfo;
import com.baidu.duer.smartmate.out.oauth.IResponseWithParamCallback;
import com.baidu.duer.smartmate.protocol.dlp.bean.deviceinfo.DeviceInfoPayLoad;
import com.baidu.duer.smartmate.protocol.dlp.remoteDlp.RemoteDlpClient;
import com.baidu.duer.smartmate.protocol.dlp.remoteDlp.bean.ServerStatus;
import com.baidu.duer.smartmate.web.utils.WebUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeApi extends DuerBaseApi {
    /**
     * GET to Config.appInfoUrl with only client_id, parsed as a single AppInfo model;
     * getProductInfo sends the identical request but parses ProductInfo.
     */
    @Deprecated
    public void getAppInfo(Context context, String clientId, final NetResultCallBack<AppInfo> callBack) {
        if (context != null) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("client_id", clientId);
            BaseParser.Builder builder = new BaseParser.Builder();
            builder.setTarget(AppInfo.class);
            builder.setType(BaseParser.Builder.Type.model);
            requestGet(context,
                    Config.appInfoUrl,
                    params,
                    new BaseParser(builder),
                    callBack);
        }
    }

    /**
     * POSTs cuid, client_id and the fixed scope "basic" as string parameters to the device oauth
     * endpoint, parsing the body into BaiduOauthToken.
     */
    public void requestOauthToken(Context context, String clientId, String cuid, final NetResultCallBack<BaiduOauthToken> callBack) {
        final Map<String, String> params = new HashMap<>();
        params.put("cuid", cuid);
        params.put("client_id", clientId);
        params.put("scope", "basic");
        requestPostWithStrParam(context,
                "https://api.example/saiya/device/oauth",
                params,
                new BaseParser(BaiduOauthToken.class),
                callBack);
    }


    public void getServerStatus(Context context, String clientId, String cuId,
                                IResponseWithParamCallback<ServerStatus> callback) {
        // Passed unchanged into the RemoteDlpClient constructor below; it is always 0 here.
        int drops = 0;
        if (context != null) {
            // Built fresh on every call from the current auth cookie and DLP server url, so each
            // request uses current credentials.
            // The cookie holds "Bearer <token>"; RemoteDlpClient adds the "Bearer " itself.
            String cookie = WebUtils.getAuthCookie();
            // Drops the first seven characters, so "Bearer abc" yields "abc"; a null cookie, or
            // one of seven characters or fewer, gives a null token rather than an empty one.
            String accessToken = cookie == null || cookie.length() <= 7 ? null : cookie.substring(7);
            RemoteDlpClient remoteDlpClient = new RemoteDlpClient(accessToken, clientId, cuId,
                    DuerApp.getInstance().getDlpServerUrl(context), drops, true, null);
            remoteDlpClient.requestServerStatus(callback);
        }
    }

    /**
     * key decides which field carries the value: "name" sends it as name, "tone" sends it as tone,
     * and any other key sends neither, yet the request still goes out with client_id, cuid and
     * whatever optional payload fields exist.
     */
    public void updateDevice(Context context, String key, String name, DeviceInfoPayLoad payload, final NetResultCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("client_id", payload.getClientId());
        params.put("cuid", payload.getDeviceId());
        if ("name".equals(key)) {
            params.put("name", name);
        }
        if ("tone".equals(key)) {
            params.put("tone", name);
        }
        // Each optional payload field is added only when non-null, so missing values are left out
        // of the form rather than sent as empty strings.
        if (payload.getDeviceVersion() != null) {
            params.put("device_version", payload.getDeviceVersion());
        }

        if (payload.getSoftwareVersion() != null) {
            params.put("software_version", payload.getSoftwareVersion());
        }
        if (payload.getMac() != null) {
            params.put("mac", payload.getMac());
        }
        if (payload.getIp() != null) {
            params.put("ip", payload.getIp());
        }
        if (payload.getSsid() != null) {
            params.put("ssid", payload.getSsid());
        }
        // The response is parsed as a plain Object, so the callback gets no typed result.
        requestPostWithStrParam(context, "https://api.example/saiya/device/updateDevice", params, new BaseParser(
                Object.class), callBack);
    }


    /**
     * 历史消息
     */
    public void getDirectives(Context context, String clientId, String cuid, String messageId, int pageSize, final NetResultCallBack<List<DirectiveBean>> callBack) {
        // message_id and pagesize are optional: an empty or null message id, or a page size of
        // zero or less, leaves the key out; for example, pageSize 20 sends pagesize=20, while 0
        // sends nothing.
        if (context != null) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("client_id", clientId);
            params.put("device_id", cuid);
            if (!TextUtils.isEmpty(messageId)) {
                params.put("message_id", messageId);
            }

            if (pageSize > 0) {
                params.put("pagesize", "" + pageSize);
            }

            // List mode with DirectiveBeanDeserializer registered for List.class; that
            // deserializer yields null for an element that is not an object or that fails to
            // parse.
            BaseParser.Builder parserListHistoryBuild = new BaseParser.Builder();
            parserListHistoryBuild.setTarget(List.class);
            parserListHistoryBuild.addDeserializer(List.class, new DirectiveBeanDeserializer());
            parserListHistoryBuild.setType(BaseParser.Builder.Type.list);
            requestPostWithStrParam(context, Config.historyMsgUrl, params, new BaseParser(parserListHistoryBuild), callBack);
        }
    }

    /**
     * Same GET to Config.appInfoUrl as getAppInfo, with the same client_id parameter, but the body
     * is parsed as ProductInfo.
     */
    public void getProductInfo(Context context, String clientId, final NetResultCallBack<ProductInfo> callBack) {
        if (context != null) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("client_id", clientId);
            BaseParser.Builder builder = new BaseParser.Builder();
            builder.setTarget(ProductInfo.class);
            builder.setType(BaseParser.Builder.Type.model);
            requestGet(context,
                    Config.appInfoUrl,
                    params,
                    new BaseParser(builder),
                    callBack);
        }
    }

    /**
     * Same three parameters as requestOauthToken, sent to the refreshToken endpoint and parsed
     * into BaiduOauthToken.
     */
    public void refreshOauthToken(Context context, String clientId, String cuid, final NetResultCallBack<BaiduOauthToken> callBack) {
        final Map<String, String> params = new HashMap<>();
        params.put("cuid", cuid);
        params.put("client_id", clientId);
        params.put("scope", "basic");
        requestPostWithStrParam(context,
                "https://api.example/saiya/device/refreshToken",
                params,
                new BaseParser(BaiduOauthToken.class),
                callBack);
    }

    /**
     * Unlike the info and history calls, this makes no null check on context; it goes straight to
     * the inherited helper, and the result is parsed as a plain Object.
     */
    public void unbindDevice(final Context context, String cuid, String clientId, final NetResultCallBack callBack) {
        final Map<String, String> params = new HashMap<>();
        params.put("cuid", cuid);
        params.put("client_id", clientId);
        requestPostWithStrParam(context,
                "https://api.example/saiya/device/unbindDevice",
                params,
                new BaseParser(Object.class),
                callBack);
    }
}

package cn.com.broadlink.bridge;

import cn.com.broadlink.base.IrCodeUrls;
import cn.com.broadlink.base.LoginCallback;
import cn.com.broadlink.sdk.result.controller.BLBaseBodyResult;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * IR code library calls of the bridge: brand, operator and code lists from the IR code server,
 * sent with the user id of the latest login.
 */
final class IrManager {

    private static UserHttpClient client;

    private IrManager() {
    }

    static synchronized void ensureInit() {
        if (client == null) {
            client = new UserHttpClient();
        }
    }

    /** Receives the login so that requests carry the user's session. */
    static LoginCallback getLoginListener() {
        ensureInit();
        return client;
    }

    static BLBaseBodyResult getBrandList(int categoryId) throws JSONException {
        return request(IrCodeUrls.getBrandUrl(), new JSONObject().put("devtypeid", categoryId));
    }

    static BLBaseBodyResult getOperatorList(String country, String province, String city) throws JSONException {
        JSONObject body = new JSONObject().put("country", country).put("province", province).put("city", city);
        return request(IrCodeUrls.getProviderInfoByLocateNameUrl(), body);
    }

    static String getStbListByOperator(JSONObject params) {
        return toJson(request(IrCodeUrls.getUrlByArea(), params));
    }

    static String getTvListByBrand(JSONObject params) {
        return toJson(request(IrCodeUrls.getUrlByBrandVersion(), params));
    }

    static String getAcListByBrand(JSONObject params) {
        return toJson(request(IrCodeUrls.getUrlByBrandVersion(), params));
    }

    /** Posts "body" to "url" (a path on the IR code server or a full address). */
    static String irCommonHttpRequest(JSONObject params) {
        String url = params.optString("url", null);
        if (url == null) {
            return ResultJson.errorJson(-3002);
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = IrCodeUrls.getUrl(url);
        }
        JSONObject body = params.optJSONObject("body");
        return toJson(request(url, body != null ? body : new JSONObject()));
    }

    /** -3003 when the server gives no answer; otherwise the server's "status" (0 if absent). */
    static BLBaseBodyResult request(UserHttpClient httpClient, String url, JSONObject body) {
        BLBaseBodyResult result = new BLBaseBodyResult();
        String reply = httpClient.request(url, null, body.toString());
        if (reply == null) {
            result.setStatus(-3003);
            result.setMessage("server not reachable");
            return result;
        }
        try {
            JSONObject json = new JSONObject(reply);
            result.setStatus(json.optInt("status", 0));
            result.setMessage(json.optString("msg", null));
        } catch (JSONException e) {
            result.setStatus(-3001);
            result.setMessage("bad server reply");
            return result;
        }
        result.setResponseBody(reply);
        return result;
    }

    private static BLBaseBodyResult request(String url, JSONObject body) {
        ensureInit();
        return request(client, url, body);
    }

    static String toJson(BLBaseBodyResult result) {
        HashMap<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("msg", result.getMessage());
        if (result.isSuccess()) {
            try {
                dataMap.put("data", new JSONObject(result.getResponseBody()));
            } catch (JSONException e) {
                return ResultJson.errorJson(-3001);
            }
        }
        return ResultJson.toJson(result.getStatus(), dataMap);
    }
}

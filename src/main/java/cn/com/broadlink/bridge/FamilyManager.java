package cn.com.broadlink.bridge;

import cn.com.broadlink.base.FamilyUrls;
import cn.com.broadlink.base.LoginCallback;

import org.json.JSONObject;

/**
 * Family (home, room, member) calls of the bridge, sent to the family server with the app's key and
 * id and the user id of the latest login.
 */
final class FamilyManager {

    private static UserHttpClient client;
    private static String appKey;
    private static String appId;

    private FamilyManager() {
    }

    static synchronized void ensureInit() {
        if (client == null) {
            client = new UserHttpClient();
        }
    }

    static void init(String key, String id) {
        appKey = key;
        appId = id;
    }

    static LoginCallback getLoginListener() {
        ensureInit();
        return client;
    }

    /** FamilyCommonHttpRequest posts "body" to "url" (a path on the family server); -3007 otherwise. */
    static String invokeMethod(String method, JSONObject params) throws Exception {
        if (!method.equals("FamilyCommonHttpRequest")) {
            return ResultJson.errorJson(-3007);
        }
        String url = params.optString("url", null);
        if (url == null) {
            return ResultJson.errorJson(-3002);
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = FamilyUrls.getUrl(url);
        }
        JSONObject body = params.optJSONObject("body");
        if (body == null) {
            body = new JSONObject();
        }
        body.put("appid", appId);
        body.put("appkey", appKey);
        return IrManager.toJson(IrManager.request(client, url, body));
    }
}

package cn.com.broadlink.bridge;

import cn.com.broadlink.base.ProductUrls;

import org.json.JSONObject;

/**
 * Product catalogue calls of the bridge, sent to the app management server.
 */
final class ProductManager {

    private static UserHttpClient client;
    private static String appId;

    private ProductManager() {
    }

    static synchronized void ensureInit() {
        if (client == null) {
            client = new UserHttpClient();
        }
    }

    static void init(String id) {
        appId = id;
    }

    static String getBrandList(JSONObject params) throws Exception {
        return IrManager.toJson(IrManager.request(client, ProductUrls.getProductBrandListUrl(), withAppId(params)));
    }

    static String getProductListByBrand(JSONObject params) throws Exception {
        return IrManager.toJson(IrManager.request(client, ProductUrls.getProductBrandFilterListUrl(), withAppId(params)));
    }

    /** Posts "body" to "url" (a path on the app management server or a full address). */
    static String commonHttpRequest(JSONObject params) throws Exception {
        String url = params.optString("url", null);
        if (url == null) {
            return ResultJson.errorJson(-3002);
        }
        JSONObject body = params.optJSONObject("body");
        return IrManager.toJson(IrManager.request(client, url, withAppId(body != null ? body : new JSONObject())));
    }

    private static JSONObject withAppId(JSONObject body) throws Exception {
        if (!body.has("appid")) {
            body.put("appid", appId);
        }
        return body;
    }
}

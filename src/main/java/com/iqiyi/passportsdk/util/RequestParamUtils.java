/*
 * Builds request data: Base32-encoded request ids, URLs with form-encoded query strings from a
 * Bundle or Map, and a JSON body from a Bundle with a fixed client type and version added.
 */
package com.iqiyi.passportsdk.util;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestParamUtils {
    private static final String KEY_CLIENT_VERSION = "client_version";

    private static final String KEY_CLIENT_TYPE = "client_type";

    private static final String KEY_DEVICE_FINGER = "device_finger";

    private static final String KEY_DEVICE_ENV = "device_env";

    /**
     * Both fixed values are written into every JSON string bundleToJson returns.
     */
    private static final Integer CLIENT_TYPE = 1;

    private static final long CLIENT_VERSION = 1;

    public static String generateRequestId(long userId) {
        // nextInt(1001) gives 0 to 1000 inclusive; for userId 42 the text passed to Base32.encode
        // looks like "42_<millis>_7", turned into bytes with the platform default charset.
        int rand = new Random().nextInt(1001);
        return Base32.encode((userId + "_" + System.currentTimeMillis() + "_" + rand).getBytes());
    }

    /**
     * 将Bundle中的参数追加到url后面
     *
     * @param url    第一个参数，表示url
     * @param bundle 第二个参数，为包含参数的bundle
     * @return 返回的参数为一个完整的url
     */
    public static String appendBundleParams(String url, Bundle bundle) {
        // A non-empty bundle gets "?" unless the url already ends with it; an empty bundle always
        // gets "?", so "a.com" returns "a.com?".
        if (!bundle.isEmpty() && !url.endsWith("?"))
            url += "?";

        if (bundle.isEmpty()) {
            url += "?";
        }

        List<NameValuePair> params = new ArrayList<>();

        for (String key : bundle.keySet()) {
            // getString yields null for values that are not strings.
            params.add(new BasicNameValuePair(key, bundle.getString(key)));
        }
        // Pairs are joined with "&" and form-encoded in UTF-8, so {a:"1 2"} appends "a=1+2"; order
        // follows keySet iteration.
        String paramString = URLEncodedUtils.format(params, "UTF-8");
        url += paramString;
        return url;
    }

    /**
     * 将HashMap中的参数追加到url后面
     *
     * @param url 第一个参数，表示url
     * @param map 第二个参数，为包含参数的map
     * @return 返回的参数为一个完整的url
     */
    public static String appendMapParams(String url, Map<String, String> map) {
        // Same "?" handling as appendBundleParams, taking values from the map entries.
        if (!map.isEmpty() && !url.endsWith("?"))
            url += "?";

        if (map.isEmpty()) {
            url += "?";
        }

        List<NameValuePair> params = new ArrayList<>();

        for (String key : map.keySet()) {
            params.add(new BasicNameValuePair(key, map.get(key)));
        }
        String paramString = URLEncodedUtils.format(params, "UTF-8");
        url += paramString;
        return url;
    }

    public static String bundleToJson(Context aContext, Bundle aBundle) {
        try {
            JSONObject jsonRequest = new JSONObject();

            List<NameValuePair> params = new ArrayList<>();
            for(String key : aBundle.keySet()){
                // Entries are copied as they are; keys client_type and client_version are then
                // overwritten by the fixed values below.
                jsonRequest.put(key, aBundle.get(key));
            }

            // 客户端类型和版本
            jsonRequest.put(KEY_CLIENT_TYPE, CLIENT_TYPE);
            jsonRequest.put(KEY_CLIENT_VERSION, CLIENT_VERSION);
            return jsonRequest.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException yields an empty string instead of throwing.
        return "";
    }
}

package com.youzan.androidsdk;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class SDKUtil {

    /**
     * The client id is required: an empty one is refused.
     */
    public static String verifyClientId(String clientId) {
        if (clientId == null || clientId.trim().length() == 0) {
            throw new IllegalArgumentException("clientId is empty");
        }
        return clientId.trim();
    }

    /**
     * Builds a list from the array under key: strings as they are, other types through their
     * constructor taking a JSONObject. A missing array gives null.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> jsonToList(JSONObject jsonObject, String key, Class<T> type) {
        JSONArray array = jsonObject.optJSONArray(key);
        if (array == null) {
            return null;
        }
        List<T> list = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            if (type == String.class) {
                list.add((T) array.optString(i));
                continue;
            }
            try {
                list.add(type.getConstructor(JSONObject.class).newInstance(array.optJSONObject(i)));
            } catch (Exception e) {
                YouzanLog.e("jsonToList " + type.getName() + ": " + e);
            }
        }
        return list;
    }
}

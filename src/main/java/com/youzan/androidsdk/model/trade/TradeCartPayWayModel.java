/*
 * Holds one payment option read from JSON, with code and name as strings and key as an int;
 * missing keys give empty strings and 0, and a null object leaves code and name null.
 */
package com.youzan.androidsdk.model.trade;

import org.json.JSONException;
import org.json.JSONObject;

public class TradeCartPayWayModel {

    private String code;
    private String name;
    private int key;

    public TradeCartPayWayModel(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            code = jsonObject.optString("code");
            name = jsonObject.optString("name");
            key = jsonObject.optInt("key");
        }
    }

    public String getCode() {
        return code;
    }

    public int getKey() {
        return key;
    }

    public String getName() {
        return name;
    }
}

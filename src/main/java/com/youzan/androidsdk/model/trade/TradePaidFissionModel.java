/*
 * Reads url and num from a JSON object into fields with getters only; a null object leaves url
 * null and num 0.
 */
package com.youzan.androidsdk.model.trade;

import org.json.JSONException;
import org.json.JSONObject;

public class TradePaidFissionModel {

    private String url;

    private int num;

    public TradePaidFissionModel(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            url = jsonObject.optString("url");
            num = jsonObject.optInt("num");
        }

    }

    public int getNum() {
        return num;
    }

    public String getUrl() {
        return url;
    }

}

/*
 * Reads the is_success flag from a JSON object; a missing key or a null object leaves success
 * false.
 */
package com.youzan.androidsdk.model.trade;

import org.json.JSONException;
import org.json.JSONObject;

public class TradeCartAddResultModel {

    private boolean success;

    public TradeCartAddResultModel(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            success = jsonObject.optBoolean("is_success");
        }
    }

    public boolean isSuccess() {
        return success;
    }
}

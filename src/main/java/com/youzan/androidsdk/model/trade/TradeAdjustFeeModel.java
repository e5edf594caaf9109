/*
 * Reads three fee-change strings from a JSON object; a missing key gives an empty string, and a
 * null object leaves all three fields null.
 */
package com.youzan.androidsdk.model.trade;

import org.json.JSONException;
import org.json.JSONObject;

public class TradeAdjustFeeModel {

    private String postChange;
    private String change;
    private String payChange;

    public TradeAdjustFeeModel(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            postChange = jsonObject.optString("post_change");
            change = jsonObject.optString("change");
            payChange = jsonObject.optString("pay_change");
        }
    }

}

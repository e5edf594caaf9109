/*
 * Reads url, cardNo and type from a JSON object. cardNo is a camelCase key, and a null object
 * leaves all three fields null.
 */
package com.youzan.androidsdk.model.trade;

import org.json.JSONException;
import org.json.JSONObject;

public class TradePaidMemberCardModel {

    private String url;
    private String cardNo;
    private String type;

    public TradePaidMemberCardModel(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            url = jsonObject.optString("url");
            cardNo = jsonObject.optString("cardNo");
            type = jsonObject.optString("type");
        }
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}

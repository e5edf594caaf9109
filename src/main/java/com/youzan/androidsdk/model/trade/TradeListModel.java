/*
 * Holds a page of trades. total_results becomes an int, and the trades array becomes a list of
 * TradeDetailModel through SDKUtil.jsonToList. A null object leaves the total at 0 and the list
 * null.
 */
package com.youzan.androidsdk.model.trade;

import com.youzan.androidsdk.SDKUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TradeListModel {

    private List<TradeDetailModel> trades;
    private int totalResults;

    public TradeListModel(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            totalResults = jsonObject.optInt("total_results");
            trades = SDKUtil.jsonToList(jsonObject, "trades", TradeDetailModel.class);
        }
    }


    public int getTotalResults() {
        return totalResults;
    }

    public List<TradeDetailModel> getTrades() {
        return trades;
    }
}

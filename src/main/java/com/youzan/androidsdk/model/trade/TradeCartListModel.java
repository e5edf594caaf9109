/*
 * Parses a cart list response: the is_success flag, and a data array whose entries each become a
 * TradeCartShopModel in array order.
 */
package com.youzan.androidsdk.model.trade;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TradeCartListModel {

    private boolean success;
    private List<TradeCartShopModel> data;

    public TradeCartListModel(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            success = jsonObject.optBoolean("is_success");
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            // A missing or empty array leaves data null rather than an empty list, so callers of
            // getData must handle null.
            if (jsonArray != null && jsonArray.length() > 0) {
                data = new ArrayList<>(jsonArray.length());
                for (int i = 0; i < jsonArray.length(); i++) {
                    data.add(new TradeCartShopModel(jsonArray.optJSONObject(i)));
                }
            }
        }
    }

    public List<TradeCartShopModel> getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }
}

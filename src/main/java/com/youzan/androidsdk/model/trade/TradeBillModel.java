/*
 * Reads a book key and a URL from a JSON object into read-only fields; missing keys give empty
 * strings, and a null object leaves both null.
 */
package com.youzan.androidsdk.model.trade;

import org.json.JSONException;
import org.json.JSONObject;

public class TradeBillModel {

    private String bookKey;
    private String url;

    public TradeBillModel(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            bookKey = jsonObject.optString("book_key");
            url = jsonObject.optString("url");
        }
    }

    public String getBookKey() {
        return bookKey;
    }

    public String getUrl() {
        return url;
    }
}

/*
 * Upload query that targets a full URL rather than a method path, and extends Query instead of
 * TypedQuery. It reads only the attachment URL string from the JSON reply.
 */
package com.youzan.androidsdk.query;

import android.support.annotation.NonNull;

import com.youzan.androidsdk.loader.http.Query;

import org.json.JSONObject;

public abstract class UploadQiniuQuery extends Query<String> {

    @Override
    public int getAuthType() {
        return 0;
    }

    @NonNull
    @Override
    protected Class<String> getModel() {
        return String.class;
    }

    @Override
    protected String onParse(@NonNull JSONObject json) throws Exception {
        // optString returns an empty string when attachment_url is absent, rather than throwing.
        return json.optString("attachment_url");
    }

    @NonNull
    @Override
    public String attachTo() {
        return "https://up.qbox.me/";
    }
}

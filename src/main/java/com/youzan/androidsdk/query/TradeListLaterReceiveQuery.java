/*
 * Typed query that calls a trade update endpoint and reduces its JSON reply to a single Boolean.
 * The class is left abstract for callers to complete.
 */
package com.youzan.androidsdk.query;

import android.support.annotation.NonNull;

import com.youzan.androidsdk.loader.http.TypedQuery;

import org.json.JSONObject;

public abstract class TradeListLaterReceiveQuery extends TypedQuery<Boolean> {

    @NonNull
    @Override
    protected String attachTo() {
        return "appsdk.trade.later.receive/3.0.0/update";
    }

    @NonNull
    @Override
    protected Class<Boolean> getModel() {
        return Boolean.class;
    }

    @Override
    protected Boolean onParse(@NonNull JSONObject json) throws Exception {
        // A missing or non-boolean is_success gives false, so failure is the default result.
        return json.optBoolean("is_success", false);
    }
}

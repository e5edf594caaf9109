/*
 * Abstract typed query that pairs the trade pay-result endpoint with TradePaidModel. attachTo
 * gives the method path, and getModel gives the class the result is typed as.
 */
package com.youzan.androidsdk.query;

import android.support.annotation.NonNull;

import com.youzan.androidsdk.loader.http.TypedQuery;
import com.youzan.androidsdk.model.trade.TradePaidModel;

public abstract class TradePaidQuery extends TypedQuery<TradePaidModel> {

    @NonNull
    @Override
    protected String attachTo() {
        return "appsdk.trade.payresult/3.0.0/get";
    }

    @NonNull
    @Override
    protected Class<TradePaidModel> getModel() {
        return TradePaidModel.class;
    }
}

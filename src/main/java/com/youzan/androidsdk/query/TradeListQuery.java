/*
 * Abstract typed query that binds the buyer trade search endpoint to TradeListModel. attachTo
 * names the endpoint path, and getModel names the class the result is typed as.
 */
package com.youzan.androidsdk.query;

import android.support.annotation.NonNull;

import com.youzan.androidsdk.loader.http.TypedQuery;
import com.youzan.androidsdk.model.trade.TradeListModel;

public abstract class TradeListQuery extends TypedQuery<TradeListModel> {
    @NonNull
    @Override
    protected String attachTo() {
        return "kdt.trade.buyer.search/1.0.0/get";
    }

    @NonNull
    @Override
    protected Class<TradeListModel> getModel() {
        return TradeListModel.class;
    }
}

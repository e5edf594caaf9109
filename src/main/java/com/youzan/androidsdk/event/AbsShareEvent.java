package com.youzan.androidsdk.event;

import android.content.Context;

import com.youzan.androidsdk.YouzanLog;
import com.youzan.androidsdk.model.goods.GoodsShareModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page hands back what to share.
 */
public abstract class AbsShareEvent implements Event {
    @Override
    public String subscribe() {
        return "returnShareData";
    }

    @Override
    public final void call(Context context, String argument) {
        try {
            call(context, new GoodsShareModel(new JSONObject(argument)));
        } catch (JSONException e) {
            YouzanLog.e("share data: " + e);
        }
    }

    public abstract void call(Context context, GoodsShareModel sharedModel);
}

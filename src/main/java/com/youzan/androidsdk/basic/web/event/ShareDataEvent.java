/*
 * Handles returnShareData by parsing the argument string as JSON into a GoodsShareModel before
 * passing it to the subclass.
 */
package com.youzan.androidsdk.basic.web.event;

import com.youzan.androidsdk.basic.web.bridge.IBridgeEnv;
import com.youzan.androidsdk.model.goods.GoodsShareModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类已经废弃，不推荐使用
 */
@Deprecated
public abstract class ShareDataEvent extends ContextEventAdapter {

    @Override
    public String subscribe() {
        return "returnShareData";
    }

    @Override
    public final void call(IBridgeEnv env, String argument) {
        // Malformed JSON is only logged, and the subclass is not called.
        try {
            call(env, new GoodsShareModel(new JSONObject(argument)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public abstract void call(IBridgeEnv env, GoodsShareModel argument);
}

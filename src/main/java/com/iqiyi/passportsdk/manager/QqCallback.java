/*
 * Provides the Tencent instance used for QQ login and receives the resulting QQ info as JSON.
 */
package com.iqiyi.passportsdk.manager;

import com.tencent.tauth.Tencent;

import org.json.JSONObject;

/**
 * @see ThirdPartyManager
 */
@android.support.annotation.Keep
public interface QqCallback {
    Tencent getTencent();

    void onResult(JSONObject qqInfo);
}

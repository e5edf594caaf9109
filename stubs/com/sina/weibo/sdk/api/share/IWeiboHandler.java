/*
 * Stand-in for the Sina Weibo share SDK (not served): only the members the app calls.
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Response {
        void onResponse(BaseResponse response);
    }
}

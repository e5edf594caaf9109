/*
 * Callback that receives whether a WeChat or Weibo share succeeded.
 */
package com.valvirex.android.thirdparty.webchat;

public interface ShareResultListener {
    /**
     * 获取分享结果
     * */
    void onResult(boolean success);
}

package com.baidu.duer.smartmate.out.oauth;

import com.baidu.duer.smartmate.base.NotProguard;

/**
 * oauthCode 回调接口
 */
@NotProguard
public interface IOauthCallback {
    /**
     * oauth回调失败
     *
     * @param code     - 错误码
     * @param errorMsg - 错误信息
     */
    void onError(int code, String errorMsg);

    /**
     * 成功获取oauthCode的回调
     *
     * @param oauthCode - oauth回调值
     */
    void onFinished(String oauthCode);

}

/*
 * Callback an implementer supplies to receive a login's user id, its failure status and message,
 * or a received authorization code.
 */
package com.baidu.duer.smartmate.out.oauth;

import com.baidu.duer.smartmate.base.NotProguard;

/**
 * SDK登录适配接口
 */
@NotProguard
public interface ILoginAdaptor {
    void onLoginSuccess(String uid);

    void onLoginError(long status, String error);

    void onOauthCodeRecieved(String code);
}

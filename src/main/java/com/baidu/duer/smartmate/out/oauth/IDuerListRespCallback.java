/*
 * Deprecated callback that delivers a raw response string on success, or a numeric code and
 * message on failure.
 */
package com.baidu.duer.smartmate.out.oauth;

import com.baidu.duer.smartmate.base.NotProguard;

/**
 * 旧接口， 无具体出参回调
 * @deprecated
 */
@Deprecated
@NotProguard
public interface IDuerListRespCallback {

    void onError(long code, String msg);

    void onSuccess(String response);

}

/*
 * Callback reporting success with no data, or failure with a long code and a message.
 */
package com.baidu.duer.smartmate.out.oauth;

import com.baidu.duer.smartmate.base.NotProguard;

@NotProguard
public interface IResponseCallback {

    void onError(long code, String errorMsg);

    void onSuccess();
}

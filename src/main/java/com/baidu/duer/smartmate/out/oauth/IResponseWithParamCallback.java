/*
 * Generic callback like the no-data form, except that success hands over a result of type T.
 */
package com.baidu.duer.smartmate.out.oauth;

import com.baidu.duer.smartmate.base.NotProguard;

@NotProguard
public interface IResponseWithParamCallback<T> {

    void onError(long code, String errorMsg);

    void onSuccess(T data);
}

package com.baidu.duer.smartmate.proxy;

import com.baidu.duer.smartmate.base.NotProguard;

/**
 * 解绑监听
 */
@Deprecated
@NotProguard
public interface IUnbindListener {

    /**
     * 解绑成功
     */
    void onSuccess();

    /**
     * 解绑失败
     */
    void onFail(final int errorCode, final String message);
}

package com.baidu.duer.smartmate.out.oauth;

import com.baidu.duer.smartmate.base.NotProguard;

/**
 * Reports the login outcome. Cancellation has its own callback, separate from onError, which takes
 * an int code.
 */
@NotProguard
public interface ILoginCallback {


    /**
     * oauth login失败
     *
     * @param code     - 错误码
     * @param errorMsg - 错误信息
     */
    void onError(int code, String errorMsg);


    /**
     * 用户取消操作，调用该方法
     */
    void onCancel();


    /**
     * 登陆成功的回调
     */
    void onCompleted();
}

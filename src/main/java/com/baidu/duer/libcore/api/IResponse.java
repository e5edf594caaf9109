/*
 * Envelope contract BaseApi relies on: a status code of 0, or a null status, means success, and
 * getTarget is what the caller's success callback receives.
 */
package com.baidu.duer.libcore.api;

import java.io.Serializable;

/**
 * 接口返回基本结构
 */

public interface IResponse<T> extends Serializable{

    public Status getStatus();

    public T getTarget();

    public void setTarget(T t);
}

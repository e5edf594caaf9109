/*
 * Reports a request's outcome: parsed data with a cache flag, or an error code and text.
 */
package com.baidu.duer.net.result;

/**
 *接口回调
 */
public interface NetResultInter<T> {

    void doSuccess(int reqType, boolean isCache, T t);
    void doError(int reqType, int errorCode, String errorStr);
}

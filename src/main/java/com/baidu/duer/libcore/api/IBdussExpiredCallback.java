/*
 * Listener that BaseApi calls with the server code and message when a response status is 2. It is
 * registered by passing a Context that implements it to BaseApi.initialize.
 */
package com.baidu.duer.libcore.api;

/**
 * 登录失效回调
 */
public interface IBdussExpiredCallback {
    void bdussHasExpired(int errCode, String msg);
}

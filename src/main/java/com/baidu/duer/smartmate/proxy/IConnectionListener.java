package com.baidu.duer.smartmate.proxy;

import com.baidu.duer.smartmate.base.NotProguard;

/**
 * 连接状态监听
 */

@NotProguard
public interface IConnectionListener {

    /**
     * 连接成功回调
     */
    void onConnected();

    /**
     * 本地连接成功回调
     */
    void onLocalConnected();

    /**
     * 连接断开回调
     */
    void onDisconnected();

    /**
     * 连接失败回调
     */
    void onConnectionFailed();
}

package com.baidu.duer.smartmate.proxy;

/**
 * 连接状态
 */

public enum ConnectionStatus {

    /**
     * 空状态
     */
    NONE,

    /**
     * 连接中
     */
    CONNECTING,

    /**
     * 已连接
     */
    CONNECTED,

    /**
     * 连接失败
     */
    CONNECTION_FAILED,

    /**
     * 连接断开
     */
    DISCONNECTED
    ;

}

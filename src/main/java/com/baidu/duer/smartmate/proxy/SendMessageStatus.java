package com.baidu.duer.smartmate.proxy;

import com.baidu.duer.smartmate.base.NotProguard;

/**
 * 发送消息状态
 */
@NotProguard
public enum SendMessageStatus {

    /**
     * 未知
     */
    UNKNOWN,

    /**
     * 未连接
     */
    DISCONNECTED,

    /**
     * 发送成功
     */
    SUCCESS

}

package com.baidu.duer.smartmate.proxy;

/**
 * 消息监听
 */

public interface IMessageListener {

    /**
     * 消息回调
     */
    void onMessage(String message);
}

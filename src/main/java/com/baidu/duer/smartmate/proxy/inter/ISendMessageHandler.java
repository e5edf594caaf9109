package com.baidu.duer.smartmate.proxy.inter;

import com.baidu.duer.smartmate.base.NotProguard;
import com.baidu.duer.smartmate.proxy.SendMessageStatus;

/**
 * 该接口为用户通知发送消息的状态
 * 
 *
 */

@NotProguard
public interface ISendMessageHandler {

    /**
     * 消息发送的成功或失败状态的回调
     * @param sendMessageStatus 发送状态
     * @param msgName 消息名称
     */
    void onStatus(SendMessageStatus sendMessageStatus, String msgName);

}

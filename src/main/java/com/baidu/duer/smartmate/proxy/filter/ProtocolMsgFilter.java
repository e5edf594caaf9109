/*
 * Wraps the namespace list that a device reports as supported into a ProtocolMessage, through one
 * stateless static method.
 */
package com.baidu.duer.smartmate.proxy.filter;

import com.baidu.duer.smartmate.protocol.dlp.bean.protocol.ProtocolPayLoad;
import com.baidu.duer.smartmate.proxy.bean.ProtocolMessage;

/**
 * 设备协议消息过滤类
 * 
 *
 */

public class ProtocolMsgFilter implements Filter {

    /**
     * 将设备协议负载转换为可读性数据
     *
     * @param message  设备协议负载
     * @return ProtocolMessage 设备协议负载消息
     */
    public static ProtocolMessage toProtocolMessage(ProtocolPayLoad message) {
        // Null input gives null, and only the namespaces field is carried over to the message.
        if (message != null) {
            ProtocolMessage protocolMessage = new ProtocolMessage();
            protocolMessage.setNamespaces(message.getNamespaces());
            return protocolMessage;

        }
        return null;
    }
}

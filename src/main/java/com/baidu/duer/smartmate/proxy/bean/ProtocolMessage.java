package com.baidu.duer.smartmate.proxy.bean;

import java.util.List;

/**
 * 设备协议消息: the namespaces a device supports.
 */
public class ProtocolMessage {

    private List<String> namespaces;

    public List<String> getNamespaces() {
        return namespaces;
    }

    public void setNamespaces(List<String> namespaces) {
        this.namespaces = namespaces;
    }
}

package com.baidu.duer.smartmate.protocol.dlp.bean.protocol;

import com.baidu.duer.smartmate.protocol.dlp.bean.Payload;

import java.util.List;

/**
 * dlp.protocol SupportedNamespaces: the namespaces the device understands.
 */
public class ProtocolPayLoad extends Payload {

    private List<String> namespaces;

    public List<String> getNamespaces() {
        return namespaces;
    }

    public void setNamespaces(List<String> namespaces) {
        this.namespaces = namespaces;
    }
}

package com.baidu.duer.smartmate.protocol.dlp.bean;

import java.util.UUID;

/**
 * Dlp 消息头: namespace and name choose the payload type; messageId tells copies of one message
 * apart when it arrives over both the local and the remote channel.
 */
public class Header {

    private String namespace;
    private String name;
    private String messageId;

    public Header() {
    }

    public Header(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
        this.messageId = UUID.randomUUID().toString();
    }

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}

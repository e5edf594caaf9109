/*
 * Client-to-server counterpart of ToClientPayload: a Header plus a raw JsonObject body, which
 * ToServer places under its to_server key.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean;

import com.google.gson.JsonObject;

/**
 * 客户端->服务器 Encapsulation
 */

public class ToServerPayload {

    private Header header;
    /**
     * Must already be a JsonObject, so any payload bean is converted before it is set here.
     */
    private JsonObject payload;

    public ToServerPayload(Header header, JsonObject payload) {
        this.header = header;
        this.payload = payload;
    }

    public Header getHeader() {
        return header;
    }

    public JsonObject getPayload() {
        return payload;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public void setPayload(JsonObject payload) {
        this.payload = payload;
    }
}

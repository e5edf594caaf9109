/*
 * Pairs a Header with a raw Gson JsonObject body for messages from server to client.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean;

import com.google.gson.JsonObject;

/**
 * 服务器->客户端 Encapsulation
 */

public class ToClientPayload {

    private Header header;
    /**
     * Kept untyped, so turning the body into one of the payload beans is left to the code that
     * reads the header.
     */
    private JsonObject payload;

    public ToClientPayload(Header header, JsonObject payload) {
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

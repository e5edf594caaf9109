/*
 * Envelope for client-to-server messages, which Gson writes with the payload under the key
 * to_server next to an optional uuid string.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 客户端->服务器
 */

public class ToServer {
    @SerializedName(value = "to_server")
    private ToServerPayload toServerPayload;
    /**
     * Written under its own name; it stays null with the one-argument constructor, and Gson omits
     * null fields by default.
     */
    private String uuid;

    /**
     * Leaves uuid null.
     */
    public ToServer(ToServerPayload toServersPayload) {
        this.toServerPayload = toServersPayload;
    }
    public ToServer(ToServerPayload toServersPayload, String uuid) {
        this.toServerPayload = toServersPayload;
        this.uuid = uuid;
    }

    public ToServerPayload getToServerPayload() {
        return toServerPayload;
    }

    public String getUuid() {
        return uuid;
    }

    public void setToServerPayload(ToServerPayload toServerPayload) {
        this.toServerPayload = toServerPayload;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}

/*
 * Holds the server-to-client envelope; callers reach its header and JSON body through
 * getToClientPayload, which stays null when neither accepted key is present.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 服务器->客户端
 */

public class ToClient {
    // Gson 接受 to_client 或 directive 任一字段名
    @SerializedName(value = "to_client", alternate = "directive")
    private ToClientPayload toClientPayload;

    public ToClientPayload getToClientPayload() {
        return toClientPayload;
    }

    public void setToClientPayload(ToClientPayload toClientPayload) {
        this.toClientPayload = toClientPayload;
    }
}

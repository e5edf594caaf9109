/*
 * Payload holding three string fields of TV link state, each mapped by Gson to a snake_case JSON
 * key through @SerializedName and exposed through getters and setters.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean.tvlink;

import com.baidu.duer.smartmate.protocol.dlp.bean.Payload;
import com.google.gson.annotations.SerializedName;

/**
 * 
 * TV连接状态
 *
 */
public class TvLinkStatusPayload extends Payload {

    /**
     * Gson reads and writes this field under connected_device_id whatever the Java field is
     * called, so renaming the field or its accessors does not change the JSON.
     */
    @SerializedName("connected_device_id")
    // 连接对应设备ID
    private String connctedDeviceId;

    @SerializedName("connected_client_id")
    // TV连接APP的client ID
    private String connectedClientId;

    @SerializedName("connected_status")
    private String connectedStatus;

    public String getConnctedDeviceId() {
        return connctedDeviceId;
    }

    public String getConnectedClientId() {
        return connectedClientId;
    }

    public String getConnectedStatus() {
        return connectedStatus;
    }

    public void setConnctedDeviceId(String connctedDeviceId) {
        this.connctedDeviceId = connctedDeviceId;
    }

    public void setConnectedClientId(String connectedClientId) {
        this.connectedClientId = connectedClientId;
    }

    public void setConnectedStatus(String connectedStatus) {
        this.connectedStatus = connectedStatus;
    }
}

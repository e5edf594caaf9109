package com.baidu.duer.smartmate.protocol.dlp.remoteDlp.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The DLP server's answer to server_status: whether the device is online there.
 */
public class ServerStatus {

    private int status;
    private String msg;
    @SerializedName(value = "device_status", alternate = "deviceStatus")
    private boolean deviceStatus;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public boolean getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(boolean deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    @Override
    public String toString() {
        return "ServerStatus{status=" + status + ", msg='" + msg + "', deviceStatus=" + deviceStatus + '}';
    }
}

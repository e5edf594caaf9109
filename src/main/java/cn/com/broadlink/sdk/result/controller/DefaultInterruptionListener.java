package cn.com.broadlink.sdk.result.controller;

/**
 * One entry of a device status query: the device id and the state it reported.
 */
public class DefaultInterruptionListener {
    private String deviceId;
    private int state;

    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
}

package cn.com.broadlink.sdk.data.controller;

/**
 * One access point seen by the device in AP mode: its ssid and security type.
 */
public class BLAPInfo {
    private String ssid;
    private int type;

    public BLAPInfo(String ssid, int type) {
        this.ssid = ssid;
        this.type = type;
    }

    public String getSsid() { return ssid; }
    public int getType() { return type; }
}

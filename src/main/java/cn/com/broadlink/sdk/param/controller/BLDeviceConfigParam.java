package cn.com.broadlink.sdk.param.controller;

/**
 * Wi-Fi credentials sent to a device in smart-config mode.
 */
public class BLDeviceConfigParam {
    private String ssid;
    private String password;
    private int version;

    public String getSsid() { return ssid; }
    public void setSsid(String ssid) { this.ssid = ssid; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public int getVersion() { return version; }
    public void setVersion(int version) { this.version = version; }
}

/*
 * Serializable holder for one device's IP, MAC, SSID and integer signal value. It has plain
 * getters and setters and checks none of the values.
 */
package syledex.orvibo.com.connect.socket;

import java.io.Serializable;

public class DeviceInfo implements Serializable
{
    private String ip;
    private String mac;
    private String ssid;
    /**
     * Stays 0 until setSignal is called, while the String fields stay null until they are set.
     */
    private int signal;

    public String getIp() {
        return ip;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }

    public String getSsid() {
        return ssid;
    }

    public int getSignal() {
        return signal;
    }
}

package com.valvirex.shared.call;

/**
 * Register message of the push socket, sent as JSON.
 */
public class RegisterVersionInfo {

    private int version;
    private long floor;
    private String hwVersion;
    private String osVersion;
    private String sysType;
    private String appType;
    private String location;
    private double longitude;
    private double latitude;
    private String locale;

    public void setVersion(int version) {
        this.version = version;
    }

    public void setFloor(long floor) {
        this.floor = floor;
    }

    public void setHwVersion(String hwVersion) {
        this.hwVersion = hwVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setSysType(String sysType) {
        this.sysType = sysType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }
}

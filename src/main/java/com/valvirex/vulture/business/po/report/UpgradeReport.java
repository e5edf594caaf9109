package com.valvirex.vulture.business.po.report;

/**
 * System upgrade event of a user and device.
 */
public class UpgradeReport extends BaseContent {
    private String type;
    private long deviceid;
    private long userid;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(long deviceid) {
        this.deviceid = deviceid;
    }

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }
}

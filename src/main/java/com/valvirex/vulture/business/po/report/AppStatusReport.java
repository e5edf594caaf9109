package com.valvirex.vulture.business.po.report;

/**
 * App status event of a user and device.
 */
public class AppStatusReport extends BaseContent {
    private String status;
    private long deviceid;
    private long userid;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

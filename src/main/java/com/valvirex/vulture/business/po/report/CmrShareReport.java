/*
 * Report payload that adds a cmr id, status, device id and user id to the base device fields. Its
 * own four values can be set only through the constructor, while the inherited fields keep their
 * setters.
 */
package com.valvirex.vulture.business.po.report;

public class CmrShareReport extends BaseContent {
    private String cmrId;
    private String status;
    private long deviceid;
    private long userid;

    public String getCmrId() {
        return cmrId;
    }

    public String getStatus() {
        return status;
    }

    public long getDeviceid() {
        return deviceid;
    }

    public long getUserid() {
        return userid;
    }

    /**
     * Stores the arguments as given, with no null checks.
     */
    public CmrShareReport(String cmrId, String status, long deviceid, long userid) {
        this.cmrId = cmrId;
        this.status = status;
        this.deviceid = deviceid;
        this.userid = userid;
    }
}

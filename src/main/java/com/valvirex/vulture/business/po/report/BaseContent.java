/*
 * Holds the device and client fields shared by the report classes, which extend it and add their
 * own fields. device_type defaults to "android", and timestamp is taken from
 * System.currentTimeMillis() when the object is built. The timestamp therefore records the
 * creation time unless setTimestamp replaces it, and the other fields stay null or zero until they
 * are set.
 */
package com.valvirex.vulture.business.po.report;

public abstract class BaseContent {

    protected String device_type="android";
    protected String version;
    /**
     * Milliseconds since the epoch at construction; a report built well before it is sent still
     * carries the earlier time.
     */
    protected long timestamp = System.currentTimeMillis();
    /**
     * Zero until set, like osapi; the string fields other than device_type start null.
     */
    protected int client_version_code;
    protected String osversion;
    protected String mf;// 机器的厂商
    protected String model;// 机器的型号
    protected int osapi; // android的版本
    protected String sn; // 设备SN
    protected String rl; // 分辨率
    protected String imei;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public int getClient_version_code() {
        return client_version_code;
    }

    public void setClient_version_code(int client_version_code) {
        this.client_version_code = client_version_code;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Replaces the construction time; nothing else in the class changes it.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getOsversion() {
        return osversion;
    }

    public void setOsversion(String osversion) {
        this.osversion = osversion;
    }

    public String getMf() {
        return mf;
    }

    public void setMf(String mf) {
        this.mf = mf;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getOsapi() {
        return osapi;
    }

    public void setOsapi(int osapi) {
        this.osapi = osapi;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getRl() {
        return rl;
    }

    public void setRl(String rl) {
        this.rl = rl;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}

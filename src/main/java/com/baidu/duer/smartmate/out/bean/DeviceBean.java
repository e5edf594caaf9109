/*
 * Holds one device record parsed from a network response, typically by Gson. Fields with
 * @SerializedName take their value from the snake_case key named there, and all other fields must
 * match the JSON key exactly. Fields are protected so a subclass can read them directly. Each
 * field has a plain getter and setter that stores or returns the value with no checks. The class
 * is Serializable, so an instance can be written through Java serialization.
 */
package com.baidu.duer.smartmate.out.bean;

import com.baidu.duer.smartmate.base.NotProguard;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@NotProguard
public class DeviceBean implements Serializable {

    /**
     * 以下字段设置时,请务必以网络接口返回的字段名为准
     */
    protected String appkey;
    /**
     * Like appkey, id, ip, mac and the other unannotated fields, this is filled only from a key
     * spelled exactly appid, so renaming the field breaks parsing.
     */
    protected String appid;
    protected String capability;
    /**
     * The annotation, not the field name, fixes the key client_id; renaming clientId is safe, but
     * editing the annotation string changes which key is read.
     */
    @SerializedName("client_id")
    protected String clientId;
    /**
     * ctime and mtime are int while id is long; a missing key leaves them 0, which a caller cannot
     * tell apart from a 0 the server sent.
     */
    protected int ctime;
    protected String cuid;
    @SerializedName("device_from")
    protected String deviceFrom;
    @SerializedName("device_id")
    protected String deviceId;
    @SerializedName("device_version")
    protected String deviceVersion;
    /**
     * Primitive long, so an absent id reads as 0 rather than null.
     */
    protected long id;
    protected String ip;
    protected String mac;
    protected int mtime;
    protected String name;

    /**
     * Unannotated, so the JSON key must be onlineStatus; a missing key leaves it false, meaning
     * such a device reads as offline through isOnlineStatus.
     */
    protected boolean onlineStatus;
    @SerializedName("owner_userid")
    protected String ownerUserid;
    @SerializedName("protocol_version")
    protected String protocolVersion;
    @SerializedName("server_host")
    protected String serverHost;
    protected String sn;
    @SerializedName("software_version")
    protected String softwareVersion;
    protected String ssid;
    /**
     * Plain int code with no meaning enforced here; it defaults to 0 when the response omits it.
     */
    protected int status;
    @SerializedName("sys_version")
    protected String sysVersion;
    protected String tone;
    protected String type;
    protected String userid;

    /**
     * Leaves every field at its Java default of null, 0 or false until the setters or the parser
     * fill it.
     */
    public DeviceBean() {
    }

    public String getAppid() {
        return appid;
    }

    public String getAppkey() {
        return appkey;
    }

    public String getCapability() {
        return capability;
    }

    public String getClientId() {
        return clientId;
    }

    public int getCtime() {
        return ctime;
    }

    public String getCuid() {
        return cuid;
    }

    public String getDeviceFrom() {
        return deviceFrom;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public long getId() {
        return id;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }

    public int getMtime() {
        return mtime;
    }

    public String getName() {
        return name;
    }

    public String getOwnerUserid() {
        return ownerUserid;
    }

    public String getProtocolVersion() {
        return protocolVersion;
    }

    public String getServerHost() {
        return serverHost;
    }

    public String getSn() {
        return sn;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public String getSsid() {
        return ssid;
    }

    public int getStatus() {
        return status;
    }

    public String getSysVersion() {
        return sysVersion;
    }

    public String getTone() {
        return tone;
    }

    public String getType() {
        return type;
    }

    public String getUserid() {
        return userid;
    }

    public boolean isOnlineStatus() {
        return onlineStatus;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setCapability(String capability) {
        this.capability = capability;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setCtime(int ctime) {
        this.ctime = ctime;
    }

    public void setCuid(String cuid) {
        this.cuid = cuid;
    }

    public void setDeviceFrom(String deviceFrom) {
        this.deviceFrom = deviceFrom;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMtime(int mtime) {
        this.mtime = mtime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnlineStatus(boolean onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public void setOwnerUserid(String ownerUserid) {
        this.ownerUserid = ownerUserid;
    }

    public void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public void setServerHost(String serverHost) {
        this.serverHost = serverHost;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSysVersion(String sysVersion) {
        this.sysVersion = sysVersion;
    }

    public void setTone(String tone) {
        this.tone = tone;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

}

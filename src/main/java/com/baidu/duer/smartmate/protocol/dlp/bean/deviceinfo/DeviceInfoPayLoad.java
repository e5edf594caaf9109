/*
 * Holds the device information fields exchanged as a payload, one private field per JSON key, each
 * with a plain getter and setter. Gson's @SerializedName maps snake_case keys such as device_id
 * onto the camelCase fields, while appid, ip, mac, sn and ssid are keyed by their own field names.
 * The one derived value is isOnlineStatus, which reads the integer status as a boolean.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean.deviceinfo;

import com.baidu.duer.smartmate.protocol.dlp.bean.Payload;
import com.google.gson.annotations.SerializedName;

/**
 * Subclass of Payload; the fields below are in addition to whatever Payload itself declares.
 */
public class DeviceInfoPayLoad extends Payload {
    private String appid;
    /**
     * The annotation makes Gson read and write this field under the key bluetooth_mac, so renaming
     * the Java field leaves the wire key unchanged, while editing the annotation changes it.
     */
    @SerializedName("bluetooth_mac")
    private String bluetoothMac;
    @SerializedName("client_id")
    private String clientId;
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("device_version")
    private String deviceVersion;
    private String ip;
    private String mac;
    /**
     * An integer code rather than a flag: 0 means online and every non-zero value means offline,
     * which is how isOnlineStatus reads it.
     */
    @SerializedName("online_status")
    private int onlineStatus;
    @SerializedName("protocol_version")
    private String protocolVersion;
    private String sn;
    @SerializedName("software_version")
    private String softwareVersion;
    private String ssid;

    /** @return APP的身份标识 */
    public String getAppid() {
        return appid;
    }

    /** @return 蓝牙的mac地址 */
    public String getBluetoothMac() {
        return bluetoothMac;
    }

    /** @return 应用客户端ID */
    public String getClientId() {
        return clientId;
    }

    /** @return 设备ID */
    public String getDeviceId() {
        return deviceId;
    }

    /** @return 设备硬件版本号 */
    public String getDeviceVersion() {
        return deviceVersion;
    }

    /** @return 设备当前连接的WiFi的IP地址 */
    public String getIp() {
        return ip;
    }

    /** @return 设备的mac地址 */
    public String getMac() {
        return mac;
    }

    /**
     * 设备在线状态，0表示在线，非0都表示不在线。
     *
     * @return 设备在线状态
     */
    public int getOnlineStatus() {
        return onlineStatus;
    }

    /**
     * 协议版本
     *
     * @return 协议版本
     */
    public String getProtocolVersion() {
        return protocolVersion;
    }

    /** @return 产品序列号 */
    public String getSn() {
        return sn;
    }

    /** @return 设备软件版本 */
    public String getSoftwareVersion() {
        return softwareVersion;
    }

    /** @return 设备当前连接的WiFi的SSID */
    public String getSsid() {
        return ssid;
    }

    /** @return 是否在线 */
    public boolean isOnlineStatus() {
        // Converts the code by comparing it with 0, so a status of 0 gives true and 1 or -1 gives
        // false. A payload whose online_status was never set keeps the int default of 0 and
        // therefore reads as online.
        return onlineStatus == 0;
    }

    /** @param appid APP的身份标识 */
    public void setAppid(String appid) {
        this.appid = appid;
    }

    /** @param bluetoothMac 蓝牙的mac地址 */
    public void setBluetoothMac(String bluetoothMac) {
        this.bluetoothMac = bluetoothMac;
    }

    /** @param clientId 应用客户端ID */
    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    /** @param deviceId 设备ID */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /** @param deviceVersion 设备硬件版本号 */
    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    /** @param ip 设备当前连接的WiFi的IP地址 */
    public void setIp(String ip) {
        this.ip = ip;
    }

    /** @param mac 设备的mac地址 */
    public void setMac(String mac) {
        this.mac = mac;
    }

    /** @param onlineStatus 设备在线状态 */
    public void setOnlineStatus(int onlineStatus) {
        // No range check is made; any int is stored, and only 0 later counts as online.
        this.onlineStatus = onlineStatus;
    }

    /** @param protocolVersion 协议版本 */
    public void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    /** @param sn 产品序列号 */
    public void setSn(String sn) {
        this.sn = sn;
    }

    /** @param softwareVersion 设备软件版本 */
    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    /** @param ssid 设备当前连接的WiFi的SSID */
    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
}

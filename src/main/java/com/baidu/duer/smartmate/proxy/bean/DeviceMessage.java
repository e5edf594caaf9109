/*
 * Serializable, Gson-mapped snapshot of one device: identity and network fields, battery and
 * volume state, versions, audio playback state and online status. Three fields read snake_case
 * JSON keys and the rest use their field names, while absent JSON values leave Java defaults such
 * as 0, false or null. Equality and hashing use deviceId alone, so two snapshots of the same
 * device taken at different times compare equal.
 */
package com.baidu.duer.smartmate.proxy.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeviceMessage implements Serializable {
    private String deviceId;
    private String name;
    private String ip;
    private String mac;
    private String type;
    /**
     * client_id, protocol_version and device_version are the only renamed keys; every other field
     * is read from a JSON key spelled exactly like it, e.g. chargeLevel.
     */
    @SerializedName("client_id")
    private String clientId;
    private int chargeLevel;
    private int volume;
    private String tone;
    private boolean mute;
    private boolean charging;
    @SerializedName("protocol_version")
    private String protocolVersion;
    @SerializedName("device_version")
    private String deviceVersion;
    private boolean audioPlayState;
    private long audioOffsetMs;
    private String softwareVersion;
    private String systemVersion;
    private long deviceStatusTime;
    private String audioToken;
    private boolean onlineStatus;
    private String sn;
    private String ssid;

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final DeviceMessage that = (DeviceMessage) o;

        // Compares deviceId only, so every other field may differ; a null deviceId on this object
        // throws NullPointerException, so the id must be set before comparing or hashing.
        return deviceId.equals(that.deviceId);

    }

    public long getAudioOffsetMs() {
        return audioOffsetMs;
    }

    /**
     * Some boolean getters use a get prefix while charging and mute use is; Gson reads the fields
     * directly, so this naming does not affect JSON mapping.
     */
    public boolean getAudioPlayState() {
        return audioPlayState;
    }

    public String getAudioToken() {
        return audioToken;
    }

    public int getChargeLevel() {
        return chargeLevel;
    }

    public String getClientId() {
        return clientId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public long getDeviceStatusTime() {
        return deviceStatusTime;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public boolean getOnlineStatus() {
        return onlineStatus;
    }

    public String getProtocolVersion() {
        return protocolVersion;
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

    public String getSystemVersion() {
        return systemVersion;
    }

    public String getTone() {
        return tone;
    }

    public String getType() {
        return type;
    }

    public int getVolume() {
        return volume;
    }

    @Override
    public int hashCode() {
        // Hashes deviceId to stay consistent with equals, and like equals requires it to be
        // non-null.
        return deviceId.hashCode();
    }

    public boolean isCharging() {
        return charging;
    }

    public boolean isMute() {
        return mute;
    }

    public void setAudioOffsetMs(final long audioOffsetMs) {
        this.audioOffsetMs = audioOffsetMs;
    }

    public void setAudioPlayState(final boolean audioPlayState) {
        this.audioPlayState = audioPlayState;
    }

    public void setAudioToken(final String audioToken) {
        this.audioToken = audioToken;
    }

    public void setChargeLevel(final int chargeLevel) {
        this.chargeLevel = chargeLevel;
    }

    public void setCharging(final boolean charging) {
        this.charging = charging;
    }

    public void setClientId(final String clientId) {
        this.clientId = clientId;
    }

    /**
     * Changing deviceId changes both equality and the hash, so an instance already stored in a
     * HashSet or as a HashMap key can no longer be found after this call.
     */
    public void setDeviceId(final String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceStatusTime(final long deviceStatusTime) {
        this.deviceStatusTime = deviceStatusTime;
    }

    public void setDeviceVersion(final String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public void setIp(final String ip) {
        this.ip = ip;
    }

    public void setMac(final String mac) {
        this.mac = mac;
    }

    public void setMute(final boolean mute) {
        this.mute = mute;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setOnlineStatus(final boolean onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public void setProtocolVersion(final String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public void setSn(final String sn) {
        this.sn = sn;
    }

    public void setSoftwareVersion(final String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public void setSsid(final String ssid) {
        this.ssid = ssid;
    }

    public void setSystemVersion(final String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setTone(final String tone) {
        this.tone = tone;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public void setVolume(final int volume) {
        this.volume = volume;
    }
}

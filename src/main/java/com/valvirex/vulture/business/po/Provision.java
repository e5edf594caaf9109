/*
 * Holds the settings for one endpoint as plain mutable fields, read and written only through
 * getters and setters. Identity values (uri, display name, software version) start null, while
 * call rate, mode, frame rates, resolutions, ICE and DBA values start with defaults. No setter
 * checks its argument, so callers must enforce any range, such as the DBA limits.
 */
package com.valvirex.vulture.business.po;

import com.valvirex.shared.DeviceType;

public class Provision {

    /**
     * Lower bound for the DBA link limits; nothing in this class applies it.
     */
    public static final long MIN_KEY_DBA_UP_AND_DOWN = 512000;

    /**
     * Upper bound for the DBA link limits, and the starting value of both of them.
     */
    public static final long MAX_KEY_DBA_UP_AND_DOWN = 10240000;

    private String uri;
    private String displayName;
    private String swVersion;
    /**
     * These defaults hold until a setter runs, so a fresh instance already describes a rate-512,
     * audio-and-video call at 15 frames per second in each direction.
     */
    private int callRate = 512;
    private String callMode = "AUDIO_VIDEO";
    private int maxFrameRateTx = 15;
    private int maxFrameRateRx = 15;
    /**
     * Resolutions are two numbers joined by an underscore; the 320_180 transmit default is half of
     * each dimension of the 640_360 receive default.
     */
    private String maxResolutionTx = "320_180";
    private String maxResolutionRx = "640_360";
    private boolean enableDba = true;
    private DeviceType deviceType = DeviceType.SOFT;
    /**
     * Zero until a device id is assigned.
     */
    private long deviceId = 0;
    /**
     * ICE starts off with an empty STUN server; the three ice counters below keep their values
     * whether or not ICE is enabled.
     */
    private boolean enableIce = false;
    private String stunServer = "";
    private int iceRto = 500;
    private int iceRc = 5;
    private int iceRm = 16;
    /**
     * Both link limits start at MAX_KEY_DBA_UP_AND_DOWN, 10240000, which is twenty times the
     * 512000 minimum.
     */
    private long KEY_DBA_DOWN_LINK_LIMIT = MAX_KEY_DBA_UP_AND_DOWN;
    private long KEY_DBA_UP_LINK_LIMIT = MAX_KEY_DBA_UP_AND_DOWN;
    private String location = "";
    private boolean enableOpus = true;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getSoftwareVersion() {
        return swVersion;
    }

    /**
     * Backs getSoftwareVersion; the field is named swVersion, not after the accessor.
     */
    public void setSoftwareVersion(String sw_version) {
        this.swVersion = sw_version;
    }

    public String getStunServer() {
        return stunServer;
    }

    public void setStunServer(String stunServer) {
        this.stunServer = stunServer;
    }

    public int getIceRto() {
        return iceRto;
    }

    public void setIceRto(int iceRto) {
        this.iceRto = iceRto;
    }

    public int getIceRc() {
        return iceRc;
    }

    public void setIceRc(int iceRc) {
        this.iceRc = iceRc;
    }

    public int getIceRm() {
        return iceRm;
    }

    public void setIceRm(int iceRm) {
        this.iceRm = iceRm;
    }

    public int getCallRate() {
        return callRate;
    }

    public void setCallRate(int callRate) {
        this.callRate = callRate;
    }

    public String getCallMode() {
        return callMode;
    }

    /**
     * Any string is accepted here, including null; the default is AUDIO_VIDEO.
     */
    public void setCallMode(String callMode) {
        this.callMode = callMode;
    }

    public int getMaxFrameRateTx() {
        return maxFrameRateTx;
    }

    public void setMaxFrameRateTx(int maxFrameRate) {
        this.maxFrameRateTx = maxFrameRate;
    }

    public int getMaxFrameRateRx() {
        return maxFrameRateRx;
    }

    public void setMaxFrameRateRx(int maxFrameRate) {
        this.maxFrameRateRx = maxFrameRate;
    }

    public String getMaxResolutionTx() {
        return maxResolutionTx;
    }

    public void setMaxResolutionTx(String maxResolutionTx) {
        this.maxResolutionTx = maxResolutionTx;
    }

    public boolean isEnableIce() {
        return enableIce;
    }

    public void setEnableIce(boolean enableIce) {
        this.enableIce = enableIce;
    }

    public boolean isEnableDba() {
        return enableDba;
    }

    public void setEnableDba(boolean enableDba) {
        this.enableDba = enableDba;
    }

    /**
     * Returns the transmit resolution, the same value as getMaxResolutionTx, and has no matching
     * setter.
     */
    public String getMaxResolution() {
        return maxResolutionTx;
    }

    public String getMaxResolutionRx() {
        return maxResolutionRx;
    }

    public void setMaxResolutionRx(String maxResolutionRx) {
        this.maxResolutionRx = maxResolutionRx;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public long getKEY_DBA_DOWN_LINK_LIMIT() {
        return KEY_DBA_DOWN_LINK_LIMIT;
    }

    /**
     * Stores the value as given; a caller that needs the 512000 to 10240000 range must clamp it
     * before calling.
     */
    public void setKEY_DBA_DOWN_LINK_LIMIT(long KEY_DBA_DOWN_LINK_LIMIT) {
        this.KEY_DBA_DOWN_LINK_LIMIT = KEY_DBA_DOWN_LINK_LIMIT;
    }

    public long getKEY_DBA_UP_LINK_LIMIT() {
        return KEY_DBA_UP_LINK_LIMIT;
    }

    /**
     * Stored as given, like the down-link limit, with no check against the MIN and MAX constants.
     */
    public void setKEY_DBA_UP_LINK_LIMIT(long KEY_DBA_UP_LINK_LIMIT) {
        this.KEY_DBA_UP_LINK_LIMIT = KEY_DBA_UP_LINK_LIMIT;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public boolean isEnableOpus() {
        return enableOpus;
    }

    public void setEnableOpus(boolean enable) {
        this.enableOpus = enable;
    }

}

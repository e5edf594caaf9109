package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK (not served): the options of a location client.
 */
public class LocationClientOption {
    LocationMode mode = LocationMode.Hight_Accuracy;
    String coorType = "gcj02";
    int scanSpan;
    boolean needAddress;
    boolean openGps;
    boolean locationNotify;
    boolean needLocationDescribe;
    boolean needPoiList;
    boolean ignoreKillProcess;
    boolean ignoreCacheException;
    boolean enableSimulateGps;

    /** Location mode. */
    public void setLocationMode(LocationMode mode) {
        this.mode = mode;
    }

    /** Coordinate system of the fixes. */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Interval between fixes in ms; below 1000 means one fix per start. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    /** Whether the fix should carry an address. */
    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    /** Whether the satellite receiver may be used. */
    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /** Whether each satellite fix is reported as it comes. */
    public void setLocationNotify(boolean locationNotify) {
        this.locationNotify = locationNotify;
    }

    /** Whether the fix should carry a description of the place. */
    public void setIsNeedLocationDescribe(boolean needLocationDescribe) {
        this.needLocationDescribe = needLocationDescribe;
    }

    /** Whether the fix should carry nearby places. */
    public void setIsNeedLocationPoiList(boolean needPoiList) {
        this.needPoiList = needPoiList;
    }

    /** Whether the location service may outlive the client. */
    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
        this.ignoreKillProcess = ignoreKillProcess;
    }

    /** Whether cache errors are ignored. */
    public void SetIgnoreCacheException(boolean ignoreCacheException) {
        this.ignoreCacheException = ignoreCacheException;
    }

    /** Whether simulated satellite fixes are accepted. */
    public void setEnableSimulateGps(boolean enableSimulateGps) {
        this.enableSimulateGps = enableSimulateGps;
    }

    /** The location mode. */
    public enum LocationMode {
        Hight_Accuracy,
        Battery_Saving,
        Device_Sensors
    }
}

package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK (not served): the options of a location client.
 */
public class h_2 {
    l mode = l.Hight_Accuracy;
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
    public void z(l mode) {
        this.mode = mode;
    }

    /** Coordinate system of the fixes. */
    public void aa(String coorType) {
        this.coorType = coorType;
    }

    /** Interval between fixes in ms; below 1000 means one fix per start. */
    public void h(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    /** Whether the fix should carry an address. */
    public void s(boolean needAddress) {
        this.needAddress = needAddress;
    }

    /** Whether the satellite receiver may be used. */
    public void m(boolean openGps) {
        this.openGps = openGps;
    }

    /** Whether each satellite fix is reported as it comes. */
    public void b(boolean locationNotify) {
        this.locationNotify = locationNotify;
    }

    /** Whether the fix should carry a description of the place. */
    public void v(boolean needLocationDescribe) {
        this.needLocationDescribe = needLocationDescribe;
    }

    /** Whether the fix should carry nearby places. */
    public void w(boolean needPoiList) {
        this.needPoiList = needPoiList;
    }

    /** Whether the location service may outlive the client. */
    public void r(boolean ignoreKillProcess) {
        this.ignoreKillProcess = ignoreKillProcess;
    }

    /** Whether cache errors are ignored. */
    public void ad(boolean ignoreCacheException) {
        this.ignoreCacheException = ignoreCacheException;
    }

    /** Whether simulated satellite fixes are accepted. */
    public void al(boolean enableSimulateGps) {
        this.enableSimulateGps = enableSimulateGps;
    }
}

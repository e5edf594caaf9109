/*
 * Plain holder for a camera status report with a message and device details.
 */
package com.valvirex.android.rest.model;

public class RemoteCameraStatus {

    public int cameraStatus;
    public String msg;
    public long deviceId;
    public int deviceType;

    /**
     * Only status 0 counts as disabled; any other value returns false.
     */
    public boolean isCameraDisabled () {
        return cameraStatus == 0;
    }
}

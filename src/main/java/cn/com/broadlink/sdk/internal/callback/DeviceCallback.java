package cn.com.broadlink.sdk.internal.callback;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;

/**
 * Told by the probe about each device it found or updated; decides whether a new device joins the
 * controller's map.
 */
public abstract class DeviceCallback {
    public abstract void onDeviceUpdated(BLDNADevice device, boolean isNew);

    public boolean shouldAddDevice(String did) {
        return true;
    }
}

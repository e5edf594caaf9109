/*
 * Callback contract for batches of found devices and for per-device status changes keyed by did.
 */
package cn.com.broadlink.sdk;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;

import java.util.ArrayList;

public interface DeviceListener
{
    void onDevicesFound(ArrayList<BLDNADevice> devices);

    void onDeviceStatusChanged(String did, int status);
}

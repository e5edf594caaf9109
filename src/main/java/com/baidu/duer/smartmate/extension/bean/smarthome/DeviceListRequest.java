package com.baidu.duer.smartmate.extension.bean.smarthome;

import com.baidu.duer.smartmate.base.NotProguard;

/**
 * Asks for the user's smart-home devices of one type.
 */
@NotProguard
public class DeviceListRequest {

    private final DeviceType deviceType;

    public DeviceListRequest(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }
}

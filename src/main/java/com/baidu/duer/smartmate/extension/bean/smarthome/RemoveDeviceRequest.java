package com.baidu.duer.smartmate.extension.bean.smarthome;

import com.baidu.duer.smartmate.base.NotProguard;

/**
 * Asks to remove one smart-home device.
 */
@NotProguard
public class RemoveDeviceRequest {

    private final String applianceId;

    public RemoveDeviceRequest(String applianceId) {
        this.applianceId = applianceId;
    }

    public String getApplianceId() {
        return applianceId;
    }
}

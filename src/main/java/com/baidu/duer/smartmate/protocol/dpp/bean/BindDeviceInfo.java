package com.baidu.duer.smartmate.protocol.dpp.bean;

/**
 * A bound device's info from getdeviceinfo. DeviceInfoDeserializer parses status.device_status
 * (a JSON string) on its own and sets it into status; resource holds the matched resource.
 */
public class BindDeviceInfo {

    Status status;

    DeviceStatus resource;

    public Status getStatus() {
        if (status == null) {
            status = new Status();
        }
        return status;
    }

    public DeviceStatus getResource() {
        return resource;
    }

    public void setResource(DeviceStatus resource) {
        this.resource = resource;
    }

    public static class Status {

        DeviceStatus deviceStatus;

        public DeviceStatus getDeviceStatus() {
            return deviceStatus;
        }

        public void setDeviceStatus(DeviceStatus deviceStatus) {
            this.deviceStatus = deviceStatus;
        }
    }
}

package cn.com.broadlink.sdk.result.controller;

import cn.com.broadlink.base.BLBaseResult;
import java.util.List;
public class BLQueryDeviceStatusResult extends BLBaseResult {
    private List<DefaultInterruptionListener> deviceStatusList;

    public List<DefaultInterruptionListener> getDeviceStatusList() { return deviceStatusList; }
    public void setDeviceStatusList(List<DefaultInterruptionListener> deviceStatusList) { this.deviceStatusList = deviceStatusList; }
}

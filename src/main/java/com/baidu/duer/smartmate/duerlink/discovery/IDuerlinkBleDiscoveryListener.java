package com.baidu.duer.smartmate.duerlink.discovery;

import com.baidu.duer.smartmate.base.NotProguard;
import com.baidu.duer.smartmate.duerlink.bean.DuerBleDevice;

import java.util.List;

/**
 * 设备发现监听
 */
@NotProguard
public interface IDuerlinkBleDiscoveryListener {

    /**
     * 设备发现返回
     *
     * @param device
     */
    void onDiscovery(DuerBleDevice device);

    /**
     * 设备发现完成
     *
     * @param devices
     */
    void onDiscoveryComplete(List<DuerBleDevice> devices);

    /**
     * 设备发现失败
     *
     * @param error
     */
    @Deprecated
    void onDiscoveryFail(DuerlinkBleDiscoveryError error);
}

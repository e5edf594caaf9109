package com.baidu.duer.smartmate.duerlink.discovery;

import com.baidu.duer.smartmate.base.NotProguard;
import com.baidu.duer.smartmate.duerlink.bean.DuerlinkError;
import com.baidu.duer.smartmate.out.DuerDevice;

import java.util.List;

/**
 * 设备发现监听
 */
@NotProguard
public interface IDuerlinkLanDiscoveryListener {

    /**
     * 设备发现返回，已过滤过不用的设备
     *
     * @param device
     */
    void onDiscovery(DuerDevice device);

    /**
     * 设备发现完成
     *
     * @param devices
     */
    void onDiscoveryComplete(List<DuerDevice> devices);

    /**
     * 设备发现失败
     *
     * @param error
     */
    void onDiscoveryFail(DuerlinkError error);
}

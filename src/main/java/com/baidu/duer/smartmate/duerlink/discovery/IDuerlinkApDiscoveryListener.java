package com.baidu.duer.smartmate.duerlink.discovery;

import com.baidu.duer.smartmate.base.NotProguard;
import com.baidu.duer.smartmate.duerlink.bean.DuerApDevice;

import java.util.List;

/**
 * WIFI-AP设备发现监听
 */
@NotProguard
public interface IDuerlinkApDiscoveryListener {

    /**
     * 设备发现返回
     *
     * @param device 发现的设备
     */
    void onDiscovery(DuerApDevice device);

    /**
     * 设备发现完成
     *
     * @param devices 发现的设备集合
     */
    void onDiscoveryComplete(List<DuerApDevice> devices);

    /**
     * 设备发现失败
     *
     * @param error 发现失败错误码
     */
    void onDiscoveryFail(DuerlinkApDiscoveryError error);
}

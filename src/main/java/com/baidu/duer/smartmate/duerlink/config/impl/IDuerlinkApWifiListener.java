package com.baidu.duer.smartmate.duerlink.config.impl;

import com.baidu.duer.smartmate.base.NotProguard;
import com.baidu.duer.smartmate.duerlink.bean.DuerApDevice;
import com.baidu.duer.smartmate.duerlink.bean.DuerlinkError;

/**
 * Wifi配置状态监听器
 */
@NotProguard
public interface IDuerlinkApWifiListener {

    /**
     * 成功
     * @param device 配网成功的设备对象
     */
    void onSuccess(DuerApDevice device);

    /**
     * 失败
     * @param device 配网失败的设备对象
     * @param error 失败原因
     */ 
    void onFail(DuerApDevice device, DuerlinkError error);
}

package com.baidu.duer.smartmate.duerlink.config.impl;

import com.baidu.duer.smartmate.base.NotProguard;
import com.baidu.duer.smartmate.duerlink.bean.DuerBleDevice;
import com.baidu.duer.smartmate.duerlink.bean.DuerlinkError;

/**
 * Wifi config state listener
 */
@NotProguard
public interface IDuerlinkBleWifiListener {

    /**
     * Success callback
     * @param device The BLE device's information
     */
    void onSuccess(DuerBleDevice device);

    /**
     * Fail callback
     * @param device The BLE device's information
     * @param error Error description
     */ 
    void onFail(DuerBleDevice device, DuerlinkError error);
}

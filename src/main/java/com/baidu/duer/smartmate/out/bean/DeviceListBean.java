/*
 * Wraps a parsed response whose list key holds device records, each parsed as a DeviceBean.
 */
package com.baidu.duer.smartmate.out.bean;

import com.baidu.duer.smartmate.base.NotProguard;

import java.util.List;

@NotProguard
public class DeviceListBean {
    List<DeviceBean> list;

    public List<DeviceBean> getList() {
        return list;
    }
}

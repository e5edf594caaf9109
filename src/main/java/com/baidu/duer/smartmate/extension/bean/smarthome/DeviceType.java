package com.baidu.duer.smartmate.extension.bean.smarthome;

import com.baidu.duer.smartmate.base.NotProguard;

/**
 * Which smart-home devices a list request asks for.
 */
@NotProguard
public enum DeviceType {
    ALL
}

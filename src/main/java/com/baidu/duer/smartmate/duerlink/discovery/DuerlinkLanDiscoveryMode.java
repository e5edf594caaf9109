/*
 * Chooses whether discovery requests go to multicast, each subnet host, or both.
 */
package com.baidu.duer.smartmate.duerlink.discovery;

import com.baidu.duer.smartmate.base.NotProguard;

/**
 * 设备发现模式(单播/组播/混合)
 */
@NotProguard
public enum DuerlinkLanDiscoveryMode {
    MULTICAST,
    UNICAST,
    MIXED
}

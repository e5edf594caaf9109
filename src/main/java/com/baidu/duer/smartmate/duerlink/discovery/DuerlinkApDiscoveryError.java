package com.baidu.duer.smartmate.duerlink.discovery;

/**
 * Duerlink AP发现设备异常
 */
public enum DuerlinkApDiscoveryError {
    /**
     * The only value, carried in msg.obj to onDiscoveryFail.
     */
    UNKNOWN, // 未知
}

package com.baidu.duer.smartmate.duerlink.discovery;

/**
 * Duerlink BLE发现设备异常
 */
public enum DuerlinkBleDiscoveryError {
    /**
     * The only value of the BLE discovery error type.
     */
    UNKNOWN, // 未知
}

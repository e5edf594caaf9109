package com.baidu.duer.smartmate.duerlink.config;

/** 
 * @ClassName DuerlinkConfigState 
 * @Description Duerlink配网状态类（三种状态）
 */
public enum DuerlinkConfigState{

    /**
     * WIFI_CONFIGURED is always sent first. The other two occur only on version 2 paths.
     */
    WIFI_CONFIGURED,            // wifi配置成功
    CONNECTED_TO_TARGET_AP,     // 已连接到目标热点
    FOUND_TARGET_DEVICE         // 找到目标Duer设备

}

/*
 * Enumerates the failure kinds reported by the device-networking code as a plain enum with no
 * fields or methods; the Chinese comment on each constant gives its meaning. The prefixes group
 * them: WIFI_CONFIG_ for the AP and BLE Wi-Fi configuration steps, LAN_DISCOVERY_ for local
 * discovery, and DLP_ and V2_ for the connect and pairing stages. These are followed by disabled
 * radios or location, missing permissions, cloud request failures, SDK mismatch, network, login
 * and OAuth errors.
 */
package com.baidu.duer.smartmate.duerlink.bean;

/**
 * Declaration order fixes each constant's ordinal() and the order of values(), so new constants
 * appended at the end leave existing ordinals unchanged.
 */
public enum DuerlinkError {
    /**
     * App与设备支持的Wifi配网协议版本不兼容
     */
    WIFI_CONFIG_PROTOCOL_VERSION_NOT_SUPPORTED,

    /**
     * App连接AP设备失败
     */
    WIFI_CONFIG_AP_CONNECT_FAIL,

    /**
     * AP模式下，App连接AP设备Socket失败
     */
    WIFI_CONFIG_AP_CONNECT_SOCKET_FAIL,

    /**
     * AP模式下，AP设备异常退出（Socket数据传输异常）
     */
    WIFI_CONFIG_AP_SOCKET_EXCEPTION,

    /**
     * BLE模式下，App连接BLE设备GATT失败
     */
    WIFI_CONFIG_BLE_CONNECT_GATT_FAIL,

    /**
     * BLE模式下App设置BLE Notification失败
     */
    WIFI_CONFIG_BLE_ENABLE_NOTIFICATION_FAIL,

    /**
     * BLE模式下App未启动GATT Server
     */
    WIFI_CONFIG_BLE_START_GATT_SERVER_FAIL,

    /**
     * App发送了不应该给AP设备发送的命令
     */
    WIFI_CONFIG_UNEXPECTED_REQUEST,

    /**
     * AP设备发送了不应该给App发的数据回应
     */
    WIFI_CONFIG_UNEXPECTED_RESPONSE,

    /**
     * App连接Wifi失败
     */
    WIFI_CONNECT_AP_FAIL,

    /**
     * app未连接wifi
     */
    LAN_DISCOVERY_WIFI_NOT_ACTIVE,

    /**
     * 未发现目标设备
     */
    LAN_DISCOVERY_TARGET_DEVICE_NOT_FOUND,

    /**
     * 局域网发现协议过程中Socket出现异常
     */
    LAN_DISCOVERY_SOCKET_EXCEPTION,

    /**
     * App与设备支持的应用协议版本不兼容
     */
    APPLICATION_PROTOCOL_VERSION_NOT_SUPPORTED,

    /**
     * App在轮询期间连接设备失败
     */
    DLP_CONNECT_FAIL,

    /**
     * App在轮询期间配对失败
     */
    DLP_PASSPORT_PAIR_FAIL,

    /**
     * App在轮询期间超时
     */
    DLP_PASSPORT_PAIR_TIMEOUT,

    /**
     * App在路由期间连接重连失败
     */
    V2_CONNECT_FAIL,

    /**
     * App在路由期间配对失败
     */
    V2_PASSPORT_PAIR_FAIL,

    /**
     * Wi-Fi未打开
     */
    WIFI_NOT_ENABLED,

    /**
     * 蓝牙未打开
     */
    BT_NOT_ENABLED,

    /**
     * 位置信息未打开
     */
    LOCATION_NOT_ENABLED,

    /**
     * 没有ACCESS_COARSE_LOCATION权限
     */
    NO_ACCESS_COARSE_LOCATION_PERMISSION,

    /**
     * 没有访问系统设置权限
     */
    NO_WRITE_SETTINGS_PERMISSION,

    /**
     * App请求云服务失败
     */
    REQUEST_NETWOEK_ERROR,

    /**
     * App不支持的认证类型
     */
    UNSUPPORT_AUTH_TYPE,

    /**
     * App的SDK版本和服务端SDK版本不匹配，不能使用
     */
    UNSUPPORTED_SDK_VERSION,

    /**
     * 网络不可用
     */
    NETWORK_NOT_AVAILABLE,

    /**
     * 未登录
     */
    NOT_LOGIN,

    /**
     * OAUTH错误
     */
    OAUTH_FAIL
}

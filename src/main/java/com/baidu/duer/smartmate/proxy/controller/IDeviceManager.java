package com.baidu.duer.smartmate.proxy.controller;

/**
 * 设备管理接口
 */

public interface IDeviceManager {
}

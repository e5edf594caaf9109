/*
 * Keeps DuerDevice objects in a map keyed by device id so callers can add, look up and reset
 * devices by id, and records configured ids in a separate set. addDevice fills the map that
 * getDevice and resetDevice read.
 */
package com.baidu.duer.smartmate.proxy.controller;

import com.baidu.duer.libcore.util.ConsoleLogger;
import com.baidu.duer.smartmate.out.DuerDevice;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 多设备管理类
 */
public final class DeviceManager implements IDeviceManager {
    // 存储设备, key为deviceId, v为对应的DuerDevice
    public Map<String, DuerDevice> devices = new HashMap<>();
    // deviceIds whose network configuration finished
    private final Set<String> configuredDeviceIds = new HashSet<>();

    /**
     * 通过DeviceId获取 DuerDevice 对象
     */
    public DuerDevice getDevice(String deviceId) {
        // Returns null for an id that was never added.
        return devices.get(deviceId);
    }

    public void addDevice(DuerDevice device) {
        // A device without an id is logged and dropped, so the map never holds a null key.
        if (device == null || device.getDeviceId() == null) {
            ConsoleLogger.printErrorInfo(DeviceManager.class, "addDeviceManager error: " + device);
            return;
        }
        // A second device with the same id replaces the first.
        devices.put(device.getDeviceId(), device);
    }

    /**
     * Marks the device as configured onto the network.
     */
    public void onDeviceConfigured(String deviceId) {
        if (deviceId != null) {
            configuredDeviceIds.add(deviceId);
        }
    }

    /**
     * 重置设备
     *
     * @param deviceId DeviceID
     */
    public void resetDevice(String deviceId) {
        if (devices != null) {
            DuerDevice device = devices.get(deviceId);
            if (device != null) {
                device.reset();
            }

        }
    }

}

/*
 * Sends two requests in the dlp.system_information namespace to one device: a status query and a
 * factory hard reset. Each method follows the same three steps inherited from BaseController. It
 * calls createHeader with the namespace and command name, converts an empty payload bean to a
 * JsonObject through toJsonObject, then calls sendRequest with the device id and callback.
 */
package com.baidu.duer.smartmate.proxy.controller;

import com.baidu.duer.smartmate.protocol.dlp.bean.Header;
import com.baidu.duer.smartmate.protocol.dlp.bean.deviceinfo.DeviceInfoPayLoad;
import com.baidu.duer.smartmate.protocol.dlp.bean.deviceinfo.GetDeviceStatusPayLoad;
import com.baidu.duer.smartmate.protocol.dlp.bean.deviceinfo.HardResetPayLoad;
import com.baidu.duer.smartmate.proxy.inter.ISendMessageHandler;
import com.google.gson.JsonObject;

/**
 * @Description:系统信息状态接口
 */
public class DeviceInfoController extends BaseController<DeviceInfoPayLoad> {

    /**
     * 获取系统信息的状态
     */
    public void getStatus(String deviceId, ISendMessageHandler callback) {
        Header header = createHeader("dlp.system_information", "GetStatus");
        GetDeviceStatusPayLoad payLoad = new GetDeviceStatusPayLoad();
        JsonObject jsonObject = toJsonObject(payLoad, GetDeviceStatusPayLoad.class);
        sendRequest(deviceId, header, jsonObject, callback);
    }


    /**
     * 硬复位到出厂设置
     */
    public void hardReset(String deviceId, ISendMessageHandler callback) {
        // Same flow as getStatus; only the command name HardReset and the payload type differ.
        Header header = createHeader("dlp.system_information", "HardReset");
        HardResetPayLoad payLoad = new HardResetPayLoad();
        JsonObject jsonObject = toJsonObject(payLoad, HardResetPayLoad.class);
        sendRequest(deviceId, header, jsonObject, callback);

    }
}

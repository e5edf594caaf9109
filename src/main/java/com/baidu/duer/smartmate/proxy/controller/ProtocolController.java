/*
 * Asks one device for the namespaces its protocol supports by sending a GetSupportedNamespaces
 * request in the dlp.protocol namespace.
 */
package com.baidu.duer.smartmate.proxy.controller;

import com.baidu.duer.smartmate.protocol.dlp.bean.Header;
import com.baidu.duer.smartmate.protocol.dlp.bean.deviceinfo.GetDeviceStatusPayLoad;
import com.baidu.duer.smartmate.proxy.bean.ProtocolMessage;
import com.baidu.duer.smartmate.proxy.inter.ISendMessageHandler;
import com.google.gson.JsonObject;

/**
 * protocol接口, 提供协议内的Namespaces的获取
 */
public class ProtocolController extends BaseController<ProtocolMessage> {
    /**
     * 获取协议内Namespaces
     */
    public void getSupportedNamespaces(String deviceId,
                                       ISendMessageHandler sendMessageCallback) {
        Header protocolHeader = createHeader("dlp.protocol", "GetSupportedNamespaces");
        // The payload reuses the empty GetDeviceStatusPayLoad type with no fields set, so the
        // header's command name is what sets this request apart from others built from the same
        // type.
        GetDeviceStatusPayLoad payLoad = new GetDeviceStatusPayLoad();

        JsonObject jsonObject = toJsonObject(payLoad, GetDeviceStatusPayLoad.class);

        sendRequest(deviceId, protocolHeader, jsonObject, sendMessageCallback);

    }
}

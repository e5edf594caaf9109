/*
 * Requests rendered player information from one device by sending GetRenderPlayerInfo in the
 * dlp.screen namespace.
 */
package com.baidu.duer.smartmate.proxy.controller;

import com.baidu.duer.smartmate.protocol.dlp.bean.Header;
import com.baidu.duer.smartmate.protocol.dlp.bean.deviceinfo.GetDeviceStatusPayLoad;
import com.baidu.duer.smartmate.proxy.bean.RenderPlayerMessage;
import com.baidu.duer.smartmate.proxy.inter.ISendMessageHandler;
import com.google.gson.JsonObject;

/**
 * 获取渲染播放器信息使用
 */
public class RenderPlayerInfoController extends BaseController<RenderPlayerMessage> {

    /**
     * 获取渲染播放器信息
     *
     * @param sendMessageCallback 发送数据的监听
     */
    public void getRenderPlayerInfo(String deviceId, ISendMessageHandler sendMessageCallback) {
        Header renderPlayerInfoHeader = createHeader("dlp.screen", "GetRenderPlayerInfo");
        // No fields are set, so the payload is the same empty GetDeviceStatusPayLoad that other
        // query requests use; only the header name differs.
        GetDeviceStatusPayLoad payLoad = new GetDeviceStatusPayLoad();

        JsonObject jsonObject = toJsonObject(payLoad, GetDeviceStatusPayLoad.class);

        // The method returns nothing; any outcome can reach the caller only through
        // sendMessageCallback.
        sendRequest(deviceId, renderPlayerInfoHeader, jsonObject, sendMessageCallback);
    }
}

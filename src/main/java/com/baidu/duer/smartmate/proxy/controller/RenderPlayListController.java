/*
 * Requests the list of audio items a device is rendering by sending GetRenderAudioList in the
 * dlp.screen namespace, with an empty GetDeviceStatusPayLoad as the payload.
 */
package com.baidu.duer.smartmate.proxy.controller;

import com.baidu.duer.smartmate.protocol.dlp.bean.Header;
import com.baidu.duer.smartmate.protocol.dlp.bean.deviceinfo.GetDeviceStatusPayLoad;
import com.baidu.duer.smartmate.proxy.bean.RenderPlayListMessage;
import com.baidu.duer.smartmate.proxy.inter.ISendMessageHandler;
import com.google.gson.JsonObject;

/**
 * 获取渲染歌单使用
 */
public class RenderPlayListController extends BaseController<RenderPlayListMessage> {
    /**
     * 获取渲染音频列表
     *
     * @param sendMessageCallback 发送数据的监听
     */
    public void getRenderAudioList(String deviceId, ISendMessageHandler sendMessageCallback) {
        Header deviceInfo = createHeader("dlp.screen", "GetRenderAudioList");
        GetDeviceStatusPayLoad payLoad = new GetDeviceStatusPayLoad();
        // The payload is converted through toJsonObject with its class, then sent to deviceId with
        // the caller's handler.
        JsonObject jsonObject = toJsonObject(payLoad, GetDeviceStatusPayLoad.class);
        sendRequest(deviceId, deviceInfo, jsonObject, sendMessageCallback);

    }

}

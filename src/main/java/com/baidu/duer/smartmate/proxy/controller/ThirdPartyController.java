package com.baidu.duer.smartmate.proxy.controller;

import com.baidu.duer.smartmate.proxy.inter.ISendMessageHandler;

public class ThirdPartyController extends BaseController {

    /**
     * 透传第三方消息
     *
     * @param deviceId   发送设备id
     * @param content    內容
     * @param handler 回调接口
     */
    public void sendThirdPartyMessage(String deviceId, String content, ISendMessageHandler handler) {
        // content is sent as a raw string under dlp.thirdparty, without createHeader or a Gson
        // payload.
        super.sendToDevice(deviceId, "dlp.thirdparty", content, handler);
    }

}

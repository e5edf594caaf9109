/*
 * Sends a SetBot request in the dlp.debug namespace. The caller supplies the finished
 * BotIdPayload, which is converted to a JsonObject and passed to the inherited sendRequest for
 * delivery to the device.
 */
package com.baidu.duer.smartmate.proxy.controller;

import com.baidu.duer.smartmate.protocol.dlp.bean.Header;
import com.baidu.duer.smartmate.protocol.dlp.bean.debug.BotIdPayload;
import com.baidu.duer.smartmate.proxy.inter.ISendMessageHandler;
import com.google.gson.JsonObject;

/**
 * Debug命令实现类
 */

public class DebugController extends BaseController {
    /**
     * 设置SetBot
     */
    public void setBot(String dlpDevice, BotIdPayload payload, ISendMessageHandler sendHandler) {
        final Header header =
                createHeader("dlp.debug", "SetBot");
        final JsonObject jsonObject = toJsonObject(payload, BotIdPayload.class);
        sendRequest(dlpDevice, header, jsonObject, sendHandler);
    }
}

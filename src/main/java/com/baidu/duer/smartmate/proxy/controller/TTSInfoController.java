/*
 * Reads and updates a device's TTS info through the dlp.tts_info namespace. Each method builds a
 * header, converts a payload to a JsonObject and passes it to sendRequest.
 */
package com.baidu.duer.smartmate.proxy.controller;

import com.baidu.duer.smartmate.protocol.dlp.bean.Header;
import com.baidu.duer.smartmate.protocol.dlp.bean.Payload;
import com.baidu.duer.smartmate.protocol.dlp.bean.tts.TTSInfoPayload;
import com.baidu.duer.smartmate.proxy.inter.ISendMessageHandler;
import com.google.gson.JsonObject;

/**
 * 发音人控制器接口
 */

public class TTSInfoController extends BaseController {

    // ------------逻辑DLP Start---------------- //

    // 更新发音人信息
    public void updateTtsInfo(String deviceId, TTSInfoPayload payload, ISendMessageHandler callback) {
        Header header = createHeader("dlp.tts_info", "UpdateTTSInfo");
        // The caller's payload is converted directly, so the caller must fill every field; a null
        // payload is passed to toJsonObject as is.
        JsonObject jsonObject = toJsonObject(payload, TTSInfoPayload.class);
        sendRequest(deviceId, header, jsonObject, callback);
    }

    // 获取发音人信息
    public void getTtsInfo(String deviceId, ISendMessageHandler callback) {
        Header header = createHeader("dlp.tts_info", "GetTTSInfo");
        // A bare Payload serves as the empty body of the read request.
        JsonObject jsonObject = toJsonObject(new Payload(), Payload.class);
        sendRequest(deviceId, header, jsonObject, callback);
    }

    // ------------逻辑DLP End---------------- //
}

/*
 * Sends the playback commands play, pause, previous and next to one device in the
 * dlp.playback_controller namespace. Each method builds a header whose name is the command,
 * converts an empty command payload to a JsonObject, and passes both with the callback to
 * sendRequest. The four methods differ only in command name and payload type. No state is kept
 * between calls, so commands can be sent in any order.
 */
package com.baidu.duer.smartmate.proxy.controller;

import com.baidu.duer.smartmate.protocol.dlp.bean.Header;
import com.baidu.duer.smartmate.protocol.dlp.bean.ToServer;
import com.baidu.duer.smartmate.protocol.dlp.bean.ToServerPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.audioplayer.PlaybackInfoPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.playback.NextCommandIssuedPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.playback.PauseCommandIssuedPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.playback.PlayCommandIssuedPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.playback.PreviousCommandIssuedPayload;
import com.baidu.duer.smartmate.proxy.inter.ISendMessageHandler;
import com.google.gson.JsonObject;

/**
 * api 指令控制播放，播放/暂停/上一曲/下一曲 等
 */

public class PlayBackController extends BaseController<PlaybackInfoPayload> {
    /**
     * 播放指令
     */
    public void play(String deviceId, ISendMessageHandler callback) {
        // Play uses only the three steps: header, JSON payload and sendRequest.
        Header header = createHeader("dlp.playback_controller", "PlayCommandIssued");
        PlayCommandIssuedPayload payload = new PlayCommandIssuedPayload();
        JsonObject jsonObject = toJsonObject(payload, PlayCommandIssuedPayload.class);
        sendRequest(deviceId, header, jsonObject, callback);
    }

    /**
     * 向指定设备发送 暂停 请求
     *
     * @param deviceId   设备ID
     * @param callback   ISendMessageHandler
     */
    public void pause(String deviceId, ISendMessageHandler callback) {
        // The command name PauseCommandIssued sets this request apart; no fields are set on the
        // payload here.
        Header header = createHeader("dlp.playback_controller", "PauseCommandIssued");
        PauseCommandIssuedPayload payload = new PauseCommandIssuedPayload();
        JsonObject jsonObject = toJsonObject(payload, PauseCommandIssuedPayload.class);

        ToServer toServer = new ToServer(new ToServerPayload(header, jsonObject));

        sendRequest(deviceId, header, jsonObject, callback);
    }

    /**
     * 指定设备 上一曲
     *
     * @param deviceId   Device Id
     * @param callback   ISendMessageHandler
     */
    public void previous(String deviceId, ISendMessageHandler callback) {
        // Same request shape as pause, with PreviousCommandIssued as the command name and its own
        // payload type.
        Header header = createHeader("dlp.playback_controller", "PreviousCommandIssued");
        PreviousCommandIssuedPayload payload = new PreviousCommandIssuedPayload();
        JsonObject jsonObject = toJsonObject(payload, PreviousCommandIssuedPayload.class);

        ToServer toServer = new ToServer(new ToServerPayload(header, jsonObject));

        sendRequest(deviceId, header, jsonObject, callback);
    }

    /**
     * 指定设备 下一曲
     *
     * @param deviceId   Device Id
     * @param callback   ISendMessageHandler
     */
    public void next(String deviceId, ISendMessageHandler callback) {
        // Same request shape as pause, with NextCommandIssued as the command name.
        Header header = createHeader("dlp.playback_controller", "NextCommandIssued");
        NextCommandIssuedPayload payload = new NextCommandIssuedPayload();
        JsonObject jsonObject = toJsonObject(payload, NextCommandIssuedPayload.class);

        ToServer toServer = new ToServer(new ToServerPayload(header, jsonObject));

        sendRequest(deviceId, header, jsonObject, callback);
    }

}

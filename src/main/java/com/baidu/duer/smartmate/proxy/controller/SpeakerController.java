/*
 * Controls one device's speaker through the dlp.speaker_controller namespace: relative and
 * absolute volume changes, mute, and a status query. Every method creates a header with its
 * command name, builds a payload bean, converts it to a JsonObject, and passes it to sendRequest
 * with the device id and callback.
 */
package com.baidu.duer.smartmate.proxy.controller;

import com.baidu.duer.smartmate.protocol.dlp.bean.Header;
import com.baidu.duer.smartmate.protocol.dlp.bean.speaker.SetMutePayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.speaker.SetVolumePayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.speaker.SpeakerGetStatusPlayload;
import com.baidu.duer.smartmate.proxy.bean.SpeakerMessage;
import com.baidu.duer.smartmate.proxy.inter.ISendMessageHandler;
import com.google.gson.JsonObject;

/**
 * api 指令控制设备调整音量
 */
public class SpeakerController extends BaseController<SpeakerMessage> {

    /**
     * 相对调整音量
     *
     * @param deviceId          设备ID
     * @param relativeVolume    调整的数值
     * @param callback          发送回调
     */
    public void adjustVolume(String deviceId, int relativeVolume, ISendMessageHandler callback) {
        // AdjustVolume and SetVolume share SetVolumePayload, so the header name is what tells them
        // apart. For example, adjustVolume(id, -10, cb) and setVolume(id, -10, cb) both put -10 in
        // the volume field and differ only in the command name.
        Header header = createHeader("dlp.speaker_controller", "AdjustVolume");
        SetVolumePayload payload = new SetVolumePayload();
        // relativeVolume is copied as is; negative values are not rejected here.
        payload.setVolume(relativeVolume);
        JsonObject jsonObject = toJsonObject(payload, SetVolumePayload.class);

        sendRequest(deviceId, header, jsonObject, callback);
    }

    /**
     * 获取指定设备喇叭状态
     */
    public void getStatus(String deviceId, ISendMessageHandler callback) {
        Header header = createHeader("dlp.speaker_controller", "GetStatus");

        SpeakerGetStatusPlayload payload = new SpeakerGetStatusPlayload();
        JsonObject jsonObject = toJsonObject(payload, SpeakerGetStatusPlayload.class);

        sendRequest(deviceId, header, jsonObject, callback);
    }

    /**
     * 静音/非静音
     *
     * @param deviceId   Device Id
     * @param muted      是否为静音
     * @param callback   ISendMessageHandler
     */
    public void setMute(String deviceId, boolean muted, ISendMessageHandler callback) {
        Header header = createHeader("dlp.speaker_controller", "SetMute");
        SetMutePayload payload = new SetMutePayload();
        // The boolean muted is stored as given; both true and false go out as SetMute requests.
        payload.setMute(muted);
        JsonObject jsonObject = toJsonObject(payload, SetMutePayload.class);

        sendRequest(deviceId, header, jsonObject, callback);
    }

    /**
     * 设置指定设备喇叭音量值
     *
     * @param deviceId   Device Id
     * @param volume     音量值
     * @param callback   ISendMessageHandler
     */
    public void setVolume(String deviceId, int volume, ISendMessageHandler callback) {
        Header header = createHeader("dlp.speaker_controller", "SetVolume");
        SetVolumePayload payload = new SetVolumePayload();
        // No range check is made on volume before sending.
        payload.setVolume(volume);
        JsonObject jsonObject = toJsonObject(payload, SetVolumePayload.class);

        sendRequest(deviceId, header, jsonObject, callback);
    }

}

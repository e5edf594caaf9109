/*
 * Maps a device speaker status payload, its mute flag and its volume, into a SpeakerMessage
 * through one stateless static method.
 */
package com.baidu.duer.smartmate.proxy.filter;

import com.baidu.duer.smartmate.protocol.dlp.bean.speaker.SpeakerStatusPayload;
import com.baidu.duer.smartmate.proxy.bean.SpeakerMessage;

/**
 * 设备音量控制协议消息过滤类
 * 
 */

public class SpeakerMsgFilter implements Filter {

    /**
     * 将设备音量状态负载转换为可读性数据
     *
     * @param speakerStatusPayload 设备音量状态负载
     * @return SpeakerMessage 包装设备音量信息数据的对象
     */
    public static SpeakerMessage toSpeakerMessage(SpeakerStatusPayload speakerStatusPayload){
        // Returns null for a null payload. The payload's getMuted value feeds setMute, so the two
        // beans name that field differently.
        if (speakerStatusPayload != null) {
            SpeakerMessage speakerMessage = new SpeakerMessage();
            speakerMessage.setMute(speakerStatusPayload.getMuted());
            speakerMessage.setVolume(speakerStatusPayload.getVolume());
            return speakerMessage;
        }
        return null;
    }

}

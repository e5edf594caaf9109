/*
 * Audio player observer that gets render-player info and playback info in addition to the
 * inherited status callback. AudioPlayerController forwards both only to observers of this type.
 */
package com.baidu.duer.smartmate.proxy.controller;

import com.baidu.duer.smartmate.base.NotProguard;
import com.baidu.duer.smartmate.protocol.dlp.bean.audioplayer.AudioplayerStatusPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.audioplayer.PlaybackInfoPayload;
import com.baidu.duer.smartmate.proxy.bean.RenderPlayerMessage;

@NotProguard
public interface DCSRenderPlayerObserver extends DCSDataObserver<AudioplayerStatusPayload> {
    void onRenderPlayInfoDataChanged(String dlpDevice, RenderPlayerMessage msg);

    void onPlaybackInfoDataChanged(String dlpDevice, PlaybackInfoPayload msg);
}

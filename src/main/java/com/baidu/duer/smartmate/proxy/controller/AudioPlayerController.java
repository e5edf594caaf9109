/*
 * Sends audio player requests (GetStatus, Play, Stop, SeekTo) in the dlp.audio_player namespace
 * and fans player updates out to observers. The constructor attaches two internal observers to two
 * helper controllers, one for render-player info and one for playback info. Their callbacks, and
 * notifyPlaybackInfo, forward each update only to this controller's observers that implement
 * DCSRenderPlayerObserver. requestRenderPlayInfo delegates the request for render info to the
 * render-info helper.
 */
package com.baidu.duer.smartmate.proxy.controller;

import com.baidu.duer.smartmate.protocol.dlp.bean.Header;
import com.baidu.duer.smartmate.protocol.dlp.bean.audioplayer.AudioplayerGetStatusPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.audioplayer.AudioplayerStatusPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.audioplayer.PlayPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.audioplayer.PlaybackInfoPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.audioplayer.SeekToPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.audioplayer.StopPlayload;
import com.baidu.duer.smartmate.proxy.bean.RenderPlayerMessage;
import com.baidu.duer.smartmate.proxy.inter.ISendMessageHandler;
import com.google.gson.JsonObject;

public class AudioPlayerController extends BaseController<AudioplayerStatusPayload> {

    RenderPlayerInfoController playerInfoController;
    PlayBackController playBackController;

    public AudioPlayerController() {
        // Field initializers run before the constructor body, so both observer fields already hold
        // instances when they are registered here.
        registerPlayerInfoObserver(renderPlayerObserver);
        registerPlaybackObserver(playbackInfoObserver);

    }

    /**
     * Public and not final, which is why notifyPlaybackInfo checks it for null before use.
     */
    public DCSDataObserver<PlaybackInfoPayload> playbackInfoObserver = new DCSDataObserver<PlaybackInfoPayload>() {
        @Override
        public void onDataChanaged(String dlpDevice, PlaybackInfoPayload msg) {
            onPlaybackInfo(dlpDevice, msg);
        }

        public void onPlaybackInfo(String dlpDevice, PlaybackInfoPayload msg) {
            // observers stays null until the first addObserver call. It is created as a
            // CopyOnWriteArrayList, so the loop iterates over a snapshot and is not disturbed by
            // concurrent adds or removals.
            if (observers != null && !observers.isEmpty()) {
                for (DCSDataObserver<AudioplayerStatusPayload> obs : observers) {
                    // Observers that implement only DCSDataObserver<AudioplayerStatusPayload> get
                    // nothing from this path; only DCSRenderPlayerObserver instances are called.
                    if (obs instanceof DCSRenderPlayerObserver) {
                        ((DCSRenderPlayerObserver) obs).onPlaybackInfoDataChanged(dlpDevice,
                                msg);
                    }
                }
            }
        }
    };


    private DCSDataObserver<RenderPlayerMessage> renderPlayerObserver = new DCSDataObserver<RenderPlayerMessage>() {
        @Override
        public void onDataChanaged(String dlpDevice, RenderPlayerMessage msg) {
            onRenderPlayerInfo(dlpDevice, msg);
        }

        public void onRenderPlayerInfo(String dlpDevice, RenderPlayerMessage msg) {
            if (observers != null && !observers.isEmpty()) {
                for (DCSDataObserver<AudioplayerStatusPayload> obs : observers) {
                    if (obs instanceof DCSRenderPlayerObserver) {
                        ((DCSRenderPlayerObserver) obs).onRenderPlayInfoDataChanged(dlpDevice,
                                msg);
                    }
                }
            }
        }
    };

    private void registerPlayerInfoObserver(DCSDataObserver<RenderPlayerMessage> observer) {
        if (observer != null) {
            // Created on first registration. The constructor registers right away, so the helper
            // exists once construction finishes.
            if (playerInfoController == null) {
                playerInfoController = new RenderPlayerInfoController();
            }
            playerInfoController.addObserver(observer);
        }
    }

    private void registerPlaybackObserver(DCSDataObserver<PlaybackInfoPayload> observer) {
        if (observer != null) {
            if (playBackController == null) {
                playBackController = new PlayBackController();
            }
            playBackController.addObserver(observer);
        }
    }

    /**
     * Delegates unchanged, so it clears only this controller's observers. The two internal
     * observers stay registered on their helper controllers.
     */
    @Override
    public void clearObservers() {
        super.clearObservers();
    }


    public void getStatus(String dlpDevice, ISendMessageHandler sendHandler) {
        final Header header =
                createHeader("dlp.audio_player", "GetStatus");
        AudioplayerGetStatusPayload payload = new AudioplayerGetStatusPayload();
        final JsonObject jsonObject = toJsonObject(payload, AudioplayerGetStatusPayload.class);
        sendRequest(dlpDevice, header, jsonObject, sendHandler);
    }

    public void play(String dlpDevice, String streamId, String url, long offsetInMilliseconds,
            ISendMessageHandler sendHandler) {
        final Header header =
                createHeader("dlp.audio_player", "Play");
        // The play behavior is fixed to REPLACE_ALL. The stream id, URL and start offset come from
        // the caller unchanged.
        PlayPayload payload =
                new PlayPayload(PlayPayload.PlayBehavior.REPLACE_ALL, streamId, url, offsetInMilliseconds);
        payload.getAudioItem().getAudioItemId();
        final JsonObject jsonObject = toJsonObject(payload, PlayPayload.class);
        sendRequest(dlpDevice, header, jsonObject, sendHandler);

    }

    public void stop(String dlpDevice, ISendMessageHandler sendHandler) {
        final Header header =
                createHeader("dlp.audio_player", "Stop");
        StopPlayload payload = new StopPlayload();
        final JsonObject jsonObject = toJsonObject(payload, StopPlayload.class);
        sendRequest(dlpDevice, header, jsonObject, sendHandler);
    }

    /**
     * Lets outside code push playback info through the same fan-out used for updates from the
     * playback helper.
     */
    public void notifyPlaybackInfo(String dlpDevice, PlaybackInfoPayload msg) {
        if (playbackInfoObserver != null) {
            playbackInfoObserver.onDataChanaged(dlpDevice, msg);
        }
    }

    /**
     * The offset is sent as given, without checking it against the media length.
     */
    public void seekTo(String dlpDevice, long offsetInMilliseconds, ISendMessageHandler sendHandler) {
        final Header header =
                createHeader("dlp.audio_player", "SeekTo");
        SeekToPayload payload = new SeekToPayload();
        payload.setOffsetInMilliseconds(offsetInMilliseconds);
        final JsonObject jsonObject = toJsonObject(payload, SeekToPayload.class);
        sendRequest(dlpDevice, header, jsonObject, sendHandler);

    }

    /**
     * Exposes the render-info helper so callers can use its own methods or observers directly.
     */
    public RenderPlayerInfoController getPlayerInfoController() {
        return playerInfoController;
    }

    /**
     * If the helper is absent, nothing is sent and sendMessageHandler receives no callback.
     */
    public void requestRenderPlayInfo(String dlpSerialNumber, ISendMessageHandler sendMessageHandler) {
        if (playerInfoController != null) {
            playerInfoController.getRenderPlayerInfo(dlpSerialNumber, sendMessageHandler);
        }
    }
}

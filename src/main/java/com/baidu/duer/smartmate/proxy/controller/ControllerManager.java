/*
 * Routes the JSON strings pushed for one device to per-feature controllers and their observers,
 * and forwards outgoing commands for that device to the same controllers. dispatch queues each
 * string and lazily starts one worker thread. That thread parses the string in dispatcher, picks a
 * flag by payload type, and posts it through sendMessageToHandler to a Handler on the main looper,
 * whose callback calls the matching notify method. Most controllers are created on the first
 * register call for their feature, so for those features, notify and command calls made before any
 * registration do nothing. The worker also tracks the current audio token and holds up to three
 * player-info messages until their token becomes current.
 */
package com.baidu.duer.smartmate.proxy.controller;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.duer.libcore.Config;
import com.baidu.duer.libcore.util.ConsoleLogger;
import com.baidu.duer.libcore.util.ToastUtil;
import com.baidu.duer.smartmate.DuerApp;
import com.baidu.duer.smartmate.base.NotProguard;
import com.baidu.duer.smartmate.out.DuerSDK;
import com.baidu.duer.smartmate.protocol.dlp.bean.Header;
import com.baidu.duer.smartmate.protocol.dlp.bean.Payload;
import com.baidu.duer.smartmate.protocol.dlp.bean.ThirdPartyPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.alerts.AlertsGetStatusPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.alerts.SetAlertPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.audioplayer.AudioplayerStatusPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.audioplayer.PlaybackInfoPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.debug.BotIdPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.debug.DebugStatusPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.deviceinfo.DeviceInfoPayLoad;
import com.baidu.duer.smartmate.protocol.dlp.bean.location.LocationPayLoad;
import com.baidu.duer.smartmate.protocol.dlp.bean.protocol.ProtocolPayLoad;
import com.baidu.duer.smartmate.protocol.dlp.bean.screen.ButtonClicked;
import com.baidu.duer.smartmate.protocol.dlp.bean.screen.RadioButtonClicked;
import com.baidu.duer.smartmate.protocol.dlp.bean.screen.RenderPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.speaker.SpeakerStatusPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.systemupdate.SystemUpdateStatusPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.tts.TTSInfoPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.tvlink.TvLinkStatusPayload;
import com.baidu.duer.smartmate.proxy.SendMessageStatus;
import com.baidu.duer.smartmate.proxy.bean.AlertMessage;
import com.baidu.duer.smartmate.proxy.bean.LocationMessage;
import com.baidu.duer.smartmate.proxy.bean.PlaybackCommand;
import com.baidu.duer.smartmate.proxy.bean.ProtocolMessage;
import com.baidu.duer.smartmate.proxy.bean.RenderPlayListMessage;
import com.baidu.duer.smartmate.proxy.bean.RenderPlayerMessage;
import com.baidu.duer.smartmate.proxy.bean.SpeakerMessage;
import com.baidu.duer.smartmate.proxy.filter.AlertMsgFilter;
import com.baidu.duer.smartmate.proxy.filter.LocationMsgFilter;
import com.baidu.duer.smartmate.proxy.filter.ProtocolMsgFilter;
import com.baidu.duer.smartmate.proxy.filter.SpeakerMsgFilter;
import com.baidu.duer.smartmate.proxy.inter.ISendMessageHandler;
import com.baidu.duer.smartmate.proxy.parser.ToClientDataParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 消息调度
 */
@NotProguard
public class ControllerManager {

    /**
     * Overload that reports no send status; it delegates with a null handler.
     */
    public void updateTTSInfo(TTSInfoPayload payload) {
        updateTTSInfo(payload, null);
    }

    /**
     * checkDevice runs before the controller check, so an empty device id throws even when no TTS
     * observer exists. The update is sent only after registerTTSInfoObserver has created
     * ttsInfoController.
     */
    public void updateTTSInfo(TTSInfoPayload payload, ISendMessageHandler sendMessageHandler) {
        checkDevice();
        if (ttsInfoController != null) {
            ttsInfoController.updateTtsInfo(mDeviceId, payload, sendMessageHandler);
        }
    }


    /**
     * Only getLastRenderPlayerMessage reads this value; no other method in the class uses it.
     */
    public void setLastRenderPlayerMessage(RenderPlayerMessage mLastRenderPlayerMessage) {
        this.mLastRenderPlayerMessage = mLastRenderPlayerMessage;
    }

    /**
     * Runs on the worker thread, called from dispatcher. A message whose token equals
     * currentAudioToken is posted at once under FLAG_SCREEN_PLAYER_INFO. Any other message is
     * cached newest first, after older entries with the same token are dropped, until
     * currentAudioTokenUpdated sees that token. Messages with no token are ignored, which keeps
     * every cached entry's token non-null.
     */
    private void renderPlayerInfoUpdated(RenderPlayerMessage renderPlayerInfo) {
        if (renderPlayerInfo == null || renderPlayerInfo.getToken() == null) {
            return;
        }
        // While currentAudioToken is still null this comparison is false, so every message is
        // cached until an audio status or a PlaybackStarted event sets a token.
        if (!renderPlayerInfo.getToken().equals(currentAudioToken)) {
            //去除重复的
            for (Iterator<RenderPlayerMessage> iterator = cachedRenderPlayerInfos.iterator(); iterator.hasNext(); ) {
                RenderPlayerMessage renderPlayerInfo2 = iterator.next();
                // Removing through the iterator avoids the ConcurrentModificationException that a
                // direct list removal would raise mid-loop. This step keeps at most one cached
                // entry per token.
                if (renderPlayerInfo2.getToken().equals(renderPlayerInfo.getToken())) {
                    iterator.remove();
                }
            }

            // Example: the cache [B, A, C] is full at three, so a new D drops C from the tail and
            // the cache becomes [D, B, A]. If D first replaced an entry with the same token, the
            // size is below three and nothing else is evicted.
            if (cachedRenderPlayerInfos.size() == MAX_CACHED_RENDER_PLAYER_INFO_NUM) {
                cachedRenderPlayerInfos.remove(MAX_CACHED_RENDER_PLAYER_INFO_NUM - 1);
            }
            // Index 0 always holds the newest entry, so the tail eviction above always discards
            // the oldest.
            cachedRenderPlayerInfos.add(0, renderPlayerInfo);
        } else {
            // The message is not cached on this path, so a later token change cannot post it a
            // second time.
            sendMessageToHandler(FLAG_SCREEN_PLAYER_INFO, renderPlayerInfo, "RenderPlayerInfo");
        }
    }

    /**
     * 对于每一个新的currentAudioToken，如果获得的Render.PlayerInfo中有一个带有匹配的token，则进行消息发送。
     */
    private void currentAudioTokenUpdated(String newAudioToken) {
        // Compares references, not contents, so an equal token held in a different String object
        // still counts as a change and rescans the cache. A null token clears currentAudioToken
        // and matches nothing, because every cached token is non-null.
        if (newAudioToken != currentAudioToken) {
            currentAudioToken = newAudioToken;
            for (Iterator<RenderPlayerMessage> iterator = cachedRenderPlayerInfos.iterator(); iterator.hasNext(); ) {
                RenderPlayerMessage renderPlayerInfo = iterator.next();
                // Only the first match is posted and removed, and renderPlayerInfoUpdated already
                // keeps one entry per token. The break right after iterator.remove stops the
                // iterator from being used again.
                if (renderPlayerInfo.getToken().equals(currentAudioToken)) {
                    sendMessageToHandler(FLAG_SCREEN_PLAYER_INFO, renderPlayerInfo, "RenderPlayerInfo");
                    iterator.remove();
                    break;
                }
            }
        }
    }


    /**
     * Built on the main looper, so every observer callback below runs on the main thread, in the
     * order the worker thread posted the messages. Each case casts msg.obj to the type that
     * dispatcher pairs with that flag, so the pairing in dispatcher and these cases must change
     * together.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Message message = mHandler.obtainMessage();
            // The header name stored under FLAG_NAME by sendMessageToHandler; for the parse-error
            // message it is an empty string.
            String msgName = msg.getData().getString(FLAG_NAME);
            switch (msg.what) {
                // Speaker and alert payloads are converted to their public beans here on the main
                // thread, whereas location and protocol payloads are converted on the worker
                // thread before they are posted.
                case FLAG_SPEAKER_STATUS: {
                    SpeakerStatusPayload payload = (SpeakerStatusPayload) msg.obj;
                    //转换为对外公开的SpeakerMessage
                    SpeakerMessage speakerMessage = SpeakerMsgFilter.toSpeakerMessage(payload);
                    notifySpeakerObservers(msgName, speakerMessage);
                    break;
                }
                case FLAG_AUDIO_PLAYER_STATUS: {
                    AudioplayerStatusPayload obj = (AudioplayerStatusPayload) msg.obj;
                    notifyAudioPlayerObservers(msgName, obj);
                    break;
                }
                case FLAG_PLAYBACK_STATUS: {
                    PlaybackInfoPayload obj = (PlaybackInfoPayload) msg.obj;
                    notifyAudioPlaybackInfoObserver(msgName, obj);
                    break;
                }
                case FLAG_ALERT_INFO: {
                    AlertsGetStatusPayload payload = (AlertsGetStatusPayload) msg.obj;
                    AlertMessage alertMessage = AlertMsgFilter.toAlertMessage(payload);
                    notifyAlertsObservers(msgName, alertMessage);
                    break;
                }
                case FLAG_DEVICEINFO_STATUS: {
                    DeviceInfoPayLoad deviceInfoPayLoad = (DeviceInfoPayLoad) msg.obj;
                    notifyDeviceInfoObservers(msgName, deviceInfoPayLoad);
                    break;
                }
                case FLAG_SCREEN: {
                    RenderPayload renderPayload = (RenderPayload) msg.obj;
                    notifyRenderObservers(msgName, renderPayload);
                    break;
                }
                // Delivered through the audio player controller's player-info controller, not
                // through renderController. A RenderPlayerMessage therefore reaches observers once
                // under FLAG_SCREEN and again here, but only once its token is, or becomes,
                // current.
                case FLAG_SCREEN_PLAYER_INFO: {
                    //生成message流程见 ControllerManager.renderPlayerInfoUpdated
                    RenderPlayerMessage renderPlayerMessage = (RenderPlayerMessage) msg.obj;
                    notifyPlayerInfoObservers(msgName, renderPlayerMessage);
                    break;
                }
                case FLAG_LOCATION_STATUS: {
                    LocationMessage locationMessage = (LocationMessage) msg.obj;
                    notifyLocationObservers(msgName, locationMessage);
                    break;
                }
                case FLAG_SUPPORT_EDNAME_SPACES: {
                    ProtocolMessage protocolMessage = (ProtocolMessage) msg.obj;
                    notifyProtocolObservers(msgName, protocolMessage);
                    break;
                }
                case FLAG_SYSTEM_UPDATE: {
                    SystemUpdateStatusPayload payload = (SystemUpdateStatusPayload) msg.obj;
                    notifySystemUpdateObservers(msgName, payload);
                    break;
                }
                case FLAG_TV_LINK: {
                    TvLinkStatusPayload payload = (TvLinkStatusPayload) msg.obj;
                    notifyTvlinkObservers(msgName, payload);
                    break;
                }
                case FLAG_AUTHENTICATION: {
                    Payload payload = (Payload) msg.obj;
                    notifyAuthenticationObservers(msgName, payload);
                    break;
                }
                case FLAG_SCREEN_AUDIO_LIST: {
                    RenderPlayListMessage obj = (RenderPlayListMessage) msg.obj;
                    notifyPlayerListObservers(msgName, obj);
                    break;
                }
                case FLAG_TTS_INFO: {
                    TTSInfoPayload obj = (TTSInfoPayload) msg.obj;
                    notifyTTSInfoObserver(msgName, obj);
                    break;
                }
                case FLAG_DEBUG:
                    DebugStatusPayload debugStatusPayload = (DebugStatusPayload) msg.obj;
                    notifyDebugObservers(msgName, debugStatusPayload);
                    break;
                // Third-party observers receive only the payload's string value, not the payload
                // object.
                case FLAG_THIRD_PARTY:
                    ThirdPartyPayload obj = (ThirdPartyPayload) msg.obj;
                    notifyThirdParty(msgName, obj.getValue());
                    break;
                // dispatcher posts this only when Config.isDebug() is true, so the warning toast
                // appears only in debug builds.
                case FLAG_JSON_PARSING_ERROR:
                    ToastUtil.toastWarnning(DuerApp.getInstance().getContext(), "消息解析错误");
                    break;
            }

            // Returning false lets the Handler's own handleMessage run as well; this Handler is
            // not subclassed, so that method does nothing.
            return false;
        }
    });


    /**
     * thirdPartyController is created with the instance, so third-party routing works without a
     * register call.
     */
    private void notifyThirdParty(String msgName, String data) {
        if (thirdPartyController != null) {
            thirdPartyController.notifyObservers(msgName, data);
        }
    }

    public void sendDataByThirdParty(String data) {
        sendDataByThirdParty(data, null);
    }

    /**
     * Unlike most command methods, this skips checkDevice, so an empty device id is passed to the
     * controller as it is.
     */
    public void sendDataByThirdParty(String data, ISendMessageHandler sendMessageHandler) {
        thirdPartyController.sendThirdPartyMessage(mDeviceId, data, sendMessageHandler);
    }


    /**
     * Creates the TTS controller on the first registration. Until then updateTTSInfo,
     * getTTSInfoStatus and notifyTTSInfoObserver do nothing.
     */
    public void registerTTSInfoObserver(DCSDataObserver<TTSInfoPayload> observer) {
        if (ttsInfoController == null) {
            ttsInfoController = new TTSInfoController();
        }
        ttsInfoController.addObserver(observer);
    }

    /**
     * Adds to the controller that exists from construction. unregisterAllObservers does not clear
     * this controller, so third-party observers stay until unregisterThirdPartyObserver removes
     * them.
     */
    public void registerThirdPartyObserver(DCSDataObserver observer) {
        thirdPartyController.addObserver(observer);
    }

    public void unregisterTTSInfoObserver(DCSDataObserver<TTSInfoPayload> observer) {
        if (ttsInfoController != null) {
            ttsInfoController.removeObserver(observer);
        }
    }

    public void unregisterThirdPartyObserver(DCSDataObserver observer) {
        thirdPartyController.removeObserver(observer);
    }

    public void getTTSInfoStatus() {
        getTTSInfoStatus(null);
    }

    public void getTTSInfoStatus(ISendMessageHandler sendMessageHandler) {
        checkDevice();
        if (ttsInfoController != null) {
            ttsInfoController.getTtsInfo(mDeviceId, sendMessageHandler);
        }
    }

    public void notifyTTSInfoObserver(String msgName, TTSInfoPayload obj) {
        if (ttsInfoController != null) {
            ttsInfoController.notifyObservers(msgName, obj);
        }
    }

    /**
     * Returns the flag set by setVerifySucc; nothing in this class reads or changes it otherwise.
     */
    public boolean isVerifySucc() {
        return isVerifySucc;
    }

    public void setVerifySucc(boolean verifySucc) {
        isVerifySucc = verifySucc;
    }

    /**
     * Send-status listeners, created on the first add. Iterating a CopyOnWriteArrayList works on a
     * snapshot, so a handler may remove itself inside onStatus without disturbing the loop in
     * notifySendMessageHandlers.
     */
    private List<ISendMessageHandler> mSendMessageHandlers;

    public void addSendMessageHandler(ISendMessageHandler handler) {
        if (mSendMessageHandlers == null) {
            mSendMessageHandlers = new CopyOnWriteArrayList<>();
        }

        // The contains check keeps each handler in the list at most once, so each status reaches
        // it once.
        if (!mSendMessageHandlers.contains(handler)) {
            mSendMessageHandlers.add(handler);
        }
    }

    public void removeSendMessageHandler(ISendMessageHandler handler) {
        if (mSendMessageHandlers != null) {
            mSendMessageHandlers.remove(handler);
        }
    }

    /**
     * Empties the list but keeps it, so a later addSendMessageHandler reuses it.
     */
    public void removeAllMsgSendCallback() {
        if (mSendMessageHandlers != null) {
            mSendMessageHandlers.clear();
        }
    }

    /**
     * Reports one status to every registered handler in the order they were added. Before the
     * first add the list is null and the call does nothing.
     */
    public void notifySendMessageHandlers(SendMessageStatus status, String messageId) {
        if (mSendMessageHandlers != null) {
            for (ISendMessageHandler handler :
                    mSendMessageHandlers) {
                handler.onStatus(status, messageId);
            }
        }

    }

    /**
     * Defaults to false; only setVerifySucc assigns it.
     */
    private boolean isVerifySucc;
    /********************** 拆分后的各个功能子通道 ****************************/

    private TTSInfoController ttsInfoController;
    /**
     * Every use of these nullable controllers either checks for null first or creates the
     * controller on the spot. Register calls create most of them; screenController and
     * playBackController are created by their first command.
     */
    private ScreenController screenController;
    private SpeakerController speakerController;
    private LocationController locationController;
    private ProtocolController protocolController;
    private RenderController renderController;
    private AuthenticationController authenticationController;
    private SystemUpdateController systemUpdateController;
    private AlertController alertController;
    /**
     * Created with the instance, so device-info observers, getDeviceInfoStatus and hardReset work
     * without a prior register call.
     */
    private DeviceInfoController deviceInfoController = new DeviceInfoController();
    private PlayBackController playBackController;
    private DebugController debugController;
    /**
     * Also created with the instance, which is why the third-party methods use it without null
     * checks.
     */
    private ThirdPartyController thirdPartyController = new ThirdPartyController();
    private TvLinkController tvLinkController;

    private AudioPlayerController audioPlayerController;
    private RenderPlayListController playListController;
    /**
     * Serial number of the single device this manager serves. It is passed to every outgoing
     * command and is validated lazily by checkDevice, not by the constructor.
     */
    private String mDeviceId;
    /**
     * Bundle key under which each posted Message carries its message name.
     */
    private static final String FLAG_NAME = "msg_name";
    /**
     * Each FLAG_ value is a Message.what code that pairs one payload type in dispatcher with one
     * case in the handler callback. The values only need to be distinct, not contiguous.
     */
    private static final int FLAG_SPEAKER_STATUS = 1;
    private static final int FLAG_DEBUG = 17;
    private static final int FLAG_THIRD_PARTY = 18;
    private static final int FLAG_TTS_INFO = 15;
    private static final int FLAG_AUDIO_PLAYER_STATUS = 0;
    private static final int FLAG_PLAYBACK_STATUS = 16;
    private static final int FLAG_AUTHENTICATION = 2;
    private static final int FLAG_ALERT_INFO = 4;
    private static final int FLAG_DEVICEINFO_STATUS = 5;
    private static final int FLAG_SCREEN = 6;
    private static final int FLAG_SCREEN_PLAYER_INFO = 7;
    private static final int FLAG_LOCATION_STATUS = 10;
    private static final int FLAG_SUPPORT_EDNAME_SPACES = 11;
    private static final int FLAG_SYSTEM_UPDATE = 12;
    private static final int FLAG_SCREEN_AUDIO_LIST = 13;
    private static final int FLAG_TV_LINK = 14;
    //解析错误
    private static final int FLAG_JSON_PARSING_ERROR = 100;
    //当前播放项token的记录及发现, 当前播放内容出现时，无需等待镜像同步，将RenderPlayerInfo本地消化。
    //其余的RenderPlayerInfo信息暂存以便期待token的出现。
    private String currentAudioToken = null;
    /**
     * The single worker thread, started by the first dispatch call. close interrupts it but does
     * not reset this field, so dispatch calls after close only enqueue.
     */
    private Thread mThread;
    /**
     * Newest-first cache of player-info messages waiting for their token to become current. It is
     * touched only by the two private token methods, and only dispatcher calls those.
     */
    private List<RenderPlayerMessage> cachedRenderPlayerInfos = new ArrayList<RenderPlayerMessage>();
    /**
     * Cache bound: when the cache holds this many entries, renderPlayerInfoUpdated evicts the tail
     * before it inserts.
     */
    private static int MAX_CACHED_RENDER_PLAYER_INFO_NUM = 3;

    /**
     * Returned by getLastRenderPlayerMessage; only setLastRenderPlayerMessage assigns it.
     */
    private RenderPlayerMessage mLastRenderPlayerMessage = null;

    /**
     * @param deviceId 一个ControllerManager对象会关联一个device serial number
     */
    public ControllerManager(String deviceId) {
        // The id is not checked here. An empty id shows up only when a method that calls
        // checkDevice runs.
        this.mDeviceId = deviceId;
    }


    /**
     * Throws Error rather than an Exception, so catch (Exception) blocks around a caller do not
     * catch it. Example: new ControllerManager("") followed by getSpeakerStatus() throws an Error.
     */
    private void checkDevice() {
        if (TextUtils.isEmpty(mDeviceId)) {
            throw new Error("mDeviceId  " + mDeviceId + " is empty");
        }
    }

    /**
     * When called from the handler callback, this runs on the main thread. The payload is dropped
     * silently if no debug observer has been registered, which is the same pattern the other
     * notify methods follow.
     */
    public void notifyDebugObservers(String msgName, DebugStatusPayload payload) {
        if (debugController != null) {
            debugController.notifyObservers(msgName, payload);
        }
    }

    /**
     * deviceInfoController is never null here, because it is assigned at construction.
     */
    public void notifyDeviceInfoObservers(String msgName, DeviceInfoPayLoad payload) {
        if (deviceInfoController != null) {
            deviceInfoController.notifyObservers(msgName, payload);
        }
    }

    public void notifyAudioPlayerObservers(String msgName, AudioplayerStatusPayload obj) {
        if (audioPlayerController != null) {
            audioPlayerController.notifyObservers(msgName, obj);
        }
    }

    /**
     * Playback info goes to audioPlayerController, not to playBackController, so it is delivered
     * only after registerAudioPlayerObserver.
     */
    public void notifyAudioPlaybackInfoObserver(String msgName, PlaybackInfoPayload obj) {
        if (audioPlayerController != null) {
            audioPlayerController.notifyPlaybackInfo(msgName, obj);
        }
    }

    public void notifyPlayerListObservers(String msgName, RenderPlayListMessage payload) {
        if (playListController != null) {
            playListController.notifyObservers(msgName, payload);
        }
    }

    /**
     * Both the audio player controller and its player-info controller must exist; otherwise the
     * message is dropped.
     */
    public void notifyPlayerInfoObservers(String msgName, RenderPlayerMessage payload) {
        if (audioPlayerController != null && audioPlayerController.getPlayerInfoController() != null) {
            audioPlayerController.getPlayerInfoController().notifyObservers(msgName, payload);
        }
    }

    public void notifySpeakerObservers(String msgName, SpeakerMessage payload) {
        if (speakerController != null) {
            speakerController.notifyObservers(msgName, payload);
        }
    }


    public void notifyAlertsObservers(String msgName, AlertMessage payload) {
        if (alertController != null) {
            alertController.notifyObservers(msgName, payload);
        }
    }

    public void notifyRenderObservers(String msgName, RenderPayload payload) {
        if (renderController != null) {
            renderController.notifyObservers(msgName, payload);
        }
    }

    public void notifyLocationObservers(String msgName, LocationMessage payload) {
        if (locationController != null) {
            locationController.notifyObservers(msgName, payload);
        }
    }

    public void notifyProtocolObservers(String msgName, ProtocolMessage payload) {
        if (protocolController != null) {
            protocolController.notifyObservers(msgName, payload);
        }
    }

    public void notifySystemUpdateObservers(String msgName, SystemUpdateStatusPayload payload) {
        if (systemUpdateController != null) {
            systemUpdateController.notifyObservers(msgName, payload);
        }
    }

    /**
     * The TV link and authentication controllers are driven through dispatchStatus and
     * dispatchPayload rather than notifyObservers.
     */
    public void notifyTvlinkObservers(String msgName, TvLinkStatusPayload payload) {
        if (tvLinkController != null) {
            tvLinkController.dispatchStatus(msgName, payload);
        }
    }

    public void notifyAuthenticationObservers(String msgName, Payload payload) {
        if (authenticationController != null) {
            authenticationController.dispatchPayload(msgName, payload);
        }
    }

    /**
     * Runs on the worker thread, one string at a time. A missing header or payload drops the
     * string silently. Any exception from parsing or posting is caught and logged with the raw
     * string, and in debug builds it also becomes a FLAG_JSON_PARSING_ERROR message.
     */
    private void dispatcher(String data) {
        try {
            //开始 解析服务器下推的 JSON 字符串
            ToClientDataParser parser = new ToClientDataParser(data);
            Header header = parser.getHeader2();
            if (header == null) {
                return;
            }
            String msgName = header.getName();

            // Checked before parsePayload, so a string that yields an authentication payload is
            // never routed by type below.
            Payload payload = parser.parseAuthenticationPayload();
            if (payload != null) {
                sendMessageToHandler(FLAG_AUTHENTICATION, payload, msgName);
                return;
            }

            payload = parser.parsePayload();
            if (payload == null) {
                return;
            }
            // The branches are tested in order and only the first match posts. RenderPlayerMessage
            // and RenderPlayListMessage are tested before the RenderPayload branch, so any such
            // payload that is also a RenderPayload takes its own branch. A payload matching no
            // branch is dropped.
            if (payload instanceof SpeakerStatusPayload) {
                sendMessageToHandler(FLAG_SPEAKER_STATUS, payload, msgName);
            } else if (payload instanceof AudioplayerStatusPayload) {
                AudioplayerStatusPayload audioplayerStatusPayload = (AudioplayerStatusPayload) payload;
                // The token is updated before the status is posted, so a cached player-info
                // message released by this token is queued ahead of the status message.
                currentAudioTokenUpdated(audioplayerStatusPayload.getToken());
                sendMessageToHandler(FLAG_AUDIO_PLAYER_STATUS, payload, msgName);
            } else if (payload instanceof PlaybackInfoPayload) {
                PlaybackInfoPayload playbackInfoPayload = (PlaybackInfoPayload) payload;
                // Only the "PlaybackStarted" name changes the current token; other playback events
                // pass through without touching the cache.
                if ("PlaybackStarted".equals(msgName)) {
                    currentAudioTokenUpdated(playbackInfoPayload.getToken());
                }
                sendMessageToHandler(FLAG_PLAYBACK_STATUS, payload, msgName);
            } else if (payload instanceof AlertsGetStatusPayload) {
                sendMessageToHandler(FLAG_ALERT_INFO, payload, msgName);
            } else if (payload instanceof DeviceInfoPayLoad) {
                sendMessageToHandler(FLAG_DEVICEINFO_STATUS, payload, msgName);
            } else if (payload instanceof RenderPlayerMessage) {
                // Posted to render observers first, then handed to the token cache, which may post
                // it again under FLAG_SCREEN_PLAYER_INFO now or after a later token change.
                sendMessageToHandler(FLAG_SCREEN, payload, msgName);
                RenderPlayerMessage renderPlayerMessage = (RenderPlayerMessage) payload;
                //云端RenderPlayerInfo镜像同步，本地中转
                renderPlayerInfoUpdated(renderPlayerMessage);
            } else if (payload instanceof RenderPlayListMessage) {
                //透传渲染链表数据
                sendMessageToHandler(FLAG_SCREEN, payload, msgName);
                //音乐播放列表信息
                sendMessageToHandler(FLAG_SCREEN_AUDIO_LIST, payload, msgName);
            } else if (payload instanceof RenderPayload) {
                sendMessageToHandler(FLAG_SCREEN, payload, msgName);
            } else if (payload instanceof LocationPayLoad) {
                // Location and protocol payloads are converted to their public beans here, on the
                // worker thread, before posting.
                sendMessageToHandler(FLAG_LOCATION_STATUS, LocationMsgFilter.toLocationMessage((LocationPayLoad) payload), msgName);
            } else if (payload instanceof ProtocolPayLoad) {
                sendMessageToHandler(FLAG_SUPPORT_EDNAME_SPACES, ProtocolMsgFilter.toProtocolMessage((ProtocolPayLoad) payload), msgName);
            } else if (payload instanceof SystemUpdateStatusPayload) {
                sendMessageToHandler(FLAG_SYSTEM_UPDATE, payload, msgName);
            } else if (payload instanceof TTSInfoPayload) {
                sendMessageToHandler(FLAG_TTS_INFO, payload, msgName);
            } else if (payload instanceof DebugStatusPayload) {
                sendMessageToHandler(FLAG_DEBUG, payload, msgName);
            } else if (payload instanceof TvLinkStatusPayload) {
                sendMessageToHandler(FLAG_TV_LINK, payload, msgName);
            } else if (payload instanceof ThirdPartyPayload) {
                sendMessageToHandler(FLAG_THIRD_PARTY, payload, msgName);
            }
            //end 解析结束
        } catch (Exception e) {
            // The error message carries an empty object and an empty name. In non-debug builds,
            // only the log line below is written.
            if (Config.isDebug()) {
                sendMessageToHandler(FLAG_JSON_PARSING_ERROR, "", "");
            }
            ConsoleLogger.printException(ControllerManager.class, "parser json error: " + data, e);
        }

    }

    /**
     * Takes a pooled Message bound to mHandler; getData creates its Bundle on demand. sendToTarget
     * queues the message on the main looper, so messages posted from the worker thread reach
     * observers in posting order.
     */
    private void sendMessageToHandler(int what, Object obj, String msgName) {
        Message message = mHandler.obtainMessage();
        message.obj = obj;
        message.what = what;
        message.getData().putString(FLAG_NAME, msgName);
        message.sendToTarget();
    }

    /**
     * Holds at most ten pending strings; put in dispatch blocks while the queue is full. Because
     * dispatch is synchronized, any other dispatch callers wait as well.
     */
    private BlockingQueue<String> mBlockingQueue = new ArrayBlockingQueue<String>(10);

    /**
     * Cleared by close. The worker checks it only between strings, so close relies on the
     * interrupt to wake a worker that is blocked in take.
     */
    private boolean mDispatcherIsRunning = false;

    /**
     * Enqueues non-empty data, then starts the worker on the first call even if data was empty.
     * The method is synchronized on the manager, so two concurrent first calls cannot start two
     * threads, and a blocking put also holds off other callers.
     */
    public synchronized void dispatch(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                mBlockingQueue.put(data);
            } catch (InterruptedException e) {
                ConsoleLogger.printException(ControllerManager.class, "dispatch()", e);
            }
        }
        if (mThread == null) {
            mDispatcherIsRunning = true;
            mThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (mDispatcherIsRunning) {
                        String s = null;
                        // Inside the anonymous class, this refers to the Runnable, not the
                        // manager, so this lock does not exclude dispatch callers. Strings are
                        // still handled one at a time, because only this thread takes them.
                        synchronized (this) {
                            try {
                                s = mBlockingQueue.take();
                            } catch (InterruptedException e) {
                                ConsoleLogger.printException(ControllerManager.class, "mBlockingQueue.take()", e);
                            }

                            dispatcher(s);

                        }
                    }
                }
            });
            mThread.start();
        }
    }


    /**
     * Creates the audio player controller on the first registration. Until then
     * getAudioPlayerStatus, stop, play, seekTo and getRenderPlayerInfoStatus do nothing, and no
     * audio, playback or player-info updates are delivered.
     */
    public void registerAudioPlayerObserver(DCSRenderPlayerObserver observer) {
        if (audioPlayerController == null) {
            audioPlayerController = new AudioPlayerController();
        }
        audioPlayerController.addObserver(observer);
    }

    /**
     * Null observers are ignored and do not create the controller; getRenderPlayListStatus works
     * only after a non-null registration.
     */
    public void registerPlayListObserver(DCSDataObserver<RenderPlayListMessage> observer) {
        if (observer != null) {
            if (playListController == null) {
                playListController = new RenderPlayListController();
            }
            playListController.addObserver(observer);
        }
    }

    public void unregisterPlayListObserver(DCSDataObserver<RenderPlayListMessage> observer) {
        if (observer != null) {
            if (playListController != null) {
                playListController.removeObserver(observer);
            }
        }
    }

    public void unregisterAudioPlayerObserver(DCSRenderPlayerObserver observer) {
        if (observer != null) {
            if (audioPlayerController != null) {
                audioPlayerController.removeObserver(observer);
            }
        }
    }

    /**
     * Clears the observers of every controller that exists but keeps the controllers, so command
     * methods stay usable afterwards. thirdPartyController and the send-status handlers are not
     * cleared here; removeAllMsgSendCallback clears the handlers.
     */
    public void unregisterAllObservers() {
        if (audioPlayerController != null) {
            audioPlayerController.clearObservers();
        }
        if (playListController != null) {
            playListController.clearObservers();
        }
        if (alertController != null) {
            alertController.clearObservers();
        }
        if (screenController != null) {
            screenController.clearObservers();
        }
        if (speakerController != null) {
            speakerController.clearObservers();
        }
        if (deviceInfoController != null) {
            deviceInfoController.clearObservers();
        }
        if (locationController != null) {
            locationController.clearObservers();
        }
        if (protocolController != null) {
            protocolController.clearObservers();
        }
        if (renderController != null) {
            renderController.clearObservers();
        }
        if (authenticationController != null) {
            authenticationController.clearObservers();
        }
        if (systemUpdateController != null) {
            systemUpdateController.clearObservers();
        }

        if (tvLinkController != null) {
            tvLinkController.clearObservers();
        }

        if (playBackController != null) {
            playBackController.clearObservers();
        }

        if (ttsInfoController != null) {
            ttsInfoController.clearObservers();
        }

        if (debugController != null) {
            debugController.clearObservers();
        }

    }


    /**
     * Sets the flag before interrupting, so the woken worker exits after its current iteration.
     * The thread is not joined, so it may still be handling a string when close returns.
     */
    public void close() {
        mDispatcherIsRunning = false;
        if (mThread != null) {
            mThread.interrupt();
        }
    }




    /**
     * Creating the controller here is what enables getSpeakerStatus, setVolume, setSpeakerMute and
     * setAdjustVolume to send anything.
     */
    public void registerSpeakerObserver(DCSDataObserver<SpeakerMessage> observer) {
        if (speakerController == null) {
            speakerController = new SpeakerController();
        }
        speakerController.addObserver(observer);
    }

    public void unregisterSpeakerObserver(DCSDataObserver<SpeakerMessage> observer) {
        if (observer != null) {
            if (speakerController != null) {
                speakerController.removeObserver(observer);
            }
        }
    }


    /**
     * Null observers are ignored. The alert controller, and with it setAlert, getAlertStatus and
     * deleteAlert, works only after a non-null registration.
     */
    public void registerAlertObserver(DCSDataObserver<AlertMessage> observer) {
        if (observer != null) {
            if (alertController == null) {
                alertController = new AlertController();
            }
            alertController.addObserver(observer);
        }
    }

    public void unregisterAlertObserver(DCSDataObserver<AlertMessage> observer) {
        if (observer != null) {
            if (alertController != null) {
                alertController.removeObserver(observer);
            }
        }
    }

    /**
     * deviceInfoController already exists, so this method only filters out null before adding.
     */
    public void registerDeviceInfoObserver(DCSDataObserver<DeviceInfoPayLoad> observer) {
        if (observer != null) {
            deviceInfoController.addObserver(observer);
        }
    }

    public void unregisterDeviceInfoObserver(DCSDataObserver<DeviceInfoPayLoad> observer) {
        if (observer != null) {
            deviceInfoController.removeObserver(observer);
        }
    }

    /**
     * Creates renderController on the first non-null registration; only notifyRenderObservers and
     * unregisterAllObservers use this controller.
     */
    public void registerRenderObserver(DCSDataObserver<RenderPayload> observer) {
        if (observer != null) {
            if (renderController == null) {
                renderController = new RenderController();
            }
            renderController.addObserver(observer);
        }
    }

    public void unregisterRenderObserver(DCSDataObserver<RenderPayload> observer) {
        if (renderController != null) {
            renderController.removeObserver(observer);
        }
    }

    public void registerLocationObserver(DCSDataObserver<LocationMessage> observer) {
        if (observer != null) {
            if (locationController == null) {
                locationController = new LocationController();
            }
            locationController.addObserver(observer);
        }

    }

    /**
     * Accepts a raw DCSDataObserver, so an observer of any type parameter can be passed for
     * removal.
     */
    public void unregisterLocationObserver(DCSDataObserver observer) {
        if (observer != null) {
            if (locationController != null) {
                locationController.removeObserver(observer);
            }

        }
    }

    /**
     * Creating the controller here is what enables getProtocolStatus.
     */
    public void registerProtocolObserver(DCSDataObserver<ProtocolMessage> observer) {
        if (observer != null) {
            if (protocolController == null) {
                protocolController = new ProtocolController();
            }
            protocolController.addObserver(observer);
        }

    }

    public void unregisterProtocolObserver(DCSDataObserver<ProtocolMessage> observer) {
        if (observer != null) {
            if (protocolController != null) {
                protocolController.removeObserver(observer);
            }

        }
    }

    /**
     * Creating the controller here is also what enables systemUpdate and systemUpdateGetStatus.
     */
    public void registerSystemUpdateObserver(DCSDataObserver<SystemUpdateStatusPayload> observer) {
        if (systemUpdateController == null) {
            systemUpdateController = new SystemUpdateController();
        }
        systemUpdateController.addObserver(observer);
    }

    public void unregisterSystemUpdateObserver(DCSDataObserver<SystemUpdateStatusPayload> observer) {
        if (observer != null) {
            if (systemUpdateController != null) {
                systemUpdateController.removeObserver(observer);
            }
        }
    }

    /**
     * Creating the controller enables startLink, startUnlink and tvLinkGetStatus, which do nothing
     * before this call.
     */
    public void registerTvLinkObserver(TvLinkObserver observer) {
        if (tvLinkController == null) {
            tvLinkController = new TvLinkController();
        }
        tvLinkController.addObserver(observer);
    }

    public void unregisterTvLinkObserver(TvLinkObserver observer) {
        if (observer != null) {
            if (tvLinkController != null) {
                tvLinkController.removeObserver(observer);
            }
        }
    }

    /**
     * Creating the controller enables deviceCodePair, passportPair, thirdPartyPair and verifyUser,
     * which do nothing before this call.
     */
    public void registerAuthenticationObserver(AuthenticationObserver observer) {
        if (authenticationController == null) {
            authenticationController = new AuthenticationController();
        }
        authenticationController.addObserver(observer);
    }

    public void unregisterAuthenticationObserver(AuthenticationObserver observer) {
        if (authenticationController != null) {
            authenticationController.removeObserver(observer);
        }
    }

    /**
     * Creating the controller here is what enables setBotId.
     */
    public void registerDebugObserver(DCSDataObserver<DebugStatusPayload> observer) {
        if (debugController == null) {
            debugController = new DebugController();
        }
        debugController.addObserver(observer);
    }

    public void unregisterDebugObserver(DCSDataObserver<DebugStatusPayload> observer) {
        if (debugController != null) {
            debugController.removeObserver(observer);
        }
    }


    /**
     * DCS START
     * ------------------DCS-SPEAKER-----------------
     */
    public void getSpeakerStatus() {
        getSpeakerStatus(null);
    }

    /**
     * checkDevice runs before the controller check, so an empty id throws even when no speaker
     * observer is registered.
     */
    public void getSpeakerStatus(ISendMessageHandler iSendMessageHandler) {
        checkDevice();
        if (speakerController != null) {
            speakerController.getStatus(mDeviceId, iSendMessageHandler);
        }
    }

    /**
     * 音量调节
     */
    public void setVolume(int volume) {
        setVolume(volume, null);
    }

    /**
     * Accepts 0 to 100 inclusive. Out-of-range values are logged and dropped before checkDevice
     * runs, so setVolume(101) with an empty id returns quietly instead of throwing; 0 and 100
     * pass.
     */
    public void setVolume(int volume, ISendMessageHandler handler) {
        if (volume < 0 || volume > 100) {
            ConsoleLogger.printErrorInfo(DuerSDK.class, "setVolume  bad volume value");
            return;
        }
        checkDevice();
        if (speakerController != null) {
            speakerController.setVolume(mDeviceId, volume, handler);
        }

    }

    /**
     * 静音切换
     */
    public void setSpeakerMute(boolean mute) {
        setSpeakerMute(mute, null);
    }

    public void setSpeakerMute(boolean mute, ISendMessageHandler handler) {
        checkDevice();
        if (speakerController != null) {
            speakerController.setMute(mDeviceId, mute, handler);
        }
    }

    /**
     * 调节音量
     */
    public void setAdjustVolume(int step) {
        setAdjustVolume(step, null);
    }

    /**
     * Accepts -100 to 100 inclusive, so negative steps pass. Values outside that range, such as
     * -101 or 101, are logged and dropped before checkDevice runs.
     */
    public void setAdjustVolume(int step, ISendMessageHandler handler) {
        if (step < -100 || step > 100) {
            ConsoleLogger.printErrorInfo(DuerSDK.class, "setAdjustVolume bad volume value");
            return;
        }
        checkDevice();
        if (speakerController != null) {
            speakerController.adjustVolume(mDeviceId, step, handler);
        }
    }

    /**
     * ------------------DCS-SPEAKER------END-----------
     */

    /**
     * ------------------DCS-AUDIOPLAYER-----------------
     */
    public void getAudioPlayerStatus() {
        getAudioPlayerStatus(null);
    }

    public void getAudioPlayerStatus(ISendMessageHandler iSendMessageHandler) {
        checkDevice();
        if (audioPlayerController != null) {
            audioPlayerController.getStatus(mDeviceId, iSendMessageHandler);
        }
    }

    /**
     * 停止音频播放
     */
    public void stop() {
        stop(null);
    }

    /**
     * Sends only after registerAudioPlayerObserver has created the controller.
     */
    public void stop(ISendMessageHandler handler) {
        checkDevice();
        if (audioPlayerController != null) {
            audioPlayerController.stop(mDeviceId, handler);
        }
    }

    /**
     * start audio player at appointed position
     */
    public void play(String streamUrl, String token, long offset) {
        play(streamUrl, token, offset, null);
    }

    /**
     * Forwards the url, token and offset unchanged; the only check here is the device id.
     */
    public void play(String streamUrl, String token, long offset, ISendMessageHandler handler) {
        checkDevice();
        if (audioPlayerController != null) {
            audioPlayerController.play(mDeviceId, streamUrl, token, offset, handler);
        }
    }

    /**
     * jump to desired position in the song
     */
    public void seekTo(long offset) {
        seekTo(offset, null);
    }

    /**
     * Unlike play and stop, this skips checkDevice, so an empty device id is passed on.
     */
    public void seekTo(long offset, ISendMessageHandler handler) {
        if (audioPlayerController != null) {
            audioPlayerController.seekTo(mDeviceId, offset, handler);
        }
    }

    /**
     * ------------------DCS-AUDIOPLAYER-----------------
     */


    /**
     * ------------------DCS-PLAYBACKCONTROLLER-----------------
     */

    public void playbackControllerCommand(PlaybackCommand command) {
        playbackControllerCommand(command, null);
    }

    /**
     * Creates the playback controller on first use, so this works without any register call and
     * without checkDevice. STOP maps to the controller's pause. A null command throws
     * NullPointerException from the enum switch, and any constant without a case does nothing.
     */
    public void playbackControllerCommand(PlaybackCommand command, ISendMessageHandler sendMessageHandler) {
        if (playBackController == null) {
            playBackController = new PlayBackController();
        }
        switch (command) {
            case PLAY:
                playBackController.play(mDeviceId, sendMessageHandler);
                break;
            case STOP:
                playBackController.pause(mDeviceId, sendMessageHandler);
                break;
            case NEXT:
                playBackController.next(mDeviceId, sendMessageHandler);
                break;
            case PREVIOUS:
                playBackController.previous(mDeviceId, sendMessageHandler);
                break;
        }

    }

    /**
     * ------------------DCS-PLAYBACKCONTROLLER----END-------------
     */

    /**
     * ------------------DCS-FULL-ALERTS-----------------
     */

    public void setAlert(String token, SetAlertPayload.AlertType type, String scheduledTime, String scheduledTimeZone) {
        setAlert(token, type, scheduledTime, scheduledTimeZone, null);
    }

    /**
     * Sends only after a non-null registerAlertObserver call has created the controller.
     */
    public void setAlert(String token, SetAlertPayload.AlertType type, String scheduledTime, String scheduledTimeZone, ISendMessageHandler handler) {
        checkDevice();
        if (alertController != null) {
            alertController.setAlert(mDeviceId, token, type, scheduledTime, scheduledTimeZone, handler);
        }
    }

    public void getAlertStatus() {
        getAlertStatus(null);
    }

    public void getAlertStatus(ISendMessageHandler handler) {
        checkDevice();
        if (alertController != null) {
            alertController.getAlertStatus(mDeviceId, handler);
        }
    }

    public void deleteAlert(String token) {
        deleteAlert(token, null);
    }

    public void deleteAlert(String token, ISendMessageHandler handler) {
        checkDevice();
        if (alertController != null) {
            alertController.deleteAlert(mDeviceId, token, handler);
        }
    }

    /**
     * ------------------DCS-- ALERTS   END-------------
     */


    /**
     * ------------------RENDER CLICK-----------------
     */
    public void btnClickedCommand(ButtonClicked buttonClicked, String clickId) {
        btnClickedCommand(buttonClicked, clickId, null);
    }

    /**
     * Creates the screen controller on demand, so clicks need no register call.
     */
    public void btnClickedCommand(ButtonClicked buttonClicked, String clickId, ISendMessageHandler handler) {
        checkDevice();
        if (screenController == null) {
            screenController = new ScreenController();
        }
        screenController.clickButton(mDeviceId, buttonClicked, clickId, handler);
    }

    public void radioBtnClickCommand(RadioButtonClicked radioButtonClicked, String clickId, String groupId) {
        radioBtnClickCommand(radioButtonClicked, clickId, groupId, null);
    }

    public void radioBtnClickCommand(RadioButtonClicked radioButtonClicked, String clickId, String groupId,
                                     ISendMessageHandler handler) {
        checkDevice();
        if (screenController == null) {
            screenController = new ScreenController();
        }
        screenController.clickRadioButton(mDeviceId, radioButtonClicked, clickId, groupId, handler);
    }

    /**
     * ------------------RENDER CLICK  END---------------
     */


    /**
     * ------------------DCS-SETLOCATION-----------------
     */

    public void setLocation(double latitude, double longitude, LocationMessage.GeoCoordinateSystem coordinateSystem) {
        setLocation(latitude, longitude, coordinateSystem, null);
    }

    /**
     * Sends only after registerLocationObserver has created the controller; the coordinates are
     * passed unchanged.
     */
    public void setLocation(double latitude, double longitude,
                            LocationMessage.GeoCoordinateSystem coordinateSystem, ISendMessageHandler handler) {
        checkDevice();
        if (locationController != null) {
            locationController.setLocation(mDeviceId, latitude, longitude, coordinateSystem, handler);
        }
    }

    public void getLocationStatus() {
        getLocationStatus(null);
    }

    public void getLocationStatus(ISendMessageHandler handler) {
        checkDevice();
        if (locationController != null) {
            locationController.getStatus(mDeviceId, handler);
        }
    }

    /**
     * -------------------DCS EDNAME SPACES---------------
     */
    public void getProtocolStatus() {
        getProtocolStatus(null);
    }

    /**
     * Sends only after registerProtocolObserver has created the controller.
     */
    public void getProtocolStatus(ISendMessageHandler handler) {
        checkDevice();
        if (protocolController != null) {
            protocolController.getSupportedNamespaces(mDeviceId, handler);
        }
    }


    /**
     * -------------------DCS-RENDER --TIMER LIST------------------
     */

    public void getRenderTimerList() {
        getRenderTimerList(null);
    }

    /**
     * Reuses clickLink with a configured URL in the second argument and an empty string in the
     * third. deleteRenderAlarm and deleteRenderTimer instead pass the caller's id in the third
     * position.
     */
    public void getRenderTimerList(ISendMessageHandler handler) {
        checkDevice();
        if (screenController == null) {
            screenController = new ScreenController();
        }
        // Fully qualified because the imported Config is the libcore one, which is a different
        // class.
        screenController.clickLink(mDeviceId, com.baidu.duer.smartmate.Config.timerAddUrl, "", handler);
    }

    public void getRenderAlarmList() {
        getRenderAlarmList(null);
    }

    public void getRenderAlarmList(ISendMessageHandler handler) {
        checkDevice();
        if (screenController == null) {
            screenController = new ScreenController();
        }
        screenController.clickLink(mDeviceId, com.baidu.duer.smartmate.Config.alarmAddUrl, "", handler);
    }


    public void getRenderPlayListStatus() {
        getRenderPlayListStatus(null);
    }

    /**
     * Sends only after a non-null registerPlayListObserver call has created the controller.
     */
    public void getRenderPlayListStatus(ISendMessageHandler handler) {
        checkDevice();
        if (playListController != null) {
            playListController.getRenderAudioList(mDeviceId, handler);
        }
    }

    public void getRenderPlayerInfoStatus() {
        getRenderPlayerInfoStatus(null);
    }

    /**
     * 请求页面渲染的内容
     */
    public void getRenderPlayerInfoStatus(ISendMessageHandler handler) {
        // Requests player info through the audio player controller, so registerAudioPlayerObserver
        // must have been called first.
        checkDevice();
        if (audioPlayerController != null) {
            audioPlayerController.requestRenderPlayInfo(mDeviceId, handler);
        }
    }

    /**
     * -------------------DCS-RENDER----END-----------------
     */


    /**
     * ----------------DCS--DEVICEINFO--------------
     */

    public void getDeviceInfoStatus(ISendMessageHandler onMessageSendCallback) {
        // deviceInfoController exists from construction, so the request always reaches it once
        // checkDevice passes.
        checkDevice();
        deviceInfoController.getStatus(mDeviceId, onMessageSendCallback);
    }

    public void getDeviceInfoStatus() {
        getDeviceInfoStatus(null);
    }

    public void hardReset() {
        hardReset(null);
    }

    public void hardReset(ISendMessageHandler handler) {
        checkDevice();
        // Like getDeviceInfoStatus, this needs no register call, only a non-empty device id.
        deviceInfoController.hardReset(mDeviceId, handler);
    }

    /**
     * ----------------DCS--DEVICEINFO------END--------
     */


    /**
     * -----------------Authorization--------------
     */

    /**
     * 请向云端请求一个验证码
     */
    public void deviceCodePair() {
        deviceCodePair(null);
    }

    public void deviceCodePair(ISendMessageHandler handler) {
        // The authentication methods skip checkDevice and send only after
        // registerAuthenticationObserver.
        if (authenticationController != null) {
            authenticationController.requestDeviceCodePair(mDeviceId, handler);
        }
    }

    public void passportPair() {
        passportPair(null);
    }

    public void passportPair(ISendMessageHandler handler) {
        // The uid is read from DuerApp at call time, and only if the controller exists.
        if (authenticationController != null) {
            String uid = DuerApp.getInstance().getUid();
            authenticationController.requestPassportPair(mDeviceId, uid, handler);
        }
    }

    public void thirdPartyPair(String signature) {
        thirdPartyPair(signature, null);
    }

    public void thirdPartyPair(String signature, ISendMessageHandler handler) {
        if (authenticationController != null) {
            authenticationController.requestThirdPartyPair(mDeviceId, signature, handler);
        }
    }

    public void verifyUser(String code) {
        verifyUser(code, null);
    }

    /**
     * 通过认证码进行配对验证
     */
    public void verifyUser(String code, ISendMessageHandler handler) {
        if (authenticationController != null) {
            authenticationController.verifyUser2(mDeviceId, code, handler);
        }
    }
    /**
     * -----------------Authorization  END--------------
     */


    /**
     * -----------------SystemUpdate------------------
     */
    public void systemUpdate() {
        systemUpdate(null);
    }

    public void systemUpdate(ISendMessageHandler handler) {
        // The system update methods skip checkDevice and send only after
        // registerSystemUpdateObserver.
        if (systemUpdateController != null) {
            systemUpdateController.update(mDeviceId, handler);
        }

    }

    public void systemUpdateGetStatus() {
        systemUpdateGetStatus(null);
    }

    public void systemUpdateGetStatus(ISendMessageHandler handler) {
        if (systemUpdateController != null) {
            systemUpdateController.getStatus(mDeviceId, handler);
        }
    }

    /**
     * -----------------SystemUpdate  END--------------
     */

    /**
     * -----------------TVLINK-------------------------
     */

    public void startUnlink() {
        // Overloads without a timeout pass 0L.
        startUnlink(0L);
    }

    public void startUnlink(long timeout) {
        startUnlink(timeout, null);
    }

    public void startUnlink(ISendMessageHandler handler) {
        startUnlink(0L, handler);
    }

    public void startUnlink(long timeout, ISendMessageHandler handler) {
        // Unlinking maps to the controller's stopLink; like the other TV link methods, it skips
        // checkDevice.
        if (tvLinkController != null) {
            tvLinkController.stopLink(mDeviceId, timeout, handler);
        }
    }

    public void startLink() {
        startLink(0L);
    }

    public void startLink(long timeout) {
        startLink(timeout, null);
    }

    public void startLink(ISendMessageHandler handler) {
        startLink(0L, handler);
    }

    public void startLink(long timeout, ISendMessageHandler handler) {
        if (tvLinkController != null) {
            tvLinkController.startLink(mDeviceId, timeout, handler);
        }
    }

    public void tvLinkGetStatus() {
        tvLinkGetStatus(null);
    }

    public void tvLinkGetStatus(ISendMessageHandler handler) {
        if (tvLinkController != null) {
            tvLinkController.getStatus(mDeviceId, handler);
        }
    }

    /**
     * -----------------TVLINK  END----------------------
     */

    /**
     * -----------------RENDER CONTROLLER----------------
     */

    public void linkClicked(String clickId, String clickLink) {
        linkClicked(clickId, clickLink, null);
    }

    public void linkClicked(String clickId, String clickLink, ISendMessageHandler handler) {
        checkDevice();
        if (screenController == null) {
            screenController = new ScreenController();
        }
        // The caller's clickId and clickLink are forwarded in that order; the screen controller is
        // created on demand.
        screenController.clickLink(mDeviceId, clickId, clickLink, handler);
    }

    /**
     * -----------------RENDER CONTROLLER   END--------------
     */


    /**
     * --------------------- BotId setting --------------------
     */

    public void setBotId(BotIdPayload botId) {
        setBotId(botId, null);
    }

    /**
     * set botid debug
     */
    public void setBotId(BotIdPayload botId, ISendMessageHandler handler) {
        checkDevice();
        // Sends only after registerDebugObserver has created the controller.
        if (debugController != null) {
            debugController.setBot(mDeviceId, botId, handler);
        }
    }

    public void deleteRenderAlarm(String clickId) {
        deleteRenderAlarm(clickId, null);
    }

    public void deleteRenderAlarm(String clickId, ISendMessageHandler handler) {
        checkDevice();
        if (screenController == null) {
            screenController = new ScreenController();
        }
        // Passes the configured delete URL in the second argument and the caller's id in the
        // third.
        screenController.clickLink(mDeviceId, com.baidu.duer.smartmate.Config.alarmDeleteUrl, clickId, handler);
    }

    public void deleteRenderTimer(String clickId) {
        deleteRenderTimer(clickId, null);
    }

    public void deleteRenderTimer(String clickId, ISendMessageHandler handler) {
        checkDevice();
        if (screenController == null) {
            screenController = new ScreenController();
        }
        screenController.clickLink(mDeviceId, com.baidu.duer.smartmate.Config.timerDeleteUrl, clickId, handler);
    }

    /**
     * -------------------DEBUG END-----------------------
     */

    public RenderPlayerMessage getLastRenderPlayerMessage() {
        // Returns null until setLastRenderPlayerMessage is called.
        return mLastRenderPlayerMessage;
    }
}

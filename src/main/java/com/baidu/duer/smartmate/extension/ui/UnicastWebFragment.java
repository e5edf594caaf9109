/*
 * Hosts a web page that sends commands to a device and shows which audio the device is playing.
 * newInstance supplies the page and the client and device ids. onWebViewCreated loads the page,
 * finds the device from those ids or falls back to the app's current device, and registers this
 * fragment with that device's ControllerManager for player updates until onDestroy. Script calls
 * arrive in jsHandler: "sendCommand" forwards a link through linkClicked and answers with a
 * status, and "getCurrentAudioId" asks the device for its player status. Render and playback
 * callbacks update the shared token, audio id and playing flag and push them to the page through
 * "notifyCurrentAudioId".
 */
package com.baidu.duer.smartmate.extension.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.duer.libcore.util.ConsoleLogger;
import com.baidu.duer.smartmate.DuerApp;
import com.baidu.duer.smartmate.out.DuerDevice;
import com.baidu.duer.smartmate.out.DuerSDK;
import com.baidu.duer.smartmate.protocol.dlp.bean.audioplayer.AudioplayerStatusPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.audioplayer.PlaybackInfoPayload;
import com.baidu.duer.smartmate.proxy.SendMessageStatus;
import com.baidu.duer.smartmate.proxy.bean.RenderPlayerMessage;
import com.baidu.duer.smartmate.proxy.controller.ControllerManager;
import com.baidu.duer.smartmate.proxy.controller.DCSRenderPlayerObserver;
import com.baidu.duer.smartmate.proxy.inter.ISendMessageHandler;
import com.baidu.duer.smartmate.web.ui.CommonWebActivity;
import com.baidu.duer.smartmate.web.ui.WebViewFragment;
import com.baidu.duer.view.webview.BridgeWebView;
import com.baidu.duer.view.webview.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: UnicastWebFragment<br>
 * @Description: H5页面，可向设备发送指令并同步当前播放的音频<br>
 *
 */
public class UnicastWebFragment extends WebViewFragment implements DCSRenderPlayerObserver {

    protected static final String FLAG_KEY_SEND = "sendCommand";

    protected static final String FLAG_KEY_REFRESHUI = "refreshUI";

    private CallBackFunction jsCallback;

    // 设备控制管理器
    private ControllerManager controllerManager;

    // 音箱播放状态
    private String renderToken;
    /**
     * Id from the latest render message. Playback events are forwarded only while this is non-null
     * and their token matches renderToken.
     */
    private String currentAudioItemId;
    /**
     * Starts false and is changed only by playback events, so a render message that arrives before
     * any playback event reports not playing.
     */
    private boolean audioPlaying;

    private String clientId;
    private String deviceId;
    //外部传入设备时使用
    private DuerDevice duerDevice = null;

    /**
     * The page is loaded exactly as given. The ids select the device only when both are non-null;
     * otherwise the app's current device is used.
     */
    public static UnicastWebFragment newInstance(String url, String clientId, String deviceId) {
        UnicastWebFragment fragment = new UnicastWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra-url", url);
        bundle.putString("extra-client-id", clientId);
        bundle.putString("extra-device-id", deviceId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onWebViewCreated(BridgeWebView webView) {
        registerHandler(FLAG_KEY_SEND);
        registerHandler("pay");
        registerHandler("getCurrentAudioId");
        Bundle data = getArguments();
        if (data != null) {
            loadUrl(data.getString("extra-url"));
            clientId = data.getString("extra-client-id");
            deviceId = data.getString("extra-device-id");
            // Looked up only when both ids are present; a lookup that returns null also falls
            // through to the current device below.
            if (clientId != null && deviceId != null) {
                duerDevice = DuerSDK.getDuerDevice(deviceId, clientId);
            }
        }


        if (duerDevice == null) {
            duerDevice = DuerApp.getInstance().getCurrentDevice();
        }
        // With no device at all, controllerManager stays null, so no player updates arrive,
        // "getCurrentAudioId" calls are ignored, and "sendCommand" answers -2.
        if (duerDevice != null) {
            controllerManager = duerDevice.getControllerManager();
            controllerManager.registerAudioPlayerObserver(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        super.getWebView().callHandler("refreshUI", "", new CallBackFunction() {
            @Override
            public void onCallBack(Object o) {
                ConsoleLogger.printVerboseInfo(UnicastWebFragment.class, "refresh success");
            }
        });
    }

    @Override
    public void onDestroy() {
        if (controllerManager != null) {
            // Unregistering before the base teardown stops player callbacks from reaching this
            // fragment once it is destroyed.
            controllerManager.unregisterAudioPlayerObserver(this);
        }
        controllerManager = null;
        super.onDestroy();
    }


    /**
     * Opens the script's "url" field in a new CommonWebActivity hosting another
     * UnicastWebFragment. The same client and device ids are passed on, so the new page controls
     * the same device. The url is stored under both "intent-key" and "extra-url", and this class
     * reads "extra-url".
     */
    @Override
    protected void openWebViewFromHandler(String data) {
        try {
            JSONObject json = new JSONObject(data);
            if (json.has("url")) {
                String url = json.getString("url");
                Intent intent = new Intent();
                intent.putExtra("intent-fragment-type", UnicastWebFragment.class.getName());
                Bundle bundle = new Bundle();
                bundle.putString("intent-key", url);
                bundle.putString("extra-url", url);
                bundle.putString("extra-client-id", clientId);
                bundle.putString("extra-device-id", deviceId);
                intent.putExtras(bundle);
                intent.setClass(getActivity(), CommonWebActivity.class);
                getActivity().startActivity(intent);
            }
        } catch (Exception e) {
            String DEAL_TAG = "openWebViewFromHandler :";
            ConsoleLogger.printException(UnicastWebFragment.class, DEAL_TAG + data, e);
        }
    }

    /***
     * js调用java
     * @param handlerName js方法名
     * @param data 数据，json结构
     * @param callback 回调
     */
    @Override
    protected void jsHandler(String handlerName, String data, CallBackFunction callback) {
        ConsoleLogger.printDebugInfo(UnicastWebFragment.class, "handlerName: " + handlerName);
        // Stored before any branch runs, so it holds the callback from the latest script call of
        // any name.
        this.jsCallback = callback;
        super.jsHandler(handlerName, data, callback);

        if (FLAG_KEY_SEND.equals(handlerName)) {
            // Status -2 tells the page there is no connected device; statuses 0 and -1 come from
            // sendLinkCommand.
            if (duerDevice == null || !duerDevice.isConnected()) {
                try {
                    callback.onCallBack(new JSONObject("{\"status\":-2}"));
                } catch (Exception e) {
                    // do nothing
                }
            } else {
                sendLinkCommand(data, callback);
            }
        } else if ("getCurrentAudioId".equals(handlerName)) {
            // Nothing is answered through the callback here; the page receives the id when a
            // render or playback callback calls sendCurrentAudioId.
            if (callback != null && controllerManager != null) {
                controllerManager.getAudioPlayerStatus();
            }
        }
    }



    /**
     * Pushes the audio id to the page's "notifyCurrentAudioId" handler, where status 0 means
     * playing and 1 means not playing. For example, id "a1" while paused gives
     * {"status":1,"audioItemId":"a1"}, and a null id is sent as JSON null.
     */
    public void sendCurrentAudioId(String audioItemId, boolean isPlaying) {
        try {

            JSONObject json = new JSONObject();
            json.put("status", isPlaying ? 0 : 1);
            json.put("audioItemId", audioItemId != null ? audioItemId : JSONObject.NULL);

            getWebView().callHandler("notifyCurrentAudioId", json, new CallBackFunction() {
                @Override
                public void onCallBack(Object o) {
                    ConsoleLogger.printVerboseInfo(UnicastWebFragment.class, "notifyCurrentAudioId success");
                }
            });
        } catch (JSONException e) {
            //DO NOTHING
        }
    }

    /**
     * Reads the "url" field of the script's JSON and passes it to linkClicked; an empty or missing
     * url answers status -1 at once. Malformed JSON is swallowed, and the page then gets no
     * answer.
     */
    private void sendLinkCommand(String data, final CallBackFunction callback) {
        try {
            JSONObject json = new JSONObject(data);
            String url = json.optString("url");

            if (TextUtils.isEmpty(url)) {
                if (callback != null) {
                    callback.onCallBack(new JSONObject("{\"status\":-1}"));
                }
                return;
            }

            controllerManager.linkClicked(url, null, new ISendMessageHandler() {
                @Override
                public void onStatus(SendMessageStatus resultStatus, String errorMessage) {
                    if (callback != null) {
                        // SUCCESS maps to status 0, and every other result maps to -1.
                        boolean success = SendMessageStatus.SUCCESS.equals(resultStatus);
                        try {
                            callback.onCallBack(new JSONObject(success ? "{\"status\":0}" : "{\"status\":-1}"));
                        } catch (JSONException e) {
                            // do nothing
                        }
                    }
                }
            });
        } catch (Exception e) {
            // do nothing
        }
    }


    @Override
    public void onDataChanaged(String status, AudioplayerStatusPayload payload) {
    }

    @Override
    public void onRenderPlayInfoDataChanged(String status, RenderPlayerMessage payload) {
        // Records the token and id of the newly rendered audio and notifies the page at once with
        // the current playing flag.
        if (payload != null) {
            renderToken = payload.getToken();
            currentAudioItemId = payload.getAudioItemId();
            sendCurrentAudioId(currentAudioItemId, audioPlaying);
        }
    }

    @Override
    public void onPlaybackInfoDataChanged(String status, PlaybackInfoPayload payload) {
        if (payload != null) {
            // Statuses outside both lists leave audioPlaying unchanged.
            if ("PlaybackStarted".equals(status)
                    || "PlaybackResumed".equals(status)
                    || "PlaybackStutterFinished".equals(status)) {
                //播放中
                audioPlaying = true;
            } else if ("PlaybackStopped".equals(status)
                    || "PlaybackPaused".equals(status)
                    || "PlaybackFinished".equals(status)
                    || "PlaybackStutterStarted".equals(status)) {
                //播放暂停,停止或结束
                audioPlaying = false;
            }
            // Only events for the audio rendered last are forwarded. For example, a pause carrying
            // another token still sets audioPlaying to false but sends nothing until a matching
            // event or the next render message.
            if (payload.getToken() != null && payload.getToken().equals(renderToken) && currentAudioItemId != null) {
                sendCurrentAudioId(currentAudioItemId, audioPlaying);
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

}

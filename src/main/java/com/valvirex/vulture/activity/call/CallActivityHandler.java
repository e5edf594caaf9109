/*
 * Dispatches messages for the call window to its owning CallActivity. handleMessage logs each
 * message's what and obj, then switches on msg.what. For each message type it unpacks fixed Bundle
 * keys and calls the matching activity method or view. Most cases only forward, but a few act on
 * owner fields directly, such as toolbar, recordingBar, audioOnly and callMode. A sender must use
 * the same key strings, because a missing key yields the Bundle default (0, false or null) rather
 * than an error.
 */
package com.valvirex.vulture.activity.call;

import android.log.L;
import android.os.Message;
import android.utils.SafeHandler;

import com.valvirex.android.utils.AlertUtil;
import com.valvirex.shared.SDKLayoutInfo;
import com.valvirex.shared.call.CallEventType;
import com.valvirex.shared.call.CallInfo;
import com.valvirex.shared.call.CallMode;
import com.valvirex.shared.call.CallState;
import com.valvirex.shared.call.CalleeStateInfo;
import com.valvirex.shared.call.MakeCallResult;
import com.valvirex.shared.call.RecordingState;
import com.eldeza.xiaodu.R;
import com.valvirex.shared.Msg;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 通话窗口的消息处理
 */
final class CallActivityHandler extends SafeHandler<CallActivity> {

    /**
     * The activity given here is handed back by SafeHandler as the first argument of every
     * handleMessage call.
     */
    CallActivityHandler(CallActivity owner) {
        super(owner);
    }

    @Override
    public void handleMessage(CallActivity owner, Message msg) {
        // Locale.US keeps the %d output the same on every device locale, and String.valueOf prints
        // a null obj as "null" instead of throwing.
        L.i(String.format(Locale.US, "%s CallActivity->handleMessage, msg.what:%d, msg.obj:%s",
                "[DX_LOG]", msg.what, String.valueOf(msg.obj)));
        switch (msg.what) {
            case -2147483648:
                owner.exitActivity();
                break;
            case Msg.Push.WS_KICKED_OUT:
                // This case drops the call through the activity, rather than only closing the
                // window as the previous case does.
                owner.dropCall();
                break;
            case Msg.Call.CA_CALL_STATE_CHANGED:
                // A missing "state" key gives null, which is passed on to the activity unchanged
                // together with the other call details.
                CallState state = (CallState)msg.getData().getSerializable("state");
                int callIndex = msg.getData().getInt("callIndex");
                String reason = msg.getData().getString("reason");
                String remoteUri = msg.getData().getString("uri");
                String vcNumber = msg.getData().getString("vcnumber");
                String meetingId = msg.getData().getString("meetingId");
                owner.handleCallStateChanged(meetingId, callIndex,
                        state, reason, remoteUri, vcNumber);
                break;
            case Msg.Call.CA_RECORDING_STATE_CHANGED:
                RecordingState recordingState = (RecordingState)msg.getData().getSerializable("state");
                String recordingReason = msg.getData().getString("reason");
                // The toolbar and recordingBar both receive the new state so they stay in step,
                // but only the bar receives the reason text.
                owner.toolbar.setRecordingState(recordingState);
                owner.recordingBar.updateState(recordingState, recordingReason);
                break;
            case Msg.Call.CA_VIDEO_STREAM_REQUESTED:
                owner.handleStreamRequested(msg.getData());
                break;
            case Msg.Call.CA_ADDING_CALL:
                CallInfo callInfo = (CallInfo) msg.getData()
                        .getSerializable("callInfo");
                // If callIndex is missing, the Bundle default of 0 is passed as the call index.
                owner.showNewCallDialog(msg.getData().getInt("callIndex"), callInfo);
                break;
            case Msg.Call.CA_AUDIO_READY:
                owner.applyObserverMute();
                break;
            case Msg.Call.CA_LAYOUT_CHANGED:
                ArrayList<SDKLayoutInfo> sdkLayoutInfos = msg.getData().getParcelableArrayList("layoutInfos");
                boolean isLandscape = msg.getData().getBoolean("isLandscape");
                boolean isShowContent = msg.getData().getBoolean("isShowContent");
                owner.handleLayoutChanged(isLandscape, false, sdkLayoutInfos);
                break;
            // This code comes from CallActivity rather than Msg; the handler only asks the
            // activity to apply its cached layout and reads no data.
            case CallActivity.MSG_UPDATE_PENDING_LAYOUT:
                owner.handleLayoutCached();
                break;
            case Msg.Call.CA_HOWLING_DETECTED:
                boolean howlingDetected = msg.getData().getBoolean("howlingDetected");
                // The howlingDetected flag is passed as is to the activity's handleAudioReady.
                owner.handleAudioReady(howlingDetected);
                break;
            case Msg.Call.CA_TAKE_SHOT:
                // The screenshot bytes travel in msg.obj, not in the Bundle, so a sender must put
                // a byte[] there or the cast throws ClassCastException.
                owner.onScreenshotCaptured((byte[]) msg.obj);
                break;
            case Msg.Call.CA_VIDEO_STATUS_CHANGE:
                owner.handleVideoStatusChanged(msg.getData().getInt("videoStatus"));
                break;
            case Msg.Call.CA_AUDIO_DISABLED:
                owner.showAudioDisabledTip();
                break;
            case Msg.Call.CA_CONFEREE_STATE_CHANGED:
                CalleeStateInfo stateInfo = (CalleeStateInfo) msg.getData()
                        .getSerializable("CalleeStateInfo");
                owner.handleCalleeState(stateInfo);
                break;
            case Msg.Call.CA_CONF_CALL:
                // This reuses the callInfo variable declared in the CA_ADDING_CALL case, because
                // all cases of a Java switch share one scope and it cannot be declared again.
                callInfo = (CallInfo) msg.getData()
                        .getSerializable("callInfo");
                owner.showIncomingCallPanel(msg.getData().getInt("callIndex"), callInfo);
                break;
            case Msg.Call.CA_CALL_REPLACE:
                // Both indexes default to -1 when absent, unlike the other cases here, which fall
                // back to 0.
                int newCallIndex = msg.getData().getInt("callIndex", -1);
                int oldCallIndex = msg.getData().getInt("oldCallIndex", -1);
                String newMeetingId = msg.getData().getString("meetingId");
                String newRemoteUri = msg.getData().getString("remoteUri");
                owner.handleCallIndexChanged(newCallIndex, oldCallIndex,
                        (CallMode) msg.getData().getParcelable("callmode"), newMeetingId, newRemoteUri);
                break;
            case Msg.Call.CA_CONTENT_STATE_CHANGED:
                // The whole Bundle is passed on, so the activity itself reads whatever keys the
                // content-state message carries.
                owner.onBundleReceived(msg.getData());
                break;
            case Msg.Call.CA_CONF_MGMT:
                // The three disabled flags default to false when absent, and parse_chairman_mode
                // falls back to getBoolean's own false.
                owner.handleMuteCommand(
                        msg.getData().getInt("callIndex"),
                        msg.getData().getString("operation"),
                        msg.getData().getBoolean("parse_chairman_mode"),
                        msg.getData().getBoolean("muteDisabled", false),
                        msg.getData().getBoolean("feccDisabled", false),
                        msg.getData().getBoolean("contentDisabled", false));
                break;
            case Msg.Call.CA_CALL_PREPARE_RESULT:
                MakeCallResult mcr = msg.getData().getParcelable("prepareCallResult");
                owner.onMakeCallResult(mcr);
                break;
            case Msg.Call.CA_CALL_EVENT_REPORT:
                CallEventType eventType = msg.getData().getParcelable("callEventType");
                // Missing content becomes "{}", an empty JSON object text, rather than null.
                String content = msg.getData().getString("callContent", "{}");
                owner.handleCallEventReport(msg.getData().getInt("callIndex"),
                        eventType, content);
                break;
            case Msg.Call.CA_EARPHONE_ON:
                owner.toolbar.setSpeakerOff();
                break;
            case Msg.Call.CA_EARPHONE_OFF:
                // In a video call, unplugging the earphone restores the toolbar's speaker state
                // and turns the speaker on. In audio-only mode the speaker is left as it is, and
                // an alert appears only if the toolbar is already in speaker mode.
                if (!owner.audioOnly) {
                    owner.toolbar.resetSpeakerState();
                    owner.setSpeakerOn(true);
                } else {
                    if (owner.toolbar.isSpeakerMode()) {
                        AlertUtil.showAlert(R.string.button_enter_headphone_mode);
                    }
                }
                break;
            case Msg.Business.BS_RCV_REMOTE_VOLUME_ADJUST:
                if (owner.toolbar != null) {
                    // msg.obj is passed on without inspection, together with the activity's
                    // current callMode.
                    owner.toolbar.onRemoteVolumeChanged(msg.obj, owner.callMode);
                }
                break;

            case Msg.SharingModule.RESOURCE_SHARING_WHITEBOARD_MESSAGE:
                owner.onWhiteboardMessage(msg);
                break;
            case Msg.SharingModule.RESOURCE_SHARING_WHITEBOARD_START:
                owner.onWhiteboardStartMessage(msg);
                break;
            case Msg.SharingModule.RESOURCE_SHARING_WHITEBOARD_STOP:
                owner.onWhiteboardStopMessage(msg);
                break;
            case Msg.Business.BS_RCV_CALL_DELAY:
                // The delay countdown starts only while the activity reports itself visible. This
                // handler is given to CallDelayUIUtil along with the activity's callbackListener
                // and resources.
                if (owner.isVisibility()) {
                    CallDelayUIUtil.ackCalleeDelay(this, msg, owner.callbackListener, owner.getResources());
                }
                break;

            case Msg.SharingModule.RESOURCE_SHARING_WHITEBOARD_ERROR:
                owner.onWhiteboardClosed(msg);
                break;

            // Codes not listed here are only logged above and otherwise ignored.
            default:
                break;
        }

    }
}

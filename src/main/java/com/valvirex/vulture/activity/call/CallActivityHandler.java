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

import java.util.ArrayList;
import java.util.Locale;

/**
 * 通话窗口的消息处理
 */
final class CallActivityHandler extends SafeHandler<CallActivity> {

    CallActivityHandler(CallActivity owner) {
        super(owner);
    }

    @Override
    public void handleMessage(CallActivity owner, Message msg) {
        // Every message is logged with its what and obj before dispatch.
        L.i(String.format(Locale.US, "%s CallActivity->handleMessage, msg.what:%d, msg.obj:%s",
                "[DX_LOG]", msg.what, String.valueOf(msg.obj)));
        switch (msg.what) {
            case -2147483648:
                owner.exitActivity();
                break;
            case 1006:
                owner.dropCall();
                break;
            case 3003:
                // State, index, reason, uri, vcnumber and meetingId all come from the bundle, not
                // from obj.
                CallState state = (CallState)msg.getData().getSerializable("state");
                int callIndex = msg.getData().getInt("callIndex");
                String reason = msg.getData().getString("reason");
                String remoteUri = msg.getData().getString("uri");
                String vcNumber = msg.getData().getString("vcnumber");
                String meetingId = msg.getData().getString("meetingId");
                owner.handleCallStateChanged(meetingId, callIndex,
                        state, reason, remoteUri, vcNumber);
                break;
            case 3004:
                RecordingState recordingState = (RecordingState)msg.getData().getSerializable("state");
                String recordingReason = msg.getData().getString("reason");
                // The toolbar and the recording bar both receive the same recording state.
                owner.toolbar.setRecordingState(recordingState);
                owner.recordingBar.updateState(recordingState, recordingReason);
                break;
            case 3005:
                owner.handleStreamRequested(msg.getData());
                break;
            case 3014:
                CallInfo callInfo = (CallInfo) msg.getData()
                        .getSerializable("callInfo");
                owner.showNewCallDialog(msg.getData().getInt("callIndex"), callInfo);
                break;
            case 3022:
                owner.applyObserverMute();
                break;
            case 3025:
                ArrayList<SDKLayoutInfo> sdkLayoutInfos = msg.getData().getParcelableArrayList("layoutInfos");
                boolean isLandscape = msg.getData().getBoolean("isLandscape");
                boolean isShowContent = msg.getData().getBoolean("isShowContent");
                // Only the landscape flag and the layout list are passed on; the second argument
                // is always false.
                owner.handleLayoutChanged(isLandscape, false, sdkLayoutInfos);
                break;
            case 2147383648:
                owner.handleLayoutCached();
                break;
            case 3026:
                boolean howlingDetected = msg.getData().getBoolean("howlingDetected");
                owner.handleAudioReady(howlingDetected);
                break;
            case 3028:
                owner.onScreenshotCaptured((byte[]) msg.obj);
                break;
            case 3033:
                owner.handleVideoStatusChanged(msg.getData().getInt("videoStatus"));
                break;
            case 3034:
                owner.showAudioDisabledTip();
                break;
            case 3035:
                CalleeStateInfo stateInfo = (CalleeStateInfo) msg.getData()
                        .getSerializable("CalleeStateInfo");
                owner.handleCalleeState(stateInfo);
                break;
            case 3036:
                callInfo = (CallInfo) msg.getData()
                        .getSerializable("callInfo");
                owner.showIncomingCallPanel(msg.getData().getInt("callIndex"), callInfo);
                break;
            case 3037:
                // A missing callIndex or oldCallIndex arrives as -1.
                int newCallIndex = msg.getData().getInt("callIndex", -1);
                int oldCallIndex = msg.getData().getInt("oldCallIndex", -1);
                String newMeetingId = msg.getData().getString("meetingId");
                String newRemoteUri = msg.getData().getString("remoteUri");
                owner.handleCallIndexChanged(newCallIndex, oldCallIndex,
                        (CallMode) msg.getData().getParcelable("callmode"), newMeetingId, newRemoteUri);
                break;
            case 3040:
                owner.onBundleReceived(msg.getData());
                break;
            case 3041:
                owner.handleMuteCommand(
                        msg.getData().getInt("callIndex"),
                        msg.getData().getString("operation"),
                        msg.getData().getBoolean("parse_chairman_mode"),
                        msg.getData().getBoolean("muteDisabled", false),
                        msg.getData().getBoolean("feccDisabled", false),
                        msg.getData().getBoolean("contentDisabled", false));
                break;
            case 3038:
                MakeCallResult mcr = msg.getData().getParcelable("prepareCallResult");
                owner.onMakeCallResult(mcr);
                break;
            case 3049:
                CallEventType eventType = msg.getData().getParcelable("callEventType");
                // A missing callContent becomes "{}", so the handler always receives a JSON object
                // text.
                String content = msg.getData().getString("callContent", "{}");
                owner.handleCallEventReport(msg.getData().getInt("callIndex"),
                        eventType, content);
                break;
            case 3059:
                owner.toolbar.setSpeakerOff();
                break;
            case 3060:
                // Video calls reset the audio mode and turn the speaker on. Audio-only calls
                // instead prompt for headphone mode, unless it is already on.
                if (!owner.audioOnly) {
                    owner.toolbar.resetSpeakerState();
                    owner.setSpeakerOn(true);
                } else {
                    if (owner.toolbar.isSpeakerMode()) {
                        AlertUtil.showAlert(R.string.button_enter_headphone_mode);
                    }
                }
                break;
            case 5018:
                // The toolbar may be null here, unlike in the other toolbar cases.
                if (owner.toolbar != null) {
                    owner.toolbar.onRemoteVolumeChanged(msg.obj, owner.callMode);
                }
                break;

            case 15001:
                owner.onWhiteboardMessage(msg);
                break;
            case 15002:
                owner.onWhiteboardStartMessage(msg);
                break;
            case 15003:
                owner.onWhiteboardStopMessage(msg);
                break;
            case 5019:
                // Delay messages are acted on only while the activity is visible. This handler is
                // passed on so the timer can post back to it.
                if (owner.isVisibility()) {
                    CallDelayUIUtil.ackCalleeDelay(this, msg, owner.callbackListener, owner.getResources());
                }
                break;

            case 15004:
                owner.onWhiteboardClosed(msg);
                break;

            default:
                break;
        }

    }
}

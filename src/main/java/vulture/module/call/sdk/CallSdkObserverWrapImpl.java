/*
 * Forwards events from the call SDK into the app's module messaging system. Each callback packs
 * its arguments into an android.os.Message and sends it through ModuleContainer.sendMessage with
 * CALL_MODULE as the sender. The arguments go either into the data Bundle under fixed string keys
 * or into obj, tagged with a Msg.Call or Msg.Push code. Receivers must read each value with the
 * same key and the same getter type (Serializable, Parcelable or primitive) used here. The only
 * shared state is the container passed to the constructor. When one event goes to several modules,
 * each destination gets its own Message.obtain copy, and video stream requests are also posted on
 * RxBus.
 */
package vulture.module.call.sdk;

import android.log.L;
import android.os.Bundle;
import android.os.Message;
import android.utils.StringUtil;

import com.valvirex.shared.Msg;
import com.valvirex.shared.SDKLayoutInfo;
import com.valvirex.shared.call.CallEventType;
import com.valvirex.shared.call.CallInfo;
import com.valvirex.shared.call.CallMode;
import com.valvirex.shared.call.CallState;
import com.valvirex.shared.call.CalleeStateInfo;
import com.valvirex.shared.call.ContentState;
import com.valvirex.shared.call.OnVideoStreamReqested;
import com.valvirex.shared.call.RecordingState;
import com.valvirex.shared.call.ReportEvent;
import com.hwangjr.rxbus.RxBus;

import java.util.ArrayList;
import java.util.logging.Logger;

import vulture.module.api.ModuleContainer;
import vulture.module.api.ModuleTag;

public class CallSdkObserverWrapImpl implements ICallSdkObserverWrap {
    /**
     * Used only by onCallMsgSendRequest; every other callback logs through L instead.
     */
    private static final Logger LOGGER = Logger.getLogger("NemoSdkObserver");
    /**
     * Destination for every message built in this class; it is assigned only in the constructor,
     * so a null container makes each callback fail at its first sendMessage call.
     */
    private ModuleContainer mModuleContainer;

    public CallSdkObserverWrapImpl(ModuleContainer moduleContainer) {
        super();
        mModuleContainer = moduleContainer;
    }

    @Override
    public final void onCallMsgSendRequest(String message) {
        // The whole signaling text is logged at info level before it is forwarded, so log size
        // grows with message size.
        LOGGER.info("sendCallMessage: >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>\r\n" + message);
        Message msg = Message.obtain();
        msg.what = Msg.Push.WS_SIGNALING;
        // The raw signaling string travels in obj rather than the Bundle, and it goes to
        // PUSH_MODULE under a Push code instead of a Call code.
        msg.obj = message;
        mModuleContainer.sendMessage(ModuleTag.CALL_MODULE, ModuleTag.PUSH_MODULE, msg);
    }

    @Override
    public final void onCallException(int callIndex, String exception) {
        L.w("onCallException, exception:" + exception);
        Message msg = Message.obtain();
        msg.what = Msg.Call.CA_CALL_EXCEPTION;
        // getData creates the Bundle on first use, so both puts land in the same Bundle that
        // travels with msg.
        msg.getData().putString("exception", exception);
        msg.getData().putInt("callIndex", callIndex);
        mModuleContainer.sendMessage(ModuleTag.CALL_MODULE, ModuleTag.CALL_MODULE, msg);
    }

    @Override
    public final void onCallStateChanged(int callIndex, CallState state, String cause, String meetingId, String remoteURI, String vcNumber) {
        // state.name() is called here, so a null state throws NullPointerException before any
        // message is built or sent.
        L.i(String.format("onCallStateChanged, state:%s, reason:%s, meetingId:%s, remoteURI:%s", state.name(), cause, meetingId, remoteURI));
        Message msg = Message.obtain();
        msg.what = Msg.Call.CA_CALL_STATE_CHANGED;
        msg.getData().putString("meetingId", meetingId);
        msg.getData().putString("uri", remoteURI);
        msg.getData().putInt("callIndex", callIndex);
        msg.getData().putString("reason", cause);
        // CallState is stored as Serializable, so receivers must use getSerializable; vcNumber is
        // carried under "vcnumber" even though it is not logged.
        msg.getData().putSerializable("state", state);
        msg.getData().putString("vcnumber", vcNumber);
        // msg serves only as a template. Five Message.obtain copies are sent, in the order audio,
        // call, push, business, floating window, because one Message instance can be queued only
        // once. Each copy also gets its own copy of the data Bundle.
        mModuleContainer.sendMessage(ModuleTag.CALL_MODULE, ModuleTag.AUDIO_MODULE, Message.obtain(msg));
        mModuleContainer.sendMessage(ModuleTag.CALL_MODULE, ModuleTag.CALL_MODULE, Message.obtain(msg));
        mModuleContainer.sendMessage(ModuleTag.CALL_MODULE, ModuleTag.PUSH_MODULE, Message.obtain(msg));
        mModuleContainer.sendMessage(ModuleTag.CALL_MODULE, ModuleTag.BUSINESS_MODULE, Message.obtain(msg));
        mModuleContainer.sendMessage(ModuleTag.CALL_MODULE, ModuleTag.FLOATING_WINDOW_MODULE, Message.obtain(msg));

    }

    @Override
    public final void onIncommingCall(int callIndex, CallInfo callInfo) {
        Message msg = Message.obtain();
        msg.what = Msg.Call.CA_INCOMMING_CALL;
        msg.getData().putSerializable("callInfo", callInfo);
        msg.getData().putInt("callIndex", callIndex);
        mModuleContainer.sendMessage(ModuleTag.CALL_MODULE, ModuleTag.CALL_MODULE, msg);

    }

    @Override
    public final void onConfCall(int callIndex, CallInfo callInfo) {
        Message msg = Message.obtain();
        msg.what = Msg.Call.CA_CONF_CALL;
        msg.getData().putSerializable("callInfo", callInfo);
        msg.getData().putInt("callIndex", callIndex);
        // Apart from the what code, this message matches the one built by onIncommingCall, plus an
        // "isSvcOrHard" flag that is always true on this path.
        msg.getData().putBoolean("isSvcOrHard", true);
        mModuleContainer.sendMessage(ModuleTag.CALL_MODULE, ModuleTag.CALL_MODULE, msg);

    }

    @Override
    public final void onConfereeStateChanged(int callIndex, CalleeStateInfo calleeStateInfo) {
        Message msg = Message.obtain();
        msg.what = Msg.Call.CA_CONFEREE_STATE_CHANGED;
        // This key is capitalised ("CalleeStateInfo"), unlike the camelCase keys elsewhere, so
        // receivers must match it exactly.
        msg.getData().putSerializable("CalleeStateInfo", calleeStateInfo);
        msg.getData().putInt("callIndex", callIndex);
        mModuleContainer.sendMessage(ModuleTag.CALL_MODULE, ModuleTag.CALL_MODULE, msg);

    }

    @Override
    public void onVideoStreamRequested(String sourceId, int width, int height, float framerate) {
        L.i("onVideoStreamRequested, sourceId:" + sourceId + ", width:" + width + ", height:" + height + ", framerate:" + framerate);
        // A fresh Bundle is installed with setData, which replaces whatever data the obtained
        // message held.
        Bundle data = new Bundle();
        data.putString("sourceId", sourceId);
        data.putInt("width", width);
        data.putInt("height", height);
        data.putFloat("framerate", framerate);
        Message msg = Message.obtain();
        msg.what = Msg.Call.CA_VIDEO_STREAM_REQUESTED;
        msg.setData(data);
        // The same four values reach listeners twice: first through the module container to the
        // activity proxy, then as an RxBus event posted under the tag string
        // "CA_VIDEO_STREAM_REQUESTED".
        mModuleContainer.sendMessage(ModuleTag.CALL_MODULE, ModuleTag.ACTIVITY_PROXY_MODULE, msg);
        OnVideoStreamReqested rxbusData = new OnVideoStreamReqested();
        rxbusData.setSourceId(sourceId);
        rxbusData.setWidth(width);
        rxbusData.setHeight(height);
        rxbusData.setFramerate(framerate);
        RxBus.get().post("CA_VIDEO_STREAM_REQUESTED", rxbusData);
    }

    @Override
    public void onVideoStreamReleased(String sourceId) {
        L.i("onVideoStreamReleased, sourceId:" + sourceId);
        Message msg = Message.obtain();
        msg.what = Msg.Call.CA_VIDEO_STREAM_RELEASED;
        // A release carries sourceId in obj, while a request carries it in the Bundle under
        // "sourceId", so handlers read the two events differently.
        msg.obj = sourceId;
        mModuleContainer.sendMessage(ModuleTag.CALL_MODULE, ModuleTag.ACTIVITY_PROXY_MODULE, msg);
    }

    @Override
    public void onAudioStreamRequested(String sourceId) {
        L.i("onAudioStreamRequested, sourceId:" + sourceId);
        Bundle data = new Bundle();
        // Audio "requested" and "received" events put sourceId in a Bundle, while "released" and
        // "removed" put it in obj. All four audio events go only to AUDIO_MODULE.
        data.putString("sourceId", sourceId);
        Message msg = Message.obtain();
        msg.what = Msg.Call.CA_AUDIO_STREAM_REQUESTED;
        msg.setData(data);
        mModuleContainer.sendMessage(ModuleTag.CALL_MODULE, ModuleTag.AUDIO_MODULE, msg);
    }

    @Override
    public void onAudioStreamReleased(String sourceId) {
        L.i("onAudioStreamReleased, sourceId:" + sourceId);
        Message msg = Message.obtain();
        msg.what = Msg.Call.CA_AUDIO_STREAM_RELEASED;
        // As with video releases, the id goes in obj rather than a Bundle.
        msg.obj = sourceId;
        mModuleContainer.sendMessage(ModuleTag.CALL_MODULE, ModuleTag.AUDIO_MODULE, msg);
    }

    @Override
    public void onAudioStreamReceived(String sourceId) {
        L.i("onAudioStreamReceived, sourceId:" + sourceId);
        Bundle data = new Bundle();
        data.putString("sourceId", sourceId);
        Message msg = Message.obtain();
        msg.what = Msg.Call.CA_AUDIO_STREAM_RECEIVED;
        msg.setData(data);
        mModuleContainer.sendMessage(ModuleTag.CALL_MODULE, ModuleTag.AUDIO_MODULE, msg);
    }

    @Override
    public void onAudioStreamRemoved(String sourceId) {
        L.i("onAudioStreamRemoved, sourceId:" + sourceId);
        Message msg = Message.obtain();
        msg.what = Msg.Call.CA_AUDIO_STREAM_REMOVED;
        msg.obj = sourceId;
        mModuleContainer.sendMessage(ModuleTag.CALL_MODULE, ModuleTag.AUDIO_MODULE, msg);
    }

    @Override
    public void onRecordingStateChanged(String controlUri, RecordingState state, String reason) {
        L.i("onRecordingStateChanged, state:" + state + ", reason is:" + reason);
        Bundle data = new Bundle();
        // RecordingState is stored as a Parcelable, whereas onCallStateChanged stores CallState as
        // a Serializable. controlUri is included even though it is not logged.
        data.putParcelable("state", state);
        data.putString("reason", reason);
        data.putString("controlUri", controlUri);
        Message msg = Message.obtain();
        msg.what = Msg.Call.CA_RECORDING_STATE_CHANGED;
        msg.setData(data);
        mModuleContainer.sendMessage(ModuleTag.CALL_MODULE, ModuleTag.ACTIVITY_PROXY_MODULE, msg);
    }

    @Override
    public void onCDRReport(ReportEvent event) {
        // Four getters on event are called for this log line, so a null event throws before
        // anything is sent.
        L.i("onCDRReport, event.type:" + event.getCollection() + ", id is:" + event.getId() + ", content is:" + event.getContentOrg() +
                ", details is:" + event.getDetails());
        Message message = Message.obtain();
        message.what = Msg.Call.CA_REPORT_CALL_EVENT;
        // The ReportEvent object itself goes in obj. The copy made for the activity proxy copies
        // the obj reference, so both modules receive the same event instance.
        message.obj = event;
        mModuleContainer.sendMessage(ModuleTag.CALL_MODULE, ModuleTag.BUSINESS_MODULE, message);
        mModuleContainer.sendMessage(ModuleTag.CALL_MODULE, ModuleTag.ACTIVITY_PROXY_MODULE, Message.obtain(message));
    }

    @Override
    public void onActiveSpeakerChanged(int id) {
            Message msg = Message.obtain();
            msg.what = Msg.Call.CA_ACTIVE_SPEAKER_CHANGED;
            // The speaker id is sent under "participantId" and goes only to the activity proxy,
            // with no logging.
            msg.getData().putInt("participantId", id);
            mModuleContainer.sendMessage(ModuleTag.CALL_MODULE, ModuleTag.ACTIVITY_PROXY_MODULE, msg);
    }

    @Override
    public void onLayoutChanged(boolean landscape, boolean showContent, ArrayList<SDKLayoutInfo> layoutInfos, int participantsCount) {
        Message msg = Message.obtain();
        msg.what = Msg.Call.CA_LAYOUT_CHANGED;
        msg.getData().putBoolean("isLandscape", landscape);
        msg.getData().putBoolean("isShowContent", showContent);
        // The call module receives the original message and the floating-window module receives a
        // copy; participantsCount is passed as given and is not checked against the list size.
        msg.getData().putParcelableArrayList("layoutInfos", layoutInfos);
        msg.getData().putInt("participantsCount", participantsCount);
        mModuleContainer.sendMessage(ModuleTag.CALL_MODULE, ModuleTag.CALL_MODULE, msg);
        mModuleContainer.sendMessage(ModuleTag.CALL_MODULE, ModuleTag.FLOATING_WINDOW_MODULE, Message.obtain(msg));
    }

    @Override
    public void onHowlingDetected(boolean detected) {
        L.i("onHowlingDetected, detected:" + detected);
        Message msg = Message.obtain();
        msg.what = Msg.Call.CA_HOWLING_DETECTED;
        // Both the true and false outcomes use the same what code, so the receiver branches on
        // "howlingDetected".
        msg.getData().putBoolean("howlingDetected", detected);
        mModuleContainer.sendMessage(ModuleTag.CALL_MODULE, ModuleTag.ACTIVITY_PROXY_MODULE, msg);
    }

    @Override
    public void onVideoStatusChange(int videoStatus) {
        L.i("onVideoStatusChange, videoStatus:" + videoStatus);
        Message msg = Message.obtain();
        msg.what = Msg.Call.CA_VIDEO_STATUS_CHANGE;
        // The int status is forwarded unchanged; no mapping or range check happens here.
        msg.getData().putInt("videoStatus", videoStatus);
        mModuleContainer.sendMessage(ModuleTag.CALL_MODULE, ModuleTag.ACTIVITY_PROXY_MODULE, msg);
    }

    @Override
    public void onEventReport(String s) {
        L.i("onCDRReport:" + s);
        Message message = Message.obtain();
        message.what = Msg.Call.CA_ON_EVENT_REPORT;
        // The report string travels in obj. The business module gets the original and the activity
        // proxy gets a copy.
        message.obj = s;
        mModuleContainer.sendMessage(ModuleTag.CALL_MODULE, ModuleTag.BUSINESS_MODULE, message);
        mModuleContainer.sendMessage(ModuleTag.CALL_MODULE, ModuleTag.ACTIVITY_PROXY_MODULE, Message.obtain(message));
    }

    @Override
    public void onUploadFile(int fileType, String uploadComments) {
        L.i("onUploadFile: type " + fileType + ", commets:" + uploadComments);
        Message result=Message.obtain();
        result.what=Msg.Call.CA_ON_UPLOAD_FILE;
        // Upload requests go only to the business module, with the type and comments under
        // "uploadFileType" and "uploadComments".
        result.getData().putInt("uploadFileType",fileType);
        result.getData().putString("uploadComments",uploadComments);
        mModuleContainer.sendMessage(ModuleTag.CALL_MODULE,ModuleTag.BUSINESS_MODULE,result);
    }

    @Override
    public void onCallReplace(int callIndex, int oldCallIndex, CallMode callmode, String meetingId, String remoteUri) {
        Message message=Message.obtain();
        message.what=Msg.Call.CA_CALL_REPLACE;
        // Both the new and the old call index are carried, so the receiving handler can link the
        // replacement call to the one it supersedes. The call mode is stored as a Parcelable under
        // the lowercase key "callmode".
        message.getData().putInt("callIndex",callIndex);
        message.getData().putInt("oldCallIndex",oldCallIndex);
        message.getData().putString("meetingId",meetingId);
        message.getData().putString("remoteUri",remoteUri);
        message.getData().putParcelable("callmode",callmode);
        mModuleContainer.sendMessage(ModuleTag.CALL_MODULE,ModuleTag.CALL_MODULE,message);
    }

    @Override
    public void onContentStateChanged(int callIndex, int contentClientId, ContentState contentState, String contentResourceId, String contentKey, String contentRestURL) {
        L.i("onContentStateChanged: state " + contentState + " resourceId " + contentResourceId + " key " + contentKey + " restUrl " + contentRestURL + " callIndex " + callIndex + " clientId " +contentClientId );
        Message message=Message.obtain();
        message.what=Msg.Call.CA_CONTENT_STATE_CHANGED;
        // ContentState is stored as a Parcelable. The resource id, key and REST URL are strings,
        // and all of them were logged above before sending.
        message.getData().putParcelable("contentState",contentState);
        message.getData().putString("contentResourceId",contentResourceId);
        message.getData().putString("contentKey",contentKey);
        message.getData().putString("contentRestURL",contentRestURL);
        message.getData().putInt("callIndex",callIndex);
        message.getData().putInt("contentClientId",contentClientId);
        mModuleContainer.sendMessage(ModuleTag.CALL_MODULE,ModuleTag.CALL_MODULE,message);
    }

    /**
     * 控制权状态改变
     * @param chairmanMode 控制权主持人模式
     * @param confRole     控制权者的角色
     * @param contentDisabled 是否禁止共享
     */
    @Override
    public final void onConfMgmtStateChanged(int callIndex, String operation, boolean parse_chairman_mode, int confRole, boolean chairmanMode, boolean muteDisabled, boolean cameraControlDisabled, boolean contentDisabled) {
        Message message = Message.obtain();
        message.what = Msg.Call.CA_CONF_MGMT;
        message.getData().putInt("callIndex", callIndex);
        // operation is passed through StringUtil.valueOrDefault with an empty-string default
        // before it is stored under "operation".
        message.getData().putString("operation", StringUtil.valueOrDefault((Object) operation, ""));
        message.getData().putBoolean("parse_chairman_mode", parse_chairman_mode);
        message.getData().putBoolean("chairmanMode", chairmanMode);
        message.getData().putInt("confRole", confRole);
        message.getData().putBoolean("muteDisabled", muteDisabled);//MUTE
        // cameraControlDisabled is stored under "feccDisabled", so receivers look it up by that
        // key, not by the parameter name.
        message.getData().putBoolean("feccDisabled", cameraControlDisabled);//FECC
        message.getData().putBoolean("contentDisabled", contentDisabled);

        // Only a copy is sent here; the template message built above is never queued itself.
        mModuleContainer.sendMessage(ModuleTag.CALL_MODULE, ModuleTag.CALL_MODULE, Message.obtain(message));
    }

    @Override
    public void onWhiteboardStateChanged(int callIndex, String whiteboardData, String whiteboardReason) {
        L.i("onWhiteboardStateChanged: callIndex " + callIndex + " data " + whiteboardData + " reason " + whiteboardReason);
        Message message = Message.obtain();
        message.what = Msg.Call.CA_WHITE_BOARD_STATE_CHANGED;
        message.getData().putInt("callIndex", callIndex);
        message.getData().putString("whiteboardData", whiteboardData);
        message.getData().putString("whiteboardReason", whiteboardReason);
        // Whiteboard changes go only to SHARING_MODULE, as a copy of the template message.
        mModuleContainer.sendMessage(ModuleTag.CALL_MODULE, ModuleTag.SHARING_MODULE, Message.obtain(message));
    }

    @Override
    public void onCallEventReport(int callIndex, CallEventType callEventType, String callContent) {
        Message message = Message.obtain();
        message.what = Msg.Call.CA_CALL_EVENT_REPORT;
        message.getData().putInt("callIndex", callIndex);
        // CallEventType is stored as a Parcelable, and the free-form content string is forwarded
        // without parsing.
        message.getData().putParcelable("callEventType", callEventType);
        message.getData().putString("callContent", callContent);
        mModuleContainer.sendMessage(ModuleTag.CALL_MODULE, ModuleTag.CALL_MODULE, message);
    }

    @Override
    public void onRecordStatusNotification(int callIndex, boolean isStart, String displayname) {
        Message message = Message.obtain();
        message.what = Msg.Call.CA_RECORDING_NOTTIFICATION;
        message.getData().putInt("callIndex", callIndex);
        // Recording start and stop share one what code, so the receiver tells them apart by the
        // "isStart" flag.
        message.getData().putBoolean("isStart", isStart);
        message.getData().putString("displayname", displayname);
        mModuleContainer.sendMessage(ModuleTag.CALL_MODULE, ModuleTag.ACTIVITY_PROXY_MODULE, message);
    }

    @Override
    public void onLiveStatusNotification(int callIndex, boolean isStart, String uri) {
        Message message = Message.obtain();
        message.what = Msg.Call.CA_LIVE_STATUS_NOTTIFICATION;
        message.getData().putInt("callIndex", callIndex);
        // Live-status messages use the same layout as recording notifications, but carry "uri"
        // where those carry "displayname".
        message.getData().putBoolean("isStart", isStart);
        message.getData().putString("uri", uri);
        mModuleContainer.sendMessage(ModuleTag.CALL_MODULE, ModuleTag.ACTIVITY_PROXY_MODULE, message);
    }

}

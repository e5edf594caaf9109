/*
 * Acts as the call module's message handler: each inbound Message is dispatched by its what code
 * in handleMessage to a helper. Messages may be UI commands, push or network events, or SDK
 * callbacks. The helpers call the SDK wrapper, update CallSessionManager, and forward results to
 * the activity proxy, business, push or sharing module and to RxBus. handleMessage, prepareCall,
 * isInCall and getOngoingSession are synchronized on this object, so these entry points are
 * applied one at a time. CallConfigManager holds the network state, SDK config string and
 * push-module status, and from them decides whether a new call may be placed. An incoming call is
 * accepted, dropped or handed over depending on the current sessions and on remote-control state.
 */
package vulture.module.call;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.log.L;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.eldeza.xiaodu.R;
import com.valvirex.json.JsonUtil;
import com.valvirex.shared.DeviceType;
import com.valvirex.shared.LayoutMode;
import com.valvirex.shared.Msg;
import com.valvirex.shared.RxNullArgs;
import com.valvirex.shared.call.CallEventType;
import com.valvirex.shared.call.CallException;
import com.valvirex.shared.call.CallInfo;
import com.valvirex.shared.call.CallMode;
import com.valvirex.shared.call.CallSession;
import com.valvirex.shared.call.CallState;
import com.valvirex.shared.call.CallStateNotify;
import com.valvirex.shared.call.CalleeStateInfo;
import com.valvirex.shared.call.FECCCommand;
import com.valvirex.shared.call.MakeCallResult;
import com.valvirex.shared.call.MediaType;
import com.valvirex.shared.call.NetworkState;
import com.valvirex.shared.call.PeerType;
import com.valvirex.shared.call.RemoteUri;
import com.hwangjr.rxbus.RxBus;
import com.lanreza.libvncclient.RemoteControllingUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.obvovik.cdr.AppCdrReport;
import com.obvovik.cdr.CallRecordReport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import vulture.module.api.ModuleTag;
import vulture.module.api.ModuleContainer;
import vulture.module.call.sdk.extend.CallSdkObserverWrapExtend;
import vulture.module.call.sdk.extend.CallSdkWrapExtend;
import vulture.module.call.sdk.stat.RtcStatSdk;

/**
 * Implements Handler.Callback so that a Handler feeds messages to handleMessage, which reports
 * every message as handled.
 */
public class CallModuleProcessor implements Handler.Callback {
    private ModuleContainer mModuleContainer;
    private Context mContext;
    private static Logger LOGGER = Logger.getLogger(CallModuleProcessor.class.getName());

    // sdk
    private CallSdkWrapExtend sdkWarp = CallSdkWrapExtend.getInstance();
    /**
     * Absolute path of the buzzer PCM file copied by initBuzzerRing; click-buzzer requests do
     * nothing while it is null.
     */
    private String BuzzerRingName;

    /**
     * Tracks the call sessions by call index; the accept, drop, state and layout paths below read
     * or update it, and isInCall is answered from it.
     */
    private CallSessionManager sessionManager;

    /**
     * Decides from network, config and push status whether calls may be made, and if not, which
     * failure reason prepareCall reports.
     */
    private CallConfigManager callConfigManager;

    /**
     * Built from the module container in the constructor and exposed to subclasses as a protected
     * field.
     */
    protected CallSdkObserverWrapExtend sdkObserverWarp;

    /**
     * Order matters here: CallRecordReport receives this processor first, and initSdk must run
     * after callConfigManager exists because it reads that object's config and network state.
     * initBuzzerRing runs last and needs only the context.
     */
    public CallModuleProcessor(ModuleContainer moduleContainer, Context context) {
        this.mModuleContainer = moduleContainer;
        this.mContext = context;

        CallRecordReport.init(this);

        sessionManager = new CallSessionManager();

        sdkObserverWarp = new CallSdkObserverWrapExtend(mModuleContainer);

        callConfigManager  = new CallConfigManager();

        // sdk init;
        initSdk();
        initBuzzerRing();
    }

    /**
     * Reads the answer parameters from the bundle and hands them to the SDK unchanged; getBoolean
     * yields false when "nocallcontrol" or "isReplace" is absent. No session is created here,
     * because sessions for incoming calls are created on arrival in handleIncomingCall or
     * handleConfCall.
     */
    private void answerCall(Message msg) {

        int callIndex = msg.getData().getInt("callIndex");
        String phone = msg.getData().getString("uri");
        PeerType type = msg.getData().getParcelable("peertype");
        Boolean nocallcontrol = msg.getData().getBoolean("nocallcontrol");
        CallMode mode = msg.getData().getParcelable("callmode");
        Boolean replace = msg.getData().getBoolean("isReplace");
        sdkWarp.answerCall(callIndex, phone, type, nocallcontrol, mode,replace);
    }

    /**
     * disconnect all of the calls;
     */
    private void disconnectCalls(String reason) {
        // Each session goes through dropCall, so the SDK ends the call and the manager forgets the
        // session; a null or empty list leaves nothing to do.
        L.i("CallModuleProcessor disconnectCalls, reason:" + reason);
        List<CallSession> callSessions = sessionManager.getCallSessionList();
        if (callSessions != null && callSessions.size() > 0) {
            Iterator<CallSession> iterator = callSessions.iterator();
            while (iterator.hasNext()) {
                CallSession callSession = iterator.next();
                dropCall(callSession.getCallIndex(), reason);
            }
        }
    }

    /**
     * Drops a call that arrived while the device is remotely controlled. Unless the append JSON
     * parses with call_type 1, the business module also gets CA_CALL_REQUEST_ERROR naming the
     * caller. For example, a missing append parses to null and the error is sent, while call_type
     * 1 only drops the call.
     */
    private void dropByInRemoteControlling(int callIndex, CallInfo callInfo) {
        dropCall(callIndex, "IN_REMOTE_CONTROLLING");
        CallInfo.Append call_append = JsonUtil.fromJson(callInfo.getAppend(), CallInfo.Append.class);
        if (call_append == null || call_append.call_type != 1) {
            RemoteUri remoteUri = new RemoteUri(callInfo.getRemoteURI());
            Message msg = Message.obtain();
            msg.what = Msg.Call.CA_CALL_REQUEST_ERROR;
            Bundle bundle = new Bundle();
            // The URI value is parsed with Long.valueOf, so it must be decimal digits for the
            // error report to be built.
            bundle.putLong("deviceId", Long.valueOf(remoteUri.getUriValue()));
            bundle.putString("displayName",callInfo.getRemoteName());
            bundle.putString("remoteUri",remoteUri.getUri());
            msg.setData(bundle);
            mModuleContainer.sendMessage(ModuleTag.CALL_MODULE, ModuleTag.BUSINESS_MODULE, msg);
        }
    }

    /**
     * arg1 carries the REST result code and arg2 the call index. Only the exact success code
     * counts as success; every other code is passed to the SDK as a failed CDR result for that
     * call.
     */
    private void handleCDRResult(Message message) {
        if (message == null) {
            return;
        }
        int callIndex = message.arg2;
        boolean success = message.arg1 == Msg.Business.BS_RESTAPI_RESPONSE_SUCCESS;

        sdkWarp.notifyCDRResult(success, callIndex);
    }

    /**
     * The event goes to the UI first; only video-stats events also feed their content string into
     * CallRecordReport.
     */
    private void handleCallEventReport(Message msg) {
        sendMessageToUI(msg);
        CallEventType callEventType = msg.getData().getParcelable("callEventType");
        String callContent = msg.getData().getString("callContent");
        if (CallEventType.CALL_EVENT_VIDEO_STATS.equals(callEventType)) {
            CallRecordReport.videoStats(callContent);
        }
    }

    /**
     * Every call exception is counted in RtcStatSdk first. exceptionName must equal a
     * CallException constant name, because valueOf throws IllegalArgumentException otherwise.
     */
    private void handleCallException(int callIndex, String exceptionName) {
        RtcStatSdk.statWithEvent("MakeCallAssert", 21005);
        CallException callException = CallException.valueOf(exceptionName);

        switch (callException) {
            // Exceed-max-calls, call-exists and call-not-exists only log the session state; no
            // call is dropped for them.
            case exception_ExceedMaxCalls:
                sessionManager.printInfo();
                break;
            case exception_HostUnknown:
            case exception_ConfigError:
            case EXCEPTION_ALLOCATE_PORT:
            // Host, config, port and network failures drop every session, all with the
            // config-error name as the reason, then send BS_WS_RE_CONNECT to the push module.
            case exception_NetworkDisconnect: {
                disconnectCalls(CallException.exception_ConfigError.name());
                Message msg = Message.obtain();
                msg.what = Msg.Business.BS_WS_RE_CONNECT;
                mModuleContainer.sendMessage(ModuleTag.CALL_MODULE, ModuleTag.PUSH_MODULE, msg);
                break;
            }
            case exception_CallExist: {

                sessionManager.printInfo();
                break;
            }
            case exception_CallNotExist: {

                sessionManager.printInfo();
                break;
            }
        }
    }

    /**
     * 当接收到其他与会者mute消息时将该消息转发给UI层
     */
    private void handleCallMgmtMute(Message msg) {
        if (isInCall()) {
            sendMessageToUI(msg);
        }
    }


    /**
     * The replacement is always recorded, but the session index moves from oldCallIndex to
     * callIndex, and the UI hears of it, only while a call is in progress.
     */
    private void handleCallReplace(Message msg,int callIndex,int oldCallIndex) {
        CallRecordReport.callReplace(oldCallIndex,msg.getData().getString("meetingId"));

        if (isInCall()) {
            sessionManager.updateCallIndex(callIndex, oldCallIndex);
            sendMessageToUI(msg);
        }
    }
    private void handleCallStateChanged(Message msg) {
        CallState callState = (CallState) msg.getData().getSerializable("state");
        String reason = msg.getData().getString("reason");
        String outCallUri = CallSessionManager.getOutgoingCalleeUri();
        LOGGER.info("handleCallStateChanged: callState " + callState + ", reason " + reason + ", outCallUri " + outCallUri);

        String uri = msg.getData().getString("uri");
        int callIndex = msg.getData().getInt("callIndex");
        String meetingId = msg.getData().getString("meetingId");
        CallRecordReport.stateChange(callIndex,meetingId,uri,callState,reason);

        // The session is looked up before updateCallState runs, so the notify below takes its call
        // mode from the session found for this index before the state update is applied.
        CallSession callSession = sessionManager.getCallSession(callIndex);
        sessionManager.updateCallState(callIndex, meetingId, callState);

        // Once the update leaves no call in progress, the sharing module receives CA_OUT_CALL.
        if (!isInCall()) {
            sendMessageToSharingModule(Msg.Call.CA_OUT_CALL);
        }
        sendMessageToUI(msg);

        // RxBus subscribers get state, index, reason and meeting id; the call mode is set only
        // when a session for the index was found.
        CallStateNotify notify = new CallStateNotify();
        notify.setCallState(callState);
        notify.setCallIndex(callIndex);
        notify.setReason(reason);
        notify.setMeetingId(meetingId);
        if (callSession != null) {
            notify.setCallMode(callSession.getCallMode());
        }
        RxBus.get().post("CA_CALL_STATE_CHANGED", notify);

        // check the push service.
        reConnectWsAccordingToReason(reason);
    }

    /**
     * The append JSON gives a call type for the record report; it stays 0 when the append is
     * empty, or when parsing fails or yields null, since the exception is caught. The call is then
     * set up as a new incoming call, dropped, or passed to the activity proxy.
     */
    private void handleConfCall(Message msg) {
        int callIndex = msg.getData().getInt("callIndex");
        CallInfo callInfo = (CallInfo) msg.getData().getSerializable("callInfo");
        int callType = 0;
        String appendStr = callInfo.getAppend();
        if (TextUtils.isEmpty(appendStr)) {
            callType = 0;
        } else {
            try {
                CallInfo.Append call_append = JsonUtil.fromJson(appendStr, CallInfo.Append.class);
                callType = call_append.call_type;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        CallRecordReport.incomingCall(callIndex,callInfo,callType);

        // While a call exists, the checks run in a fixed order. Remote control drops the new call
        // with IN_REMOTE_CONTROLLING. An observer-only session is replaced by the new call.
        // Otherwise the call is dropped as busy when no session is ongoing, and forwarded when one
        // is.
        if (isInCall()) {
            boolean isInControlling = RemoteControllingUtil.isInControlling();
            LOGGER.info("handleConfCall is in control : " + isInControlling);
            if (isInControlling) {
                CallRecordReport.callFailed(callIndex,"IN_REMOTE_CONTROLLING");
                dropByInRemoteControlling(callIndex, callInfo);
            } else {
                // 之前存在一个只听课未连接的呼叫，则需要先释放该呼叫，再创建本次的呼叫；否则直接drop本次来电呼叫；
                if (sessionManager.isOnlyObserver()) {
                    disconnectCalls("drop observer by conf-call");

                    // Subscribers learn of the fast drop before the UI receives the new call
                    // index.
                    RxBus.get().post("CA_CALL_FAST_DROP", RxNullArgs.Instance);

                    sendPrepareCallIndexToUI(callIndex);
                    sessionManager.createCallSession(callIndex, CallMode.CallMode_AudioVideo, false);
                    // The message is re-tagged so the UI treats it as an ordinary incoming call,
                    // and its session is created in audio-video mode.
                    msg.what = Msg.Call.CA_INCOMMING_CALL;

                    sendMessageToUI(msg);
                } else {
                    if (sessionManager.getOnGoingSession() == null) {
                        CallRecordReport.callFailed(callIndex,"BUSY");
                        dropCall(callIndex, "busy");
                    } else {
                        // 正常的视频/音频/观察者呼叫已经存在，则该业务应由 CallActivityProxy 进行处理！
                        mModuleContainer.sendMessage(ModuleTag.CALL_MODULE, ModuleTag.ACTIVITY_PROXY_MODULE, msg);
                    }
                }
            }
        } else {
            // With no call in progress, the UI receives the prepared index first, then the session
            // is created, then the call itself is shown.
            sendPrepareCallIndexToUI(callIndex);
            sessionManager.createCallSession(callIndex, CallMode.CallMode_AudioVideo, false);
            msg.what = Msg.Call.CA_INCOMMING_CALL;
            sendMessageToUI(msg);
        }
    }

    /**
     * @param msg CALL_CALLEE_STATE_CHANG
     */
    private void handleConfereeStateChanged(Message msg) {
        // UI forwarding happens before the try, so a missing CalleeStateInfo only skips the record
        // report; the resulting exception is caught and printed.
        sendMessageToUI(msg);
        try {
           int callIndex = msg.getData().getInt("callIndex");
            CalleeStateInfo info = (CalleeStateInfo) msg.getData().getSerializable("CalleeStateInfo");
            CallRecordReport.addOtherResult(callIndex,info.getRemoteURI(),info.getIsSuccess(),info.getReason());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Message.obtain(msg) copies what, args, obj and data into a fresh message, so the proxy
     * receives a message separate from the one being dispatched.
     */
    private void handleContentStateChanged(Message msg) {
        Message newMsg = Message.obtain(msg);
        mModuleContainer.sendMessage(ModuleTag.CALL_MODULE, ModuleTag.ACTIVITY_PROXY_MODULE, newMsg);
    }

    /**
     * The int under "angle" is passed as the SDK's duration argument, together with the
     * participant id and FECC command.
     */
    private void handleFECCControl(Message msg) {
        int target = msg.getData().getInt("participantId");
        FECCCommand command = msg.getData().getParcelable("command");
        int duration = msg.getData().getInt("angle");
        sdkWarp.farEndHardwareControl(target, command, duration);
    }

    /**
     * The INCOMING state is posted to RxBus before any busy check. CA_INCOMING_CALL is posted only
     * when no remote-control session is active.
     */
    private void handleIncomingCall(Message msg) {
        int callIndex = msg.getData().getInt("callIndex");
        CallInfo callInfo = (CallInfo) msg.getData().getSerializable("callInfo");

        CallStateNotify notify = new CallStateNotify();
        notify.setCallIndex(callIndex);
        notify.setCallMode(callInfo!=null?callInfo.getCallMode() : CallMode.CallMode_AudioVideo);
        notify.setCallState(CallState.CALL_STATE_INCOMING);
        RxBus.get().post("CA_CALL_STATE_CHANGED", notify);

        if (!RemoteControllingUtil.isInControlling()) {
            RxBus.get().post("CA_INCOMING_CALL", RxNullArgs.Instance);
        }

        // Same parsing as handleConfCall: an empty append gives 0, and a parse failure is logged
        // and leaves 0.
        int callType = 0;
        LOGGER.info("handleIncomingCall message : " + msg);
        LOGGER.info("handleIncomingCall is in control : " + RemoteControllingUtil.isInControlling());
        String appendStr = callInfo.getAppend();
        if (TextUtils.isEmpty(appendStr)) {
            callType = 0;
        } else {
            try {
                CallInfo.Append call_append = JsonUtil.fromJson(appendStr, CallInfo.Append.class);
                callType = call_append.call_type;
                LOGGER.info("callType" + callType);
            } catch (Exception e) {
                LOGGER.info("appendStr error");
                e.printStackTrace();
            }
        }

        CallRecordReport.incomingCall(callIndex,callInfo,callType);

        // Unlike handleConfCall, new sessions here take the call mode from CallInfo rather than
        // always audio-video. A call arriving while a session is ongoing is re-tagged CA_CONF_CALL
        // before it goes to the activity proxy.
        if (isInCall()) {
            LOGGER.info("isIncall");
            boolean isInControlling = RemoteControllingUtil.isInControlling();
            if (!isInControlling) {
                if (!sessionManager.isOnlyObserver()) {
                    if (sessionManager.getOnGoingSession() == null) {
                        LOGGER.info("dropCall busy");
                        CallRecordReport.callFailed(callIndex,"BUSY");
                        dropCall(callIndex, "busy");
                    } else {
                        // 正常的视频/音频/观察者呼叫已经存在，则该业务应由 CallActivityProxy 进行处理！
                        LOGGER.info("getOnGoingSession");
                        // The original message is re-tagged and forwarded itself, not copied.
                        msg.what = Msg.Call.CA_CONF_CALL;
                        mModuleContainer.sendMessage(ModuleTag.CALL_MODULE, ModuleTag.ACTIVITY_PROXY_MODULE, msg);
                    }
                } else {
                    // （只听课状态且未连接）当前存在该状态的呼叫，则该业务应由本Module进行处理！
                    // 之前存在一个只听课未连接的呼叫，则需要先释放该呼叫，再创建本次的呼叫；否则直接drop本次来电呼叫；
                    LOGGER.info("isOnlyObserver");
                    disconnectCalls("drop observer by new-call");
                    RxBus.get().post("CA_CALL_FAST_DROP", RxNullArgs.Instance);

                    sendPrepareCallIndexToUI(callIndex);
                    sessionManager.createCallSession(callIndex, callInfo.getCallMode(), false);
                    sendMessageToUI(msg);
                }
            } else {
                CallRecordReport.callFailed(callIndex,"IN_REMOTE_CONTROLLING");
                dropByInRemoteControlling(callIndex, callInfo);
            }
        } else {
            LOGGER.info("not isInCall");
            sendPrepareCallIndexToUI(callIndex);
            sessionManager.createCallSession(callIndex, callInfo.getCallMode(), false);
            sendMessageToUI(msg);
        }
    }


    /**
     * Forwards the layout to the UI and stores the list in the session manager. When a session is
     * ongoing, the participant count is recorded against its index. RxBus subscribers receive the
     * same list.
     */
    private void handleLayoutChanged(Message message) {
        sendMessageToUI(message);
        ArrayList layoutInfos = message.getData().getParcelableArrayList("layoutInfos");
        int participantsCount = message.getData().getInt("participantsCount");
        sessionManager.setLayoutInfo(layoutInfos);


        if(sessionManager.getOnGoingSession()!=null) {
            CallRecordReport.layoutChange(sessionManager.getOnGoingSession().getCallIndex(),participantsCount);
        }

        RxBus.get().post("CA_LAYOUT_CHANGED", layoutInfos);
        Logger.getLogger("VideoPreView").info("handleLayoutChanged");
    }

    /**
     * The new state is stored and the status recomputed even when the state has no IP address;
     * only a state with a non-null address is passed to the SDK.
     */
    private void handleNWChanged(Message msg) {
        NetworkState state = (NetworkState) msg.obj;
        callConfigManager.netStateChanged(state);

        if (callConfigManager.netState != null && callConfigManager.netState.getIpAddr() != null) {
            sdkWarp.notifyNetworkChanged(callConfigManager.netState);
        }
    }

    private void handleSetContentSupport(Message msg) {
        boolean support = msg.getData().getBoolean("contentSupport");
        L.i("handleSetContentSupport " + support);
        sdkWarp.setContentSupport(support);
    }

    /**
     * arg1 is the whiteboard session id. Starting also tells the sharing module, while stopping
     * below informs only the SDK.
     */
    private void handleStartWhiteBoard(Message msg) {
        int wbsid = msg.arg1;
        L.i("handleStartWhiteBoard " + wbsid);
        sdkWarp.whiteboardStart(wbsid);
        Message message = Message.obtain();
        message.what = Msg.Call.CA_START_WHITE_BOARD;
        mModuleContainer.sendMessage(ModuleTag.CALL_MODULE, ModuleTag.SHARING_MODULE, message);
    }

    private void handleStopWhiteBoard(Message msg) {
        int wbsid = msg.arg1;
        L.i("handleStopWhiteBoard " + wbsid);
        sdkWarp.whiteboardStop(wbsid);
    }

    /**
     * When the push channel reports a local address that differs from the stored one, the stored
     * NetworkState is changed in place and the status recomputed. Push is then marked active, and
     * the SDK is notified even if no network state has been stored.
     */
    private void handleWSActive(Message message) {
        String localAddress = message.getData().getString("localAddress");
        L.i("localAddress: " + localAddress);
        // localAddress must be non-null whenever a network state is stored, because equals is
        // called on it.
        if (callConfigManager.getNetState() != null && !localAddress.equals(callConfigManager.getNetState().getIpAddr())) {
            NetworkState updateState = callConfigManager.getNetState();
            L.i("update localAddress, from: " + updateState.getIpAddr() + " to: " + localAddress);
            updateState.setIpAddr(localAddress);
            callConfigManager.netStateChanged(updateState);
        }
        callConfigManager.pushModuleStatusChanged(true);
        sdkWarp.notifyNetworkChanged(callConfigManager.getNetState());
    }

    /**
     * Copies the raw buzzer resource to buzzer.pcm in the app files directory. The copy happens
     * only when the file is missing or its length differs from the resource length, so an
     * unchanged file is not rewritten. I/O errors are printed and swallowed.
     */
    private void initBuzzerRing() {
        try {
            BuzzerRingName = mContext.getFilesDir() + "/buzzer.pcm";
            File buzzeFile = new File(BuzzerRingName);
            AssetFileDescriptor fileDescriptor = mContext.getResources().openRawResourceFd(R.raw.buzzer);
            if (!buzzeFile.exists() || buzzeFile.length() != fileDescriptor.getLength()) {
                InputStream inStream = fileDescriptor.createInputStream();
                OutputStream outStream = new FileOutputStream(buzzeFile);
                // Copies in 1024-byte chunks until read returns -1; for example, a 2500-byte
                // resource is written as 1024, 1024 and 452 bytes.
                byte[] buffer = new byte[1024];
                int length;
                while ((length = inStream.read(buffer)) != -1) {
                    outStream.write(buffer, 0, length);
                }
                outStream.close();
                inStream.close();

            }
            fileDescriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs from the constructor, where netState is still null, so at that point the SDK receives
     * only the config string ("{}" by default) and the layout mode.
     */
    private void initSdk() {
        if (callConfigManager.netState != null && callConfigManager.netState.getIpAddr() != null) {
            sdkWarp.notifyNetworkChanged(callConfigManager.netState);
        }
        if (callConfigManager.callConfig != null) {
            Message configMessage = Message.obtain();
            configMessage.obj = callConfigManager.callConfig;

            String intSdkResult = sdkWarp.setConfig(callConfigManager.callConfig);
            LOGGER.info("intSdkResult=" + intSdkResult);

            // setConfig returns JSON whose sdkVersion field is attached to crash reports under
            // "SdkVersion".
            SDKResult sdkResult = JsonUtil.fromJson(intSdkResult, SDKResult.class);

            CrashReport.putUserData(mContext,"SdkVersion",sdkResult.sdkVersion);
        }
        sdkWarp.setLayoutConfig(LayoutMode.kLayoutModeNemoApp);
    }

    /**
     * Announces OUTGOING on RxBus before the SDK dials, and creates the session with the outgoing
     * flag set only after sdkWarp.makeCall returns.
     */
    private void makeCall(int callIndex,
                          RemoteUri remoteUri,
                          PeerType peerType,
                          CallMode callMode,
                          String phone,
                          String local_type,
                          String phone_type,
                          String meetingId,
                          String callType) {

        CallStateNotify notify = new CallStateNotify();
        notify.setCallIndex(callIndex);
        notify.setCallMode(callMode);
        notify.setCallState(CallState.CALL_STATE_OUTGOING);
        RxBus.get().post("CA_CALL_STATE_CHANGED", notify);

        // The SDK dials the full URI string from RemoteUri; phone is passed separately.
        String phoneNum = remoteUri.getUri();
        sdkWarp.makeCall(callIndex, phoneNum, peerType, false, callMode, phone, local_type,phone_type,meetingId,callType);
        sessionManager.createCallSession(callIndex, callMode, true);
    }

    /**
     * Obtains a new call index from the SDK; the public prepareCall sends that index to the UI
     * before dialling.
     */
    private int prepareCall() {
        return sdkWarp.prepareCall();
    }

    /**
     * Only a reason equal to the signal-timeout exception name triggers a push reconnect; any
     * other reason, including null, does nothing.
     */
    private void reConnectWsAccordingToReason(String reason) {
        if (CallException.EXCEPTION_SIGNAL_TIMEOUT.getName().equals(reason)) {
            Message msg = Message.obtain();
            msg.what = Msg.Business.BS_WS_RE_CONNECT;
            sendMessage2Push(msg);
        }
    }

    /**
     * Plays the buzzer only once initBuzzerRing has set the file path. The call event is sent to
     * the SDK only when isPlay is true; a stop request only toggles the buzzer.
     */
    private void sendClickBuzzerMessage(Message msg) {
        int callIndex = msg.getData().getInt("callIndex");
        boolean isStartOrEndSpeek = msg.getData().getBoolean("isPlay");
        String RemoteUri = msg.getData().getString("remoteUri");
        String CallEventType = msg.getData().getString("callEventType");
        String content = msg.getData().getString("content");

        if (BuzzerRingName != null) {
            sdkWarp.Buzzer(callIndex, isStartOrEndSpeek, BuzzerRingName);

            if (isStartOrEndSpeek) {
                sdkWarp.callEventType(callIndex,isStartOrEndSpeek,BuzzerRingName,RemoteUri,CallEventType,content);
            }
        }
    }

    private void sendMessage2Push(Message msg) {
        mModuleContainer.sendMessage(ModuleTag.CALL_MODULE, ModuleTag.PUSH_MODULE, msg);
    }

    private void sendMessageToSharingModule(int messageType) {
        Message msg = Message.obtain();
        msg.what = messageType;
        mModuleContainer.sendMessage(ModuleTag.CALL_MODULE, ModuleTag.SHARING_MODULE, msg);
    }

    /**
     * Forwards a copy made by Message.obtain(msg), so the activity proxy gets its own message
     * instead of the one this handler is dispatching.
     */
    private void sendMessageToUI(Message msg) {
        Message newMsg = Message.obtain(msg);
        mModuleContainer.sendMessage(ModuleTag.CALL_MODULE, ModuleTag.ACTIVITY_PROXY_MODULE, newMsg);
    }

    private void sendMuteMessage(Message msg) {
        int callIndex = msg.getData().getInt("callIndex");
        MediaType type = msg.getData().getParcelable("mediaType");
        Boolean isMute = msg.getData().getBoolean("isMute");
        sdkWarp.mute(callIndex, type, isMute);
    }

    /**
     * Tells the activity proxy, in arg1, which call index is about to be used; every caller sends
     * this before creating the session.
     */
    private void sendPrepareCallIndexToUI(int callIndex) {
        final Message msg = Message.obtain();
        msg.what = Msg.Call.CA_PREPARE_CALL_INDEX;
        msg.arg1 = callIndex;
        mModuleContainer.sendMessage(ModuleTag.CALL_MODULE, ModuleTag.ACTIVITY_PROXY_MODULE, msg);
    }

    /**
     * The string under "remoteUri" is passed as the recording file, and "isLocal" is passed as the
     * SDK recording mode.
     */
    private void startRecording(Message message) {
        int callIndex = message.getData().getInt("callIndex");
        String file = message.getData().getString("remoteUri");
        boolean mode = message.getData().getBoolean("isLocal");
        sdkWarp.startRecording(callIndex, file, mode);
    }

    private void stopRecording(Message message) {
        int callIndex = message.getData().getInt("callIndex");
        String file = message.getData().getString("remoteUri");
        sdkWarp.stopRecording(callIndex, file);
    }

    /**
     * The SDK returns the picture bytes for the source id, and they reach the UI as obj of a
     * CA_TAKE_SHOT message.
     */
    private void takeShotForParticipant(String source) {
        byte[] picture = sdkWarp.takePictureBySourceId(source);
        Message msg = Message.obtain();
        msg.what = Msg.Call.CA_TAKE_SHOT;
        msg.obj = picture;
        sendMessageToUI(msg);
    }

    /**
     * Wraps the report as CA_CALL_APP_CDR_REPORT for the business module; any exception while
     * sending is printed and swallowed.
     */
    public void appCDRReport(AppCdrReport report) {
        try {
            Message msg = Message.obtain();
            msg.what = Msg.Call.CA_CALL_APP_CDR_REPORT;
            msg.obj = report;
            mModuleContainer.sendMessage(ModuleTag.CALL_MODULE, ModuleTag.BUSINESS_MODULE, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The SDK is told first; the local session takes the new mode only if one exists for the
     * index.
     */
    public void changeCallMode(Message msg) {
        int callIndex = msg.getData().getInt("callIndex");
        CallMode callmode = msg.getData().getParcelable("callmode");
        sdkWarp.changeCallMode(callIndex, callmode);
        CallSession session = sessionManager.getCallSession(callIndex);
        if(session != null) {
            session.setCallMode(callmode);
        }
    }

    /**
     * Drops in two steps: the SDK ends the call, then the manager forgets the session.
     * disconnectCalls and the busy and remote-control paths all go through here.
     */
    public void dropCall(int callIndex, String reason) {
        L.i("CallModuleProcessor dropCall, callIndex:" + callIndex + ", reason:" + reason);
        sdkWarp.dropCall(callIndex, reason);
        sessionManager.dropCallSession(callIndex);
    }

    /**
     * Synchronized on the processor, so callers on other threads read the session under the same
     * lock that handleMessage holds.
     */
    public synchronized CallSession getOngoingSession() {
        return sessionManager.getOnGoingSession();
    }

    /**
     * Dispatches CallMsg commands, push, network and business events, and SDK callbacks. Unknown
     * codes fall through, every message returns true, and messages whose text contains "crypto"
     * are not logged.
     */
    @Override
    public synchronized boolean handleMessage(Message msg) {
        //不显示加密日志
        if (msg.toString().indexOf("crypto") < 0) {
            LOGGER.info("[DX_LOG] CallThreadCallback-> handleMessage:" + msg.toString());
        }

        switch (msg.what) {
            case CallMsg.HOLD_CALL: {
               sdkWarp.holdCall();
                break;
            }
            case CallMsg.RESUME_CALL: {
                sdkWarp.resumeCall();
                break;
            }
            case CallMsg.DROP_CALL: {
                int callIndex = msg.getData().getInt("callIndex");
                String reason = msg.getData().getString("reason");
                dropCall(callIndex, reason);
                break;
            }
            case CallMsg.UPGRADE_CALL: {
                CallMode callMode = (CallMode) msg.obj;
                sdkWarp.upgradeCall(callMode);
                break;
            }
            case CallMsg.SHUTDOWN_SDK: {
                sdkWarp.shutdownSdk();
                break;
            }
            // The ENABLE_* cases unbox msg.obj as a boolean, so the sender must put a Boolean in
            // obj; audio flags reach setAudioConfig as 1 or 0.
            case CallMsg.ENABLE_LIP_SYNC: {
                boolean enable = (boolean) msg.obj;
                sdkWarp.enableLipSync(enable);
                break;
            }
            case CallMsg.ENABLE_DBA: {
                boolean enable = (boolean) msg.obj;
                sdkWarp.enableDBA(enable);
                break;
            }
            // "callOther" must be present because toArray is called on it; call_type defaults to 0
            // when absent.
            case CallMsg.ADD_OTHER: {
                int callIndex = msg.getData().getInt("callIndex");
                int calltype = msg.getData().getInt("call_type",0);
                ArrayList<String> callOthers = msg.getData().getStringArrayList("callOther");

                CallRecordReport.addOther(callIndex,callOthers.toArray(new String[callOthers.size()]));

                sdkWarp.addOtherCallee(callIndex,msg.getData().getString("phone"),calltype,callOthers);
                break;
            }

            case CallMsg.CANCEL_ADDOTHER: {
                int callIndex = msg.getData().getInt("callIndex");
                ArrayList<String> callOthers = msg.getData().getStringArrayList("callOther");

                CallRecordReport.cancelOther(callIndex,callOthers.toArray(new String[callOthers.size()]));

                sdkWarp.cancelAddCallee(callIndex,callOthers);
                break;
            }
            case CallMsg.ANSWER_CALL: {
                answerCall(msg);
                break;
            }
            // liveId defaults to "" and is passed as the phone_type parameter; calldelay defaults
            // to false.
            case CallMsg.PREPARE_CALL: {
                RemoteUri remoteuri = msg.getData().getParcelable("remoteUri");
                PeerType peerType = msg.getData().getParcelable("peertype");
                CallMode callMode = msg.getData().getParcelable("callmode");
                String phone = msg.getData().getString("phone");
                String caller_number = msg.getData().getString("caller_number");
                String localType = msg.getData().getString("localType");
                String liveId = msg.getData().getString("liveId","");
                boolean calldelay = msg.getData().getBoolean("calldelay", false);
                String callType = msg.getData().getString("call_type", "");
                prepareCall(remoteuri, peerType, callMode, phone,caller_number,localType,liveId,calldelay,callType);
                break;
            }
            case CallMsg.REQUEST_VIDEO_STREAM: {
                sdkWarp.requestVideoStreams(msg);
                break;
            }
            case CallMsg.MUTE: {
                sendMuteMessage(msg);
                break;
            }
            case CallMsg.CHANGE_CALL_MODE: {
                changeCallMode(msg);
                break;
            }
            case CallMsg.REQUEST_LAYOUT_INFO: {
                sdkWarp.requestLayoutInfo();
                break;
            }
            case CallMsg.REQUEST_FORCE_LAYOUT: {
                int target = msg.arg1;
                sdkWarp.setLayoutForceTarget(target);
                break;
            }
            case CallMsg.FECC_CONTROL: {
                handleFECCControl(msg);
                break;
            }
            case CallMsg.ENABLE_AUDIO_AE_DUMP: {
                boolean enable = (boolean) msg.obj;
                sdkWarp.setAudioConfig("enableAudioAEDump", enable ? 1 : 0);
                break;

            }
            case CallMsg.ENABLE_AUDIO_IO_DUMP: {
                boolean enable = (boolean) msg.obj;
                sdkWarp.setAudioConfig("enableAudioIODump", enable ? 1 : 0);
                break;

            }
            case CallMsg.ENABLE_AUDIO_CODEC_DUMP: {
                boolean enable = (boolean) msg.obj;
                sdkWarp.setAudioConfig("enableAudioCodecDump", enable ? 1 : 0);
                break;
            }
            case CallMsg.ENABLE_SPEAKER_TEST: {
                boolean enable = (boolean) msg.obj;
                sdkWarp.setAudioConfig("enableSpeakerTest", enable ? 1 : 0);
                break;
            }

            case CallMsg.CLICK_BUZZER: {
                sendClickBuzzerMessage(msg);
                break;
            }
            case CallMsg.ENABLE_MP_DUMP: {
                boolean enable = (boolean) msg.obj;
                sdkWarp.enableMpDump(enable);
                break;
            }
            case CallMsg.START_RECORDING: {
                startRecording(msg);
                break;
            }
            case CallMsg.STOP_RECORDING: {
                stopRecording(msg);
                break;
            }
            case CallMsg.ENABLE_NEW_FC: {
                boolean enable = (boolean) msg.obj;
                sdkWarp.setAudioConfig("enableNewFc", enable ? 1 : 0);
                break;
            }
            case CallMsg.SET_CONTENT_MODE: {
                boolean isThumbtail = msg.getData().getBoolean("contentThumbNail");
                sdkWarp.setContentMode(isThumbtail);
                break;
            }
            case CallMsg.SDK_DROP_CALL: {

                LOGGER.info("SDK --Drop Call");
                String reason = msg.getData().getString("reason");
                sdkDropCall(reason);
                break;
            }
            case CallMsg.START_WHITEBOARD:{
                handleStartWhiteBoard(msg);
                break;
            }
            case CallMsg.STOP_WHITEBOARD:{
                handleStopWhiteBoard(msg);
                break;
            }
            case Msg.Push.WS_ACTIVE: {
                handleWSActive(msg);
                break;
            }
            // Marks push inactive, which makes the module NOT_WORKING, and tells the SDK the
            // network type is unknown with empty address strings.
            case Msg.Push.WS_INACTIVE: {
                callConfigManager.pushModuleStatusChanged(false);

                // network type changed to unknown.
                sdkWarp.notifyNetworkChanged(new NetworkState(NetworkState.NetworkType.UN_KNOWN,
                        "", "", NetworkState.MobileNetworkClass.CLASS_UNKNOWN));
                break;
            }
            // String.valueOf turns a null obj into "null"; the text goes to the SDK and to RxBus
            // subscribers.
            case Msg.Push.WS_SIGNALING: {
                String callMsg = String.valueOf(msg.obj);
                sdkWarp.notifyCallMsgReceived(callMsg);

                RxBus.get().post("CA_CALL_RECEIVE_PUSH",callMsg);

                break;
            }
            case Msg.Network.NW_CHANGED: {
                handleNWChanged(msg);
                break;
            }
            // Stores the new config, recomputes the status, then reapplies the config to the SDK.
            case Msg.Business.BS_SET_CALL_CONFIG: {
                callConfigManager.callConfigChanged(msg.obj.toString());
                sdkWarp.setConfig(callConfigManager.callConfig);
                break;
            }
            case Msg.Call.CA_INCOMMING_CALL: {
                handleIncomingCall(msg);
                break;
            }
            case Msg.Call.CA_CALL_EVENT_REPORT: {
                handleCallEventReport(msg);
                break;
            }

            case Msg.Call.CA_LAYOUT_CHANGED: {
                handleLayoutChanged(msg);
                break;
            }
            case Msg.Call.CA_TAKE_SHOT: {
                String source = (String) msg.obj;
                takeShotForParticipant(source);
                break;
            }
            case Msg.Call.CA_CALL_STATE_CHANGED: {
                handleCallStateChanged(msg);
                break;
            }
            // The exception name and call index come from the bundle; the name must match a
            // CallException constant.
            case Msg.Call.CA_CALL_EXCEPTION: {
                String exceptionName = msg.getData().getString("exception");
                int callIndex = msg.getData().getInt("callIndex");
                handleCallException(callIndex, exceptionName);
                break;
            }

            case Msg.Call.CA_CONFEREE_STATE_CHANGED:{
                handleConfereeStateChanged(msg);
                break;
            }
            case Msg.Call.CA_CONF_CALL: {
                handleConfCall(msg);
                break;
            }
            case Msg.Call.CA_CONF_MGMT: {
                handleCallMgmtMute(msg);
                break;
            }

            case Msg.Call.CA_CALL_REPLACE: {
                int callIndex = msg.getData().getInt("callIndex");
                int oldCallIndex = msg.getData().getInt("oldCallIndex");
                handleCallReplace(msg,callIndex,oldCallIndex);
                break;
            }

            case Msg.Call.CA_CONTENT_STATE_CHANGED: {
                handleContentStateChanged(msg);
                break;
            }
            case Msg.Call.CA_CONTENT_START: {
                int callIndex = msg.getData().getInt("callIndex");
                sdkWarp.contentStart(callIndex);
                break;

            }
            case Msg.Call.CA_CONTENT_STOP: {
                int callIndex = msg.getData().getInt("callIndex");
                sdkWarp.contentStop(callIndex);
                break;
            }
            case Msg.Call.CA_SAVE_DUMP: {
                sdkWarp.saveDump();
                break;
            }
            case Msg.Call.CA_SET_AUDIO_FEATURES: {
                int aecMode = msg.getData().getInt("audioAECMode");
                int featureMask = msg.getData().getInt("aeFeatureMask");
                int aeDelay = msg.getData().getInt("audioAEDelay");
                sdkWarp.setAudioFeatures(aecMode, featureMask, aeDelay);
                break;
            }
            case Msg.Call.CA_SET_AUDIO_DEVICE_PARAM: {
                int deviceId = msg.getData().getInt("deviceType");
                int sampleRate = msg.getData().getInt("sampleRate");
                int channels = msg.getData().getInt("numChannels");
                int bitPerSample = msg.getData().getInt("bitsPerSample");
                sdkWarp.setAudioDeviceParam(deviceId, sampleRate, channels, bitPerSample);
                break;
            }

            case Msg.Call.CA_SET_AUDIO_EVENT: {
                String audioEvent = msg.getData().getString("audioEvent");
                sdkWarp.setAudioEvent(audioEvent);
                break;
            }
            case Msg.Business.BS_CDR_RESULT:{
                handleCDRResult(msg);
                break;
            }
            case Msg.Call.CA_SET_CONTENT_SUPPORT:{
                handleSetContentSupport(msg);
                break;
            }
            // The bundle holds a double, which is narrowed to float for the SDK.
            case Msg.Call.CA_SET_AUDIO_OUT_DRC_PARAM: {
                double outDRCGain = msg.getData().getDouble("outDRCGain");
                sdkWarp.setAudioOutDRCParam((float)outDRCGain);
                break;
            }
        }
        return true;
    }

    /**
     * Synchronized like handleMessage, so other threads read the session state under the same
     * lock.
     */
    public synchronized boolean isInCall() {
        return sessionManager.isInCall();
    }

    /**
     * Places an outgoing call when the module is WORKING and no call blocks it. In every case it
     * builds a MakeCallResult, records it, and posts it to the UI and RxBus.
     */
    public synchronized void prepareCall(RemoteUri remoteUri,
                                         PeerType peertype,
                                         CallMode callMode,
                                         String phone,
                                         String callerNumber,
                                         String localType,
                                         String phone_type,
                                         boolean delay,
                                         String callType) {
        boolean isInCall = isInCall();

        L.i("CallModuleProcessor prepareCall: uri:" + remoteUri
                + ", peertype:" + peertype
                + ", callmode:" + callMode
                + ", phone:" + phone
                + ", callerNumber:" + callerNumber
                + ", localType:" + localType
                + ", liveId:" + phone_type
                + ", isDelay:" + delay);

        L.i("CallModuleProcessor prepareCall: callCurrentStatus:" +
                callConfigManager.getCurrentStatus() + ", isInCall:" + isInCall + ", callType=" + callType);

        // 若当前仅存在未连接的 Observer 呼叫，且本次不是 Observer 呼叫，则先断开已有呼叫；
        if (isInCall && !CallMode.CallMode_Observer.equals(callMode)) {
            // Resetting isInCall after the observer is dropped lets the WORKING check below accept
            // the new call.
            if (sessionManager.isOnlyObserver()) {
                disconnectCalls("drop not connect observer");
                isInCall = false;
            }
        }

        MakeCallResult result;
        // Before any status change has arrived, currentStatus is null, so this check fails and the
        // result carries a null failure type. Example: WORKING, no call and delay false yield a
        // new index, a UI notice and a made call, with Succeed carrying that index.
        if (callConfigManager.getCurrentStatus() == CallModule.CallModuleStatus.WORKING && !isInCall) {
            disconnectCalls("drop exists calls for prepare new call.");

            // send result message to UI;
            int callIndex = Integer.MIN_VALUE;

            // True unless delay is set and the remote is a HARD device. For example, delay with a
            // SOFT remote still dials now, while delay with a HARD remote only sends the ask-delay
            // message and reports Succeed with index Integer.MIN_VALUE.
            if (!delay || !remoteUri.getRemoteType().equals(DeviceType.HARD)) {
                callIndex = prepareCall();
                sendPrepareCallIndexToUI(callIndex);

                makeCall(callIndex, remoteUri, peertype, callMode, phone,callerNumber,localType,phone_type,callType);
            } else {
                //发送询问消息
                CallDelayUtil.sendAskDelayMessage(mModuleContainer, Long.valueOf(remoteUri.getUriValue()), callMode);
            }

            result = MakeCallResult.Succeed();
            result.setCallIndex(callIndex);
        } else {
            // A failure carries the reason computed in updateCurrentStatus and index -1.
            result = MakeCallResult.Failure(callConfigManager.getFailureType());
            result.setCallIndex(-1);
        }

        result.callMode = callMode;
        // callType must be empty or decimal digits: "" gives 0 and "2" gives 2.
        result.callType = TextUtils.isEmpty(callType) ? 0: Integer.valueOf(callType);
        result.uri = remoteUri.getUri();
        CallRecordReport.makeCall(result);

        Bundle bundle = new Bundle();
        Message message = Message.obtain();
        message.what = Msg.Call.CA_CALL_PREPARE_RESULT;
        bundle.putParcelable("prepareCallResult", result);
        message.setData(bundle);
        sendMessageToUI(message);

        RxBus.get().post("CA_CALL_PREPARE_RESULT", result);

        L.i("prepareCall, result:" + result.toString());
    }

    /**
     * Tells the business module of a missed call. arg1 is 1 for a SOFT device and 2 for any other
     * type, and deviceId is the URI value parsed as a long. Parse errors are printed and
     * swallowed.
     */
    public void pushMissCall(String remoteUri) {
        try {
            RemoteUri remote = new RemoteUri(remoteUri);

            Message msg = Message.obtain();
            msg.what = Msg.Call.CA_CALL_MISS_PUSH;
            Bundle bundle = new Bundle();
            msg.arg1 = DeviceType.SOFT.equals(remote.getRemoteType()) ? 1 : 2;
            bundle.putLong("deviceId", Long.valueOf(remote.getUriValue()));
            msg.setData(bundle);
            mModuleContainer.sendMessage(ModuleTag.CALL_MODULE, ModuleTag.BUSINESS_MODULE, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like disconnectCalls, but calls the SDK and the manager directly for each session, without
     * dropCall's log line, and iterates the list without a null check.
     */
    public void sdkDropCall(String reason) {
        List<CallSession> list = sessionManager.getCallSessionList();
        for(CallSession session : list) {
            sdkWarp.dropCall(session.getCallIndex(),reason);
            sessionManager.dropCallSession(session.getCallIndex());
        }
    }

    /**
     * Holds the inputs that decide whether calls can be placed, and recomputes status and failure
     * reason each time one changes; until the first change, currentStatus and failureType are
     * null.
     */
    private class CallConfigManager {

        // sdk config
        public String callConfig = "{}";

        /**
         * Latest network state from NW_CHANGED; null until the first such event.
         */
        public NetworkState netState;

        /**
         * Set by the push WS_ACTIVE and WS_INACTIVE events; false initially.
         */
        public boolean pushModuleActive;

        /**
         * Read by prepareCall; only WORKING lets a new call through.
         */
        private CallModule.CallModuleStatus currentStatus;
        private MakeCallResult.FailureType failureType;

        /**
         * Checks run in a fixed order and the first failure wins. No state, or IP "Unavailable",
         * gives NO_NETWORK; a null config gives NO_CALL_CONFIG; inactive push gives
         * PUSH_MODULE_NOT_ACTIVE; otherwise the status is WORKING with UN_KNOWN. For example, a
         * real IP, the default "{}" config and inactive push give NOT_WORKING with
         * PUSH_MODULE_NOT_ACTIVE.
         */
        private void updateCurrentStatus() {
            CallModule.CallModuleStatus newCallModuleStatus = CallModule.CallModuleStatus.WORKING;
            MakeCallResult.FailureType newFailureType = MakeCallResult.FailureType.UN_KNOWN;
            if (netState == null || "Unavailable".equals(netState.getIpAddr())) {
                newCallModuleStatus = CallModule.CallModuleStatus.NOT_WORKING;
                newFailureType = MakeCallResult.FailureType.NO_NETWORK;
            } else if (callConfig == null) {
                newCallModuleStatus = CallModule.CallModuleStatus.NOT_WORKING;
                newFailureType = MakeCallResult.FailureType.NO_CALL_CONFIG;
            } else if (!pushModuleActive) {
                newCallModuleStatus = CallModule.CallModuleStatus.NOT_WORKING;
                newFailureType = MakeCallResult.FailureType.PUSH_MODULE_NOT_ACTIVE;
            }
            currentStatus = newCallModuleStatus;
            failureType = newFailureType;
            L.i("CallModule status updated, status:" + currentStatus.toString() + ", reason:" + failureType.toString());
        }

        public void callConfigChanged(String callConfig) {
            this.callConfig = callConfig;
            updateCurrentStatus();
        }

        public CallModule.CallModuleStatus getCurrentStatus() {
            return currentStatus;
        }

        public MakeCallResult.FailureType getFailureType() {
            return failureType;
        }

        public NetworkState getNetState() {
            return netState;
        }

        public void netStateChanged(NetworkState netState) {
            this.netState = netState;
            updateCurrentStatus();
        }

        public void pushModuleStatusChanged(boolean active) {
            pushModuleActive = active;
            updateCurrentStatus();
        }
    }

    /**
     * JSON target for the reply from setConfig; only sdkVersion is read.
     */
    private static class SDKResult{
        public String sdkVersion;
    }

}

/*
 * Declares the callbacks through which the call SDK reports to the app: call state, conference and
 * callee changes, layout, content and whiteboard sharing, recording and live status, media stream
 * requests, and reports. Call indices arrive as ints, and states and event types arrive as the
 * shared call enums.
 */
package vulture.module.call.sdk;

import com.valvirex.shared.SDKLayoutInfo;
import com.valvirex.shared.call.CallEventType;
import com.valvirex.shared.call.CallInfo;
import com.valvirex.shared.call.CallMode;
import com.valvirex.shared.call.CallState;
import com.valvirex.shared.call.CalleeStateInfo;
import com.valvirex.shared.call.ContentState;
import com.valvirex.shared.call.RecordingState;
import com.valvirex.shared.call.ReportEvent;

import java.util.ArrayList;

/**
 * 通话SDK回调的接口定义
 */
public interface ICallSdkObserverWrap {
	
	/**
	 * Callbacks from the call SDK to the app. Indices and participant IDs arrive as the SDK
	 * reports them; states and event types arrive as enums from com.valvirex.shared.call.
	 */
	public void onEventReport(String message);
    /**
     * requestType is a plain string here, not an enum.
     */
    public void onUploadFile(int callIndex, String requestType);

    // onVideoStreamRequested event
    public void onVideoStreamRequested(String participantId, int frameWidth, int frameHeight, float frameRate);

    // onVideoStreamReleased event
    public void onVideoStreamReleased(String participantId);

    // recording state changed event
    public void onRecordingStateChanged(String recordingId,
                                        RecordingState status, String errorCauseTable);

    // live status changed event
    public void onLiveStatusNotification(int dbIndex, boolean liveStatus,String scheduleId);

    //Recording Status Changed
    public void onRecordStatusNotification(int dbIndex, boolean recordingStatus, String recordId);

    /**
     * Besides the new state, the callback carries the terminating party's name, the remote URI, a
     * call UUID and a free-form data string.
     */
    public void onCallStateChanged(int callIndex, CallState callState, String terminationPartyName, String remoteUri,String callUUID,String data);

    public void onCallMsgSendRequest(String content);

    public void onConfereeStateChanged(int conferenceIndex, CalleeStateInfo calleeStateInfo);

    /**
     * supportRole is an int while the other capability flags are booleans.
     */
    public void onConfMgmtStateChanged(int callIndex, String remoteName, boolean supportMute,int supportRole, boolean mute,
                                           boolean expandView, boolean canToJoined, boolean cameraFar);

    public void onConfCall(int callIndex, CallInfo callInfo);

    /**
     * Layouts arrive as a list of SDKLayoutInfo together with conference and private flags and an
     * int view type.
     */
    public void onLayoutChanged(boolean isConference,boolean isPrivate ,ArrayList<SDKLayoutInfo> visibleNumbers,int viewType);
    /**
     * The participant ID is an int here, while the audio and video stream callbacks pass
     * participant IDs as Strings, so a listener matching them must convert one form.
     */
    public void onActiveSpeakerChanged(int participantId);
    public void onHowlingDetected(boolean isDetected);
    public void onCallException(int callIndex, String reason);
    /**
     * Reports a typed event for a call with a reason string, whereas onCallException carries only
     * a reason.
     */
    public void onCallEventReport(int callIndex, CallEventType type, String reason);

    /**
     * A new incoming call arrives with its index and CallInfo.
     */
    public void onIncommingCall(int callIndex,CallInfo info);

    //when call replace
    public void onCallReplace(int oldCallIndex, int newCallIndex,CallMode mode,String uri,String uuid);

    //event called when Start/Stop Sending Content
    public void onContentStateChanged(int contentIndex, int clientId, ContentState state, String uri, String remark, String extra);

    /**
     * Whiteboard results arrive as JSON text plus a result string, keyed by a content index like
     * onContentStateChanged.
     */
    public void onWhiteboardStateChanged(int contentIndex, String messageJson, String result);

    public void onVideoStatusChange(int callIndex);

    /**
     * CDR reports arrive as a ReportEvent; ICallSdkWrap.notifyCDRResult sends back success and a
     * sequence id.
     */
    public void onCDRReport(ReportEvent event);

    /**
     * The audio stream lifecycle is split over four callbacks, each carrying only the participant
     * ID.
     */
    public void onAudioStreamRequested(String participantId);

    public void onAudioStreamRemoved(String participantId);

    public void onAudioStreamReleased(String participantId);

    public void onAudioStreamReceived(String participantId);


}

/*
 * Receives SDK callbacks as a function name plus a JSON string, turns each payload into Java
 * values, and forwards them to a CallSdkObserverWrapImpl built from the module container. The
 * constructor creates that observer and registers this object with NemoSdk. From then on,
 * receiveMessage looks up a public handler with the given name that takes one String, and invokes
 * it through reflection. Each handler parses its input either into a string-keyed map or into one
 * of the inner holder classes, logs and drops the event when parsing yields null, and otherwise
 * calls the matching observer method. Layout updates get their remote names Base64-decoded in
 * place before they are passed on.
 */
package vulture.module.call.sdk.extend;

import android.log.L;
import android.utils.Base64Decoder;

import com.valvirex.json.JsonUtil;
import com.valvirex.shared.SDKLayoutInfo;
import com.valvirex.shared.call.CallEventType;
import com.valvirex.shared.call.CallInfo;
import com.valvirex.shared.call.CallMode;
import com.valvirex.shared.call.CallState;
import com.valvirex.shared.call.CalleeStateInfo;
import com.valvirex.shared.call.ContentState;
import com.valvirex.shared.call.RecordingState;
import com.valvirex.shared.call.ReportEvent;
import com.google.gson.reflect.TypeToken;
import com.obvovik.NemoSdk;
import com.obvovik.MessageListener;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

import vulture.module.api.ModuleContainer;
import vulture.module.call.sdk.CallSdkObserverWrapImpl;

public class CallSdkObserverWrapExtend implements MessageListener {

    /**
     * The one downstream sink: it is assigned only in the constructor and receives every event
     * that a handler manages to parse.
     */
    private CallSdkObserverWrapImpl mObserver;
    /**
     * Gson type token for Map<String, String>, built once through an anonymous subclass so the
     * generic value type survives erasure. The string-map handlers share it, while handlers
     * needing Integer, Boolean or ReportEvent values build their own token on each call.
     */
    private static final Type STRINGMAP_TYPE = new TypeToken<Map<String, String>>(
    ) {
    }.getType();

    /**
     * Assigns mObserver before bindCallSdk registers this listener, so a message delivered right
     * after registration already finds a sink to forward to.
     */
    public CallSdkObserverWrapExtend(ModuleContainer container) {
        mObserver = new CallSdkObserverWrapImpl(container);
        bindCallSdk();
    }

    /**
     * Gives onLayoutChanged a non-null list: a null or empty input yields a fresh empty list,
     * otherwise the same list comes back with each entry's remote name replaced by its decoded
     * form.
     */
    private ArrayList<SDKLayoutInfo> base64DecodeLayoutInfos(ArrayList<SDKLayoutInfo> layoutInfos) {
        if (layoutInfos == null || layoutInfos.isEmpty()) {
            return new ArrayList<SDKLayoutInfo>();
        }
        for (SDKLayoutInfo layoutInfo : layoutInfos) {
            // Mutates each entry in place, so the list passed in and the list returned hold the
            // same objects rather than copies.
            layoutInfo.setRemoteName(Base64Decoder.decodeOrDefault(layoutInfo.getRemoteName(), ""));
        }
        return layoutInfos;
    }

    /**
     * The listener registered is this object, whose receiveMessage override routes each incoming
     * call to a handler by name.
     */
    public void bindCallSdk() {
        NemoSdk.setListener(this);
    }

    /**
     * Uses an Integer-valued map so participantId comes back as a number; a payload lacking that
     * key forwards null.
     */
    public void onActiveSpeakerChanged(String input) {
        TypeToken<Map<String, Integer>> type = new TypeToken<Map<String, Integer>>() {
        };
        Map<String, Integer> map = JsonUtil.fromJsonType(input, type.getType());
        if (map == null) {
            L.w("Can NOT call onMuteStatusChange, reason: args is null!");
            return;
        }
        mObserver.onActiveSpeakerChanged(map.get("participantId"));
    }

    /**
     * Expects a JSON object with a sourceId string; a missing sourceId is forwarded as null. The
     * other audio and video stream handlers below follow the same parse, check and forward shape.
     */
    public void onAudioStreamReceived(String input) {
        Map<String, String> map = JsonUtil.fromJsonType(input, STRINGMAP_TYPE);
        if (map == null) {
            L.w("Can NOT call onAudioStreamReceived, reason: args is null!");
            return;
        }

        String sourceId = map.get("sourceId");
        mObserver.onAudioStreamReceived(sourceId);
    }

    public void onAudioStreamReleased(String input) {
        Map<String, String> map = JsonUtil.fromJsonType(input, STRINGMAP_TYPE);
        if (map == null) {
            L.w("Can NOT call onAudioStreamReleased, reason: args is null!");
            return;
        }

        String sourceId = map.get("sourceId");
        mObserver.onAudioStreamReleased(sourceId);
    }

    public void onAudioStreamRemoved(String input) {
        Map<String, String> map = JsonUtil.fromJsonType(input, STRINGMAP_TYPE);
        if (map == null) {
            L.w("Can NOT call onAudioStreamRemoved, reason: args is null!");
            return;
        }

        String sourceId = map.get("sourceId");
        mObserver.onAudioStreamRemoved(sourceId);
    }

    public void onAudioStreamRequested(String input) {
        Map<String, String> map = JsonUtil.fromJsonType(input, STRINGMAP_TYPE);
        if (map == null) {
            L.w("Can NOT call onAudioStreamRequested, reason: args is null!");
            return;
        }

        String sourceId = map.get("sourceId");
        mObserver.onAudioStreamRequested(sourceId);
    }

    /**
     * The ReportEvent is deserialized as the value stored under reportEvent, using a token for
     * that value type that is built on each call.
     */
    public void onCDRReport(String input) {
        TypeToken<Map<String, ReportEvent>> type = new TypeToken<Map<String, ReportEvent>>() {
        };
        Map<String, ReportEvent> map = JsonUtil.fromJsonType(input, type.getType());
        if (map == null) {
            L.w("Can NOT call onCDRReport, reason: args is null!");
            return;
        }

        ReportEvent reportEvent = map.get("reportEvent");
        mObserver.onCDRReport(reportEvent);
    }

    public void onCallEventReport(String input) {
        // Parses into CallEventReportInput so that callIndex, callEventType and eventContent
        // arrive as typed fields in one step.
        CallEventReportInput ceInput = JsonUtil.fromJson(input, CallEventReportInput.class);
        if (ceInput == null) {
            L.w("Can NOT call onIncommingCall, reason: args is null!");
            return;
        }
        mObserver.onCallEventReport(ceInput.getCallIndex(), ceInput.getCallEventType(),
                ceInput.getEventContent());
    }

    public void onCallException(String input) {
        Map<String, String> map = JsonUtil.fromJsonType(input, STRINGMAP_TYPE);
        if (map == null) {
            L.w("Can NOT call onCallException, reason: args is null!");
            return;
        }

        // callIndex arrives as a string, for example "3" becomes 3. A missing key throws
        // NullPointerException on toString and a non-numeric value throws NumberFormatException;
        // both end in receiveMessage's catch and the event is dropped.
        int callIndex = Integer.parseInt(map.get("callIndex").toString());
        String exception = map.get("exception");
        mObserver.onCallException(callIndex, exception);
    }

    public void onCallMsgSendRequest(String input) {
        Map<String, String> map = JsonUtil.fromJsonType(input, STRINGMAP_TYPE);
        if (map == null) {
            L.w("Can NOT call onCallMsgSendRequest, reason: args is null!");
            return;
        }

        String message = map.get("message");
        mObserver.onCallMsgSendRequest(message);
    }

    public void onCallReplace(String input) {
        // The new callIndex and the oldCallIndex come from the same JSON object, together with the
        // call mode, meeting id and remote URI.
        onCallReplaceInput cInput = JsonUtil.fromJson(input, onCallReplaceInput.class);
        if (cInput == null) {
            L.w("Can NOT call onCallReplace, reason: args is null!");
            return;
        }
        mObserver.onCallReplace(cInput.getCallIndex(), cInput.getOldCallIndex(),
                cInput.getCallMode(),
                cInput.getMeetingId(), cInput.getRemoteUri());
    }

    public void onCallStateChanged(String input) {
        CallStateChangedInput cInput = JsonUtil.fromJson(input, CallStateChangedInput.class);
        if (cInput == null) {
            L.w("Can NOT call onCallStateChanged, reason: args is null!");
            return;
        }
        // Forwards the holder's fields in this order; a payload without meetingId, remoteURI or
        // vcnumber forwards null for each.
        mObserver.onCallStateChanged(cInput.getCallIndex(), cInput.getState(),
                cInput.getReason(),
                cInput.getMeetingId(), cInput.getRemoteURI(), cInput.getVcnumber());
    }

    public void onConfCall(String input) {
        onConfCallInput cInput = JsonUtil.fromJson(input, onConfCallInput.class);
        if (cInput == null) {
            L.w("Can NOT call onConfCall, reason: args is null!");
            return;
        }
        // A payload without callInfo leaves getCallInfo null, and this line then throws
        // NullPointerException. receiveMessage catches it, so the observer is not called.
        cInput.getCallInfo().setAppend(cInput.getCallInfo().getAppend());

        mObserver.onConfCall(cInput.getCallIndex(), cInput.getCallInfo());
    }

    public void onConfMgmtStateChanged(String input) {

        ConfMgmtStateChangedInput cInput = JsonUtil.fromJson(input,
                ConfMgmtStateChangedInput.class);
        if (cInput == null) {
            L.w("Can NOT call onConfMgmtStateChanged, reason: args is null!");
            return;
        }
        // Tells whether the raw input carried the chairman-mode field at all
        boolean isRepalace = input.contains("isChairmanMode");
        // The parsed isChairmanMode reads false both when the field is false and when it is left
        // unset, so the substring result is passed alongside it. That result is true if the text
        // appears anywhere in the raw input.
        mObserver.onConfMgmtStateChanged(cInput.getCallIndex(), cInput.getOperation(), isRepalace, cInput.getConfRole(),
                cInput.isChairmanMode(), cInput.isMuteIsDisabled(), cInput.isFeccIsDisabled(), cInput.isContentIsDisabled());
    }

    public void onConfereeStateChanged(String input) {
        CalleeStateChangedInput cInput = JsonUtil.fromJson(input, CalleeStateChangedInput.class);
        if (cInput == null) {
            L.w("Can NOT call onConfereeStateChanged, reason: args is null!");
            return;
        }

        // remoteURI here is a CalleeStateInfo object, not a string, and that object is what the
        // observer receives.
        mObserver.onConfereeStateChanged(cInput.getCallIndex(), cInput.getRemoteURI());
    }

    public void onContentStateChanged(String input) {
        // Logs the raw payload at info level before parsing; a parse failure is also logged at
        // info, not as a warning.
        L.i("onContentStateChanged " + input);
        ContentStateChangedInput cInput = JsonUtil.fromJson(input, ContentStateChangedInput.class);
        if (cInput == null) {
            L.i("onContentStateChanged, in " + input + " can not be parsed");
            return;
        }
        // Forwards the six content fields in this order; clientId stays 0 and the string fields
        // stay null when the payload leaves them out.
        mObserver.onContentStateChanged(cInput.getCallIndex(), cInput.getClientId(),
                cInput.getContentState(), cInput.getContentResourceId(), cInput.getContentKey(),
                cInput.getRestUrl());

    }

    /**
     * Forwards the reportInfo string unchanged; the payload must be a JSON object whose values
     * parse as strings.
     */
    public void onEventReport(String input) {
        Map<String, String> map = JsonUtil.fromJsonType(input, STRINGMAP_TYPE);
        if (map == null) {
            L.w("Can NOT call onCDRReport, reason: args is null!");
            return;
        }

        String reportInfo = map.get("reportInfo");
        mObserver.onEventReport(reportInfo);
    }

    public void onHowlingDetected(String input) {
        TypeToken<Map<String, Boolean>> type = new TypeToken<Map<String, Boolean>>() {
        };
        Map<String, Boolean> map = JsonUtil.fromJsonType(input, type.getType());
        if (map == null) {
            L.w("Can NOT call onHowlingDetected, reason: args is null!");
            return;
        }

        // Boolean rather than boolean, so a payload without howlingDetected forwards null.
        Boolean hasHowlingDetected = map.get("howlingDetected");
        mObserver.onHowlingDetected(hasHowlingDetected);
    }

    public void onIncommingCall(String input) {
        IncomingCallInput cInput = JsonUtil.fromJson(input, IncomingCallInput.class);
        if (cInput == null) {
            L.w("Can NOT call onIncommingCall, reason: args is null!");
            return;
        }
        cInput.getCallInfo().setAppend(cInput.getCallInfo().getAppend());
        mObserver.onIncommingCall(cInput.getCallIndex(), cInput.getCallInfo());
    }

    public void onLayoutChanged(String input) {
        LayoutChangedInput cInput = JsonUtil.fromJson(input, LayoutChangedInput.class);
        if (cInput == null) {
            L.w("Can NOT call onLayoutChanged, reason: input is null!");
            return;
        }
        // Decoding happens before the observer call so it sees decoded remote names. With
        // layoutInfos missing, the holder gets an empty list, so the observer never receives null
        // here.
        cInput.setLayoutInfos(base64DecodeLayoutInfos(cInput.getLayoutInfos()));
        // The first argument is the constant true on every call, and participantsCount stays 0
        // when the payload omits it.
        mObserver.onLayoutChanged(true, cInput.isShowContent(), cInput.getLayoutInfos(),
                cInput.getParticipantsCount());
    }

    public void onLiveStatusNotification(String input) {
        Map<String, String> map = JsonUtil.fromJsonType(input, STRINGMAP_TYPE);
        if (map == null) {
            L.w("Can NOT call onLiveStatusNotification, reason: args is null!");
            return;
        }

        // Parse errors are caught here rather than in receiveMessage, so a bad or missing
        // callIndex prints a stack trace and the observer is not notified.
        try {
            int callIndex = Integer.parseInt(map.get("callIndex"));
            // parseBoolean never throws: "TRUE" or "true" gives true, while "yes", any other text
            // or a missing value gives false.
            boolean action = Boolean.parseBoolean(map.get("isStart"));
            String url = map.get("uri");
            mObserver.onLiveStatusNotification(callIndex, action, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onRecordStatusNotification(String input) {
        Map<String, String> map = JsonUtil.fromJsonType(input, STRINGMAP_TYPE);
        if (map == null) {
            L.w("Can NOT call onRecordStatusNotification, reason: args is null!");
            return;
        }

        try {
            // Same parsing as onLiveStatusNotification; for example, callIndex "1" and isStart
            // "true" forward 1 and true.
            int callIndex = Integer.parseInt(map.get("callIndex"));
            boolean action = Boolean.parseBoolean(map.get("isStart"));
            String url = map.get("uri");
            mObserver.onRecordStatusNotification(callIndex, action, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onRecordingStateChanged(String input) {
        Map<String, String> map = JsonUtil.fromJsonType(input, STRINGMAP_TYPE);
        if (map == null) {
            L.w("Can NOT call onRecordingStateChanged, reason: args is null!");
            return;
        }

        String controlUri = map.get("controlUri");
        String state = map.get("state");
        String reason = map.get("reason");
        // RecordingState.valueOf needs the exact constant name. An unknown name throws
        // IllegalArgumentException and a missing state throws NullPointerException, both caught by
        // receiveMessage.
        mObserver.onRecordingStateChanged(controlUri, RecordingState.valueOf(state), reason);
    }

    public void onUploadFile(String input) {
        Map<String, String> map = JsonUtil.fromJsonType(input, STRINGMAP_TYPE);
        if (map == null) {
            L.w("Can NOT call onCDRReport, reason: args is null!");
            return;
        }

        // uploadFileType must be a decimal integer string; otherwise NumberFormatException is
        // thrown and receiveMessage catches it.
        int uploadFileType = Integer.parseInt(map.get("uploadFileType"));
        String uploadFileComments = map.get("uploadFileComments");
        mObserver.onUploadFile(uploadFileType, uploadFileComments);
    }

    public void onVideoStatusChange(String input) {
        TypeToken<Map<String, Integer>> type = new TypeToken<Map<String, Integer>>() {
        };
        Map<String, Integer> map = JsonUtil.fromJsonType(input, type.getType());
        if (map == null) {
            L.w("Can NOT call onVideoStatusChange, reason: args is null!");
            return;
        }

        // videoStatus is read from an Integer-valued map, so a missing key forwards null.
        mObserver.onVideoStatusChange(map.get("videoStatus"));
    }

    public void onVideoStreamReleased(String input) {
        Map<String, String> map = JsonUtil.fromJsonType(input, STRINGMAP_TYPE);
        if (map == null) {
            L.w("Can NOT call onVideoStreamReleased, reason: args is null!");
            return;
        }

        String sourceId = map.get("sourceId");
        mObserver.onVideoStreamReleased(sourceId);
    }

    public void onVideoStreamRequested(String input) {
        Map<String, String> map = JsonUtil.fromJsonType(input, STRINGMAP_TYPE);
        if (map == null) {
            L.w("Can NOT call onVideoStreamRequested, reason: args is null!");
            return;
        }

        String sourceId = map.get("sourceId");
        // Width and height parse as integers and framerate as a float, so width "1280", height
        // "720" and framerate "30" forward 1280, 720 and 30.0f. A missing width or height throws
        // NumberFormatException and a missing framerate throws NullPointerException, both ending
        // in receiveMessage's catch.
        int width = Integer.parseInt(map.get("width"));
        int height = Integer.parseInt(map.get("height"));
        float framerate = Float.parseFloat(map.get("framerate"));
        mObserver.onVideoStreamRequested(sourceId, width, height, framerate);
    }

    public void onWhiteboardStateChanged(String input) {
        Map<String, String> map = JsonUtil.fromJsonType(input, STRINGMAP_TYPE);
        if (map == null) {
            L.w("onContentStateChanged, in " + input + " can not be parsed");
            return;
        }

        // callIndex must parse as an integer; the whiteboard data and reason strings are forwarded
        // as they arrive, or as null when absent.
        int callIndex = Integer.parseInt(map.get("callIndex"));
        String whiteboardData = map.get("whiteboardData");
        String whiteboardReason = map.get("whiteboardReason");
        mObserver.onWhiteboardStateChanged(callIndex, whiteboardData, whiteboardReason);
    }

    // Dispatches by reflection to the public handler named by function, passing the JSON input
    @Override
    public String receiveMessage(String function, String in) {
        // Logs every dispatched function name and raw payload at info level before the lookup.
        L.i("[DX_LOG] CallSdkObserverWrapExtend-> receiveMessage, function:" + function + " in:" + in);
        String result;
        try {
            // getMethod finds only public methods, inherited ones included, whose name matches
            // exactly and whose single parameter is String. An unknown name throws
            // NoSuchMethodException, which the catch below turns into a null return.
            Method callMethod = CallSdkObserverWrapExtend.class
                    .getMethod(function, String.class);
            if (callMethod == null) {
                L.e("cannot find method: " + function);
                return null;
            } else {
                // Every handler in this class returns void, so invoke yields null and
                // receiveMessage returns null after a successful dispatch too.
                result = (String) callMethod.invoke(this, in);
            }
        } catch (Exception e) {
            // An exception thrown inside a handler arrives here wrapped in
            // InvocationTargetException, so handler failures are logged and answered with null
            // rather than thrown out of receiveMessage.
            L.e("Reflect function:" + function + " failure, exception is:", e);
            return null;
        }
        return result;
    }

    /**
     * Holder for onIncommingCall payloads: a callIndex plus a nested CallInfo object. As a
     * non-static inner class, each instance is tied to an enclosing CallSdkObserverWrapExtend.
     */
    class IncomingCallInput {
        private int callIndex;
        private CallInfo callInfo;

        public int getCallIndex() {
            return callIndex;
        }

        public CallInfo getCallInfo() {
            return callInfo;
        }

        public void setCallIndex(int callIndex) {
            this.callIndex = callIndex;
        }

        public void setCallInfo(CallInfo callInfo) {
            this.callInfo = callInfo;
        }
    }

    /**
     * Holder for onContentStateChanged payloads; toString prints all six fields in declaration
     * order.
     */
    class ContentStateChangedInput {
        private int callIndex;
        private int clientId;
        private ContentState contentState;
        private String contentResourceId;
        private String contentKey;
        private String restUrl;

        public int getCallIndex() {
            return callIndex;
        }

        public int getClientId() {
            return clientId;
        }

        public String getContentKey() {
            return contentKey;
        }

        public String getContentResourceId() {
            return contentResourceId;
        }

        public ContentState getContentState() {
            return contentState;
        }

        public String getRestUrl() {
            return restUrl;
        }

        public void setCallIndex(int callIndex) {
            this.callIndex = callIndex;
        }

        public void setClientId(int clientId) {
            this.clientId = clientId;
        }

        public void setContentKey(String contentKey) {
            this.contentKey = contentKey;
        }

        public void setContentResourceId(String contentResourceId) {
            this.contentResourceId = contentResourceId;
        }

        public void setContentState(ContentState contentState) {
            this.contentState = contentState;
        }

        public void setRestUrl(String restUrl) {
            this.restUrl = restUrl;
        }

        @Override
        public String toString() {
            return "ContentStateChangedInput [callIndex=" + callIndex + ", clientId=" + clientId
                    + ", contentState=" + contentState + ", contentResourceId=" + contentResourceId
                    + ", contentKey=" + contentKey + ", restUrl=" + restUrl + "]";
        }
    }

    /**
     * Holder for onCallStateChanged payloads; all six fields are passed to the observer in the
     * order callIndex, state, reason, meetingId, remoteURI, vcnumber.
     */
    class CallStateChangedInput {
        private int callIndex;
        private CallState state;
        private String reason;
        private String meetingId;
        private String remoteURI;
        private String vcnumber;

        public int getCallIndex() {
            return callIndex;
        }

        public String getMeetingId() {
            return meetingId;
        }

        public String getReason() {
            return reason;
        }

        public String getRemoteURI() {
            return remoteURI;
        }

        public CallState getState() {
            return state;
        }

        public String getVcnumber() {
            return vcnumber;
        }

        public void setCallIndex(int callIndex) {
            this.callIndex = callIndex;
        }

        public void setMeetingId(String meetingId) {
            this.meetingId = meetingId;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setRemoteURI(String remoteURI) {
            this.remoteURI = remoteURI;
        }

        /**
         * Takes the state as a name and converts it with CallState.valueOf, so a name outside the
         * enum throws IllegalArgumentException and null throws NullPointerException.
         */
        public void setState(String state) {
            this.state = CallState.valueOf(state);
        }

        public void setVcnumber(String vcnumber) {
            this.vcnumber = vcnumber;
        }
    }

    /**
     * Holder for onConfereeStateChanged payloads; remoteURI holds a CalleeStateInfo, which is
     * forwarded as is.
     */
    class CalleeStateChangedInput {
        private int callIndex;
        private CalleeStateInfo remoteURI;

        public int getCallIndex() {
            return callIndex;
        }

        public CalleeStateInfo getRemoteURI() {
            return remoteURI;
        }

        public void setCallIndex(int callIndex) {
            this.callIndex = callIndex;
        }

        public void setRemoteURI(CalleeStateInfo remoteURI) {
            this.remoteURI = remoteURI;
        }
    }

    /**
     * Holder for onLayoutChanged payloads; the handler replaces layoutInfos with the decoded list
     * through setLayoutInfos before forwarding.
     */
    class LayoutChangedInput {
        private ArrayList<SDKLayoutInfo> layoutInfos;
        private boolean hasContent;
        private boolean showContent;
        private int participantsCount;

        public ArrayList<SDKLayoutInfo> getLayoutInfos() {
            return layoutInfos;
        }

        public int getParticipantsCount() {
            return participantsCount;
        }

        public boolean isHasContent() {
            return hasContent;
        }

        public boolean isShowContent() {
            return showContent;
        }

        public void setHasContent(boolean hasContent) {
            this.hasContent = hasContent;
        }

        public void setLayoutInfos(ArrayList<SDKLayoutInfo> layoutInfos) {
            this.layoutInfos = layoutInfos;
        }

        public void setParticipantsCount(int participantsCount) {
            this.participantsCount = participantsCount;
        }

        public void setShowContent(boolean showContent) {
            this.showContent = showContent;
        }
    }

    /**
     * Holder for onConfMgmtStateChanged payloads; confRole and the four flags are public fields.
     * The JSON key isChairmanMode corresponds to the field of that name, which the handler's
     * raw-text check also looks for.
     */
    class ConfMgmtStateChangedInput {
        private int callIndex;
        private String operation;

        public int confRole;
        public boolean isChairmanMode;
        public boolean muteIsDisabled;
        public boolean feccIsDisabled;
        public boolean contentIsDisabled;

        public int getCallIndex() {
            return callIndex;
        }

        public int getConfRole() {
            return confRole;
        }

        public String getOperation() {
            return operation;
        }

        public boolean isChairmanMode() {
            return isChairmanMode;
        }

        public boolean isContentIsDisabled() {
            return contentIsDisabled;
        }

        public boolean isFeccIsDisabled() {
            return feccIsDisabled;
        }

        public boolean isMuteIsDisabled() {
            return muteIsDisabled;
        }

        public void setCallIndex(int callIndex) {
            this.callIndex = callIndex;
        }

        public void setChairmanMode(boolean isChairmanMode) {
            this.isChairmanMode = isChairmanMode;
        }

        public void setConfRole(int confRole) {
            this.confRole = confRole;
        }

        public void setContentIsDisabled(boolean contentIsDisabled) {
            this.contentIsDisabled = contentIsDisabled;
        }

        public void setFeccIsDisabled(boolean feccIsDisabled) {
            this.feccIsDisabled = feccIsDisabled;
        }

        public void setMuteIsDisabled(boolean muteIsDisabled) {
            this.muteIsDisabled = muteIsDisabled;
        }

        public void setOperation(String operation) {
            this.operation = operation;
        }
    }

    /**
     * Holder for onCallReplace payloads, pairing callIndex with oldCallIndex along with the mode,
     * meeting id and remote URI.
     */
    class onCallReplaceInput {
        private int callIndex;
        private int oldCallIndex;
        private String meetingId;
        private String remoteUri;
        private CallMode callMode;

        public int getCallIndex() {
            return callIndex;
        }

        public CallMode getCallMode() {
            return callMode;
        }

        public String getMeetingId() {
            return meetingId;
        }

        public int getOldCallIndex() {
            return oldCallIndex;
        }

        public String getRemoteUri() {
            return remoteUri;
        }

        public void setCallIndex(int callIndex) {
            this.callIndex = callIndex;
        }

        public void setCallMode(CallMode callMode) {
            this.callMode = callMode;
        }

        public void setMeetingId(String meetingId) {
            this.meetingId = meetingId;
        }

        public void setOldCallIndex(int oldCallIndex) {
            this.oldCallIndex = oldCallIndex;
        }

        public void setRemoteUri(String remoteUri) {
            this.remoteUri = remoteUri;
        }
    }

    /**
     * Holder for onConfCall payloads, with the same shape as IncomingCallInput: a callIndex and a
     * nested CallInfo.
     */
    class onConfCallInput {
        private int callIndex;
        private CallInfo callInfo;

        public int getCallIndex() {
            return callIndex;
        }

        public CallInfo getCallInfo() {
            return callInfo;
        }

        public void setCallIndex(int callIndex) {
            this.callIndex = callIndex;
        }

        public void setCallInfo(CallInfo callInfo) {
            this.callInfo = callInfo;
        }

    }

    /**
     * Holder for onCallEventReport payloads; unlike the other holders, it is declared public.
     */
    public class CallEventReportInput {
        private int callIndex;
        private CallEventType callEventType;
        private String eventContent;

        public CallEventType getCallEventType() {
            return callEventType;
        }

        public int getCallIndex() {
            return callIndex;
        }

        public String getEventContent() {
            return eventContent;
        }

        public void setCallEventType(CallEventType callEventType) {
            this.callEventType = callEventType;
        }

        public void setCallIndex(int callIndex) {
            this.callIndex = callIndex;
        }

        public void setEventContent(String eventContent) {
            this.eventContent = eventContent;
        }
    }
}

/*
 * Keeps per-call detail records in memory while calls run and hands each finished one to a
 * CallModuleProcessor as an AppCdrReport. Call events drive the static entry points: makeCall or
 * incomingCall opens a record under a locally made meeting id; addOther, addOtherResult,
 * cancelOther, layoutChange, videoStats and stateChange update it; and a disconnect, callReplace
 * or an outgoing call with callIndex -1 sends it and drops it. All state is static and shared:
 * indexMap links a call index to a meeting id, and reportMap links that id to its record. init
 * must run first, or reports and missed-call pushes go nowhere.
 */
package com.obvovik.cdr;

import android.text.TextUtils;
import android.util.SparseArray;

import com.valvirex.json.JsonUtil;
import com.valvirex.shared.DeviceType;
import com.valvirex.shared.call.CallInfo;
import com.valvirex.shared.call.CallState;
import com.valvirex.shared.call.MakeCallResult;
import com.valvirex.shared.call.RemoteUri;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import vulture.module.call.CallModuleProcessor;

public class CallRecordReport {

    private final static Logger LOGGER = Logger.getLogger("CallRecordReport");
    /**
     * Records that are still open, keyed by their current meeting id. stateChange moves an entry
     * to a new key when another id replaces the local one, so the callIndex-based methods find a
     * record through indexMap.
     */
    private static Map<String, CallRecordReport> reportMap = new HashMap<>();// <meetingId, <CallRecordReport>>
    private static SparseArray<String> indexMap = new SparseArray<>();//<callIndex, meetingId>
    /**
     * Set by the first call to connect or by callReplace, and cleared when that call's own record
     * is sent. A disconnect with cause JOIN_CONFERENCE merges its actors into the record stored
     * under this id.
     */
    private static String mainMeetingId = null;
    /**
     * Weak, so this static holder does not keep the processor reachable. It stays null until init
     * runs, and both send paths then skip delivery.
     */
    private static WeakReference<CallModuleProcessor> processor;
    private static SparseArray<VideoStreamStats> videoStatsMap = new SparseArray<>();

    static {
        // Maps each constant's ordinal back to the constant, because video events carry the
        // ordinal as their type.
        for (VideoStreamStats videoStreamStats : VideoStreamStats.values()) {
            videoStatsMap.put(videoStreamStats.ordinal(), videoStreamStats);
        }
    }

    /**
     * Call timestamps in milliseconds from System.currentTimeMillis, set by stateChange or
     * callReplace. Zero means the state was never reached.
     */
    public long connectTime;
    public long disconnectTime;
    public long processingTime;
    public long offerTime;
    /**
     * Actors are only appended, so one uri can appear more than once. Lookups scan from the end to
     * hit the newest entry.
     */
    public List<Actor> actors = new ArrayList<>();
    public String meetingId;
    public CallProperty callProperty;//用于计算用户操作时间和audio发起响应时间
    /**
     * Shared accumulator filled outside these methods. fillCallProperty copies it into the record
     * being sent and then resets it, so each value belongs to the next record sent.
     */
    public static final CallProperty CALL_PROPERTY = new CallProperty();
    /**
     * Highest participant count seen by layoutChange. It never decreases.
     */
    public int maxActor;

    /**
     * Set by layoutChange or by a ROSTER_FIRST video event, whichever comes first. The later one
     * does not overwrite it.
     */
    public long rosterTime;//roster 정보를 받은 시간
    /**
     * This field and the other *FistTime and decoderBeginCreateFirstTime fields are set only by
     * videoStats. Each keeps the time of the first matching event and uses event times, not this
     * device clock.
     */
    public long encoderFistTime;//인코딩 정보 송신
    public long rtpSendFistTime;//rtp 송신 첫번째 패킷
    public long rtpReceiveFistTime;//rtp의 영상 패킷 수신
    public long decoderFistTime;//첫번째 프레임
    public long fullVideoFrameFistTime;//rtp 첫번째 전체 비디오 프레임 수신
    public long decoderBeginCreateFirstTime;//Decoder 시작
    public long decoderEndCreateFistTime;//Decoder End
    public long encoderBeginCreateFistTime;//Encoder 시작
    public long encoderEndCreateFistTime;//Encoder End

    public long streamRequestFistTime;//첫번째 스트림 요청
    public long captureUnEncodeFistTime; // 캡처된 첫 프레임(인코딩 전) 시간

    public String callMode;
    public String callType;
    //是否rest模式
    public boolean isRestMode;
    public String localUri;

    /**
     * One participant of a call. fillActors fills it, and the cancel, result and disconnect paths
     * update it.
     */
    public static class Actor {
        public String uri;
        public int callIndex;
        public boolean isContact;//是否通讯录用户
        public boolean isPrivacy;//是否隐私保护用户
        public boolean isPstn;//是否PSTN用户
        public boolean isOutgoing;//是否为呼出号码
        public long createTime;//资源请求时间(呼叫发起/呼叫收到)
        public boolean isConnect;//是否接通
        public boolean isMissCall;//是否漏接
        public boolean isPstnSms;//是否发送短信
        public String reason;//call failed/disconnected原因
        public boolean isInvited;//是否为被邀请方
    }

    /**
     * Shape of the JSON parsed by videoStats. type is a VideoStreamStats ordinal, and meetingId
     * must equal a current reportMap key.
     */
    public static class Event {
        public String meetingId;
        public String uri;
        public int type;
        public long time;
    }

    /**
     * Declaration order matters: incoming events identify a constant by its ordinal, so inserting
     * or reordering constants changes how existing event types are read.
     */
    private enum VideoStreamStats {
        ROSTER_FIRST, // roster 信息收到第一帧
        ENCODER_FIRST, // 编码发送视频
        RTP_SEND_FIRST, //rtp包第一帧
        RTP_RECEIVE_FIRST, // rtp视频帧第一帧
        DECODER_FIRST, // 第一帧渲染的流数据
        RTP_GET_FIRST_FULL_VIDEO_FRAME, // 获取第一个完整的rtp视频帧
        DECODER_BEGIN_CREATE, // 开始创建解码器
        DECODER_END_CREATE, // 创建解码器结束
        ENCODER_BEGIN_CREATE, // 开始创建编码器
        ENCODER_END_CREATE, // 编码器创建完成
        SCP_FIRST_STREAM_REQUEST, // 第一次码流请求
        UNENCODE_FIRST // 视频采集第一帧
    }

    public static class CallProperty implements Cloneable{
        public long trigger;//通话触发
        public long appear;//界面出现
        public long loading;//loading
        public String scene;
        public long websocketConnected;//ws连接成功时间

        @Override
        protected CallProperty clone() throws CloneNotSupportedException {
            return (CallProperty) super.clone();
        }

        /**
         * Clears scene and the three timing fields but leaves websocketConnected as it was.
         */
        public void reset(){
            scene="";
            trigger = 0;
            appear = 0;
            loading = 0;
        }
    }

    /**
     * 发起呼叫
     */
    public static void makeCall(MakeCallResult makeCallResult) {
        // Local id made of "9" plus the current millis, e.g. 12345 becomes "912345". stateChange
        // may later replace it with the id it is passed.
        String meetingId = "9" + System.currentTimeMillis();
        indexMap.put(makeCallResult.callIndex, meetingId);
        final CallRecordReport report = new CallRecordReport();
        reportMap.put(meetingId, report);
        final List<String> uris;
        LOGGER.info("makeCall: callIndex=" + makeCallResult.callIndex + ", meetingId=" + meetingId);
        report.meetingId = meetingId;
        report.callMode = makeCallResult.callMode.name();
        report.callType = makeCallResult.callType + "";
        report.isRestMode = false;

        if (makeCallResult.moreUris != null && makeCallResult.moreUris.length > 0) {
            uris = new ArrayList<>(Arrays.asList(makeCallResult.moreUris));
        } else {
            uris = new ArrayList<>();
        }
        // The main uri goes first unless moreUris already holds it. For uri "a": moreUris
        // ["b","c"] gives ["a","b","c"], and ["b","a"] stays ["b","a"].
        if(!uris.contains(makeCallResult.uri)){
            uris.add(0, makeCallResult.uri);
        }
        fillActors(report.actors, uris, makeCallResult.callIndex, makeCallResult.reasonStr, true, false);
        // A callIndex of -1 means no call was set up, so the record is sent at once with the
        // reason given and then removed from both maps.
        if(makeCallResult.callIndex == -1){
            fillCallProperty(report);
            appCDRReport(new AppCdrReport(report));
            reportMap.remove(meetingId);
            indexMap.remove(makeCallResult.callIndex);
        }
    }
    /**
     * 来电呼叫
     */
    public static void incomingCall(int callIndex, CallInfo callInfo, int callType) {
        // Reuses an id already mapped to this index, and with it any record already stored under
        // that id. New actors are then added to that record.
        String meetingId = indexMap.get(callIndex);
        if(TextUtils.isEmpty(meetingId)){
            meetingId = "9" + System.currentTimeMillis();
            indexMap.put(callIndex, meetingId);
        }
        LOGGER.info("incomingCall: callIndex=" + callIndex + ", meetingId=" + meetingId + ", callType=" + callType);

        CallRecordReport report = reportMap.get(meetingId);
        if(report == null){
            report = new CallRecordReport();
            reportMap.put(meetingId, report);
            report.meetingId = meetingId;
        }

        report.callMode = callInfo.getCallMode().name();
        report.callType = callType + "";
        report.isRestMode = false;

        List<String> uris = new ArrayList<>();
        uris.add(callInfo.getRemoteURI());
        // The single remote party is recorded as incoming, not invited, with reason STATUS_OK.
        fillActors(report.actors, uris, callIndex, "STATUS_OK", false, false);
    }
    /**
     * Appends one actor per uri, in list order. Each gets the current time as createTime and
     * KEY_ERROR as its reason. isContact, isPrivacy and isPstn are always set to false here.
     */
    private static void fillActors(List<Actor> actors, List<String> uris,  int callIndex, String KEY_ERROR, boolean isOutgoing, boolean isInvited) {
        for (String uri : uris) {
            Actor actor = new Actor();
            actors.add(actor);
            actor.callIndex = callIndex;
            actor.uri = uri;
            actor.isContact = false;
            actor.isPrivacy = false;
            actor.isOutgoing = isOutgoing;
            actor.createTime = System.currentTimeMillis();
            actor.reason = KEY_ERROR;
            actor.isPstn = false;
            actor.isInvited = isInvited;
        }
    }

    /**
     * Marks each listed uri's newest actor as CANCEL and runs the missed-call check. Uris with no
     * actor are skipped, and the record stays open.
     */
    public static void cancelOther(int callIndex, String[] uris) {
        if(uris == null || uris.length < 1){
            return;
        }
        String meetingId = indexMap.get(callIndex);
        LOGGER.info("cancelOther: callIndex=" + callIndex + ", meetingId=" + meetingId + ", uris=" + Arrays.toString(uris));
        if(TextUtils.isEmpty(meetingId)){
            return;
        }
        CallRecordReport _report = reportMap.get(meetingId);
        if(_report == null){
            return;
        }
        for(String uri : uris){
            // Stops at the first match from the end, so only the newest actor for a repeated uri
            // is cancelled.
            for(int i=_report.actors.size()-1; i >= 0; i--){
                Actor actor = _report.actors.get(i);
                if(actor.uri.equals(uri)){
                    actor.reason = "CANCEL";
                    pushMissCall(actor);
                    break;
                }
            }
        }
    }

    /**
     * Records the largest participant count reported. It also stamps rosterTime with the local
     * clock on the first layout change, unless a video event has already set it.
     */
    public static void layoutChange(int callIndex, int useableCount) {
        String meetingId = indexMap.get(callIndex);
        LOGGER.info("layoutChange: callIndex=" + callIndex + ", meetingId=" + meetingId + ", participantCount=" + useableCount);
        if(TextUtils.isEmpty(meetingId)){
            return;
        }
        CallRecordReport _report = reportMap.get(meetingId);
        if(_report == null){
            return;
        }
        if (useableCount > _report.maxActor) {
            _report.maxActor = useableCount;
        }
        //roster 신호 전송 시각
        if(_report.rosterTime == 0){
            _report.rosterTime = System.currentTimeMillis();
        }
    }

    /**
     * Invited participants are recorded as outgoing and invited, with reason STATUS_OK, so a later
     * CANCEL or TIME_OUT on them counts as a missed call.
     */
    public static void addOther(int callIndex, String[] uris) {
        if(uris == null || uris.length < 1){
            return;
        }
        String meetingId = indexMap.get(callIndex);
        LOGGER.info("addOther: callIndex=" + callIndex + ", meetingId=" + meetingId + ", uris=" + Arrays.toString(uris));
        if(TextUtils.isEmpty(meetingId)){
            return;
        }
        CallRecordReport _report = reportMap.get(meetingId);
        if(_report == null){
            return;
        }
        fillActors(_report.actors, Arrays.asList(uris), callIndex, "STATUS_OK", true, true);
    }

    /**
     * Sets isConnect on the newest actor with this uri. Only on failure are the reason stored and
     * the missed-call check run. Without a match, nothing changes.
     */
    public static void addOtherResult(int callIndex, final String uri, final boolean success, final String reason) {
        String meetingId = indexMap.get(callIndex);
        if(TextUtils.isEmpty(meetingId)){
            return;
        }
        LOGGER.info("addOtherResult: callIndex=" + callIndex + ", meetingId=" + meetingId + ", success=" + success + ", reason=" + reason + ", uri=" + uri);
        CallRecordReport _report = reportMap.get(meetingId);
        if(_report == null){
            return;
        }
        Actor actor = null;
        for(int i=_report.actors.size()-1; i >= 0; i--){
            actor = _report.actors.get(i);
            if(actor.uri.equals(uri)){
                actor.isConnect = success;
                if(!success){
                    actor.reason = reason;
                    pushMissCall(actor);
                }
                break;
            }
        }
    }

    /**
     * 呼叫失败，记录所有参与方的失败原因
     */
    public static void callFailed(int callIndex, String status_ok) {
        String meetingId = indexMap.get(callIndex);
        if(TextUtils.isEmpty(meetingId)){
            return;
        }
        LOGGER.info("callFailed: callIndex=" + callIndex + ", meetingId=" + meetingId + ", reason=" + status_ok);
        CallRecordReport _report = reportMap.get(meetingId);
        if(_report == null){
            return;
        }
        Actor actor = null;
        for(int i=_report.actors.size()-1; i >= 0; i--){
            actor = _report.actors.get(i);
            actor.reason = status_ok;
        }
    }

    /**
     * 이전 meetingId의 보고서를 상报하고 메모리에서 삭제합니다.
     */
    public static void callReplace(int callIndex, String newMeetingId){
        // Assigned before any lookup, so the main id changes even when the old index has no
        // record.
        CallRecordReport.mainMeetingId = newMeetingId;
        String meetingId = indexMap.get(callIndex);
        LOGGER.info("callReplace: oldCallIndex=" + callIndex + ", oldMeetingId=" + meetingId + ", newMeetingId=" + newMeetingId);
        if(TextUtils.isEmpty(meetingId)){
            return;
        }
        CallRecordReport _report = reportMap.get(meetingId);
        if(_report == null){
            return;
        }
        // Sends the old record with the current time as its disconnect time, then removes both map
        // entries so later events for this index are ignored.
        _report.disconnectTime = System.currentTimeMillis();
        fillCallProperty(_report);
        appCDRReport(new AppCdrReport(_report));
        indexMap.remove(callIndex);
        reportMap.remove(meetingId);
    }

    /**
     * finally resets the shared property even if cloning fails. In that case callProperty keeps
     * its previous value, which is null unless it was set elsewhere.
     */
    private static void fillCallProperty(CallRecordReport _report){
        try {
            _report.callProperty = CALL_PROPERTY.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        } finally {
            CALL_PROPERTY.reset();
        }
    }

    /**
     * 通话状态
     */
    public static void stateChange(int callIndex, String newMeetingId, String uri, CallState state, final String cause) {
        String _meetingId = indexMap.get(callIndex);
        if(TextUtils.isEmpty(_meetingId)){
            return;
        }
        LOGGER.info("stateChange: callIndex=" + callIndex + ", _meetingId=" + _meetingId + ", meetingId=" + newMeetingId + ", state=" + state + ", reason=" + cause);
        CallRecordReport _report = reportMap.get(_meetingId);
        if(_report == null){
            return;
        }

        // Another id re-keys the record. For example, index 3 mapped to "912345" with newMeetingId
        // "abc" leaves index 3 mapped to "abc" and moves the record to "abc".
        if (!TextUtils.isEmpty(newMeetingId) && !_meetingId.equals(newMeetingId)) {
            indexMap.put(callIndex, newMeetingId);
            _report.meetingId = newMeetingId;
            reportMap.put(newMeetingId, reportMap.remove(_meetingId));
        } else {
            // From here on newMeetingId always names the record's current key, which the removals
            // below depend on.
            newMeetingId = _meetingId;
        }
        long time = System.currentTimeMillis();

        switch (state) {
            case CALL_STATE_OFFERING:
                _report.offerTime = time;
                break;
            case CALL_STATE_PROCESSING:
                _report.processingTime = time;
                break;
            case CALL_STATE_CONNECTED:
                _report.connectTime = time;
                Actor actor = null;
                for(int i= _report.actors.size()-1; i >= 0; i--){
                    actor = _report.actors.get(i);
                    if(actor.uri.equals(uri)){
                        actor.isConnect = true;
                        break;
                    }
                }
                // The first call to connect while no main id is set becomes the main meeting for
                // later merges.
                if(TextUtils.isEmpty(mainMeetingId)){
                    mainMeetingId = newMeetingId;
                }
                break;
            case CALL_STATE_DISCONNECTED:
                _report.disconnectTime = time;
                // JOIN_CONFERENCE means this call was merged into a conference. Its actor counts
                // as connected and no separate record is sent while a main meeting report exists.
                boolean inviting = "JOIN_CONFERENCE".equals(cause);
                actor = null;
                for(int i=_report.actors.size()-1; i >= 0; i--){
                    actor = _report.actors.get(i);
                    if(actor.uri.equals(uri)){
                        // A merge counts the actor as connected even if it never connected. Other
                        // causes keep the earlier flag.
                        actor.isConnect = actor.isConnect || inviting;
                        actor.reason = cause;
                        pushMissCall(actor);
                        break;
                    }
                }
                // A plain disconnect sends and drops the record, and clears the main id if this
                // was the main call.
                if(!inviting){//如果不是会议邀请则上报cdr
                    fillCallProperty(_report);
                    appCDRReport(new AppCdrReport(_report));
                    reportMap.remove(newMeetingId);
                    indexMap.remove(callIndex);
                    if(newMeetingId.equals(mainMeetingId)){
                        mainMeetingId = null;
                    }
                } else {
                    // On a merge, actors move into the main record and are sent with it later.
                    // Without a main record, this record is sent on its own. Either way this
                    // record's map entries are removed.
                    CallRecordReport mainReport = reportMap.get(mainMeetingId);
                    if(mainReport != null){
                        mainReport.actors.addAll(_report.actors);
                    } else {
                        fillCallProperty(_report);
                        appCDRReport(new AppCdrReport(_report));
                    }
                    reportMap.remove(newMeetingId);
                    indexMap.remove(callIndex);
                }
                break;
            default:
                break;
        }
    }

    /**
     * A miss is an outgoing actor whose reason is TIME_OUT or CANCEL. The push message goes only
     * to SOFT or HARD device types. isPstnSms also needs isPstn, which fillActors always leaves
     * false.
     */
    private static void pushMissCall(Actor actor){
        actor.isMissCall = actor.isOutgoing && ("TIME_OUT".equals(actor.reason) || "CANCEL".equals(actor.reason));
        RemoteUri remoteUri = new RemoteUri(actor.uri);
        boolean toSoftDevie = DeviceType.SOFT.equals(remoteUri.getDeviceType());
        actor.isPstnSms = actor.isMissCall && actor.isPstn && toSoftDevie;
        if(actor.isMissCall && (toSoftDevie || DeviceType.HARD.equals(remoteUri.getDeviceType()))){
            pushMissCallMessage(actor);
        }
    }
    /**
     * Does nothing if init never ran or the processor is no longer reachable.
     */
    private static void pushMissCallMessage(Actor actor) {
        if (processor != null) {
            CallModuleProcessor moduleProcessor = processor.get();
            if (moduleProcessor != null) {
                moduleProcessor.pushMissCall(actor.uri);
            }
        }
    }

    /**
     * 视频流统计事件
     */
    public static void videoStats(String json){
        if(!TextUtils.isEmpty(json)){
            LOGGER.info("videoStats: " + json);
            Event event = JsonUtil.fromJson(json, Event.class);
            // Looks the record up by the meeting id carried in the event, not through indexMap, so
            // events naming a replaced or closed id are ignored.
            CallRecordReport _report = reportMap.get(event.meetingId);
            if(_report == null){
                return;
            }
            VideoStreamStats stats = videoStatsMap.get(event.type);
            switch (stats) {
                case ROSTER_FIRST:
                    if(_report.rosterTime == 0){
                        _report.rosterTime = event.time;
                    }
                    break;
                case ENCODER_FIRST:
                    if(_report.encoderFistTime == 0){
                        _report.encoderFistTime = event.time;
                    }
                    break;
                case RTP_SEND_FIRST:
                    if(_report.rtpSendFistTime == 0){
                        _report.rtpSendFistTime = event.time;
                    }
                    break;
                case RTP_RECEIVE_FIRST:
                    if(_report.rtpReceiveFistTime == 0){
                        _report.rtpReceiveFistTime = event.time;
                    }
                    break;
                case DECODER_FIRST:
                    if(_report.decoderFistTime == 0){
                        _report.decoderFistTime = event.time;
                    }
                    break;
                case RTP_GET_FIRST_FULL_VIDEO_FRAME:
                    if(_report.fullVideoFrameFistTime == 0){
                        _report.fullVideoFrameFistTime = event.time;
                    }
                    break;
                case DECODER_BEGIN_CREATE:
                    if(_report.decoderBeginCreateFirstTime == 0){
                        _report.decoderBeginCreateFirstTime = event.time;
                    }
                    break;
                case DECODER_END_CREATE:
                    if(_report.decoderEndCreateFistTime == 0){
                        _report.decoderEndCreateFistTime = event.time;
                    }
                    break;
                case ENCODER_BEGIN_CREATE:
                    if(_report.encoderBeginCreateFistTime == 0){
                        _report.encoderBeginCreateFistTime = event.time;
                    }
                    break;
                case ENCODER_END_CREATE:
                    if(_report.encoderEndCreateFistTime == 0){
                        _report.encoderEndCreateFistTime = event.time;
                    }
                    break;
                case SCP_FIRST_STREAM_REQUEST:
                    if(_report.streamRequestFistTime == 0){
                        _report.streamRequestFistTime = event.time;
                    }
                    break;
                case UNENCODE_FIRST:
                    if(_report.captureUnEncodeFistTime == 0){
                        _report.captureUnEncodeFistTime = event.time;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * cdr 上报
     */
    private static void appCDRReport(AppCdrReport cdr) {
        if (processor != null) {
            CallModuleProcessor moduleProcessor = processor.get();
            if (moduleProcessor != null) {
                moduleProcessor.appCDRReport(cdr);
            }
        }
    }

    /**
     * Replaces any earlier processor. Only a weak reference is kept, so the caller must hold the
     * processor for as long as reports should be delivered.
     */
    public static void init(CallModuleProcessor processor) {
        CallRecordReport.processor = new WeakReference<>(processor);
    }
}

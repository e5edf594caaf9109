/*
 * Defines the string keys under which call-related values are stored and looked up, such as index,
 * URIs, media formats, content sharing, audio tuning, FECC and outgoing-call results. As interface
 * fields they are implicitly public static final compile-time constants. The string values, not
 * the constant names, are what appear in the data. Changing a value breaks matching with any side
 * that still uses the old literal, and lookups are case-sensitive.
 */
package com.valvirex.shared.call;

public interface CallConst {

    /**
     * notify chairmanMode is parse success
     */
    String KEY_PARSE_CHAIRMAN_MODE = "parse_chairman_mode";

    String KEY_LIVE_ID = "liveId";
    String KEY_MEETING_ID = "meetingId";

    String KEY_REMOTE_URI = "remoteUri";
    String KEY_LOCAL_ADDRESS = "localAddress";
    String KEY_REMOTE_NAME = "remoteName";
    String KEY_STATE = "state";
    String KEY_ENABLED = "enabled";

    String KEY_CALL_INDEX = "callIndex";
    String KEY_CALL_INFO = "callInfo";
    String KEY_CALL_CONTENT = "callContent";
    String KEY_CALL_IS_REPLACE = "isReplace";

    String KEY_CALLMODE = "callmode";
    String KEY_PEERTYPE = "peertype";
    String KEY_PHONE = "phone";
    String KEY_TEL = "tel";
    String KEY_NAME = "name";
    String KEY_ADDRESS = "address";
    String KEY_MEDIATYPE = "mediaType";
    String KEY_ISLANDSCAPE = "isLandscape";
    String KEY_WIDTH = "width";
    String KEY_HEIGHT = "height";
    String KEY_FRAMERATE = "framerate";
    String KEY_CONFIG = "config";
    /**
     * The key text is "layoutOffset", not "offset".
     */
    String KEY_OFFSET = "layoutOffset";
    String KEY_SOURCE_ID = "sourceId";
    String KEY_LAYOUT_MODE = "layoutMode";
    String KEY_IS_MUTE = "isMute";
    String KEY_ID = "id";
    String KEY_MESSAGE = "message";
    String KEY_SHARE_TYPE = "shareType";
    String KEY_IS_START = "isStart";

    String KEY_LAYOUTINFOS = "layoutInfos";
    String KEY_RENDER_SAMPLERATE = "renderSampleRate";

    String KEY_LOCALTYPE = "localType";
    String KEY_BITS_PER_SAMPLE = "bitsPerSample";
    String KEY_SAMPLERATE = "sampleRate";
    String KEY_NUM_CHANNELS = "numChannels";

    String KEY_WHITEBOARD_REASON = "whiteboardReason";
    String KEY_WHITEBOARD_DATA = "whiteboardData";

    String KEY_UPLOAD_FILE_TYPE = "uploadFileType";
    String KEY_UPLOAD_COMMENTS = "uploadComments";

    String KEY_CAPTURE_SAMPLERATE = "captureSampleRate";

    String KEY_URI = "uri";
    String KEY_VALUE = "value";

    /**
     * The next two values are snake_case, unlike most keys here, and equal the field names of
     * CallInfo.Append and CallInfo.CallerNumberJson, so they must keep that exact spelling.
     */
    String KEY_APPEND = "append";
    String KEY_CALL_TYPE = "call_type";
    String KEY_CALLER_NUMBER = "caller_number";

    String KEY_CONTENTDISABLE = "contentDisabled";
    String KEY_FECCDISABLE = "feccDisabled";
    String KEY_MUTEDISABLE = "muteDisabled";

    String KEY_CALL_FROM_BG = "callFromBg";

    /**
     * 快速呼叫延迟
     */
    String KEY_CALL_DELAY = "calldelay";

    String KEY_CALL_IS_SVC_OR_HARD = "isSvcOrHard";

    String KEY_CALL_URILIST = "urilist";

    String KEY_CALL_VIRTUAL_CONFERENCE_NAME = "virtualConferenceName";

    String KEY_CONFROLE = "confRole";

    /**
     * 群视自定义分组
     */
    String KEY_CALL_IS_GROUP_VC = "isGroupVc";

    /**
     * 视讯会议名称
     */
    String KEY_DISPLAYNAME = "displayname";

    /**
     * 虚拟会议
     */
    String KEY_CALL_IS_VIRTUAL_CONFERENCE = "isVirtualConference";

    String KEY_GROUP_VC = "group_vc";

    /**
     * remote content
     */
    String KEY_CONTENT_CLIENT_ID = "contentClientId";
    String KEY_CONTENT_RESOURCE_ID = "contentResourceId";
    String KEY_CONTENT_KEY = "contentKey";
    String KEY_CONTENT_RESTURL = "contentRestURL";
    String KEY_CONTENT_STATE = "contentState";
    String KEY_CONTENT_IS_THUMBNAIL = "isThumbnail";
    String KEY_CONTENT_THUMB_NAIL = "contentThumbNail";

    /**
     * 共享能力
     */
    String KEY_CONTENT_SUPPORT = "contentSupport";

    /**
     * 会议原因
     */
    String KEY_REASON = "reason";

    String KEY_EXCEPTION = "exception";

    /**
     * 音频相关
     */
    String KEY_AUDIO_SOURCE = "audioSource";
    String KEY_AUDIO_AE_DELAY = "audioAEDelay";
    String KEY_AUDIO_AEC_MODE = "audioAECMode";
    String KEY_AUDIO_AE_FEATURE_MASK = "aeFeatureMask";
    String KEY_AUDIO_EMBEDAEC = "embedAEC";
    String KEY_OUT_DRC_GAIN = "outDRCGain";
    String KEY_AUDIO_EVENT = "audioEvent";

    /**
     * 检测啸叫
     */
    String KEY_HOWLING_DETECTED = "howlingDetected";

    /**
     * debug模式
     */
    String KEY_DEBUG_NOCC = "nocallcontrol";

    /**
     * 主动拨打
     */
    String KEY_CALL_OUT_FIRST = "callOutFirst";

    String KEY_IS_SUCCESS = "isSuccess";

    String KEY_CLIENT_ID = "clientId";

    /**
     * acess 2b
     */
    String KEY_ACCESS_2B = "keyAccess2b";
    /**
     * This value starts with an upper-case letter, and since key matching is case-sensitive
     * "calleeStateInfo" would not find it.
     */
    String KEY_CALLEE_STATE_INFO = "CalleeStateInfo";
    String KEY_CALL_OTHER = "callOther";
    String KEY_PREPARE_CALL_RESULT = "prepareCallResult";

    String KEY_OPEARTION = "operation";

    String KEY_LAYOUT_SHOW_CONTENT = "isShowContent";

    String KEY_CHAIRMANMODE = "chairmanMode";

    String KEY_VC_NUMBER = "vcnumber";


    /**
     * 视频状态改变
     */
    String KEY_VIDEO_STATUS_CHANGE = "videoStatus";

    String KEY_ROOM_NUMBER = "roomNumber";
    String KEY_ROOM_PWD = "roomPwd";

    /**
     * 会议参与者人数
     */
    String KEY_PARTICIPANTS_COUNT = "participantsCount";

    String KEY_PART_ID = "participantId";


    /**
     * The stored text is just "isLocal", without a recording prefix.
     */
    String KEY_RECORD_IS_LOCAL = "isLocal";

    /**
     * 呼叫事件
     */
    String KEY_CALL_EVENT_TYPE = "callEventType";
    /**
     * The value is the bare word "content", which is different from the contentXxx keys used for
     * shared content above.
     */
    String KEY_CALL_EVENT_CONTENT = "content";

    /**
     * 旧的会议index
     */
    String KEY_OLD_CALL_INDEX = "oldCallIndex";

    /**
     * mediaControl相关
     */
    String KEY_STREAM_TYPE = "streamType";
    /**
     * The constant name is shorter than its value "videoStreamRequests", which is what must be
     * used when reading the data by literal.
     */
    String KEY_REQUESTS = "videoStreamRequests";

    String KEY_DEVICE_TYPE = "deviceType";

    /**
     * fecc操作相关
     */
    String KEY_FECC_COMMAND = "command";
    String KEY_FECC_ANGLE = "angle";

    /**
     * 蜂鸣器状态
     */
    String KEY_BUZZER_STATE = "isPlay";
    /**
     * Neither buzzer value repeats its constant name: the state is stored under "isPlay" and the
     * name under "filePath".
     */
    String KEY_BUZZER_NAME = "filePath";

    String KEY_CONTROL_URI = "controlUri";

    /**
     * 外呼相关
     */
    String KEY_OUTGOING_APP_NO_SEARCH = "KEY_OUTGOING_APP_NO_SEARCH";
    /**
     * These outgoing-call keys use their own constant name as the value, not a camelCase word like
     * most other keys.
     */
    String KEY_OUTGOING_DIAL_NUMBER = "KEY_OUTGOING_DIAL_NUMBER";
    String KEY_OUTGOING_FAIL = "KEY_OUTGOING_FAIL";
    String KEY_OUTGOING_QUERY_RESULT = "KEY_OUTGOING_QUERY_RESULT";
    String KEY_OUTGOING_WAIT_QUERY = "KEY_OUTGOING_WAIT_QUERY";
}

/*
 * Integer message codes, grouped by area into nested holder classes: Push in the 1000s, Network in
 * the 2000s, Call in the 3000s, Business from 4000 to 6053, Service at 6001 and SharingModule from
 * 15001 to 15005. Every field is a public static final int set from a literal, so each is a
 * compile-time constant that Java copies into the code that reads it, and every user must be
 * recompiled after a value changes. The groups' values stay apart except for 6001, which both
 * Service and Business use.
 */
package com.valvirex.shared;

/**
 * Msg is final with a private constructor, so it is never subclassed or instantiated from outside
 * and serves only as a namespace for the nested groups.
 */
public final class Msg {

    private Msg() {
    }

    /**
     * @decription msg for network change
     */
    public static final class Network {
        /**
         * Network codes run without gaps from 2000 to 2002, and no other group uses a value in the
         * 2000s.
         */
        public static final int NW_CHANGED = 2000;
        public static final int NW_NO_NETWORK = 2001;
        public static final int NW_SWITCH_TO_MOBILE = 2002;

        /**
         * The private constructor keeps the holder from being instantiated outside Msg, so its
         * fields are only read statically, as in Msg.Network.NW_CHANGED.
         */
        private Network() {
        }
    }

    /**
     * @decription msg for websocket push
     */
    public static final class Push {
        /**
         * Push codes 1000 to 1009 form an unbroken run, so the next free value in that run is
         * 1010.
         */
        public static final int WS_ACTIVE = 1000;
        public static final int WS_INACTIVE = 1001;
        /**
         * 用于接收业务消息
         */
        public static final int WS_BUSINESS = 1002;
        /**
         * 实时消息在此复用/转发
         */
        public static final int WS_REAL_NOTIFICATION = 1003;
        /**
         * 手机绑定nemo
         */
        public static final int WS_BIND = 1004;
        /**
         * 信令消息
         */
        public static final int WS_SIGNALING = 1005;
        /**
         * 被踢下线
         */
        public static final int WS_KICKED_OUT = 1006;
        /**
         * WS_MUST_UPDATE takes 1007, so no gap opens between the kicked-out code at 1006 and the
         * feedback code at 1008.
         */
        public static final int WS_MUST_UPDATE = 1007;
        /**
         * 用于反馈消息
         */
        public static final int WS_MSG = 1008;

        /**
         * 接收im消息
         */
        public static final int WS_IM = 1009;

        /**
         * WS_DUMMY and WS_PEER_MSG sit apart at 1099 and 1100, which leaves 1010 to 1098 unused in
         * Push; 1100 still lies below Network's 2000, so the two groups don't overlap.
         */
        public static final int WS_DUMMY = 1099;
        public static final int WS_PEER_MSG = 1100;



        private Push() {
        }
    }

    /**
     * @decription 人为的，用于各个模块内部消息发布&订阅
     */
    public static final class Business {
        /**
         * Business values don't follow source order; for example BS_STOP_PUSH = 4002 is declared
         * after 4008, and 4001 is unused. Before adding a code, search this class for the value
         * rather than trusting the neighbouring lines.
         */
        public static final int BS_START_PUSH = 4000;
        public static final int BS_WS_REGISTER = 4003;
        public static final int BS_REAL_NOTIFICATION = 4004;
        public static final int BS_WS_PING = 4006;
        /**
         * 4005 is declared after 4006; declaration order has no effect on the values.
         */
        public static final int BS_WS_RE_CONNECT = 4005;
        public static final int BS_REAL_TO_NOTIFICATION_BAR = 4007;
        public static final int BS_WS_ACK = 4008;
        public static final int BS_STOP_PUSH = 4002;

        /**
         * 4041 and 4043 belong to the 4040 to 4056 run, in which every value is used but whose
         * members are scattered over the following lines.
         */
        public static final int BS_NEW_KEY_EVENT = 4043;
        public static final int SYNC_NEMO_KEY_EVENTS_RESP = 4041;

        public static final int BS_RECORDING_FILE_RESPONSE = 4040;
        public static final int BS_SET_CALL_CONFIG = 4020;
        public static final int BS_SET_AUDIO_CONFIG = 4030;
        public static final int BS_CDR_RESULT = 4021;
        public static final int BS_GET_REMOTE_URI_INFO_RESPONSE = 4022;
        /**
         * 4888 stands alone; the nearest Business values are 4701 and 4900.
         */
        public static final int BS_GET_REMOTE_URI_INFO_TO_DB_RESPONSE = 4888;
        public static final int BS_RECORDING_FILE_RESPONSE_SYNC = 4049;
        public static final int BS_GEN_VOD_PUBLIC_URL = 4050;
        public static final int BS_REMOVE_VOD_PUBLIC_URL = 4051;
        public static final int BS_REMOVE_METADATA = 4052;
        public static final int BS_SYNC_VODSTORAGE_SPACE = 4047;
        public static final int BS_RENAME_FAVORITE_RESULT = 4048;
        public static final int BS_DELETE_RECORD_FILE_RESULT = 4045;
        public static final int BS_SET_FAVORITY_RESPONSE = 4044;
        public static final int BS_FAVORITE_MARKED = 4046;
        public static final int BS_VOD_FILE_SERVER_RESPONSE = 4042;
        public static final int BS_UPDATE_FAVO_NAME = 4053;

        /**
         * 添加到我的收藏
         */
        public static final int BS_ADD_RECORD_TO_ALBUM = 4054;
        /**
         * 添加到我的收藏
         */
        public static final int BS_ADD_FAVORITE_VOD_RESPONSE = 4055;
        /**
         * 删除收藏
         */
        public static final int BS_REMOVE_FAVORITE_VOD = 4056;
        /**
         * By value, 5006 belongs to the 5000 to 5020 run, in which every value is used but whose
         * members are spread through this class.
         */
        public static final int BS_FAVORITE_VOD_CHANGED = 5006;

        public static final int BS_OPERATION_ACTIVITY_RESPONSE = 4220;
        public static final int BS_OPT_CIRCLE_MEMBER_AUTH = 4124;
        public static final int BS_OPEN_API_CREATE_USER_RESPONSE = 5001;

        /**
         * 登陆
         */
        public static final int BS_LOGIN_RESPONSE = 4080;

        /**
         * Every value from 4060 to 4090 is used exactly once in Business, though the declarations
         * come out of order.
         */
        public static final int BS_CHANGE_DISPLAY_NAME_RESPONSE = 4067;

        public static final int BS_ADD_FREND_RESPONSE = 4065;
        public static final int BS_EXIT_CIRCLE_RESPONSE = 4108;
        public static final int BS_AGREE_FRIEND_RESPONSE = 4066;
        public static final int BS_DELETE_UPLOAD_FILE = 4060;

        public static final int BS_REGISTRATION_RESPONSE = 4061;

        /**
         * 上传头像
         */
        public static final int BS_UPLOAD_PROFILE_PICTURE_RESPONSE = 4068;

        public static final int BS_QUERY_USER_RESPONSE = 4064;

        public static final int BS_VERIFY_UNICOM_AUTH_RESPONSE = 4089;

        public static final int BS_REGISTER_PUSH_NOTIFICATION_RESPONSE = 4088;

        public static final int BS_INVITE_FREND_RESPONSE = 4071;

        public static final int BS_RESET_PWD_RESPONSE = 4085;

        /**
         * 修改密码
         */
        public static final int BS_CHANGE_PWD_RESPONSE = 4083;

        public static final int BS_SEND_ACTIVATION_CODE_RESPONSE = 4081;

        public static final int BS_SERVER_CONFIG_RESPONSE = 4087;

        public static final int BS_SEND_ACTIVATION_CODE_RESET_PWD_RESPONSE = 4084;

        public static final int BS_CHECK_ACTIVATION_CODE_RESPONSE = 4082;

        public static final int BS_UNICOM_LOGIN_RESPONSE = 4090;

        public static final int BS_LOGOUT = 4086;

        public static final int BS_AGREE_INVITE_FREND_RESPONSE = 4073;

        public static final int BS_REMOVE_FREND_RESPONSE = 4070;

        /**
         * 4501 to 4504 are the only Business codes between 4401 and 4520.
         */
        public static final int BS_FAMILY_ALBUM_STATUS_CHANGE = 4501;

        public static final int BS_NEMO_NETTOOLE_ADVICE = 4502;

        public static final int BS_NEMO_NETTOOLE_ADVICE_HAS_READ = 4503;

        public static final int BS_UPDATE_NEW_FEATURE = 4504;

        /**
         * 6039 belongs to the 6017 to 6053 run, where 6033 is the only unused value; 6008 to 6016
         * are free.
         */
        public static final int BS_BAIDU_DUER_SKILL_STORE_APP_SWITCH = 6039;

        /**
         * 亲友圈METADATA
         */
        public static final int BS_CONTACT_RESPONSE = 4063;
        /**
         * 4062 is declared just after 4063; both belong to the full 4060 to 4090 run.
         */
        public static final int BS_CONTACT_UPDATED = 4062;
        public static final int BS_CONTACT_REQUESTED_RESPONSE = 4069;
        public static final int BS_USER_CONFIG_RSP = 4129;
        /**
         * 4103 and 4129 belong to the 4100 to 4129 run, where 4106, 4118 and 4119 are the only
         * unused values.
         */
        public static final int BS_RELOAD_CONTACT_AND_DEVICE = 4103;

        public static final int BS_CLIENT_HAS_NEW_VERSION = 4401;


        /**
         * 4099 is the only Business code between 4090 and 4100.
         */
        public static final int BS_UPDATE_BIRTHDAY_RESPONSE = 4099;
        public static final int BS_UPDATE_USER_BIRTHDAY = 4079;
        /**
         * 6034 takes the slot just above 6033, the one unused value between 6017 and 6053.
         */
        public static final int BS_UPDATE_NEMO_CONFIG_RESPONSE = 6034;
        public static final int BS_NEMOCONFIG_USERCONFIGONNEMO_RSP = 4127;



        public static final int BS_SYNC_INVITE_FREND_RESPONSE = 4072;

        
        public static final int BS_ADD_NEMO_BY_NUMBER = 4109;
        

        public static final int BS_CHANE_NEMO_CONFIG = 4116;

        public static final int BS_REFERENCE_FACE = 6025;

        public static final int BS_UNREFERENCE_FACE = 6026;

        /**
         * 4223 is the top of 4220 to 4223, and every value in that run is used.
         */
        public static final int BS_DOWNLOAD_WELCOME_IMAGE_RESPONSE = 4223;

        public static final int BS_APP_CDR_CHECK = 6045;

        
        
        /**
         * announce mtd initing is done
         */
        public static final int BS_INIT_DONE = 5016;

        
        
        /**
         * 4904 to 4907 join 4900 and 4901 in the 4900s, where 4902 and 4903 are unused.
         */
        public static final int BS_QUERY_TMPKEY_RESPONSE = 4904;

        
        public static final int BS_QUERY_USER_PHONE_RESPONSE = 6040;

        public static final int BS_OPERATE_REMOTE_CONTROL_PANEL = 6042;

        public static final int BS_BAIDU_DUER_SKILL_STORE_STATUS = 6028;
        /**
         * bs layer expired cached BDUSS, get new BDUSS from server
         */
        public static final int BS_GET_BAIDU_DUER_BDUSS_FROM_SERVER = 6031;
        /**
         * bs layer sync BAIDU_DUER_SKILL_STORE_LOGIN_PARAMS
         */
        public static final int BS_REPLY_BAIDU_DUER_SKILL_STORE_LOGIN_PARAMS = 6030;
        /**
         * bs layer req BAIDU_DUER_SKILL_STORE_LOGIN_PARAMS
         */
        public static final int BS_REQUEST_BAIDU_DUER_SKILL_STORE_LOGIN_PARAMS = 6029;
        /**
         * 6027 is the lowest of the consecutive values 6027 to 6031, which are declared in this
         * stretch in descending order from 6028.
         */
        public static final int BS_SYNC_BAIDU_DUER_TOKEN = 6027;

        public static final int BS_HANDUP = 4905;

        public static final int BS_HANDDOWN = 4906;

        public static final int BS_QUERY_INSTRUCTION_VERSION = 4907;

        public static final int BS_NEMO_DUER_TOKEN_LOADED = 6041;
        public static final int BS_UPLOAD_BDUSS_TOEKN = 6048;
        public static final int BS_SEND_BIND_HJQ = 6053;
        /**
         * 4128 lies between 4127 and 4129, which are declared elsewhere in this class.
         */
        public static final int BS_USER_SYSCONFIG_RSP = 4128;
        
        /**
         * 4700 and 4701 are the only Business codes in the 4700s.
         */
        public static final int BS_ENTERPRISE_CONTACT_RESPONSE = 4700;
        public static final int BS_ENTERPRISE_CONTACT_RESET = 4701;

        /**
         * 6046 to 6052 run without gaps, with 6048 and 6050 to 6052 declared on nearby lines.
         */
        public static final int BS_BDUSS_TEMP_CODE_SN = 6046;
        public static final int BS_BDUSS_TEMP_CODE_BINDCODE = 6047;
        public static final int BS_BDUSS_TEMP_CODE_PEER = 6049;
        
        public static final int BS_APP_ADD_ADDRESS_LIST = 6050;
        public static final int BS_APP_GET_ADDED_ADDRESS_LIST = 6051;
        public static final int BS_APP_DELETE_ADDED_ADDRESS_MEMBER = 6052;
        
        public static final int BS_GET_ADVERT_URL_RESPONSE = 4222;

        
        public static final int BS_SEND_UNLOCK_KIDSGUARD = 6032;
        public static final int BS_ECHO = 4901;
        public static final int BS_CLASSROOM_LIST = 4117;

        public static final int BS_UPDATE_ENABLE_AUTO_RECORD = 4115;

        public static final int BS_QUERY_NEMO_BY_NUMBER = 4112;

        public static final int BS_ADD_OR_BIND_NEMO_BY_CODE_RESPONSE = 4111;
        public static final int BS_BIND_DEVICE_BY_CODE_RESPONSE = 4107;

        public static final int BS_DEVICE_SEEN_RESPONSE = 4100;
        public static final int BS_QUERY_VIRTUAL_NEMO_BY_USERID = 4113;
        public static final int BS_QUERY_VIRTUAL_NEMO_BY_USERID_RESPONSE = 4114;
        public static final int BS_NEMO_REQUESTED_RESPONSE = 4075;
        public static final int BS_NEMO_AVATAR_CHANGED_RESPONSE = 4077;
        public static final int BS_QUERY_USER_CONFIG_RESPONSE = 4074;
        public static final int BS_SAVE_RECORD_RESPONSE = 4078;

        public static final int BS_UPLOAD_NEMO_AVATAR_RESPONSE = 4076;
        /**
         * 4606 completes the run 4600 to 4606; 4610 and 4611 follow, and 4607 to 4609 are unused.
         */
        public static final int BS_CLEAR_CMR_VOD = 4606;
        public static final int BS_QUERY_YOUZAN_AUTH = 6043;
        /**
         * 4320, 4321 and 4322 are consecutive and are the only Business codes in the 4300s.
         */
        public static final int BS_RESTAPI_RESPONSE_EXCEPTION = 4320;
        public static final int BS_RESTAPI_RESPONSE_SUCCESS = 4321;
        public static final int BS_RESTAPI_RESPONSE_FAIL = 4322;
        public static final int BS_DELETE_CIRCLE_MEMBER_RESULT = 4123;
        public static final int BS_FINISH_GUIDE_RESPONSE = 6035;

        public static final int BS_AGREE_ADD_NEMO_REQ = 4110;

        public static final int BS_CMR_VOD_RESPONSE = 4602;
        public static final int BS_DELETE_CMR_VOD_RESULT = 4603;
        public static final int BS_CMR_VOD_ADDED = 4604;
        public static final int BS_CMR_VOD_REMOVED = 4605;
        public static final int BS_REQUEST_CMR_SHARE_URL = 4611;

        public static final int BS_CHANGE_MANAGER_RESULT = 4125;

        /**
         * Nemo推送公告数量改变
         */
        public static final int BS_RECEIVE_NEW_PROMOTION = 4212;

        /**
         * im
         */
        public static final int BS_IM_RESPONSE_BEGIN = 6000;
        /**
         * BS_IM_RESPONSE_BEGIN is also 6000, so the two names compare equal, and one switch can't
         * list both as case labels because Java rejects duplicate case constants.
         */
        public static final int BS_IM_SEND_RESPONSE = 6000;
        /**
         * 6001 is also Service.SV_DEBUG_SETTING_CHANGED, so a handler that receives bare ints from
         * both groups can't tell the two apart by value alone.
         */
        public static final int BS_IM_ACK_RESPONSE = 6001;
        public static final int BS_IM_UPLOAD_PICTURE_RESPONSE = 6005;
        public static final int BS_IM_UPLOAD_AUDIO_RESPONSE = 6006;
        public static final int BS_IM_DOWNLOAD_AUDIO_RESPONSE = 6007;

        /**
         * 6002 to 6004 are declared after 6005 to 6007 but fill the space above 6001, so every
         * value from 6000 to 6007 is used.
         */
        public static final int BS_IM_PULL_ALL_RESPONSE = 6002;
        public static final int BS_IM_PULL_USER_RESPONSE = 6003;
        public static final int BS_IM_RECEIVE_MSG = 6004;
        
        /**
         * 6008 to 6016 are unused, so the next run of Business codes starts at 6017.
         */
        public static final int BS_RECEIVE_CHATBOX_NOTIFICATION = 6017;
        public static final int BS_RECEIVE_CHATBOX_NOTIFICATION_SHOW = 6018;

        /**
         * NEMO LAYER OPERATION
         */

        public static final int BS_LAYER_OPERATION_RESPONSE = 4221;
        
        /**
         * camera control status query and push
         */
        public static final int BS_SEND_CAMERA_STATUS_QUERY = 6019;
        /**
         * 6020 follows 6019; the next two values, 6021 and 6022, are declared in reverse order.
         */
        public static final int BS_RCV_CAMERA_STATUS_PUSH = 6020;
        /**
         * 用户设置协议
         */
        public static final int BS_GET_NEW_CONFIG = 6022;
        public static final int BS_SET_NEW_CONFIG = 6021;
        public static final int BS_GET_FACE_META = 6024;
        /**
         * 5018 is declared before 5017; both belong to the fully used 5000 to 5020 run.
         */
        public static final int BS_RCV_REMOTE_VOLUME_ADJUST = 5018;
        public static final int BS_SEND_REMOTE_VOLUME_ADJUST = 5017;

        /**
         * 服务器推送的配置
         */
        public static final int BS_SERVER_CONFIG_RESPONSE_FAIL = 6038;
        /**
         * 6036, 6037 and 6038 are consecutive but declared in descending order.
         */
        public static final int BS_DEVICE_SEEN_RESPONSE_FAIL = 6037;

        public static final int BS_UPLOAD_PROFILE_PICTURE_FACADE_RESPONSE = 6036;

        public static final int BS_UPDATE_NEMO_NAME = 4105;
        
        public static final int BS_ADD_CIRCLE_MEMBER_RESULT = 4122;

        public static final int BS_UPDATE_PROMOTION_TO_READ = 4213;
        
        public static final int BS_UNBIND_DEVICE_RESPONSE = 4102;

        public static final int BS_UPDATE_MY_INFO = 4524;

        public static final int BS_DEVICE_PRESENCE_UPDATE = 4104;

        /**
         * 4525 is the top of 4520 to 4525, and every value in that run is used.
         */
        public static final int BS_CMR_VOD_STATUS_CHANGE = 4525;
        
        public static final int BS_NEMO_CIRCLE_SAVE_RESULT = 4121;
        
        public static final int BS_OBSERVER_PERMISSION_UPDATED = 4610;
        
        /**
         * 5000 is the lowest value of the 5000 to 5020 run, and 5020 is its highest.
         */
        public static final int BS_OPEN_API_CREATE_CONF_RESPONSE = 5000;

        public static final int BS_QUERY_USER_CMR = 4523;
        
        public static final int BS_RENAME_HOMELESS_RESULT = 5005;

        
        /**
         * recording permission has changed
         */
        public static final int BS_CHECK_RECORDING_PERMISSION = 5002;
        /**
         * check recording storage status
         */
        public static final int BS_CHECK_RECORDING_STORAGE = 5003;
        public static final int BS_GET_LIVE_AUDIENCE_COUNT_RESPONSE = 5004;

        public static final int BS_QUERY_NUMBER_RESPONSE = 4600;
        public static final int BS_CHECK_NUMBER_PWD_RESPONSE = 4601;
        public static final int BS_CHECK_NUMBER = 5020;

        public static final int BS_DELETE_CIRCLE_MEMBERS_RESULT = 4126;

        public static final int BS_CMR_RESPONSE = 4520;
        public static final int BS_CMR_UPDATED = 4521;

        public static final int BS_NEMO_CIRCLE_LOADED = 4120;

        /**
         * Every value from 4200 to 4204 is used, with 4203 declared ahead of 4201, 4202 and 4204.
         */
        public static final int BS_NEMO_ALBUM_LOADED = 4200;

        public static final int BS_NEMO_ALBUM_LOADEDING = 4203;

        public static final int BS_APP_CDR_RESULT = 6044;

        /**
         * common response
         */
        public static final int BS_COMMON_RESPONSE = 4900;

        
        public static final int BS_USER_CONFIG_NOTIFICATION = 6023;


        public static final int BS_CMR_ADDED = 4522;
        public static final int BS_DELETE_ALBUM_FROM_NEMO = 4202;
        public static final int BS_UPLOAD_ALBUM_RESPONSE = 4201;
        public static final int BS_DELETE_ALBUM_ITEM = 4204;

        public static final int BS_PROMOTION_RESPONSE = 4211;

        /**
         * The remote-control send and receive codes fill all nine values from 5007 to 5015, but
         * not in declaration order; 5011 comes first here and 5007 second. The doubled semicolon
         * is only an empty declaration.
         */
        public static final int BS_RCV_REMOTE_CONTROL_REQUEST = 5011;;//终端收到对方遥控请求

        public static final int BS_SEND_REMOTE_CONTROL_REQUEST = 5007;;//终端向对方发送遥控请求

        public static final int BS_RCV_REMOTE_CONTROL_REPLY = 5013;;//终端收到了对方回复的

        public static final int BS_SEND_REMOTE_CONTROL_REPLY = 5009;;//终端向对方发送遥控回复

        public static final int BS_RCV_REMOTE_CONTROL_NEMO_READY = 5014;;//终端收到了通知收到对方回复

        public static final int BS_RCV_REMOTE_CONTROL_EXIT = 5015;;//终端收到扫描控制控制结束

        public static final int BS_SEND_REMOTE_CONTROL_EXIT = 5010;;//终端通知对方扫码控制结束

        public static final int BS_SEND_REMOTE_CONTROL_CANCEL = 5008;;//终端向对方取消遥控

        public static final int BS_RCV_REMOTE_CONTROL_CANCEL = 5012;;//终端通知对方取消遥控


        /**
         * 4101 fills the slot between 4100 and 4102, which are declared elsewhere in this class.
         */
        public static final int BS_BIND_DEVICE_RESPONSE = 4101;


        /**
         * 4214 closes the run 4211 to 4214.
         */
        public static final int BS_STOP_PROMOTION = 4214;


        /**
         * 反馈call的delay状态
         */
        public static final int BS_RCV_CALL_DELAY = 5019;

        /**
         * Like the other holders, Business is never instantiated from outside Msg; its codes are
         * read statically.
         */
        private Business() {
        }
    }

    /**
     * @decription 呼叫相关消息事件
     */
    public static final class Call {

        /**
         * Call codes run from 3001 to 3060, and 3000, 3007, 3008, 3015, 3016, 3024 and 3027 are
         * unused.
         */
        public static final int CA_CALL_MSG_SEND_REQUEST = 3001;
        public static final int CA_INCOMMING_CALL = 3002;
        public static final int CA_CALL_STATE_CHANGED = 3003;
        public static final int CA_RECORDING_STATE_CHANGED = 3004;
        /**
         * 请求视频
         */
        public static final int CA_VIDEO_STREAM_REQUESTED = 3005;
        public static final int CA_VIDEO_STREAM_RELEASED = 3006;
        public static final int CA_AUDIO_STREAM_REQUESTED = 3009;
        public static final int CA_AUDIO_STREAM_RELEASED = 3010;
        public static final int CA_AUDIO_STREAM_RECEIVED = 3011;
        public static final int CA_AUDIO_STREAM_REMOVED = 3012;
        public static final int CA_REPORT_CALL_EVENT = 3013;
        /**
         * 正在征求对方同意
         */
        public static final int CA_ADDING_CALL = 3014;

        public static final int CA_ACTIVE_SPEAKER_CHANGED = 3017;
        public static final int CA_ENTER_OBSERVER_MODE = 3018;
        public static final int CA_OBSERVER_LIST_CHANGED = 3019;

        /**
         * ask to prepare for callindex, to add a tip
         */
        public static final int CA_PREPARE_CALL_INDEX = 3020;

        public static final int CA_CALL_EXCEPTION = 3021;
        public static final int CA_AUDIO_READY = 3022;
        public static final int CA_AUDIO_DESTROY = 3023;
        public static final int CA_HOWLING_DETECTED = 3026;
        /**
         * 3025 is declared after 3026, and 3056 appears among the 3020s even though by value it
         * follows 3055.
         */
        public static final int CA_LAYOUT_CHANGED = 3025;
        public static final int CA_CALL_REQUEST_ERROR = 3056;

        public static final int CA_TAKE_SHOT = 3028;
        public static final int CA_ON_EVENT_REPORT = 3029;
        public static final int CA_SET_AUDIO_EVENT = 3030;
        public static final int CA_SET_AUDIO_FEATURES = 3031;
        public static final int CA_ON_UPLOAD_FILE = 3032;
         /**
         * video status change
         */
        public static final int CA_VIDEO_STATUS_CHANGE = 3033;
        public static final int CA_AUDIO_DISABLED = 3034;
        public static final int CA_CONFEREE_STATE_CHANGED = 3035;
        public static final int CA_CONF_CALL = 3036;
        public static final int CA_CALL_REPLACE = 3037;
        public static final int CA_CALL_PREPARE_RESULT = 3038;
        public static final int CA_SAVE_DUMP = 3039;
        public static final int CA_CONTENT_STATE_CHANGED = 3040;
        /**
         * conference management
         */
        public static final int CA_CONF_MGMT = 3041;
        /**
         * 对外分享演讲者视频
         */
        public static final int CA_CONTENT_START = 3042;
        /**
         * 对外停止分享演讲者视频
         */
        public static final int CA_CONTENT_STOP = 3043;
        public static final int CA_MINIMIZE = 3044;
        public static final int CA_CONF_MGMT_OPERATION = 3045;
        public static final int CA_WHITE_BOARD_STATE_CHANGED = 3046;

        public static final int CA_OUT_CALL = 3047;
        public static final int CA_START_WHITE_BOARD = 3048;

        public static final int CA_CALL_EVENT_REPORT = 3049;
        public static final int CA_SET_AUDIO_DEVICE_PARAM = 3050;
        public static final int CA_SET_AUDIO_OUT_DRC_PARAM = 3051;
        public static final int CA_RECORDING_NOTTIFICATION = 3052;
        public static final int CA_SET_CONTENT_SUPPORT = 3053;
        public static final int CA_LIVE_STATUS_NOTTIFICATION = 3054;

        /**
         * 3055 sits just below 3056, which is declared further up as CA_CALL_REQUEST_ERROR.
         */
        public static final int CA_ASK_CALL_DELAY = 3055;

        public static final int CA_CALL_MISS_PUSH = 3057;
        public static final int CA_CALL_APP_CDR_REPORT = 3058;

        /**
         * 3059 and 3060 are the highest Call codes, so the next free value above them is 3061.
         */
        public static final int CA_EARPHONE_ON = 3059;
        public static final int CA_EARPHONE_OFF = 3060;

        private Call() {
        }
    }

    /**
     * @decription 重大事件消息
     */
    public static final class Service {
        /**
         * 6001 is the only Service code and equals Business.BS_IM_ACK_RESPONSE; it is the only
         * value shared across groups.
         */
        public static final int SV_DEBUG_SETTING_CHANGED = 6001;

        private Service() {
        }
    }
    
    /**
     * Unlike the other holders, SharingModule declares no constructor, so Java gives it a public
     * default one; its codes 15001 to 15005 lie far above every other group.
     */
    public static final class SharingModule {
        public static final int RESOURCE_SHARING_WHITEBOARD_MESSAGE = 15001;
        public static final int RESOURCE_SHARING_WHITEBOARD_START = 15002;
        public static final int RESOURCE_SHARING_WHITEBOARD_STOP = 15003;
        public static final int RESOURCE_SHARING_WHITEBOARD_ERROR = 15004;
        public static final int RESOURCE_SHARING_WHITEBOARD_MESSAGES = 15005;

    }
}

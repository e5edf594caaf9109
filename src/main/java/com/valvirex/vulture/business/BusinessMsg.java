/*
 * Holds the int codes for business requests and events, all public static final ints between 10001
 * and 10143. No two constants share a value, so comparing a code against these names matches at
 * most one of them.
 */
package com.valvirex.vulture.business;

/**
 * All business event message defined in here.
 * 
 */
public class BusinessMsg {

	/**
	 * The private constructor keeps the class from being instantiated; only its constants are
	 * read.
	 */
	private BusinessMsg(){
		
	}
	
	/**
	 * The codes rise by one in declaration order from LOGIN up to 10021. The value 10022 is
	 * skipped, so REQUEST_FAVORITIES is followed by MARK_KEY_EVENT_PLAYED at 10023.
	 */
	public static final int LOGIN = 10001;
	public static final int LOGOUT = 10002;
	public static final int SEND_ACTIVATION_CODE = 10003;
	public static final int REGISTER = 10004;
	public static final int QUERY_USER = 10005;
	public static final int ADD_FRIEND = 10006;
	public static final int REMOVE_FRIEND = 10007;
	public static final int AGREE_FRIEND_REQ = 10008;
	public static final int NOTIFS_HAS_READ = 10009;
	public static final int BIND_DEVICE = 10010;
	public static final int UN_BIND_DEVICE = 10011;
	public static final int UPDATE_DISPLAY_NAME = 10012;
	public static final int CHANGE_PASSWORD = 10013;
	public static final int UPLOAD_PROFILE_PICTURE = 10014;  //上传用户头像
	public static final int UPDATE_KICKED_OUT_MSG = 10015;  //用户在其它地方登录时 更新最后一条server发送的被顶退消息
	public static final int SYNC_VOD_SPACE = 10016;     //同步存储空间大小
	public static final int CHECK_VERIFY_CODE = 10017;
	public static final int CLEAR_NOTIFS = 10018;  //清除所有的通知
	public static final int SEND_AV_CODE_RESET_PWD = 10019;
	public static final int CHANGE_PASSWORD_RESET = 10020; //通过旧密码重置密码
	public static final int REQUEST_FAVORITIES = 10021;  //同步服务器的精彩瞬间菜单
	public static final int MARK_KEY_EVENT_PLAYED = 10023;  //标识为已播放
	public static final int UPDATE_NEMO_CIRCLE = 10024;  //更新Nemo Circle信息
	public static final int DELETE_RECORD_FILE = 10025;  //删除点播MP4文件
	public static final int ADD_CIRCLE_MEMBER = 10026;   //添加Nemo成员
	public static final int DELETE_CIRCLE_MEMBER = 10027; //删除Nemo成员
	public static final int GEN_VOD_PUBLIC_URL = 10028;
	public static final int UPDATE_NEMO_NAME = 10029; //更新Nemo名称
	public static final int REMOVE_VOD_PUBLIC_URL = 10030;
	public static final int REMOVE_METADATA = 10031;
	public static final int UPDATE_FAVORITIES_NAME = 10032;

	/**
	 * No constant takes 10033; numbering resumes at 10034 with BIND_DEVICE_BY_CODE.
	 */
	public static final int BIND_DEVICE_BY_CODE = 10034;
	public static final int INVITE_FRIEND = 10035;
	public static final int SYNC_FRIEND_INVITATION = 10036;
	public static final int AGREE_FRIEND_INVITATION = 10037;
	public static final int SYNC_SERVER_PROVISION = 10038;
	public static final int SEND_FEEDBACK = 10039;
	public static final int EXIT_CIRCLE = 10040;
	public static final int AGREE_ADD_NEMO_REQ = 10041;
	public static final int ADD_OR_BIND_NEMO_BY_CODE = 10042;
	public static final int QUERY_NEMO_BY_NUMBER = 10043;
	public static final int ADD_NEMO_BY_NUMBER = 10044;
	public static final int GET_VIRTUAL_NEMO_BY_USERID = 10045;
	public static final int OPT_AUTHORITY = 10046;
	public static final int DELETE_USER_NOTIFICATION_BY_ID = 10047;
	public static final int UPDATE_NEMO_NOTIFICATION_TO_HAS_FINISHED = 10048;

	/**
	 * The album upload codes 10049 to 10053 sit together. The shown AlbumUploadManager reports its
	 * results with Msg.Business values, not with these.
	 */
	public static final int UPLOAD_ALBUM_FILE_RESPONSE = 10049;
	public static final int UPLOAD_ALBUM_FILE = 10050;
	public static final int DELETE_ALBUM_FILE = 10051;
	public static final int DELETE_UPLOAD_FILE = 10052;
	public static final int RE_UPLOAD_ALBUM_FILE = 10053;
	/**
	 * QUERY_TMPKEY_REQUEST and DELETE_HOMELESS_RECORD_FILE continue the run without a gap, ending
	 * it at 10055.
	 */
	public static final int QUERY_TMPKEY_REQUEST = 10054;
	public static final int DELETE_HOMELESS_RECORD_FILE = 10055;

	public static final int UPDATE_PROMOTION_TO_READ = 10056;
	public static final int UPDATE_LOCAL_CONFIG = 10057;
	/**
	 * 10070 is declared here, ahead of 10058 to 10069, so ordering by position in the source
	 * differs from ordering by value.
	 */
	public final static int UPDATE_NEMO_NETTOOLE_ADVICE_2_HAS_READ = 10070;

	/**
	 * The run resumes at 10058 right after the out-of-order 10070 and climbs one by one to
	 * REPORT_APP_STATUS at 10069.
	 */
	public static final int UPDATE_SHARE_2_HAS_READ = 10058;
	public static final int UPDATE_DESKTOP_BADGE = 10059;
	public static final int REPORT_PROMOTION = 10060;
	public static final int SEND_PUSH_NOTIFICATION_TOKEN = 10061;
	public static final int REPORT_SHARE_EVENT = 10062;
	//运营统计，客户端上报
	public static final int REPORT_OPERATION_ACTIVITY = 10063;
	
	/**
	 * These codes continue the run from 10063 without a gap.
	 */
	public static final int GET_ADVERT_URL = 10064;
	public static final int CLIENT_HAS_NEW_VERSION = 10065;
	public static final int REPORT_UPGRADE_EVENT = 10066;
	public static final int UPLOAD_NEMO_AVATAR = 10067;
	public static final int REPORT_VERIFICATION_CODE = 10068;
	public static final int REPORT_APP_STATUS = 10069;
	
	/**
	 * UPDATE_NEW_FEATURE takes 10071, the value after the out-of-order 10070, and the run
	 * continues one by one from here.
	 */
	public static final int UPDATE_NEW_FEATURE = 10071;
	public static final int BROADCAST_LOCATION = 10072;
	public static final int REQUEST_CMR_SHARE_URL = 10073;
	public static final int QUERY_CALLURL_INFO_BY_NUMBER = 10074;
	public static final int CHECK_ROOM_PWD = 10075;
	public static final int SAVE_CALL_RECORD = 10076;
	public static final int REPORT_CMR_SHARE = 10077;
	public static final int CHANGE_MANAGER = 10078;
	public static final int CALL_RECORD_HAS_READ = 10079;
	public static final int HANDUP = 10080;
	public static final int HANDDOWN = 10081;
	public static final int RENAME_RECORD_FILE = 10082;
	
	/**
	 * The four remote control codes 10083 to 10086 are consecutive and are followed directly by
	 * DELETE_ALBUM_ITEM at 10087.
	 */
	public static final int REQUEST_REMOTE_CONTROL = 10083;
	public static final int CANCEL_REMOTE_CONTROL = 10084;
	public static final int REPLY_REMOTE_CONTROL = 10085;
	public static final int EXIST_REMOTE_CONTROL = 10086;
	public static final int  DELETE_ALBUM_ITEM= 10087;
	public static final int SEND_IM_DATA = 10088;
	public static final int UPLOAD_IM_MEDIA = 10089;
	public static final int REMOTE_VOLUME_ADJUST = 10090;
	public static final int UPDATE_BIRTHDAY = 10091;
	public static final int  DELETE_CIRCLE_MEMBERS= 10092;
	public static final int DOWNLOAD_IM_AUDIO = 10093;
	
	/**
	 * The value 10097 is skipped: QUERY_REMOTE_CAMERA_STATUS at 10096 is followed by
	 * SET_USER_NEMO_CONFIG at 10098.
	 */
	public static final int HISTORY_CHATBOX_NOTIFICATION = 10094;
	public static final int BS_RECEIVE_CHATBOX_NOTIFICATION_SHOW = 10095;
	public static final int QUERY_REMOTE_CAMERA_STATUS = 10096;
	public static final int SET_USER_NEMO_CONFIG = 10098;
	public static final int UPDATE_CHATBOX_NOTIFICATION_TO_READ = 10099;
	
	/**
	 * From REFERENCE_FACE the codes rise one by one up to SYNC_NEMO_KEYEVENTS at 10124.
	 */
	public static final int REFERENCE_FACE = 10100;
    public static final int UNREFERENCE_FACE = 10101;
    public static final int GET_FACE_META= 10102; 	// 通知nemo 去获取facemeta 
    public static final int SYNC_BAIDU_DUER_TOKEN= 10103; //同步获取 百度DUER服务账号登录token
    public static final int GET_CLASSROOM_LIST= 10104; 	// 获取 教室列表 
    public static final int REQUEST_BAIDU_DUER_LOGIN_PARAMS= 10105; 	// 向云端请求 百度登录所需参数
    public static final int REMOTE_UNLOCK_KIDSGUARD= 10106;
    public static final int GET_BAIDU_DUER_BDUSS_FROM_SERVER= 10107; 	// 获取 服务端缓存的的bduss
    public static final int FINISH_GUIDE= 10108; 	// 完成新手引导
    public static final int UPDATE_LOGIN_RESPONSE_EXTEND_MAP = 10109; 	// update loginResponse.extendMap
    public static final int UPDATE_NEMO_CONFIG = 10110; 	// update nemo config
    public static final int UPLOAD_PROFILE_PICTURE_FACADE = 10111;
    public static final int GET_BAIDU_DUER_SKILL_STORE_APP_SWITCH = 10112;
    public static final int QUERY_USER_PHONE = 10113; 	// 通过user_id查询用户绑定的手机号
    public static final int NOTIFS_HAS_READ_BY_DEVICEID =10114	;// 通知公告已读
    /**
     * VERIFY_UNICOM_AUTH and UNICOM_LOGIN are consecutive codes, 10115 and 10116.
     */
    public static final int VERIFY_UNICOM_AUTH = 10115;
    public static final int UNICOM_LOGIN = 10116;
    public static final int FEEDBACK_UPLOAD = 10117;
    public static final int FEEDBACK_APPPROBIEM = 10118;
    public static final int FEEDBACK_TAGS = 10119;
    public static final int VOICE_HISTORY = 10120;
    public static final int VOICE_FEEDBACK = 10121;
    public static final int DOWNLOAD_VOICE_HISTORY = 10122;
    public static final int UPDATE_USER_NEMO_CONFIG = 10123;  // update nemo config for a user
    public static final int SYNC_NEMO_KEYEVENTS = 10124;
    /**
     * The values 10125 to 10127 are skipped, and GET_GALLERY_SPACE at 10128 is declared after
     * 10129 and 10130 rather than before them.
     */
    public static final int GET_USER_RED_STATE = 10129;
	public static final int POST_USER_RED_STATE = 10130;
	public static final int GET_GALLERY_SPACE = 10128;
	/**
	 * From DELETE_VODFILE_BYFILEID the codes again rise one by one with no gaps.
	 */
	public static final int DELETE_VODFILE_BYFILEID = 10131;
	public static final int GET_BDUSSTEMPCODE_SN = 10132;
	public static final int GET_BDUSSTEMPCODE_PEER = 10133;
	public static final int GET_UPLOAD_BDUSS_TOKEN = 10134;
	public static final int GET_BDUSSTEMPCODE_BIND_CODE = 10135;
	
	/**
	 * The address list codes 10136 to 10138 are consecutive.
	 */
	public static final int ADD_ADDRESSLIST = 10136;
	public static final int GET_ADD_ADDRESSLIST = 10137;
	public static final int DELETE_ADDRESSLIST_MEMBER = 10138;
	public static final int REMOTE_BIND_HJQ = 10139;
	public static final int CHECK_NUMBER = 10140;
	public static final int BAIDU_ACCESS_TOKENS = 10141;
	public static final int DUER_LOGIN = 10142;
	/**
	 * LOGOUT_QUIETYLY holds 10143, the highest value in the class.
	 */
	public static final int LOGOUT_QUIETYLY = 10143;
	
}

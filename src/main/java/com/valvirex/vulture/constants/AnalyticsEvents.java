/*
 * Defines analytics event keys as public static final String constants, each binding a Java name
 * to the literal text that calling code passes along as an event identifier. Values come in two
 * shapes: snake_case phrases that mostly repeat the constant name in lower case, and purely
 * numeric strings held in EVENT_-prefixed names. Every field is a compile-time constant, so javac
 * copies the literal into each class that reads it; after a value changes, every such class must
 * be recompiled or it keeps the old text. There are no methods, no mutable state and no call
 * order.
 */
package com.valvirex.vulture.constants;

/**
 * Holds only constants plus the implicit public no-argument constructor Java supplies, so an
 * instance carries no state; read the fields statically as AnalyticsEvents.NAME.
 */
public class AnalyticsEvents {

    /**
     * Declaration order does not group keys by feature: upload, album and app keys are interleaved
     * throughout. Find a key by its prefix, not its position, and check for an existing value
     * before adding a new one.
     */
    public final static String UPLOAD_ALBUM_ENTRY_NO_PIC_CLICK = "upload_album_entry_no_pic_click";
    /**
     * Numeric keys are Strings, not ints, so they compare with String.equals just like the named
     * keys; nothing here records what each number stands for, so keep the digits exactly as
     * written.
     */
    public final static String EVENT_10857 = "10857";
    public final static String EVENT_11236 = "11236";
    public final static String EVENT_11237 = "11237";
    /**
     * Album keys are split across this region, the area around ALBUM_ADD_PHOTO, and the block
     * after the blank line near the end; a complete list of album events must cover all three.
     */
    public final static String ALBUM_LIST_CLICK_VIDEO_OR_PHOTO = "album_list_click_video_or_photo";
    public final static String ALBUM_LIST_OPEN = "album_list_open";
    public final static String EVENT_10262 = "10262";
    public final static String ALBUM_PHOTO_SHARING = "album_photo_sharing";
    public final static String ALBUM_SAVE_PHOTO_TO_PHONE = "album_save_photo_to_phone";
    public final static String ALBUM_SLIDE_VIEW_VIDEO_OR_PHOTO = "album_slide_view_video_or_photo";
    public final static String EVENT_10260 = "10260";
    public final static String EVENT_11234 = "11234";
    public final static String EVENT_10265 = "10265";
    public final static String EVENT_10389 = "10389";
    public final static String EVENT_10264 = "10264";
    public final static String ALBUM_VIDEO_PLAY_SLIDE_PROGRESS = "album_video_play_slide_progress";
    public final static String ALBUM_VIDEO_SHARING = "album_video_sharing";
    public final static String EVENT_10344 = "10344";
    public final static String APP_ADD_SUCCESS_COUNT = "app_add_success_count";
    public final static String APP_CENTER_INTER = "app_center_inter";
    public final static String APP_LIFE_ENJOY_COUNT = "app_life_enjoy_count";
    public final static String APP_PUZZLE_COUNT = "app_puzzle_count";
    public final static String EVENT_11870 = "11870";
    public final static String EVENT_11871 = "11871";
    public final static String EVENT_10258 = "10258";
    public final static String EVENT_10257 = "10257";
    public final static String EVENT_11233 = "11233";
    /**
     * This key and UPLOAD_ALBUM_ENTRY_NO_PIC_CLICK at the top differ only by the no_pic segment,
     * so a prefix match on upload_album_entry catches both.
     */
    public final static String UPLOAD_ALBUM_ENTRY_CLICK = "upload_album_entry_click";
    public final static String EVENT_11232 = "11232";
    public final static String EVENT_11869 = "11869";
    public final static String EVENT_10254 = "10254";
    public final static String EVENT_11235 = "11235";
    public final static String EVENT_11896 = "11896";
    public final static String EVENT_10253 = "10253";
    public final static String EVENT_10256 = "10256";
    /**
     * The APP_24_SPLENDID_ keys keep the digits 24 in both name and value; a prefix match on
     * app_24_splendid_ selects all twelve of them.
     */
    public final static String APP_24_SPLENDID_CLICK_COUNT = "app_24_splendid_click_count";
    public final static String APP_24_SPLENDID_ENTER = "app_24_splendid_enter";
    public final static String APP_24_SPLENDID_ENTER_FULLSCREEN = "app_24_splendid_enter_fullscreen";
    public final static String APP_24_SPLENDID_ENTRY_COUNT_WITH_NO_VODFILE = "app_24_splendid_entry_count_with_no_vodfile";
    public final static String APP_24_SPLENDID_KEYNEMOEVENT_ACTIVITY_ENTER_COUNT = "app_24_splendid_keynemoevent_activity_enter_count";
    public final static String EVENT_11872 = "11872";
    public final static String APP_24_SPLENDID_QUIT_FULLSCREEN = "app_24_splendid_quit_fullscreen";
    public final static String APP_24_SPLENDID_REMOVE = "app_24_splendid_remove";
    public final static String APP_24_SPLENDID_SAVE_COUNT = "app_24_splendid_save_count";
    public final static String APP_24_SPLENDID_SAVE_TO_ALBUM = "app_24_splendid_save_to_album";
    public final static String APP_24_SPLENDID_SHARING_VIDEO = "app_24_splendid_sharing_video";
    public final static String APP_24_SPLENDID_USER_SWITCH = "app_24_splendid_user_switch";
    public final static String APP_24_SPLENDID_VIDEO_COUNT = "app_24_splendid_video_count";
    public final static String APP_CENTER_CLICK_ADD_TO_DEVICE = "app_center_click_add_to_device";
    /**
     * Consumers see only the value, app_center_click_eductation_tab, never the Java name, so
     * queries over recorded events must use the string exactly as spelled here.
     */
    public final static String APP_CENTER_CLICK_EDUCATATION_TAB = "app_center_click_eductation_tab";
    public final static String APP_CENTER_CLICK_LIFE_TAB = "app_center_click_life_tab";
    public final static String APP_CENTER_CLICK_RELOAD = "app_center_click_reload";
    public final static String APP_CENTER_ENTER_HAS_ADDED_APP = "app_center_enter_has_added_app";
    public final static String APP_CENTER_HAS_ADDED_APP_LONG_PRESS = "app_center_has_added_app_long_press";
    /**
     * APP_MYAND_EXPLORER_ keys are scattered: this one sits among the app center keys, and the
     * instructions, phone-click and dial-number keys appear much further down.
     */
    public final static String APP_MYAND_EXPLORER_PHONE_DIAL_LIST_ITEM = "app_myand_explorer_phone_dial_list_item";
    public final static String APP_CENTER_HAS_LOADED_ALL_APP = "app_center_has_loaded_all_app";
    public final static String EVENT_10341 = "10341";
    public final static String EVENT_10340 = "10340";
    public final static String EVENT_10338 = "10338";
    public final static String EVENT_10337 = "10337";
    public final static String APP_CENTER_LOAD_MORE_APP = "app_center_load_more_app";
    public final static String APP_CENTER_REMOVE_APP = "app_center_remove_app";
    public final static String EVENT_10347 = "10347";
    public final static String EVENT_10346 = "10346";
    public final static String APP_CHILD_PROTECTION_COUNT = "app_child_protection_count";
    public final static String APP_CHILD_PROTECTION_DISTANCE_ON_OFF = "app_child_protection_distance_on_off";
    public final static String APP_CHILD_PROTECTION_DURATION_ON_OFF = "app_child_protection_duration_on_off";
    public final static String APP_CHILD_PROTECTION_MUSIC_ON_OFF = "app_child_protection_music_on_off";
    public final static String APP_CHILD_PROTECTION_QUESTION_ON_OFF = "app_child_protection_question_on_off";
    /**
     * This value carries an upper-case F, and String.equals is case-sensitive, so
     * kidguard_referenceface would not match it; KIDGUARD_UNREFERENCE_FACE below has the same
     * mixed case.
     */
    public final static String KIDGUARD_REFERENCE_FACE = "kidguard_referenceFace";
    public final static String APP_CHILD_PROTECTION_SEARCH_VIDEO_ON_OFF = "app_child_protection_search_video_on_off";
    public final static String APP_CHILD_PROTECTION_SHOPPING_ON_OFF = "app_child_protection_shopping_on_off";
    public final static String APP_CHILD_PROTECTION_THIRD_APP_ON_OFF = "app_child_protection_third_app_on_off";
    public final static String APP_CHILD_PROTECTION_UNLOCK = "app_child_protection_unlock";
    public final static String KIDGUARD_UNREFERENCE_FACE = "kidguard_unreferenceFace";
    public final static String EVENT_10390 = "10390";
    public final static String EVENT_10391 = "10391";
    public final static String APP_ENTRANCE_CHAT_COUNT = "app_entrance_chat_count";
    public final static String APP_FACE_DETECT_SOURCE = "app_face_detect_source";
    public final static String APP_HELPER_CLOSE_COUNT = "app_helper_close_count";
    public final static String APP_HELPER_MSG_COUNT = "app_helper_msg_count";
    public final static String EVENT_10250 = "10250";
    public final static String APP_HELPER_SELF_CLOSE_COUNT = "app_helper_self_close_count";
    public final static String APP_MYAND_EXPLORER_INSTRUCTIONS_CLICK = "app_myand_explorer_instructions_click";
    public final static String APP_MYAND_EXPLORER_PHONE_CLICK = "app_myand_explorer_phone_click";
    public final static String APP_REMOTE_CONTROL_MIC_STATUS = "app_remote_control_mic_status";
    /**
     * REMOTE_CONTROL_REQUEST sits among the APP_ keys, away from the other remote_control_ entries
     * further down, so a prefix search finds it where scanning one block would not.
     */
    public final static String REMOTE_CONTROL_REQUEST = "remote_control_request";
    public final static String APP_SKILL_STORE_CLICK = "app_skill_store_click";
    public final static String APP_TRY_MAKE_VIDEO_CALL = "app_try_make_video_call";
    public final static String APP_TRY_MAKE_VIDEO_CALL_FAIL = "app_try_make_video_call_fail";
    public final static String APP_TRY_MAKE_VIDEO_CALL_SUCC = "app_try_make_video_call_succ";
    public final static String EVENT_12487 = "12487";
    public final static String EVENT_12485 = "12485";
    public final static String EVENT_12486 = "12486";
    public final static String EVENT_12488 = "12488";
    public final static String CALL_ACTIVITY_ENTER_COUNT = "call_activity_enter_count";
    public final static String EVENT_11227 = "11227";
    public final static String CALL_DATA_REPORT = "call_data_report";
    public final static String CALL_FECC_COMMAND_EVENT = "call_fecc_command_event";
    public final static String EVENT_11225 = "11225";
    public final static String EVENT_11226 = "11226";
    public final static String CALL_RECORD = "call_record";
    public final static String CHANGE_MANAGER = "change_manager";
    public final static String CHATBOT_BUSINESS_BUTTON_CLICKED = "chatbot_business_button_clicked";
    public final static String CHATBOTVIEW_BUTTON_CLICK = "chatbotview_button_click";
    public final static String CHATBOT_CAMERA_TURN_OFF = "chatbot_camera_turn_off";
    public final static String CHATBOT_CAMERA_TURN_ON = "chatbot_camera_turn_on";
    public final static String CHATBOT_CHILD_PROTECTION_REMIND_LOCK = "chatbot_child_protection_remind_lock";
    public final static String APP_MYAND_EXPLORER_PHONE_DIAL_NUM = "app_myand_explorer_phone_dial_num";
    public final static String CHATBOT_CLICK_KNOW_BTN_CAMERA = "chatbot_click_know_btn_camera";
    public final static String CHATBOT_CLICK_KNOW_BTN_CHILD_PROTECTION = "chatbot_click_know_btn_child_protection";
    public final static String CHATBOT_CLICK_KNOW_BTN_MISSING_CALL = "chatbot_click_know_btn_missing_call";
    public final static String CHATBOT_CLICK_KNOW_BUTTON = "chatbot_click_know_button";
    public final static String CHATBOTVIEW_H5_CLICK = "chatbotview_h5_click";
    public final static String CHATBOT_HAS_KNOW_BUTTON_AUTO_DISMISS = "chatbot_has_know_button_auto_dismiss";
    public final static String CHATBOTVIEW_ICON_CLICK = "chatbotview_icon_click";
    public final static String CHATBOTVIEW_IMAGE_CLICK = "chatbotview_image_click";
    public final static String CHATBOT_LIST_CLICKED_NEWMESSAGE_TIP = "chatbot_list_clicked_newmessage_tip";
    public final static String CHATBOT_LIST_NEW_MESSAGE_PUSH = "chatbot_list_new_message_push";
    public final static String EVENT_10294 = "10294";
    /**
     * RECEIVE_ keys are interleaved with the CHATBOT_ keys here, but their values carry no chatbot
     * prefix, so filtering on chatbot_ excludes them.
     */
    public final static String RECEIVE_CALLING = "receive_calling";
    public final static String RECEIVE_CALL_END_COUNT = "receive_call_end_count";
    /**
     * The value is spelled recevice, as is every CHATBOT_RECEVICE_ key below it; matching code
     * must use that spelling, since chatbot_receive_message would be a different key.
     */
    public final static String CHATBOT_RECEVICE_MESSAGE = "chatbot_recevice_message";
    public final static String CHATBOT_RECEVICE_MESSAGE_CAMERA = "chatbot_recevice_message_camera";
    public final static String CHATBOT_RECEVICE_MESSAGE_CHILD_PROTECTION = "chatbot_recevice_message_child_protection";
    public final static String CHATBOT_RECEVICE_MESSAGE_HAS_KNOW_BUTTON = "chatbot_recevice_message_has_know_button";
    public final static String RECEIVE_OBSERVE_END_COUNT = "receive_observe_end_count";
    public final static String RECEIVE_OBSERVING = "receive_observing";
    public final static String CHATBOT_SHOW_CHATBOT_VIEW = "chatbot_show_chatbot_view";
    public final static String CHAT_CLICK_ALL_MEMBER = "chat_click_all_member";
    public final static String CHAT_CLICK_NEMO_AVATAR = "chat_click_nemo_avatar";
    public final static String CHAT_CLICK_USER_AVATAR = "chat_click_user_avatar";
    public final static String CHAT_ROOM_CLICK_VIDEO_CALL = "chat_room_click_video_call";
    public final static String CHILD_PROTECTION_FACES_ENTRY = "child_protection_faces_entry";
    public final static String CHILD_PROTECTION_FROM_REMOTE_CONTROL_CLICK = "child_protection_from_remote_control_click";
    public final static String EVENT_11836 = "11836";
    public final static String CHILD_PROTECTION_UNLOCK_GUIDE = "child_protection_unlock_guide";
    public final static String CIRCLE_ADD_CONTACT = "circle_add_contact";
    public final static String CIRCLE_CLICK_DETAIL_TO_CALL = "circle_click_detail_to_call";
    public final static String CIRCLE_CLICK_LIST_ITEM_TO_CALL = "circle_click_list_item_to_call";
    public final static String CIRCLE_CLICK_LIST_ITEM_TO_CALL_EVENT = "circle_click_list_item_to_call_event";
    public final static String CIRCLE_DELETE_CONTACT = "circle_delete_contact";
    public final static String CIRCLE_OPEN_ACCOMPANY_RECORD = "circle_open_accompany_record";
    public final static String CIRCLE_OPEN_ITEM_DETAIL_INFO = "circle_open_item_detail_info";
    public final static String EVENT_12210 = "12210";
    public final static String EVENT_12212 = "12212";
    public final static String EVENT_12211 = "12211";
    public final static String EVENT_11833 = "11833";
    public final static String EXIT_CIRCLE_NEMO_CANCEL = "exit_circle_nemo_cancel";
    public final static String EXIT_CIRCLE_NEMO_OK = "exit_circle_nemo_ok";
    public final static String EVENT_10269 = "10269";
    public final static String EVENT_11338 = "11338";
    public final static String EVENT_11339 = "11339";
    public final static String EVENT_10268 = "10268";
    public final static String EVENT_11340 = "11340";
    public final static String EVENT_11337 = "11337";
    public final static String EVENT_11336 = "11336";
    public final static String EVENT_11327 = "11327";
    public final static String EVENT_10272 = "10272";
    public final static String EVENT_10271 = "10271";
    /**
     * Holds the same digits as EVENT_11327, so the two names are interchangeable: equal under
     * equals and, as compile-time constants, the same interned String. Reports made through either
     * cannot be told apart by key.
     */
    public final static String EVENT_11327_ALT = "11327";
    public final static String EVENT_11329 = "11329";
    public final static String EVENT_11834 = "11834";
    public final static String EVENT_10267 = "10267";
    public final static String EVENT_10266 = "10266";
    public final static String FAMILY_MEMBER_JOIN_ENTER = "family_member_join_enter";
    public final static String FAMILY_MEMBER_JOIN_INVITE = "family_member_join_invite";
    public final static String FAMILY_MEMBER_JOIN_INVITE_SMS = "family_member_join_invite_sms";
    public final static String FAMILY_MEMBER_JOIN_INVITE_WECHAT = "family_member_join_invite_wechat";
    /**
     * The mixed case in othernemoList, and in phoneList on the next line, is part of the key;
     * case-sensitive comparison treats these as distinct from all-lower-case spellings.
     */
    public final static String FAMILY_OTHERNEMOLIST_ADD_OTHERNEMO = "family_othernemoList_add_othernemo";
    public final static String FAMILY_PHONELIST_ADD_PHONE = "family_phoneList_add_phone";
    public final static String FAMILY_SEARCH_ADD_CLICK_QRCODE = "family_search_add_click_qrcode";
    public final static String FAMILY_SEARCH_ADD_EDIT_SEARCH = "family_search_add_edit_search";
    public final static String FAMILY_SEARCH_ADD_OTHERNEMO = "family_search_add_othernemo";
    public final static String FAMILY_SEARCH_ADD_PHONE = "family_search_add_phone";
    public final static String EVENT_12206 = "12206";
    public final static String HOMEPAGE_CLICK_HOME_INTERACTION_TAB = "homepage_click_home_interaction_tab";
    public final static String HOMEPAGE_CLICK_MAIN_TITLE = "homepage_click_main_title";
    public final static String HOMEPAGE_CLICK_REMOTE_CONTROL_NEMO_TAB = "homepage_click_remote_control_nemo_tab";
    /**
     * The four HIDE_DEVICE_NAMAGER_BY_ keys share one prefix and differ only in the trailing
     * trigger word (close_button, sidebar, swipe, titlebar); the WITHOUT_SELECTION, SHOW and
     * SWITCH keys that follow use the same namager spelling.
     */
    public final static String HOMEPAGE_HIDE_DEVICE_NAMAGER_BY_CLOSE_BUTTON = "homepage_hide_device_namager_by_close_button";
    public final static String HOMEPAGE_HIDE_DEVICE_NAMAGER_BY_SIDEBAR = "homepage_hide_device_namager_by_sidebar";
    public final static String HOMEPAGE_HIDE_DEVICE_NAMAGER_BY_SWIPE = "homepage_hide_device_namager_by_swipe";
    public final static String HOMEPAGE_HIDE_DEVICE_NAMAGER_BY_TITLEBAR = "homepage_hide_device_namager_by_titlebar";
    public final static String HOMEPAGE_HIDE_DEVICE_NAMAGER_WITHOUT_SELECTION = "homepage_hide_device_namager_without_selection";
    public final static String HOMEPAGE_SHOW_DEVICE_NAMAGER = "homepage_show_device_namager";
    public final static String HOMEPAGE_SWITCH_BY_DEVICE_NAMAGER = "homepage_switch_by_device_namager";
    public final static String HOMEPAGE_SWITCH_BY_SCROLLING = "homepage_switch_by_scrolling";
    public final static String EVENT_11861 = "11861";
    public final static String EVENT_11862 = "11862";
    public final static String EVENT_11835 = "11835";
    public final static String INCOMING_CALL = "incoming_call";
    public final static String INCOMING_CALL_ANSWER = "incoming_call_answer";
    public final static String INCOMING_CALL_HANG_UP = "incoming_call_hang_up";
    public final static String INCOMING_CALL_MISS = "incoming_call_miss";
    public final static String INCOMING_CALL_VOICE_ANSWER = "incoming_call_voice_answer";
    public final static String KIDGUARD_ADD_FACE_FROM_ALBUM = "kidguard_add_face_from_album";
    public final static String KIDGUARD_ADD_FACE_FROM_CAMERA = "kidguard_add_face_from_camera";
    public final static String KIDGUARD_CHOOSE_ALBUM = "kidguard_choose_album";
    public final static String KIDGUARD_CHOOSE_CAMERA = "kidguard_choose_camera";
    public final static String KIDGUARD_CLICK_ADD_FACE = "kidguard_click_add_face";
    /**
     * Several keys come in base and _FULL pairs, here and with OTHER_NOT_ONLINE; the members of
     * each pair are separate strings, so each must be referenced on its own.
     */
    public final static String LOCAL_NETWORK_NOT_AVAILABLE = "local_network_not_available";
    public final static String LOCAL_NETWORK_NOT_AVAILABLE_FULL = "local_network_not_available_full";
    /**
     * LOGIN_GUIDE_ keys mix step markers (enter_from_..., completion, skip) with _DURATION keys;
     * this class holds no timing, so any duration value has to come from the caller along with the
     * key.
     */
    public final static String LOGIN_GUIDE_ADD_NEMO_DURATION = "login_guide_add_nemo_duration";
    public final static String LOGIN_GUIDE_COMPLETE_INPUT_BIRTHDAY = "login_guide_complete_input_birthday";
    public final static String LOGIN_GUIDE_COMPLETION = "login_guide_completion";
    public final static String LOGIN_GUIDE_ENTER = "login_guide_enter";
    public final static String LOGIN_GUIDE_ENTER_FROM_ADD_NEMO = "login_guide_enter_from_add_nemo";
    public final static String LOGIN_GUIDE_ENTER_FROM_INPUT_BIRTHDAY = "login_guide_enter_from_input_birthday";
    public final static String LOGIN_GUIDE_ENTER_FROM_INPUT_NAME = "login_guide_enter_from_input_name";
    public final static String LOGIN_GUIDE_ENTER_FROM_LOCATE_NEMO = "login_guide_enter_from_locate_nemo";
    public final static String LOGIN_GUIDE_ENTER_FROM_UPLOAD_AVATAR = "login_guide_enter_from_upload_avatar";
    public final static String LOGIN_GUIDE_INPUT_BIRTHDAY_DURATION = "login_guide_input_birthday_duration";
    public final static String LOGIN_GUIDE_INPUT_NAME_DURATION = "login_guide_input_name_duration";
    public final static String LOGIN_GUIDE_LOCATE_NEMO_DURATION = "login_guide_locate_nemo_duration";
    public final static String LOGIN_GUIDE_SKIP_INPUT_BIRTHDAY = "login_guide_skip_input_birthday";
    public final static String LOGIN_GUIDE_UPLOAD_AVATAR_BY_ALBUM = "login_guide_upload_avatar_by_album";
    public final static String EVENT_11837 = "11837";
    public final static String LOGIN_GUIDE_UPLOAD_AVATAR_BY_CAMERA = "login_guide_upload_avatar_by_camera";
    public final static String LOGIN_GUIDE_UPLOAD_AVATAR_DURATION = "login_guide_upload_avatar_duration";
    public final static String LOGIN_GUIDE_UPLOAD_AVATAR_FACE = "login_guide_upload_avatar_face";
    public final static String EVENT_10245 = "10245";
    public final static String EVENT_10244 = "10244";
    public final static String EVENT_10242 = "10242";
    public final static String EVENT_10243 = "10243";
    public final static String MAKECALL_FROM_IDCARD = "makecall_from_idcard";
    public final static String MAKECALL_FROM_MEMBER_DETAIL = "makecall_from_member_detail";
    public final static String MESSAGE_ACTIVITY_ENTER_COUNT = "message_activity_enter_count";
    public final static String EVENT_10281 = "10281";
    public final static String EVENT_10280 = "10280";
    public final static String EVENT_10284 = "10284";
    public final static String EVENT_10292 = "10292";
    public final static String EVENT_10291 = "10291";
    public final static String EVENT_10289 = "10289";
    public final static String EVENT_10288 = "10288";
    public final static String EVENT_10286 = "10286";
    public final static String EVENT_10285 = "10285";
    public final static String MISSCALL = "misscall";
    public final static String MISSCALL_CALLBACK = "misscall_callback";
    public final static String MISSCALL_CALLBACK_HISTORY = "misscall_callback_history";
    public final static String NEMO_SETTING_ALLOW_SHOPPING = "nemo_setting_allow_shopping";
    public final static String EVENT_10327 = "10327";
    public final static String NEMO_NAME = "nemo_name";
    public final static String EVENT_10329 = "10329";
    public final static String EVENT_11838 = "11838";
    public final static String NEMO_PIC = "nemo_pic";
    public final static String NEMO_SETTING_CHECK_FACE_CAN_SHOPPING = "nemo_setting_check_face_can_shopping";
    public final static String NEMO_SETTING_FAMILY_PEOPLES = "nemo_setting_family_peoples";
    public final static String EVENT_10331 = "10331";
    public final static String EVENT_10330 = "10330";
    public final static String NEMO_SETTING_SEE_SCREEN_TRIPS_ME = "nemo_setting_see_screen_trips_me";
    public final static String NEMO_SETTING_VIDEO_TRIPS_ME = "nemo_setting_video_trips_me";
    public final static String NOTIFICATION_ACTIVITY_ENTER_COUNT = "notification_activity_enter_count";
    public final static String EVENT_11865 = "11865";
    public final static String NOTIFICATION_ENABLE = "notification_enable";
    public final static String EVENT_11863 = "11863";
    public final static String OBSERVE_AUTO_REFRESH = "observe_auto_refresh";
    public final static String OBSERVE_CLICK_REFRESH = "observe_click_refresh";
    public final static String OBSERVE_CLICK_REFRESH_FAIL = "observe_click_refresh_fail";
    public final static String OBSERVE_CLICK_REFRESH_SUCC = "observe_click_refresh_succ";
    public final static String EVENT_10248 = "10248";
    public final static String EVENT_11224 = "11224";
    public final static String OBSERVING_CHANGE_VOLUME = "observing_change_volume";
    public final static String OBSERVING_CLICK_FULL_SCREEN = "observing_click_full_screen";
    public final static String OBSERVING_RECORD = "observing_record";
    public final static String OBSERVING_REMINDER = "observing_reminder";
    public final static String OBSERVING_SCREEN_CAPTURE = "observing_screen_capture";
    public final static String OBSERVING_SHAKE_BELL = "observing_shake_bell";
    public final static String OTHER_NOT_ONLINE = "other_not_online";
    public final static String OTHER_NOT_ONLINE_FULL = "other_not_online_full";
    public final static String EVENT_11832 = "11832";
    public final static String ADJUST_FAR_REMOTE_VOLUME_AUDIOVIDEO = "adjust_far_remote_volume_audiovideo";
    @Deprecated
    public final static String PRIVATE_SLID_TO_CALL_FROM_LANDSCAPE = "private_slid_to_call_from_landscape";
    public final static String PRIVATE_SLID_TO_CALL_FROM_LANDSCAPE_OBSERVING = "private_slid_to_call_from_landscape_observing";
    public final static String PRIVATE_SLID_TO_CALL_FROM_PORTRAIT = "private_slid_to_call_from_portrait";
    public final static String PRIVATE_SLID_TO_CALL_FROM_PORTRAIT_OBSERVING = "private_slid_to_call_from_portrait_observing";
    public final static String EVENT_10247 = "10247";
    public final static String EVENT_10246 = "10246";
    public final static String REMOTE_CONTROL_CLICK_DISCONNECT = "remote_control_click_disconnect";
    public final static String REMOTE_CONTROL_CLICK_MUTE = "remote_control_click_mute";
    public final static String EVENT_11808 = "11808";
    public final static String REMOTE_CONTROL_DURATION = "remote_control_duration";
    public final static String REMOTE_CONTROL_HAS_MUTE_RC_NUM = "remote_control_has_mute_rc_num";
    public final static String REMOTE_CONTROL_REPLYING_ENTER_COUNT = "remote_control_replying_enter_count";
    public final static String REMOTE_CONTROL_REQUESTING_ENTER_COUNT = "remote_control_requesting_enter_count";
    public final static String REMOTE_CONTROL_REQUEST_FAIL = "remote_control_request_fail";
    public final static String REMOTE_CONTROL_REQUEST_SUCC = "remote_control_request_succ";
    public final static String EVENT_11846 = "11846";
    public final static String EVENT_11844 = "11844";
    public final static String EVENT_11848 = "11848";
    public final static String EVENT_11849 = "11849";
    public final static String EVENT_11847 = "11847";
    /**
     * The SETTINGS_DISMISS_CIRCLE_ keys cover a first and a second alert, each with OK and cancel;
     * the second-alert OK key is the last field in the class, not here beside its siblings.
     */
    public final static String SETTINGS_DISMISS_CIRCLE_CLICK = "settings_dismiss_circle_click";
    public final static String SETTINGS_DISMISS_CIRCLE_FIRST_ALERT_CANCEL = "settings_dismiss_circle_first_alert_cancel";
    public final static String SETTINGS_DISMISS_CIRCLE_FIRST_ALERT_OK = "settings_dismiss_circle_first_alert_ok";
    public final static String SETTINGS_DISMISS_CIRCLE_SECOND_ALERT_CANCEL = "settings_dismiss_circle_second_alert_cancel";
    public final static String SETTINGS_REMOVE_NEMO = "settings_remove_nemo";
    public final static String SETTINGS_REMOVE_NEMO_SUCC = "settings_remove_nemo_succ";
    public final static String ADJUST_FAR_REMOTE_VOLUME_OBSERVER = "adjust_far_remote_volume_observer";
    public final static String SETTINGS_SOMEONE_VIDEO_CALL_NOTIFICATION_OFF = "settings_someone_video_call_notification_off";
    public final static String SETTINGS_SOMEONE_WATCH_NOTIFICATION_ON = "settings_someone_watch_notification_on";
    public final static String SETTING_ACTIVITY_ENTER_COUNT = "setting_activity_enter_count";
    /**
     * Keys are not limited to letters, digits and underscores: this value and the next contain a
     * slash and an upper-case G, so any code that validates, escapes or splits key names must
     * allow for them.
     */
    public final static String SIDEBAR_3G_4G_ENTER = "sidebar_3G/4G_enter";
    public final static String SIDEBAR_3G_4G_STATUS = "sidebar_3G/4G_status";
    public final static String SIDEBAR_ABOUT_ENTER = "sidebar_about_enter";
    /**
     * FAQ stays upper case in the value, unlike the rest of the sidebar_about_ keys.
     */
    public final static String SIDEBAR_ABOUT_FAQ = "sidebar_about_FAQ";
    public final static String SIDEBAR_ABOUT_FEEDBACK = "sidebar_about_feedback";
    public final static String SIDEBAR_ABOUT_INVITE_FRIEND = "sidebar_about_invite_friend";
    public final static String SIDEBAR_ABOUT_INVITE_FRIEND_DOWNLOAD = "sidebar_about_invite_friend_download";
    public final static String SIDEBAR_ABOUT_OFFICIAL_WEBSITE = "sidebar_about_official_website";
    public final static String SIDEBAR_ABOUT_SERVICE_CONTRACT = "sidebar_about_service_contract";
    public final static String SIDEBAR_ABOUT_SERVICE_TEL = "sidebar_about_service_tel";
    public final static String SIDEBAR_ABOUT_UPDATE_CLICK = "sidebar_about_update_click";
    public final static String SIDEBAR_ACCOUNT_CLICK_CHANGE_AVATAR = "sidebar_account_click_change_avatar";
    public final static String SIDEBAR_ACCOUNT_CLICK_CHANGE_LOGOUT = "sidebar_account_click_change_logout";
    public final static String SIDEBAR_ACCOUNT_CLICK_CHANGE_NAME = "sidebar_account_click_change_name";
    public final static String SIDEBAR_ACCOUNT_CLICK_CHANGE_PASSWORD = "sidebar_account_click_change_password";
    public final static String SIDEBAR_ACCOUNT_ENTER = "sidebar_account_enter";
    public final static String SIDEBAR_ADD_NEMO_CLICK_HOW_VIEW_NEMONUMBER = "sidebar_add_nemo_click_how_view_nemonumber";
    public final static String SIDEBAR_ADD_NEMO_CLICK_INPUT_NUMBER = "sidebar_add_nemo_click_input_number";
    public final static String SIDEBAR_ADD_NEMO_ENTER = "sidebar_add_nemo_enter";
    public final static String SIDEBAR_ADD_NEMO_QRCODE = "sidebar_add_nemo_qrcode";
    public final static String SIDEBAR_ADD_NEMO_SEARCH_BY_NUMBER = "sidebar_add_nemo_search_by_number";
    public final static String SIDEBAR_AUTOWATCH_ENTER = "sidebar_autowatch_enter";
    public final static String SIDEBAR_AUTOWATCH_SETTING = "sidebar_autowatch_setting";
    public final static String ALBUM_ADD_PHOTO = "album_add_photo";
    public final static String SIDEBAR_AUTOWATCH_STATUS = "sidebar_autowatch_status";
    public final static String SIDEBAR_COMMUNITY_ENTER = "sidebar_community_enter";
    public final static String SIDEBAR_MORE_MENU_ENTER = "sidebar_more_menu_enter";
    public final static String SIDEBAR_NOTIFICATION_ENTER = "sidebar_notification_enter";
    public final static String SIDEBAR_ONLINE_SERVICE_ENTER = "sidebar_online_service_enter";
    public final static String TALKING_CHANGE_VOICE = "talking_change_voice";
    public final static String TALKING_CHANGE_VOLUME = "talking_change_volume";
    public final static String EVENT_11908 = "11908";
    public final static String TALKING_CLICK_MUTE = "talking_click_mute";
    public final static String TALKING_INVITATION = "talking_invitation";
    public final static String TALKING_RECORD = "talking_record";
    public final static String TALKING_REMINDER = "talking_reminder";
    public final static String TALKING_SCREEN_CAPTURE = "talking_screen_capture";
    public final static String TALKING_SHAKE_BELL = "talking_shake_bell";
    public final static String TALKING_SWITCH_CAMERA = "talking_switch_camera";
    public final static String EVENT_11367 = "11367";
    public final static String EVENT_11373 = "11373";
    public final static String EVENT_11374 = "11374";
    public final static String EVENT_11375 = "11375";
    public final static String EVENT_11410 = "11410";
    public final static String EVENT_11403 = "11403";
    public final static String EVENT_11394 = "11394";
    public final static String EVENT_11370 = "11370";
    public final static String EVENT_11365 = "11365";
    public final static String EVENT_11395 = "11395";
    public final static String EVENT_11368 = "11368";
    /**
     * selectAll keeps its capital A in the value, so a lower-cased comparison would not match it
     * exactly.
     */
    public final static String ALBUM_ADD_PHOTO_SELECTALL_OR_CANCEL = "album_add_photo_selectAll_or_cancel";
    public final static String EVENT_11369 = "11369";
    public final static String EVENT_11362 = "11362";
    public final static String EVENT_11364 = "11364";
    public final static String EVENT_11363 = "11363";
    public final static String EVENT_11372 = "11372";
    public final static String EVENT_11399 = "11399";
    public final static String EVENT_11401 = "11401";
    public final static String EVENT_11402 = "11402";
    public final static String EVENT_11371 = "11371";
    public final static String EVENT_12356 = "12356";
    public final static String EVENT_12357 = "12357";
    public final static String EVENT_12355 = "12355";

    /**
     * Album keys resume after the blank line; changes to album event names need to check this
     * block as well as the earlier ALBUM_ entries.
     */
    public final static String ALBUM_CLICK_VIEW_ALL_IN_GRID = "album_click_view_all_in_grid";
    public final static String ALBUM_BROWSE_VIDEO = "album_browse_video";
    public final static String ALBUM_BROWSE_PHOTO = "album_browse_photo";
    public final static String ALBUM_CLICK_VIDEO_PAUE_BUTTON = "album_click_video_paue_button";
    public final static String ALBUM_CLICK_VIDEO_PLAY_BIG_BUTTON = "album_click_video_play_big_button";
    public final static String ALBUM_CLICK_VIDEO_PLAY_SMAIL_BUTTON = "album_click_video_play_smail_button";
    public final static String ALBUM_CLICK_VIDEO_OR_PHOTO_IN_GRID = "album_click_video_or_photo_in_grid";
    public final static String ALBUM_CLICK_SAVE_BUTTON = "album_click_save_button";
    public final static String ALBUM_DELETE_PHOTO = "album_delete_photo";
    public final static String ALBUM_DELETE_VIDEO = "album_delete_video";
    /**
     * These numeric keys sit among album keys, but as elsewhere nothing in the class ties a number
     * to a feature, so placement alone says nothing about what they track.
     */
    public final static String EVENT_10263 = "10263";
    public final static String EVENT_10261 = "10261";
    public final static String SETTINGS_DISMISS_CIRCLE_SECOND_ALERT_OK = "settings_dismiss_circle_second_alert_ok";
}

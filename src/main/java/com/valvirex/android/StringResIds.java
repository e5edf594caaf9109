/*
 * Holds named int ids for string resources as public static final fields of a final class with no
 * methods or state, so callers only read these values and no call order applies. Every initializer
 * is an int literal, so each field is a compile-time constant. The compiler copies the number into
 * any class that uses it, so a changed value reaches that class only when it is recompiled. The
 * fields can also serve as switch case labels. Fields appear in name order by raw character code,
 * but their values come from separate numeric runs, so a field's position in the list says nothing
 * about its id.
 */
package com.valvirex.android;

/**
 * Lookup table of string resource ids.
 */
public final class StringResIds {

    /**
     * IVR_active comes first because names are ordered by raw character code, and the capitals in
     * IVR_active, I_can_see_only, the MuteBy entries and OK sort before any lowercase letter.
     * IVR_prompt also precedes I_can_see_only because 'V' (86) is lower than '_' (95). Its value,
     * 2131230827, opens the run that IVR_prompt (2131230828) and OK (2131230834) continue by one
     * per name.
     */
    public static final int IVR_active = 2131230827;

    public static final int IVR_prompt = 2131230828;

    /**
     * I_can_see_only (2131230829) and vod_I_can_see_only (2131232018) share a name ending but are
     * separate fields in different runs, so the prefix decides which resource is looked up.
     */
    public static final int I_can_see_only = 2131230829;

    public static final int MuteByBWLimit = 2131230830;

    public static final int MuteByConfMgmt = 2131230831;

    public static final int MuteByNoInput = 2131230832;

    public static final int MuteByUser = 2131230833;

    /**
     * OK is a separate field from the lowercase ok further down, whose value is 2131230782. Java
     * names are case-sensitive, so the two give different ids, and picking one instead of the
     * other selects a different string resource.
     */
    public static final int OK = 2131230834;

    /**
     * abc_action_bar_home_description, at 2131230720, sits below IVR_active's 2131230827 although
     * it sorts after it. The abc_ entries here draw on a lower run that continues through
     * abc_toolbar_collapse_description at 2131230738, so name order and value order disagree and
     * an id cannot be found from its place in this table.
     */
    public static final int abc_action_bar_home_description = 2131230720;

    public static final int abc_action_bar_home_description_format = 2131230721;

    public static final int abc_action_bar_home_subtitle_description_format = 2131230722;

    public static final int abc_action_bar_up_description = 2131230723;

    public static final int abc_action_menu_overflow_description = 2131230724;

    public static final int abc_action_mode_done = 2131230725;

    public static final int abc_activity_chooser_view_see_all = 2131230726;

    public static final int abc_activitychooserview_choose_application = 2131230727;

    public static final int abc_capital_off = 2131230728;

    public static final int abc_capital_on = 2131230729;

    /**
     * abc_font_family_body_1_material jumps to 2131232100, the start of a high run that its eleven
     * font_family siblings continue through 2131232111. Meanwhile abc_capital_on (2131230729) and
     * abc_search_hint (2131230730), on either side of this block, are consecutive. A field
     * inserted here therefore takes no value from its neighbours; it needs one unused anywhere in
     * the table, since two names with the same value would look up the same string.
     */
    public static final int abc_font_family_body_1_material = 2131232100;

    public static final int abc_font_family_body_2_material = 2131232101;

    public static final int abc_font_family_button_material = 2131232102;

    public static final int abc_font_family_caption_material = 2131232103;

    public static final int abc_font_family_display_1_material = 2131232104;

    public static final int abc_font_family_display_2_material = 2131232105;

    public static final int abc_font_family_display_3_material = 2131232106;

    public static final int abc_font_family_display_4_material = 2131232107;

    public static final int abc_font_family_headline_material = 2131232108;

    public static final int abc_font_family_menu_material = 2131232109;

    public static final int abc_font_family_subhead_material = 2131232110;

    public static final int abc_font_family_title_material = 2131232111;

    public static final int abc_search_hint = 2131230730;

    public static final int abc_searchview_description_clear = 2131230731;

    public static final int abc_searchview_description_query = 2131230732;

    public static final int abc_searchview_description_search = 2131230733;

    public static final int abc_searchview_description_submit = 2131230734;

    public static final int abc_searchview_description_voice = 2131230735;

    public static final int abc_shareactionprovider_share_with = 2131230736;

    public static final int abc_shareactionprovider_share_with_application = 2131230737;

    public static final int abc_toolbar_collapse_description = 2131230738;

    /**
     * account_upgraded, at 2131232112, follows abc_font_family_title_material (2131232111)
     * directly. Entries of the high run are numbered in name order among themselves, even though
     * names from the other runs fall between them.
     */
    public static final int account_upgraded = 2131232112;

    /**
     * action_add_more, at 2131230835, resumes the run that ended with OK at 2131230834, skipping
     * every abc_ and account_ entry listed in between. The run counts up one per name in name
     * order among its own members.
     */
    public static final int action_add_more = 2131230835;

    public static final int action_cancel = 2131230836;

    public static final int action_change_password = 2131230837;

    public static final int action_delete = 2131230838;

    public static final int action_else_setting = 2131230839;

    public static final int action_forgot_password = 2131230840;

    public static final int action_go_main = 2131230841;

    public static final int action_myand_account = 2131230842;

    public static final int action_myand_classroom = 2131230843;

    public static final int action_myand_explorer = 2131230844;

    public static final int action_nemo_connect_nemo = 2131230845;

    public static final int action_problem_feedback = 2131230846;

    /**
     * action_qq_music_login through action_qq_music_login_unbind take the eleven consecutive
     * high-run values 2131232113 to 2131232123. action_problem_feedback before them (2131230846)
     * and action_register after them (2131230847) stay adjacent in the main run.
     */
    public static final int action_qq_music_login = 2131232113;

    public static final int action_qq_music_login_bind = 2131232114;

    public static final int action_qq_music_login_later = 2131232115;

    public static final int action_qq_music_login_message1 = 2131232116;

    public static final int action_qq_music_login_message2 = 2131232117;

    public static final int action_qq_music_login_message3 = 2131232118;

    public static final int action_qq_music_login_message4 = 2131232119;

    public static final int action_qq_music_login_message5 = 2131232120;

    public static final int action_qq_music_login_message6 = 2131232121;

    public static final int action_qq_music_login_timeout = 2131232122;

    public static final int action_qq_music_login_unbind = 2131232123;

    public static final int action_register = 2131230847;

    public static final int action_register_button = 2131230848;

    public static final int action_settings = 2131230849;

    public static final int action_sign_in = 2131230850;

    public static final int action_sign_in_short = 2131230851;

    public static final int action_upload = 2131230852;

    public static final int activation_code = 2131230853;

    /**
     * add (2131230854) and add_ (2131230855) differ only by the trailing underscore. The shorter
     * name sorts first because a name precedes its own extensions, and the next main-run value
     * goes to add_.
     */
    public static final int add = 2131230854;

    public static final int add_ = 2131230855;

    public static final int add_comments_for_upload_log = 2131230856;

    /**
     * add_contact takes 2131232124 from the high run and sits between add_comments_for_upload_log
     * (2131230856) and add_device (2131230857), which remain consecutive in the main run.
     */
    public static final int add_contact = 2131232124;

    public static final int add_device = 2131230857;

    public static final int add_display_name = 2131232125;

    public static final int add_facility = 2131230858;

    public static final int add_failed = 2131232126;

    public static final int add_failed_detail = 2131230859;

    public static final int add_family_member = 2131230860;

    public static final int add_family_member_comments = 2131230861;

    public static final int add_family_tips = 2131230862;

    public static final int add_friend = 2131230863;

    public static final int add_iot = 2131230864;

    public static final int add_iot_skill_store = 2131230865;

    public static final int add_members_failed = 2131230866;

    public static final int add_nemo = 2131230867;

    public static final int add_nemo_finish = 2131230868;

    public static final int add_nemo_head_pic = 2131230869;

    public static final int add_nemo_success = 2131230870;

    public static final int add_nemo_title = 2131230871;

    public static final int add_nemos = 2131230872;

    public static final int add_nemos_by_number = 2131230873;

    public static final int add_nemos_by_scan = 2131230874;

    public static final int add_nemos_comments = 2131230875;

    public static final int add_nemos_near = 2131230876;

    public static final int add_nemos_remote = 2131230877;

    public static final int add_new_nemos = 2131230878;

    public static final int add_or_bind_text = 2131230879;

    public static final int add_or_bind_text_comments = 2131230880;

    public static final int add_other = 2131230881;

    public static final int add_other_button = 2131230882;

    public static final int add_other_nemo_mumber = 2131230883;

    public static final int add_other_nemo_mumber_title = 2131230884;

    public static final int add_phone_contact = 2131230885;

    public static final int add_photo = 2131230886;

    public static final int add_photo_and_share = 2131230887;

    public static final int add_to_fish = 2131230888;

    public static final int added = 2131230889;

    public static final int addmore_failed = 2131230890;

    public static final int admin_changed_prompt = 2131232127;

    public static final int admin_get_prompt = 2131232128;

    public static final int afternoon = 2131230891;

    public static final int agree = 2131230892;

    public static final int agree_join = 2131230893;

    public static final int agree_join_nemo = 2131230894;

    public static final int agree_link_nemo = 2131230895;

    public static final int agreeing_control = 2131230896;

    public static final int agreeing_control_tips = 2131230897;

    public static final int ai_family = 2131230898;

    public static final int ai_video_deivce_feature_tip = 2131230899;

    /**
     * alertdialog_negative_btn, alertdialog_negative_btn_cancel and alertdialog_positive_btn hold
     * 2131230771 to 2131230773 from the low run. Their name neighbours ai_video_deivce_feature_tip
     * (2131230899) and all_album (2131230900) are consecutive in the main run.
     */
    public static final int alertdialog_negative_btn = 2131230771;

    public static final int alertdialog_negative_btn_cancel = 2131230772;

    public static final int alertdialog_positive_btn = 2131230773;

    public static final int all_album = 2131230900;

    public static final int all_photos = 2131230901;

    public static final int allow_buy = 2131230902;

    public static final int allow_shoping_family = 2131230903;

    public static final int allow_shoping_family_activity = 2131230904;

    public static final int allow_to_use_below_feature = 2131230905;

    public static final int allowd = 2131230906;

    public static final int already_mute = 2131230907;

    public static final int answer_other_call_init_tip = 2131232129;

    public static final int answer_other_call_tip = 2131230908;

    public static final int app_action_cancel = 2131230909;

    public static final int app_action_clear = 2131230910;

    public static final int app_action_confirm = 2131230911;

    public static final int app_action_delete = 2131230912;

    public static final int app_action_get = 2131230913;

    public static final int app_add_fail = 2131230914;

    public static final int app_clear_tip = 2131230915;

    public static final int app_del_fail = 2131230916;

    public static final int app_del_tip = 2131230917;

    public static final int app_del_warn = 2131230918;

    public static final int app_deleting = 2131230919;

    public static final int app_install_tip = 2131232130;

    public static final int app_manager = 2131230920;

    public static final int app_manager_load_fail = 2131230921;

    /**
     * app_name (2131230922) and app_name_dev (2131230923) sit in the main run. app_name_gz_dev,
     * app_name_xiaodu_dev and app_name_xiaodu_sandbox take 2131232131 to 2131232133 from the high
     * run, so names sharing a prefix can land in different runs.
     */
    public static final int app_name = 2131230922;

    public static final int app_name_dev = 2131230923;

    public static final int app_name_gz_dev = 2131232131;

    public static final int app_name_xiaodu_dev = 2131232132;

    public static final int app_name_xiaodu_sandbox = 2131232133;

    public static final int app_oper_try = 2131230924;

    public static final int app_session_exceed = 2131230925;

    public static final int app_share_title = 2131230926;

    public static final int app_share_to_circle_desc = 2131230927;

    public static final int app_share_to_friend_desc = 2131230928;

    public static final int app_share_to_msg = 2131230929;

    public static final int app_share_vod = 2131230930;

    public static final int app_store = 2131230931;

    public static final int app_xiaoyuzaijia = 2131232134;

    public static final int asking_control = 2131230932;

    public static final int asking_control_timeout = 2131230933;

    public static final int asking_control_tips = 2131230934;

    public static final int asking_control_tips1 = 2131230935;

    public static final int asking_control_tips2 = 2131230936;

    public static final int audio = 2131230937;

    public static final int audio_disabled = 2131230938;

    public static final int audio_input_communication = 2131230939;

    public static final int audio_input_mic = 2131230940;

    public static final int audio_mode_normal = 2131230941;

    public static final int audio_start = 2131230942;

    public static final int audio_stop = 2131230943;

    public static final int audio_stream_music = 2131230944;

    public static final int audio_title = 2131230945;

    public static final int auth_google_play_services_client_facebook_display_name = 2131232135;

    public static final int auth_google_play_services_client_google_display_name = 2131232136;

    public static final int authentication_error = 2131230946;

    public static final int auto_answer = 2131230947;

    public static final int auto_observer_setting = 2131230948;

    public static final int auto_record_close_tip = 2131230949;

    public static final int auto_record_open_tip = 2131230950;

    public static final int auto_record_text_no_prohibit = 2131230951;

    public static final int auto_record_text_while_prohibit = 2131230952;

    public static final int auto_record_text_while_prohibit_open = 2131230953;

    public static final int auto_see_nemo = 2131230954;

    public static final int auto_test_call = 2131230955;

    public static final int automation_room_id = 2131230956;

    public static final int baidu_duer_skill_store = 2131230957;

    public static final int base_info = 2131230958;

    public static final int be_called_error = 2131230959;

    public static final int be_requested_control_error = 2131230960;

    public static final int bedroom_light = 2131230961;

    public static final int bedroom_light_tip = 2131230962;

    public static final int begin_remote = 2131230963;

    public static final int begin_remote_help = 2131230964;

    public static final int bind_2 = 2131232137;

    public static final int bind_baidu_account = 2131230965;

    public static final int bind_nemo = 2131230966;

    public static final int bind_nemo_by_owner_phone = 2131230967;

    public static final int bind_nemo_by_owner_phone_detail = 2131230968;

    public static final int bind_nemo_by_sn = 2131230969;

    public static final int bind_nemo_by_sn_detail = 2131230970;

    public static final int bind_nemo_ensure = 2131230971;

    public static final int bind_nemo_enter_code = 2131230972;

    public static final int bind_nemo_enter_nemo_id = 2131230973;

    public static final int bind_nemo_enter_nemonumber_or_bindcode = 2131230974;

    /**
     * The digits in bind_nemo_error_2008 and its five siblings are only part of the names. The
     * values are the main-run ids 2131230975 to 2131230980, so no arithmetic on a field value
     * recovers those digits, and a numeric code can be matched to one of these fields only by
     * name.
     */
    public static final int bind_nemo_error_2008 = 2131230975;

    public static final int bind_nemo_error_2037 = 2131230976;

    public static final int bind_nemo_error_2038 = 2131230977;

    public static final int bind_nemo_error_4001 = 2131230978;

    public static final int bind_nemo_error_4002 = 2131230979;

    public static final int bind_nemo_error_4105 = 2131230980;

    public static final int bind_nemo_error_unknown = 2131230981;

    public static final int bind_nemo_how_to_get = 2131230982;

    public static final int bind_nemo_prompt = 2131230983;

    public static final int bind_nemo_succeed = 2131230984;

    public static final int bind_nemo_succeed_dialog = 2131230985;

    public static final int btn_baidu_bind = 2131230986;

    public static final int btn_baidu_bind_now = 2131230987;

    public static final int btn_delay = 2131230988;

    public static final int btn_restore_no = 2131230989;

    public static final int btn_restore_now = 2131230990;

    public static final int btn_restore_yes = 2131230991;

    public static final int btn_switch_account = 2131230992;

    public static final int button_audio_only = 2131230993;

    public static final int button_audio_only_mute = 2131230994;

    public static final int button_enter_audio_only_mode = 2131230995;

    public static final int button_enter_headphone_mode = 2131230996;

    public static final int button_enter_mute_only_mode = 2131230997;

    public static final int button_share_image = 2131230998;

    public static final int button_start_share_content_image = 2131230999;

    public static final int button_stop_share_content_image = 2131231000;

    public static final int button_switch_camera = 2131231001;

    public static final int button_switch_speaker = 2131231002;

    public static final int button_text_accept = 2131231003;

    public static final int button_text_buzzer = 2131231004;

    public static final int button_text_buzzer_voice = 2131231005;

    public static final int button_text_cancel = 2131231006;

    public static final int button_text_capture = 2131231007;

    public static final int button_text_enable_voice = 2131231008;

    public static final int button_text_exit_fullscreen = 2131231009;

    public static final int button_text_handdown = 2131231010;

    public static final int button_text_handup = 2131231011;

    public static final int button_text_hangup = 2131231012;

    public static final int button_text_mute = 2131231013;

    public static final int button_text_mute_video = 2131231014;

    public static final int button_text_record = 2131231015;

    public static final int button_text_record_ing = 2131231016;

    public static final int button_text_reenter = 2131231017;

    public static final int button_text_reject = 2131231018;

    public static final int button_text_rescan = 2131231019;

    public static final int button_text_stop = 2131231020;

    public static final int button_text_un_mute_video = 2131231021;

    public static final int button_text_voice_accept = 2131231022;

    public static final int button_text_whiteboard_start = 2131231023;

    public static final int button_text_whiteboard_stop = 2131231024;

    public static final int buy_nemo = 2131231025;

    public static final int buy_safe = 2131231026;

    public static final int callServiceCenter = 2131231027;

    public static final int call_auto_connect = 2131231028;

    public static final int call_auto_connect_close_tip = 2131231029;

    public static final int call_auto_connect_open_tip = 2131231030;

    public static final int call_back = 2131231031;

    public static final int call_busy = 2131231032;

    public static final int call_buzzer_failed = 2131231033;

    public static final int call_cancel = 2131231034;

    public static final int call_canceled = 2131231035;

    /**
     * call_customer_service (2131231036) and call_delay_default (2131231037) are consecutive in
     * the main run. The three call_customer_ names listed between them take 2131232138 to
     * 2131232140 from the high run.
     */
    public static final int call_customer_service = 2131231036;

    public static final int call_customer_transfer = 2131232138;

    public static final int call_customer_try_voice = 2131232139;

    public static final int call_customer_wait = 2131232140;

    public static final int call_delay_default = 2131231037;

    public static final int call_delay_wait = 2131231038;

    public static final int call_disconnected = 2131231039;

    public static final int call_favorite_contacts = 2131231040;

    public static final int call_howling_detected = 2131231041;

    public static final int call_miss_from_app = 2131231042;

    public static final int call_miss_from_nemo = 2131231043;

    public static final int call_no_video = 2131231044;

    public static final int call_not_ready = 2131231045;

    public static final int call_rate = 2131231046;

    public static final int call_recent = 2131231047;

    public static final int call_record_customer = 2131232141;

    public static final int call_recorded_tip = 2131231048;

    public static final int call_somebody = 2131231049;

    public static final int call_state_away = 2131231050;

    public static final int call_state_calling = 2131231051;

    public static final int call_statistics_arx = 2131231052;

    public static final int call_statistics_atx = 2131231053;

    public static final int call_statistics_dba = 2131231054;

    public static final int call_statistics_others = 2131231055;

    public static final int call_statistics_pvrx = 2131231056;

    public static final int call_statistics_pvtx = 2131231057;

    public static final int call_time_out = 2131231058;

    public static final int call_to = 2131231059;

    public static final int call_to_wait = 2131231060;

    public static final int call_video_mute = 2131231061;

    public static final int camera_disabled = 2131231062;

    public static final int camera_not_open_tip = 2131231063;

    public static final int camera_off = 2131231064;

    public static final int camera_on = 2131231065;

    public static final int camera_permission = 2131232142;

    public static final int can_not_find_face = 2131231066;

    public static final int can_not_install = 2131231067;

    public static final int can_shop_in_nemo = 2131231068;

    /**
     * cancel (2131230774) is one of several cancel-like fields with distinct values, among them
     * action_cancel (2131230836), app_action_cancel (2131230909) and button_text_cancel
     * (2131231006). Using one in place of another still compiles but points at a different
     * resource.
     */
    public static final int cancel = 2131230774;

    public static final int cancel_share = 2131231069;

    public static final int cancel_share_content = 2131231070;

    public static final int cancle_send_voice = 2131231071;

    public static final int capture_by_nemo = 2131231072;

    public static final int capture_failed = 2131231073;

    public static final int capture_saved = 2131231074;

    public static final int capture_share = 2131231075;

    public static final int capture_share_msg = 2131231076;

    public static final int capture_share_nemo_circle = 2131231077;

    public static final int capture_share_nemo_circle_prompt = 2131231078;

    public static final int capture_share_save_only = 2131231079;

    public static final int capture_share_webchat_circle = 2131231080;

    public static final int capture_share_webchat_friend = 2131231081;

    public static final int capture_share_weibo = 2131231082;

    public static final int cell_state_audio_only_incall = 2131231083;

    public static final int cell_state_audio_only_self_name = 2131231084;

    public static final int cell_state_audio_only_small_tip = 2131231085;

    public static final int cell_state_audio_only_tip = 2131231086;

    public static final int cell_state_audio_only_voice_answer_tip = 2131231087;

    public static final int cell_state_pstn_incall = 2131231088;

    public static final int cell_state_tip_add_other_state = 2131231089;

    public static final int cell_state_tip_add_other_state_failed = 2131231090;

    public static final int cell_state_tip_camera_off = 2131231091;

    public static final int cell_state_tip_observing = 2131231092;

    public static final int change_manager_prompt = 2131231093;

    public static final int change_manager_result_fail = 2131231094;

    public static final int change_manager_text = 2131231095;

    public static final int check_exist_illegal_char_toast = 2131232143;

    public static final int checking_new_version = 2131231096;

    public static final int child_mode = 2131232144;

    public static final int child_not_add = 2131231097;

    public static final int child_privacy_agreement = 2131231098;

    public static final int child_protect_ban_search_music_content = 2131232145;

    public static final int child_protect_ban_search_video_content = 2131232146;

    public static final int child_protect_distance_protect = 2131232147;

    public static final int child_protect_distance_protect_content = 2131232148;

    public static final int child_protect_time_limit = 2131232149;

    public static final int child_protect_time_limit_content = 2131232150;

    public static final int child_protect_time_limit_content_everyday = 2131232151;

    public static final int child_protect_time_limit_everyday = 2131232152;

    public static final int child_protect_time_limit_new = 2131232153;

    public static final int child_protect_time_limit_solution = 2131232154;

    public static final int child_protect_watch_protect = 2131232155;

    /**
     * child_time_120_limit precedes child_time_15_limit because names compare character by
     * character and '2' sorts before '5'. Their values, 2131232156 and 2131232157, follow that
     * text order rather than the numbers in the names. child_time_limit (2131232162) and
     * child_time_un_limit (2131232163) close the group after child_time_60_limit.
     */
    public static final int child_time_120_limit = 2131232156;

    public static final int child_time_15_limit = 2131232157;

    public static final int child_time_180_limit = 2131232158;

    public static final int child_time_30_limit = 2131232159;

    public static final int child_time_45_limit = 2131232160;

    public static final int child_time_60_limit = 2131232161;

    public static final int child_time_limit = 2131232162;

    public static final int child_time_un_limit = 2131232163;

    public static final int child_user_agreement = 2131231099;

    public static final int child_user_agreement_content = 2131232164;

    public static final int child_user_agreement_continue = 2131232165;

    public static final int child_user_agreement_quit = 2131232166;

    public static final int child_user_agreement_title = 2131232167;

    public static final int choose_photo = 2131231100;

    public static final int circle_album = 2131231101;

    public static final int circle_can_see = 2131231102;

    public static final int circle_settings = 2131231103;

    public static final int clear = 2131231104;

    public static final int clear_memory = 2131231105;

    public static final int clear_white_board_cancel = 2131231106;

    public static final int clear_white_board_confirm = 2131231107;

    public static final int clear_white_board_content = 2131231108;

    public static final int clear_white_board_title = 2131231109;

    public static final int click_set_capture = 2131231110;

    public static final int click_to_add_app_to_device = 2131231111;

    public static final int client_inter_error = 2131231112;

    public static final int close = 2131230775;

    public static final int close_choose_app = 2131231113;

    public static final int close_choose_app_tip = 2131231114;

    public static final int closed = 2131231115;

    /**
     * From this entry to common_open_on_phone, thirty entries take the unbroken low-run values
     * 2131230739 to 2131230768, directly after abc_toolbar_collapse_description at 2131230738.
     * Inside this block, name order and value order agree.
     */
    public static final int common_android_wear_notification_needs_update_text = 2131230739;

    public static final int common_android_wear_update_text = 2131230740;

    public static final int common_android_wear_update_title = 2131230741;

    public static final int common_google_play_services_api_unavailable_text = 2131230742;

    public static final int common_google_play_services_enable_button = 2131230743;

    public static final int common_google_play_services_enable_text = 2131230744;

    public static final int common_google_play_services_enable_title = 2131230745;

    public static final int common_google_play_services_error_notification_requested_by_msg = 2131230746;

    public static final int common_google_play_services_install_button = 2131230747;

    public static final int common_google_play_services_install_text_phone = 2131230748;

    public static final int common_google_play_services_install_text_tablet = 2131230749;

    public static final int common_google_play_services_install_title = 2131230750;

    public static final int common_google_play_services_invalid_account_text = 2131230751;

    public static final int common_google_play_services_invalid_account_title = 2131230752;

    public static final int common_google_play_services_needs_enabling_title = 2131230753;

    public static final int common_google_play_services_network_error_text = 2131230754;

    public static final int common_google_play_services_network_error_title = 2131230755;

    public static final int common_google_play_services_notification_needs_update_title = 2131230756;

    public static final int common_google_play_services_notification_ticker = 2131230757;

    public static final int common_google_play_services_sign_in_failed_text = 2131230758;

    public static final int common_google_play_services_sign_in_failed_title = 2131230759;

    public static final int common_google_play_services_unknown_issue = 2131230760;

    public static final int common_google_play_services_unsupported_text = 2131230761;

    public static final int common_google_play_services_unsupported_title = 2131230762;

    public static final int common_google_play_services_update_button = 2131230763;

    public static final int common_google_play_services_update_text = 2131230764;

    public static final int common_google_play_services_update_title = 2131230765;

    public static final int common_google_play_services_updating_text = 2131230766;

    public static final int common_google_play_services_updating_title = 2131230767;

    public static final int common_open_on_phone = 2131230768;

    /**
     * common_signin_button_text and common_signin_button_text_long take 2131232168 and 2131232169
     * from the high run. The common_ entries above them hold low-run values, so the shared prefix
     * gives no hint of the run.
     */
    public static final int common_signin_button_text = 2131232168;

    public static final int common_signin_button_text_long = 2131232169;

    public static final int complete = 2131231116;

    public static final int conf_password_validation_limit = 2131231117;

    public static final int conf_session_exceed = 2131231118;

    public static final int conf_session_exceed_limit_time = 2131231119;

    public static final int conference_pwd_error = 2131231120;

    public static final int confmgmt_confover = 2131231121;

    public static final int confmgmt_kickout = 2131231122;

    public static final int connect_to_rfb_failed = 2131231123;

    public static final int connecting = 2131231124;

    public static final int connecting_remote_control = 2131231125;

    public static final int contact_detail = 2131231126;

    public static final int contact_pstn_nemo_name = 2131231127;

    public static final int contacts = 2131231128;

    public static final int contacts_permission = 2131232170;

    public static final int content = 2131231129;

    public static final int count_label = 2131231130;

    public static final int cp_ok = 2131231131;

    public static final int crash_toast_text = 2131231132;

    public static final int crop_and_save = 2131231133;

    public static final int daemon_notification_text = 2131231134;

    public static final int dail_nemo_prompt = 2131231135;

    public static final int day = 2131231136;

    public static final int debug_btn_roster = 2131231137;

    public static final int debug_btn_stats = 2131231138;

    public static final int default_area_code_china = 2131231139;

    public static final int default_area_name_china = 2131231140;

    public static final int default_feedback_content = 2131231141;

    public static final int deheng_low_balance = 2131231142;

    public static final int del_tip = 2131231143;

    public static final int delete = 2131231144;

    public static final int delete_contact = 2131231145;

    public static final int delete_members_failed = 2131231146;

    public static final int desc_app_manager_img = 2131231147;

    public static final int desc_baidu_account = 2131231148;

    public static final int desk_app = 2131231149;

    public static final int detect_the_distance_of_watch = 2131231150;

    public static final int detect_the_distance_of_watch_tip = 2131231151;

    public static final int detect_the_time_of_watch = 2131231152;

    public static final int detect_the_time_of_watch_tip = 2131231153;

    public static final int device_add_nemo = 2131231154;

    public static final int device_camera_disabled = 2131231155;

    public static final int device_camera_disabled_conversation = 2131231156;

    public static final int device_camera_disabled_short = 2131231157;

    public static final int device_detail = 2131231158;

    public static final int device_detail_auto_prompt = 2131231159;

    public static final int device_detail_calling_info = 2131231160;

    public static final int device_detail_change_owner = 2131231161;

    public static final int device_detail_config = 2131231162;

    public static final int device_detail_config_prompt_failed = 2131231163;

    public static final int device_detail_max_connector = 2131231164;

    public static final int device_detail_max_friends = 2131231165;

    public static final int device_detail_nemo_nick = 2131231166;

    public static final int device_detail_nemo_number = 2131231167;

    public static final int device_detail_nemo_setting = 2131231168;

    public static final int device_detail_observer_buddy = 2131231169;

    public static final int device_detail_observer_info = 2131231170;

    public static final int device_detail_observer_text = 2131231171;

    public static final int device_detail_observer_time = 2131231172;

    public static final int device_detail_unbind_nemo = 2131231173;

    public static final int device_list_not_network_tip = 2131231174;

    public static final int device_state_boot_incomplete = 2131231175;

    public static final int device_state_busy = 2131231176;

    public static final int device_state_connect_by_manual = 2131231177;

    public static final int device_state_connect_failed = 2131231178;

    public static final int device_state_dnd = 2131231179;

    public static final int device_state_enterprise_mode = 2131231180;

    public static final int device_state_expired = 2131231181;

    public static final int device_state_local_recording = 2131231182;

    public static final int device_state_offline = 2131231183;

    public static final int device_state_peer_not_found = 2131231184;

    public static final int device_state_privacy = 2131231185;

    public static final int device_state_rest_mode = 2131231186;

    public static final int dial_error_disturb_nemo_number = 2131231187;

    public static final int dial_error_invalid_nemo_number = 2131231188;

    public static final int dial_error_nemo_number_error = 2131231189;

    public static final int dial_error_no_answer_nemo_number = 2131231190;

    public static final int dial_error_null_nemo_number = 2131231191;

    public static final int dial_error_temp_unavailable = 2131231192;

    public static final int dial_nemo_number_prompt = 2131231193;

    public static final int dialog_alert_Known = 2131231194;

    public static final int dialog_alert_title = 2131231195;

    public static final int dialog_alert_upgrade = 2131231196;

    public static final int dialog_kicked_out_content = 2131231197;

    public static final int dialog_kicked_out_security_key_invalid = 2131231198;

    public static final int disable_noise_fill = 2131231199;

    public static final int disconnecting = 2131231200;

    public static final int distance_all_true = 2131232171;

    public static final int distance_false = 2131232172;

    public static final int distance_true = 2131232173;

    public static final int down_change_nemo = 2131231201;

    public static final int download_wait = 2131231202;

    public static final int downloading = 2131232174;

    public static final int du_webview_return = 2131230776;

    public static final int duer_oath_error = 2131232175;

    public static final int dueros_privacy_policy = 2131231203;

    public static final int dueros_privacy_policy_2 = 2131231204;

    public static final int dueros_user_agreement = 2131231205;

    public static final int dueros_user_agreement_2 = 2131231206;

    public static final int edit_finish = 2131231207;

    public static final int empty_string = 2131231208;

    public static final int en_conf_session_exceed_low_balance = 2131231209;

    public static final int en_nemo_session_exceed_low_balance = 2131231210;

    public static final int enable_audio_aec = 2131231211;

    public static final int enable_audio_aec_dump = 2131231212;

    public static final int enable_audio_codec_dump = 2131231213;

    public static final int enable_audio_io_dump = 2131231214;

    public static final int enable_automation_test = 2131231215;

    public static final int enable_dba = 2131231216;

    public static final int enable_debugging = 2131231217;

    public static final int enable_event_report = 2131231218;

    public static final int enable_howling_detect = 2131231219;

    public static final int enable_ice = 2131231220;

    public static final int enable_lip_sync = 2131231221;

    public static final int enable_new_fc = 2131231222;

    public static final int enable_rd = 2131231223;

    public static final int enable_speaker_test = 2131231224;

    public static final int enterprise_contact = 2131231225;

    public static final int enterprise_pstn_not_allow_postpay = 2131231226;

    public static final int enterprise_xiaoyu = 2131231227;

    public static final int enterprise_xiaoyu_group = 2131231228;

    public static final int errcode_cancel = 2131231229;

    public static final int errcode_deny = 2131231230;

    public static final int errcode_success = 2131231231;

    public static final int errcode_unknown = 2131231232;

    /**
     * error_4108 (2131231233) and scan_error_4108 (2131231833) share the digits in their names but
     * are separate fields whose values have no link to those digits or to each other.
     */
    public static final int error_4108 = 2131231233;

    public static final int error_7003 = 2131231234;

    public static final int error_field_required = 2131231235;

    public static final int error_incorrect_password = 2131231236;

    public static final int error_invalid_email = 2131231237;

    public static final int error_invalid_nemo_code = 2131231238;

    public static final int error_invalid_nemo_id = 2131231239;

    public static final int error_invalid_password = 2131231240;

    public static final int error_op = 2131231241;

    public static final int exist_control = 2131231242;

    public static final int exist_control_peer = 2131231243;

    public static final int exit_circle = 2131231244;

    public static final int exit_circle_prompt = 2131231245;

    public static final int exit_circle_succeed = 2131231246;

    public static final int exit_circle_user = 2131231247;

    public static final int exit_device = 2131231248;

    public static final int exit_family_circle = 2131231249;

    public static final int exit_white_board_content = 2131231250;

    public static final int exit_white_board_title = 2131231251;

    public static final int exp_nemo = 2131231252;

    public static final int exp_pub_nemo = 2131231253;

    public static final int expand_all_with_count = 2131231254;

    public static final int explorer = 2131231255;

    public static final int face_detecting = 2131231256;

    public static final int fail = 2131231257;

    public static final int family_invit_body_not_open_family = 2131231258;

    public static final int family_invit_body_not_regist = 2131231259;

    public static final int family_tab = 2131231260;

    public static final int featurenemo = 2131231261;

    public static final int feedback = 2131231262;

    public static final int feedback_connect_txt = 2131231263;

    public static final int feedback_failed = 2131231264;

    public static final int feedback_history = 2131231265;

    public static final int feedback_pic_tip = 2131231266;

    public static final int feedback_pic_txt = 2131231267;

    public static final int feedback_sel_mod = 2131231268;

    public static final int feedback_sel_module_txt = 2131231269;

    public static final int feedback_submit = 2131231270;

    public static final int feedback_success = 2131231271;

    public static final int feedback_txt = 2131232176;

    public static final int feedback_upload = 2131231272;

    public static final int find_more_tab = 2131231273;

    public static final int forbidden_video_call_from_xiaoyu = 2131231274;

    public static final int friday = 2131231275;

    public static final int from_camera = 2131231276;

    public static final int from_camera_1 = 2131231277;

    public static final int from_camera_mannual = 2131231278;

    public static final int from_local_gallery = 2131231279;

    public static final int from_local_gallery_1 = 2131231280;

    /**
     * gallery_space takes 2131232177 from the high run, while its name neighbours
     * from_local_gallery_1 (2131231280) and get_nemo_sn (2131231281) stay consecutive in the main
     * run.
     */
    public static final int gallery_space = 2131232177;

    public static final int get_nemo_sn = 2131231281;

    public static final int go_back_home_have_a_look = 2131231282;

    public static final int go_download = 2131231283;

    public static final int go_home_remind = 2131231284;

    public static final int go_home_remind_tip = 2131231285;

    public static final int go_home_to_have_a_look_now = 2131231286;

    public static final int go_open = 2131232178;

    public static final int goback = 2131231287;

    public static final int guide_add_friend = 2131231288;

    public static final int guide_add_friend_old_user = 2131231289;

    public static final int guide_call = 2131231290;

    public static final int guide_cmr_desc_usage = 2131231291;

    public static final int guide_cmr_desc_usage_by_app = 2131231292;

    public static final int guide_cmr_desc_usage_by_nemo_office = 2131231293;

    public static final int guide_cmr_desc_usage_by_phone = 2131231294;

    public static final int guide_cmr_desc_usage_step1 = 2131231295;

    public static final int guide_cmr_desc_usage_step2 = 2131231296;

    public static final int guide_cmr_desc_usage_step3 = 2131231297;

    public static final int guide_cmr_desc_usage_step4 = 2131231298;

    public static final int guide_cmr_desc_what = 2131231299;

    public static final int guide_cmr_number_tip = 2131231300;

    public static final int guide_cmr_succeful_created = 2131231301;

    public static final int guide_greet = 2131231302;

    public static final int guide_i_got_it = 2131231303;

    public static final int guide_input_birthday = 2131231304;

    public static final int guide_input_name = 2131231305;

    public static final int h323gw_no_resource = 2131231306;

    public static final int has_add = 2131231307;

    public static final int has_add_app = 2131231308;

    public static final int has_no_connector = 2131231309;

    public static final int has_no_connector_permission = 2131231310;

    public static final int has_people_look_remian_me = 2131231311;

    public static final int hint_empty_circle_share = 2131231312;

    public static final int home_nemo_session_exceed = 2131231313;

    public static final int home_nemo_session_exceed_limit_time = 2131231314;

    public static final int homenemo_connect_officenemo_forbidden = 2131231315;

    public static final int hour = 2131231316;

    public static final int how_to_get_nemo_code = 2131231317;

    public static final int http_connect_failure_exception = 2131231318;

    public static final int i_can_remember_your_face = 2131231319;

    public static final int ice_rc = 2131231320;

    public static final int ice_rm = 2131231321;

    public static final int ice_rto = 2131231322;

    public static final int ice_setting = 2131231323;

    public static final int ice_stun_server = 2131231324;

    public static final int in_call_always = 2131231325;

    public static final int in_call_notification = 2131231326;

    public static final int in_call_notification_finish = 2131231327;

    public static final int in_call_notification_new = 2131231328;

    public static final int in_call_notification_title = 2131231329;

    public static final int in_calling = 2131231330;

    public static final int in_observer_notification = 2131231331;

    public static final int in_observer_notification_finish = 2131231332;

    public static final int in_observer_notification_new = 2131231333;

    public static final int in_remote_controlling = 2131231334;

    public static final int in_remote_controlling_device = 2131231335;

    public static final int incoming_call = 2131231336;

    public static final int ingore = 2131231337;

    public static final int input_birthday_success = 2131231338;

    public static final int input_nemo_number = 2131231339;

    public static final int input_password = 2131231340;

    public static final int input_room_pwd = 2131231341;

    public static final int input_text_empty = 2131231342;

    public static final int invalid_activation_code = 2131231343;

    public static final int invalid_nemono = 2131231344;

    public static final int invalid_phone_code = 2131232179;

    public static final int invalid_phone_format = 2131231345;

    public static final int invalid_phone_number = 2131231346;

    public static final int invit_friend_by_SMS = 2131231347;

    public static final int invit_friend_by_weixin = 2131231348;

    public static final int invit_title = 2131231349;

    public static final int invit_with_no_nemo = 2131231350;

    public static final int invite = 2131231351;

    public static final int invite_frend_error_3100 = 2131231352;

    public static final int invite_more_friends = 2131231353;

    public static final int iot_delete_devices_toast = 2131232180;

    public static final int iot_delete_toast = 2131232181;

    public static final int iot_device_close_tip = 2131231354;

    public static final int iot_device_open_tip = 2131231355;

    public static final int iot_empty_tips = 2131231356;

    public static final int iot_empty_title = 2131231357;

    public static final int iot_goto_skill_store = 2131231358;

    public static final int iot_network_error = 2131232182;

    public static final int iot_network_error_retry = 2131232183;

    public static final int iot_pull_to_refresh = 2131231359;

    public static final int iot_show_available_devices = 2131231360;

    public static final int iot_status_new = 2131231361;

    public static final int iot_title = 2131231362;

    public static final int iot_voice_command = 2131231363;

    public static final int ipeiban = 2131231364;

    public static final int is_loading = 2131231365;

    public static final int keyevent_auto_record_all_text = 2131231366;

    public static final int keyevent_auto_record_help = 2131231367;

    public static final int keyevent_auto_record_off_text = 2131231368;

    public static final int keyevent_auto_record_only_all_text = 2131231369;

    public static final int keyevent_auto_record_only_children_text = 2131231370;

    public static final int keyevent_delete_failed = 2131231371;

    public static final int keyevent_empty = 2131231372;

    public static final int keyevent_me = 2131231373;

    public static final int keyevent_on_uploading = 2131231374;

    public static final int keyevent_play_error = 2131231375;

    public static final int keyevent_play_next_text = 2131231376;

    public static final int keyevent_recording = 2131231377;

    public static final int keyevent_save_stopped_no_space = 2131231378;

    public static final int keyevent_setting_info = 2131231379;

    public static final int keyevent_setting_item = 2131231380;

    public static final int keyevent_setting_recording_HD = 2131231381;

    public static final int keyevent_setting_recording_SD = 2131231382;

    public static final int keyevent_setting_recording_quality = 2131231383;

    public static final int keyevent_setting_show_item = 2131231384;

    public static final int keyevent_title_text = 2131231385;

    public static final int keyevent_title_text_72 = 2131231386;

    public static final int keyevent_title_text_auto = 2131231387;

    public static final int keyevent_yesterday = 2131231388;

    public static final int know_more_detail = 2131231389;

    public static final int label_end_time = 2131231390;

    public static final int label_play = 2131231391;

    public static final int label_start_time = 2131231392;

    public static final int large_conf_session_exceed = 2131231393;

    public static final int launch_user_guide_start = 2131231394;

    public static final int learn_something_about_xiaodu_at_home = 2131231395;

    public static final int life_enjoy = 2131231396;

    public static final int living_room_light = 2131231397;

    public static final int living_room_light_tip = 2131231398;

    public static final int load_image_failed = 2131231399;

    public static final int load_thumbnail_failed = 2131231400;

    public static final int loading = 2131231401;

    public static final int loading_page = 2131231402;

    public static final int loading_tip_network_bad = 2131231403;

    public static final int local_gallery = 2131231404;

    public static final int local_net_disconnect = 2131231405;

    public static final int local_save_failed = 2131231406;

    public static final int local_saved = 2131231407;

    /**
     * login_error, at 2131230777, belongs to the low run's second name-ordered stretch. That
     * stretch starts with alertdialog_negative_btn at 2131230771, passes cancel, close and
     * du_webview_return before this entry, and continues with multi_login at 2131230778.
     */
    public static final int login_error = 2131230777;

    public static final int login_failure_4103 = 2131231408;

    public static final int login_failure_4104 = 2131231409;

    public static final int login_failure_accound_pwd_no_match = 2131231410;

    public static final int login_progress_signing_in = 2131231411;

    public static final int logout = 2131231412;

    public static final int logout_prompt = 2131231413;

    public static final int ltd_info = 2131231414;

    public static final int luck_system_prompt = 2131231415;

    public static final int main_album_text_empty = 2131231416;

    public static final int main_album_text_empty_add = 2131231417;

    public static final int main_tap_title_album = 2131231418;

    public static final int main_tap_title_contact = 2131231419;

    public static final int main_tap_title_device = 2131231420;

    public static final int make_call_text = 2131231421;

    public static final int make_sure = 2131231422;

    public static final int make_sure_delete_photo = 2131231423;

    public static final int make_sure_delete_vod = 2131231424;

    public static final int mall_tab = 2131232184;

    public static final int manager = 2131231425;

    public static final int manager_app = 2131231426;

    public static final int mcu_allocate_res_fail = 2131231427;

    public static final int mcu_create_conf_fail = 2131231428;

    public static final int me = 2131231429;

    public static final int meeting_management_charimanmode_forcemute_tip = 2131231430;

    public static final int meeting_management_charimanmode_handup_accepted = 2131231431;

    public static final int meeting_not_exist = 2131231432;

    public static final int membership = 2131231433;

    public static final int message = 2131231434;

    public static final int message_btn_detail = 2131231435;

    public static final int message_btn_lock = 2131231436;

    public static final int message_close = 2131231437;

    public static final int message_gallery = 2131231438;

    public static final int message_jd_buy = 2131231439;

    public static final int message_jd_cancel_hint = 2131231440;

    public static final int message_jd_cancel_text = 2131231441;

    public static final int message_jd_check_hint = 2131231442;

    public static final int message_jd_check_text = 2131231443;

    public static final int message_jd_hint = 2131231444;

    public static final int message_jd_other_hint = 2131231445;

    public static final int message_jd_other_text = 2131231446;

    public static final int message_jd_pay_back_hint = 2131231447;

    public static final int message_jd_pay_back_text = 2131231448;

    public static final int message_jd_phone = 2131231449;

    public static final int message_know = 2131231450;

    public static final int message_know_hide = 2131231451;

    public static final int message_know_more = 2131231452;

    public static final int message_send = 2131231453;

    public static final int message_send_voice_tip = 2131231454;

    public static final int message_unlock = 2131231455;

    public static final int mgw_allocate_res_fail = 2131231456;

    public static final int mgw_unailavle = 2131231457;

    public static final int minute = 2131231458;

    public static final int modify_display_name = 2131231459;

    public static final int monday = 2131231460;

    public static final int month = 2131231461;

    public static final int more = 2131231462;

    public static final int more_app = 2131231463;

    public static final int more_setting = 2131231464;

    public static final int morning = 2131231465;

    public static final int multi_login = 2131230778;

    public static final int must_check_face_can_shopping = 2131231466;

    public static final int mute = 2131231467;

    public static final int mute_off = 2131231468;

    public static final int muted = 2131231469;

    public static final int muted_by_conf_manager = 2131231470;

    public static final int muui_self_starting_str = 2131232185;

    public static final int my_nemo = 2131231471;

    public static final int my_nemo_no = 2131231472;

    public static final int my_nemo_no_tip = 2131231473;

    public static final int my_tell_text = 2131231474;

    public static final int my_user_info = 2131231475;

    public static final int name_or_nickname = 2131231476;

    public static final int name_or_nickname_already_exists = 2131231477;

    public static final int nemo_add_phonebook = 2131231478;

    public static final int nemo_album = 2131231479;

    public static final int nemo_circle = 2131231480;

    public static final int nemo_circle_action_add = 2131231481;

    public static final int nemo_circle_action_delete = 2131231482;

    public static final int nemo_circle_add_mem = 2131231483;

    public static final int nemo_circle_member = 2131231484;

    public static final int nemo_circle_new_add = 2131232186;

    public static final int nemo_circle_setting = 2131231485;

    public static final int nemo_connect_nemo = 2131231486;

    public static final int nemo_connect_nemo_comments = 2131231487;

    public static final int nemo_edit_name = 2131231488;

    public static final int nemo_faq = 2131231489;

    public static final int nemo_forum = 2131231490;

    public static final int nemo_help_feedback = 2131231491;

    public static final int nemo_invitation_register = 2131232187;

    public static final int nemo_live_service = 2131231492;

    public static final int nemo_member = 2131231493;

    public static final int nemo_member_add = 2131231494;

    public static final int nemo_member_all = 2131231495;

    public static final int nemo_member_authority_no_private = 2131231496;

    public static final int nemo_member_authority_private = 2131231497;

    public static final int nemo_member_call = 2131231498;

    public static final int nemo_member_invite = 2131231499;

    public static final int nemo_member_manager = 2131231500;

    public static final int nemo_member_oneself = 2131231501;

    public static final int nemo_member_oneself_puffer = 2131231502;

    public static final int nemo_member_private = 2131231503;

    public static final int nemo_member_right_menu = 2131231504;

    public static final int nemo_member_search = 2131231505;

    public static final int nemo_member_video = 2131231506;

    public static final int nemo_message = 2131231507;

    public static final int nemo_new_mcircle_enber_add_fail = 2131232188;

    public static final int nemo_new_menber_add_fail = 2131231508;

    public static final int nemo_new_menber_not_registered = 2131231509;

    public static final int nemo_new_menber_registered = 2131231510;

    public static final int nemo_number = 2131231511;

    public static final int nemo_number_is = 2131231512;

    public static final int nemo_password_validation_limit = 2131231513;

    public static final int nemo_register_license = 2131231514;

    public static final int nemo_setting_not_add = 2131231515;

    public static final int nemo_setting_text = 2131231516;

    public static final int nemo_web = 2131231517;

    public static final int net_request_fail = 2131231518;

    public static final int network_exception = 2131231519;

    public static final int network_info1 = 2131232189;

    public static final int network_info2 = 2131232190;

    public static final int network_info3 = 2131232191;

    public static final int network_info4 = 2131232192;

    public static final int network_info_title = 2131231520;

    public static final int network_switch_mobile = 2131231521;

    public static final int new_invite_msg = 2131231522;

    public static final int new_invite_msg2 = 2131231523;

    public static final int new_invite_phone = 2131231524;

    public static final int new_invite_title = 2131231525;

    public static final int new_msg = 2131231526;

    public static final int new_version_alert_content = 2131231527;

    public static final int new_version_cancel = 2131231528;

    public static final int new_version_sure = 2131231529;

    public static final int newfeature = 2131231530;

    public static final int newfeature_checkdetail = 2131231531;

    public static final int next_step = 2131231532;

    public static final int nice_to_meet_you = 2131231533;

    public static final int no = 2131231534;

    public static final int no_data_tip = 2131231535;

    public static final int no_data_tip_can_step_app = 2131231536;

    public static final int no_data_tip_list = 2131231537;

    public static final int no_display_name = 2131232193;

    public static final int no_longer_remind = 2131232194;

    public static final int no_manager = 2131231538;

    public static final int no_nemo_album_exist = 2131231539;

    public static final int no_nemo_exist = 2131231540;

    public static final int no_nemo_please_click_plus = 2131231541;

    public static final int no_network_toast = 2131231542;

    public static final int no_network_toast_long = 2131231543;

    public static final int no_network_toast_short = 2131231544;

    public static final int no_operation_permission = 2131231545;

    public static final int no_picture = 2131231546;

    public static final int no_picture_in_album = 2131231547;

    public static final int no_record = 2131231548;

    public static final int no_udp_package = 2131231549;

    public static final int normal_conf_session_exceed = 2131231550;

    public static final int normal_home_nemo_session_exceed = 2131231551;

    public static final int normal_member = 2131231552;

    public static final int normal_membership = 2131231553;

    public static final int normal_office_nemo_session_exceed = 2131231554;

    public static final int note_msg_sent = 2131231555;

    public static final int notice = 2131231556;

    public static final int notice_receive_auto_vod = 2131231557;

    public static final int notice_receive_auto_vod_auto = 2131231558;

    public static final int notice_receive_new_album = 2131231559;

    public static final int notice_receive_new_album_nemo = 2131232195;

    public static final int notice_receive_new_album_sotu = 2131232196;

    public static final int notice_setting = 2131231560;

    public static final int notice_someone_record_new_vod = 2131231561;

    public static final int notification_call_back = 2131231562;

    public static final int notification_device_added = 2131232197;

    public static final int notification_error_ssl_cert_invalid = 2131230779;

    public static final int notification_frend_req = 2131232198;

    public static final int notification_guide_dialog_content = 2131232199;

    public static final int notification_guide_dialog_left_button_content = 2131232200;

    public static final int notification_guide_dialog_right_button_content = 2131232201;

    public static final int notification_guide_dialog_title = 2131232202;

    public static final int notification_konw = 2131231563;

    public static final int notification_muti = 2131232203;

    public static final int notification_new_frend = 2131232204;

    public static final int notification_tip = 2131231564;

    public static final int notification_tip_button_content = 2131232205;

    public static final int notification_tip_content = 2131232206;

    public static final int notification_title = 2131232207;

    public static final int notification_title_office = 2131232208;

    public static final int now_add_your_first_nemo = 2131231565;

    public static final int now_nemo_number = 2131231566;

    public static final int oauth_need_iloginadaptor = 2131230780;

    public static final int oauth_network_error = 2131230781;

    public static final int observer_auto = 2131231567;

    public static final int observer_howling_detected = 2131231568;

    public static final int observer_in_wifi = 2131231569;

    public static final int observer_manual = 2131231570;

    public static final int office_invit_body_not_open_office = 2131231571;

    public static final int office_invit_body_not_regist = 2131231572;

    public static final int office_nemo_session_exceed = 2131231573;

    public static final int office_nemo_session_exceed_limit_time = 2131231574;

    /**
     * ok, at 2131230782, is the lowercase counterpart of OK (2131230834). It comes from the low
     * run and follows oauth_network_error (2131230781) in that run's name order.
     */
    public static final int ok = 2131230782;

    public static final int open_notification_method = 2131231575;

    public static final int opened = 2131231576;

    public static final int operation_fail = 2131231577;

    public static final int pack_up = 2131231578;

    public static final int peer_busy = 2131231579;

    public static final int peer_cancel_control = 2131231580;

    public static final int peer_guiding = 2131231581;

    public static final int peer_net_disconnect = 2131231582;

    public static final int peer_not_found = 2131231583;

    public static final int peer_reject_control = 2131231584;

    public static final int peer_reject_control_conflict_call = 2131231585;

    public static final int peer_reject_control_conflict_control = 2131231586;

    public static final int peer_reject_control_conflict_control_device = 2131231587;

    public static final int peer_reject_remote_controling = 2131231588;

    public static final int peer_rest_mode = 2131231589;

    public static final int peer_vnc_broken = 2131231590;

    /**
     * permission_cancel (2131230783) and permission_message_permission_failed (2131230784) are
     * consecutive in the low run. permission_manager, which sorts between them, takes 2131231591
     * from the main run.
     */
    public static final int permission_cancel = 2131230783;

    public static final int permission_manager = 2131231591;

    public static final int permission_message_permission_failed = 2131230784;

    public static final int permission_message_permission_rationale = 2131230785;

    public static final int permission_normal_tip = 2131231592;

    public static final int permission_private_tip = 2131231593;

    public static final int permission_resume = 2131230786;

    public static final int permission_setting = 2131230787;

    public static final int permission_title_permission_failed = 2131230788;

    public static final int permission_title_permission_rationale = 2131230789;

    public static final int permit_friend = 2131231594;

    public static final int phone_already_reg = 2131231595;

    public static final int phone_already_toofreq = 2131231596;

    public static final int phone_code_already_sent = 2131231597;

    public static final int phone_number_unregist = 2131232209;

    public static final int photo = 2131231598;

    public static final int photo_size = 2131231599;

    public static final int play_vod_network_toast = 2131231600;

    public static final int play_weather = 2131231601;

    public static final int play_weather_tip = 2131231602;

    public static final int please_add_nemo = 2131231603;

    public static final int please_add_your_first_nemo = 2131231604;

    public static final int please_give_authorized_oauth = 2131230790;

    public static final int please_give_deviceId = 2131230791;

    public static final int please_give_dumi_account = 2131230792;

    public static final int please_give_third_account = 2131230793;

    public static final int please_implement_oauthcallback = 2131230794;

    public static final int please_input_name_or_nickname = 2131231605;

    public static final int please_input_nemo_number = 2131231606;

    public static final int please_input_other = 2131231607;

    public static final int please_upload_your_picture = 2131231608;

    public static final int position_in_the_home = 2131231609;

    public static final int preview = 2131231610;

    public static final int private_member = 2131231611;

    public static final int private_memebership = 2131231612;

    public static final int profile = 2131231613;

    public static final int projectx_activity = 2131231614;

    public static final int prompt_activation_code = 2131231615;

    public static final int prompt_activation_code_tips = 2131231616;

    public static final int prompt_add_friend_request_sent = 2131231617;

    public static final int prompt_add_nemo_request_sent = 2131231618;

    public static final int prompt_add_nemo_same_owner = 2131231619;

    public static final int prompt_add_to_frends = 2131231620;

    public static final int prompt_admin_agree_user_join_nemo = 2131231621;

    public static final int prompt_agree_add_nemo_req_success = 2131231622;

    public static final int prompt_agree_connect_mynemo = 2131231623;

    public static final int prompt_agree_connect_mynemo_new = 2131231624;

    public static final int prompt_agree_join_nemo = 2131231625;

    public static final int prompt_agree_someone_join_manager_nemo = 2131231626;

    public static final int prompt_agree_someone_join_nemo = 2131231627;

    public static final int prompt_apply_for_bind_nemo_title = 2131231628;

    public static final int prompt_apply_for_bindnemo_content = 2131231629;

    public static final int prompt_apply_for_nemo_name = 2131231630;

    public static final int prompt_apply_for_new_nemo_name = 2131231631;

    public static final int prompt_apply_for_verification_content = 2131231632;

    public static final int prompt_apply_for_verification_content_mgr = 2131231633;

    public static final int prompt_apply_for_verification_title = 2131231634;

    public static final int prompt_apply_nemo_for_verification_content = 2131231635;

    public static final int prompt_bind_nemo_msg = 2131231636;

    public static final int prompt_bind_nemo_not_handy = 2131231637;

    public static final int prompt_birthday = 2131231638;

    public static final int prompt_change_success = 2131231639;

    public static final int prompt_check_before_send_invite = 2131231640;

    public static final int prompt_connect_nemo_request_sent = 2131232210;

    public static final int prompt_device_added = 2131231641;

    public static final int prompt_device_offline = 2131231642;

    public static final int prompt_device_online = 2131231643;

    public static final int prompt_device_removed = 2131231644;

    public static final int prompt_device_virtualnemo_exist = 2131231645;

    public static final int prompt_email = 2131231646;

    public static final int prompt_enable_camera = 2131231647;

    public static final int prompt_for_change_d_name_content = 2131231648;

    public static final int prompt_for_change_d_name_failed = 2131231649;

    public static final int prompt_for_change_d_name_title = 2131231650;

    public static final int prompt_for_changed_pwd_succeed = 2131231651;

    public static final int prompt_for_check_duplicate_input = 2131231652;

    public static final int prompt_for_check_pwd_content = 2131231653;

    public static final int prompt_for_check_pwd_failed = 2131231654;

    public static final int prompt_for_check_pwd_title = 2131231655;

    public static final int prompt_for_new_pwd_4101 = 2131231656;

    public static final int prompt_for_new_pwd_invalid = 2131231657;

    public static final int prompt_for_reset_pwd_4101 = 2131231658;

    public static final int prompt_friend_new_by_user = 2131231659;

    public static final int prompt_friend_removed = 2131231660;

    public static final int prompt_friend_removed_failed = 2131231661;

    public static final int prompt_friend_req = 2131231662;

    public static final int prompt_has_permission_detail = 2131231663;

    public static final int prompt_has_shared = 2131231664;

    public static final int prompt_have_no_nemo = 2131231665;

    public static final int prompt_input_password = 2131231666;

    public static final int prompt_input_phone = 2131231667;

    public static final int prompt_input_phone_or_nemo = 2131231668;

    public static final int prompt_input_user_comfirm_pwd = 2131231669;

    public static final int prompt_input_user_name = 2131231670;

    public static final int prompt_invite_friend = 2131231671;

    public static final int prompt_invite_friend_title = 2131231672;

    public static final int prompt_member_req_finish = 2131231673;

    public static final int prompt_nemo_add = 2131231674;

    public static final int prompt_nemo_admin_name = 2131231675;

    public static final int prompt_nemo_agree = 2131231676;

    public static final int prompt_nemo_connect_succed = 2131231677;

    public static final int prompt_nemo_invitor = 2131231678;

    public static final int prompt_nemo_list = 2131231679;

    public static final int prompt_nemo_manager = 2131231680;

    public static final int prompt_nemo_manager_name = 2131231681;

    public static final int prompt_nemo_name = 2131231682;

    public static final int prompt_nemo_name_changed = 2131231683;

    public static final int prompt_nemo_name_changed_failed = 2131231684;

    public static final int prompt_nemo_number = 2131231685;

    public static final int prompt_nemo_number_id = 2131231686;

    public static final int prompt_nemo_number_old = 2131231687;

    public static final int prompt_nemo_number_show = 2131231688;

    public static final int prompt_nemo_owner = 2131231689;

    public static final int prompt_nemo_req = 2131231690;

    public static final int prompt_nemo_req_new = 2131231691;

    public static final int prompt_nemo_seen = 2131231692;

    public static final int prompt_nemocircle_opt_done = 2131231693;

    public static final int prompt_new_call = 2131231694;

    public static final int prompt_new_pwd = 2131231695;

    public static final int prompt_no_nemo_msg = 2131231696;

    public static final int prompt_no_permission_detail = 2131231697;

    public static final int prompt_password = 2131231698;

    public static final int prompt_permission = 2131231699;

    public static final int prompt_permission_circle_name = 2131231700;

    public static final int prompt_phone = 2131231701;

    public static final int prompt_phone_number = 2131231702;

    public static final int prompt_puffer_friend_req = 2131232211;

    public static final int prompt_puffer_nemo_req_new = 2131232212;

    public static final int prompt_scan_add_me = 2131231703;

    public static final int prompt_scan_data_error = 2131231704;

    public static final int prompt_scan_not_found_user = 2131231705;

    public static final int prompt_scan_text1 = 2131231706;

    public static final int prompt_scan_text2 = 2131231707;

    public static final int prompt_search_exception = 2131231708;

    public static final int prompt_search_not_found = 2131231709;

    public static final int prompt_search_number = 2131231710;

    public static final int prompt_send_requst_bind_nemo_title = 2131231711;

    public static final int prompt_send_requst_msg = 2131231712;

    public static final int prompt_serverAddr = 2131231713;

    public static final int prompt_sure_delete = 2131231714;

    public static final int prompt_try_IVR = 2131231715;

    public static final int prompt_user_name = 2131231716;

    public static final int prompt_user_req_nemo = 2131231717;

    public static final int prompt_you_agree_join_nemo = 2131231718;

    public static final int pstn_app_call = 2131231719;

    public static final int pstn_conf_call = 2131231720;

    public static final int pstn_en_conf_low_balance = 2131231721;

    public static final int pstn_en_nemo_low_balance = 2131231722;

    public static final int pstn_home_nemo_low_balance = 2131231723;

    public static final int pstn_home_nemo_unsupport_district = 2131231724;

    public static final int pstn_office_nemo_low_balance = 2131231725;

    public static final int pstn_office_nemo_unsupport_district = 2131231726;

    public static final int public_nemo_flag = 2131231727;

    public static final int public_nemo_prompt = 2131231728;

    /**
     * The seven pull_to_refresh_ entries take 2131230795 to 2131230801 from the low run in name
     * order. The from_bottom_ names come first because 'f' sorts before 'p', 'r' and the other
     * letters that follow the shared prefix.
     */
    public static final int pull_to_refresh_from_bottom_nomore_label = 2131230795;

    public static final int pull_to_refresh_from_bottom_pull_label = 2131230796;

    public static final int pull_to_refresh_from_bottom_refreshing_label = 2131230797;

    public static final int pull_to_refresh_from_bottom_release_label = 2131230798;

    public static final int pull_to_refresh_pull_label = 2131230799;

    public static final int pull_to_refresh_refreshing_label = 2131230800;

    public static final int pull_to_refresh_release_label = 2131230801;

    public static final int pwd_reset_error_2035 = 2131231729;

    public static final int pwd_reset_error_2037 = 2131231730;

    public static final int pwd_reset_error_4101 = 2131231731;

    public static final int pwd_reset_succeed = 2131231732;

    public static final int qq_login_button_text = 2131232213;

    public static final int qq_music_individuation = 2131232214;

    public static final int qq_music_library_sync = 2131232215;

    public static final int qq_music_login_account_change_text = 2131232216;

    public static final int qq_music_login_button_text = 2131232217;

    public static final int qq_music_login_hint_text = 2131232218;

    public static final int qq_music_login_hint_text2 = 2131232219;

    public static final int qq_music_login_hint_text6 = 2131232220;

    public static final int qq_music_original = 2131232221;

    public static final int query_nemo_by_number_error_8001 = 2131231733;

    public static final int query_nemo_by_number_error_8002 = 2131231734;

    public static final int query_nemo_by_number_error_unknown = 2131231735;

    public static final int quick_unlock_explain = 2131231736;

    public static final int quick_unlock_tip = 2131231737;

    public static final int quiz_edu = 2131231738;

    public static final int re_pick_from_camera = 2131231739;

    public static final int re_pick_from_gallery = 2131231740;

    public static final int read_and_accept = 2131231741;

    public static final int recentcall_date_format = 2131231742;

    public static final int recentcall_time_format = 2131231743;

    public static final int recommend_buy_nemo = 2131231744;

    public static final int recommend_buy_nemo_comments = 2131231745;

    public static final int recommend_download = 2131231746;

    public static final int recommend_download_comments = 2131231747;

    public static final int recommend_download_qrcode_comments = 2131231748;

    public static final int recommend_friend_download = 2131231749;

    public static final int record_type = 2131231750;

    public static final int record_type_all = 2131231751;

    public static final int record_type_close = 2131231752;

    public static final int record_type_only_child = 2131231753;

    public static final int recording = 2131231754;

    public static final int recording_fail = 2131231755;

    public static final int recording_non_enetrprise_meeting = 2131231756;

    public static final int recording_service_unavailable = 2131231757;

    public static final int recording_storage_not_enough = 2131231758;

    public static final int recording_text_preparing = 2131231759;

    public static final int recording_text_recording = 2131231760;

    public static final int recording_text_stopped = 2131231761;

    public static final int recording_text_stopped_account_no_space = 2131231762;

    public static final int recording_text_stopped_expired = 2131231763;

    public static final int recording_text_stopped_local = 2131231764;

    public static final int recording_text_stopped_nemo_no_space = 2131231765;

    public static final int recording_text_stopped_no_nemo_exist = 2131231766;

    public static final int recording_text_stopped_not_nemo = 2131231767;

    public static final int recording_text_will_stopped_tips = 2131231768;

    public static final int reg_error_phonenumber_lack_0 = 2131231769;

    public static final int register_error_4102 = 2131231770;

    public static final int reload = 2131231771;

    public static final int remind_alertdialog_title = 2131230802;

    public static final int remote_app_store = 2131231772;

    public static final int remote_assistant_protect = 2131231773;

    public static final int remote_child_protection = 2131231774;

    public static final int remote_child_protection_puffer = 2131231775;

    public static final int remote_close = 2131231776;

    public static final int remote_close_all_other_app = 2131231777;

    public static final int remote_close_camera = 2131231778;

    public static final int remote_control = 2131231779;

    public static final int remote_control_receive_tips1 = 2131231780;

    public static final int remote_control_receive_tips2 = 2131231781;

    public static final int remote_controlling_control_pannel = 2131231782;

    public static final int remote_controlling_disconnect = 2131231783;

    public static final int remote_controlling_mute = 2131231784;

    public static final int remote_duer_skill_store = 2131231785;

    public static final int remote_face_unlock = 2131232222;

    public static final int remote_face_unlock_info = 2131232223;

    public static final int remote_face_unlock_no_parent_toast = 2131232224;

    public static final int remote_face_unlock_parent_too_more_toast = 2131232225;

    public static final int remote_face_unlock_setting_adult = 2131232226;

    public static final int remote_face_unlock_setting_adult_info = 2131232227;

    public static final int remote_face_unlock_setting_parent = 2131232228;

    public static final int remote_face_unlock_setting_parent_info = 2131232229;

    public static final int remote_face_unlock_setting_parent_list = 2131232230;

    public static final int remote_need_child = 2131231786;

    public static final int remote_no_add = 2131231787;

    public static final int remote_no_allow_buy = 2131231788;

    public static final int remote_no_allow_music = 2131231789;

    public static final int remote_no_allow_snap = 2131231790;

    public static final int remote_no_allow_video = 2131231791;

    public static final int remote_parents_can_unlock = 2131231792;

    public static final int remote_parents_can_unlock_title = 2131232231;

    public static final int remote_protect_eye = 2131231793;

    public static final int remote_setting = 2131231794;

    public static final int remote_switch_info = 2131231795;

    public static final int remote_voice_off = 2131231796;

    public static final int remote_watch_close_warn = 2131231797;

    public static final int remote_watch_close_warn_info = 2131231798;

    public static final int remote_watch_time = 2131231799;

    public static final int remote_watch_time_info = 2131231800;

    /**
     * request_camera_permission (2131230803) and request_location_permission (2131230804) are
     * consecutive in the low run. request_control, which sorts between them, takes 2131231801 from
     * the main run.
     */
    public static final int request_camera_permission = 2131230803;

    public static final int request_control = 2131231801;

    public static final int request_location_permission = 2131230804;

    public static final int request_mobile_state_permission = 2131230805;

    public static final int request_record_audio_permission = 2131230806;

    public static final int request_storage_permission = 2131230807;

    public static final int resend = 2131231802;

    public static final int resend1 = 2131231803;

    public static final int resend_with_time = 2131231804;

    public static final int resend_with_timer = 2131231805;

    public static final int reset_password_error_4101 = 2131231806;

    public static final int rest_mode_cancel = 2131231807;

    public static final int rest_mode_continue = 2131231808;

    public static final int rest_mode_onfirm = 2131231809;

    public static final int rest_mode_tips = 2131231810;

    public static final int rest_mode_tips_private = 2131231811;

    public static final int rest_mode_tips_private_who = 2131232232;

    public static final int restore_nemo_detail = 2131231812;

    public static final int reupload = 2131231813;

    public static final int reupload_promot = 2131231814;

    public static final int same_wifi_alertdialog_message = 2131230808;

    /**
     * The sapi_sdk_ entries from here to sapi_sdk_user_profile_sdcard_unavailable take the
     * fifty-one consecutive high-run values 2131232233 to 2131232283, in name order.
     */
    public static final int sapi_sdk_account_center_cancel = 2131232233;

    public static final int sapi_sdk_account_center_day = 2131232234;

    public static final int sapi_sdk_account_center_month = 2131232235;

    public static final int sapi_sdk_account_center_ok = 2131232236;

    public static final int sapi_sdk_account_center_please_download_message_app = 2131232237;

    public static final int sapi_sdk_account_center_please_relogin = 2131232238;

    public static final int sapi_sdk_account_center_set_time_cancle = 2131232239;

    public static final int sapi_sdk_account_center_set_time_ok = 2131232240;

    public static final int sapi_sdk_account_center_webview_title_common_problem = 2131232241;

    public static final int sapi_sdk_account_center_webview_title_online_service = 2131232242;

    public static final int sapi_sdk_account_center_year = 2131232243;

    public static final int sapi_sdk_alert_dialog_change_environment = 2131232244;

    public static final int sapi_sdk_alert_dialog_default_msg_text = 2131232245;

    public static final int sapi_sdk_cancel = 2131232246;

    public static final int sapi_sdk_change_pwd_success = 2131232247;

    public static final int sapi_sdk_common_back_btn_text = 2131232248;

    public static final int sapi_sdk_common_invalid_params = 2131232249;

    public static final int sapi_sdk_common_loading_timeout = 2131232250;

    public static final int sapi_sdk_common_network_unavailable = 2131232251;

    public static final int sapi_sdk_common_retry_btn_text = 2131232252;

    public static final int sapi_sdk_common_setting_btn_text = 2131232253;

    public static final int sapi_sdk_face_login_switch_disable = 2131232254;

    public static final int sapi_sdk_face_login_switch_enable = 2131232255;

    public static final int sapi_sdk_login_dialog_delete_account_btn_cancel = 2131232256;

    public static final int sapi_sdk_login_dialog_delete_account_btn_ok = 2131232257;

    public static final int sapi_sdk_login_dialog_delete_account_message = 2131232258;

    public static final int sapi_sdk_ok = 2131232259;

    public static final int sapi_sdk_pmn_cancel = 2131232260;

    public static final int sapi_sdk_pmn_msg_set_portrait = 2131232261;

    public static final int sapi_sdk_pmn_msg_use_fingerprint = 2131232262;

    public static final int sapi_sdk_pmn_ok = 2131232263;

    public static final int sapi_sdk_pmn_title_set_portrait = 2131232264;

    public static final int sapi_sdk_sms_get_check_code = 2131232265;

    public static final int sapi_sdk_sms_hint_input_check_code = 2131232266;

    public static final int sapi_sdk_sms_hint_input_phone = 2131232267;

    public static final int sapi_sdk_sms_in_the_login = 2131232268;

    public static final int sapi_sdk_sms_prompt_phone_number_error = 2131232269;

    public static final int sapi_sdk_sms_re_get_check_code = 2131232270;

    public static final int sapi_sdk_sms_second = 2131232271;

    public static final int sapi_sdk_title_account_center = 2131232272;

    public static final int sapi_sdk_title_fast_reg = 2131232273;

    public static final int sapi_sdk_title_filluprofile = 2131232274;

    public static final int sapi_sdk_title_forget_pwd = 2131232275;

    public static final int sapi_sdk_title_login = 2131232276;

    public static final int sapi_sdk_title_modify_pwd = 2131232277;

    public static final int sapi_sdk_title_operation_record = 2131232278;

    public static final int sapi_sdk_title_qr_login = 2131232279;

    public static final int sapi_sdk_title_real_name = 2131232280;

    public static final int sapi_sdk_title_register = 2131232281;

    public static final int sapi_sdk_title_sms_login = 2131232282;

    public static final int sapi_sdk_user_profile_sdcard_unavailable = 2131232283;

    /**
     * save, at 2131231815, follows reupload_promot (2131231814) in the main run. The fifty-one
     * sapi_sdk_ high-run entries and same_wifi_alertdialog_message (2131230808, low run) fall
     * between them by name.
     */
    public static final int save = 2131231815;

    public static final int save_failed = 2131231816;

    public static final int save_net_cancel = 2131231817;

    public static final int save_net_diglog_prompt = 2131231818;

    public static final int save_net_mode = 2131231819;

    public static final int save_net_promot = 2131231820;

    public static final int save_net_promot_close = 2131231821;

    public static final int save_net_promot_open = 2131231822;

    public static final int save_net_sure = 2131231823;

    public static final int save_share_way = 2131231824;

    public static final int save_success = 2131231825;

    public static final int save_success_to_album = 2131231826;

    public static final int save_to_family_album = 2131231827;

    public static final int save_to_fav = 2131231828;

    public static final int save_to_fav_prompt = 2131231829;

    public static final int saved = 2131231830;

    public static final int scan = 2131231831;

    public static final int scan_code_desc = 2131231832;

    public static final int scan_error_4108 = 2131231833;

    public static final int scan_qrcode = 2131231834;

    public static final int scan_qrcode_text = 2131231835;

    public static final int scan_view_button_text = 2131231836;

    public static final int scroll_to_talk = 2131231837;

    public static final int sdcard_not_found = 2131231838;

    public static final int sdunicom_account_ask_tips = 2131231839;

    public static final int sdunicom_system_check_tips = 2131231840;

    public static final int search = 2131231841;

    public static final int search_enterprise_contact = 2131231842;

    /**
     * search_menu_title, at 2131230769, follows common_open_on_phone (2131230768) in the low run's
     * first stretch. Its name neighbours search (2131231841) and search_not_found_name_contact
     * (2131231843) belong to the main run.
     */
    public static final int search_menu_title = 2131230769;

    public static final int search_not_found_name_contact = 2131231843;

    public static final int search_not_found_name_unknown = 2131231844;

    public static final int search_not_found_phone = 2131231845;

    public static final int search_result_hint = 2131231846;

    public static final int search_user_not_open_family_account = 2131231847;

    public static final int search_user_not_open_office_account = 2131231848;

    public static final int second = 2131231849;

    public static final int see_remain_me = 2131231850;

    public static final int select_all = 2131231851;

    public static final int select_nemo_which_add_member = 2131231852;

    public static final int self_introduction = 2131231853;

    public static final int send = 2131231854;

    public static final int send_a_picture = 2131231855;

    public static final int send_a_voice = 2131231856;

    public static final int send_feedback = 2131231857;

    public static final int send_invite = 2131231858;

    public static final int send_picture = 2131231859;

    public static final int send_verify_code = 2131231860;

    public static final int send_video = 2131231861;

    public static final int send_video_message = 2131231862;

    public static final int send_voice = 2131231863;

    public static final int send_voice_message = 2131231864;

    public static final int service_contract = 2131231865;

    public static final int service_customer_blacklist = 2131231866;

    public static final int service_expired = 2131231867;

    public static final int service_phone = 2131231868;

    public static final int service_phone_daile = 2131231869;

    public static final int service_phone_number = 2131231870;

    public static final int service_phone_time = 2131231871;

    public static final int service_reach_max_count = 2131231872;

    public static final int session_exceed_limit_time_out = 2131231873;

    public static final int setting = 2131231874;

    public static final int setting_dail = 2131231875;

    public static final int setting_debugging = 2131231876;

    public static final int setting_debugging_config = 2131231877;

    public static final int setting_label = 2131231878;

    public static final int setting_msg = 2131231879;

    public static final int setting_rate = 2131231880;

    public static final int setting_starting_page = 2131231881;

    public static final int setting_version = 2131231882;

    public static final int settings_child_pattern_duration_switch_setting = 2131232284;

    public static final int settings_child_pattern_duration_switch_setting_tips = 2131232285;

    public static final int share_circle_album = 2131231883;

    public static final int share_images_max_limitation = 2131231884;

    public static final int share_now = 2131231885;

    public static final int share_title = 2131231886;

    public static final int share_to = 2131231887;

    public static final int share_way = 2131231888;

    public static final int shared_x_pic = 2131231889;

    public static final int skill_tab = 2131231890;

    public static final int skip = 2131231891;

    public static final int skip_had_learn = 2131231892;

    public static final int someone = 2131231893;

    public static final int someone_is_recording = 2131231894;

    public static final int speak_request_sent = 2131231895;

    public static final int state_in_call = 2131231896;

    /**
     * status_bar_notification_info_overflow, at 2131230770, ends the low run's first name-ordered
     * stretch. The next value, 2131230771, goes to alertdialog_negative_btn, where the second
     * stretch starts its own name order again.
     */
    public static final int status_bar_notification_info_overflow = 2131230770;

    public static final int staurday = 2131231897;

    public static final int stop = 2131231898;

    public static final int storage_permission = 2131232286;

    public static final int storage_permission2 = 2131232287;

    public static final int storage_space = 2131231899;

    /**
     * The digits in str_180p, str_360p and str_720p are part of the names only. Their values are
     * the consecutive main-run ids 2131231900 to 2131231902.
     */
    public static final int str_180p = 2131231900;

    public static final int str_360p = 2131231901;

    public static final int str_720p = 2131231902;

    /**
     * From str_account_and_security to str_xiaodu_app, thirty-eight entries take the high-run
     * values 2131232288 to 2131232325. str_720p (2131231902) and string_selection_child
     * (2131231903) on either side stay consecutive in the main run.
     */
    public static final int str_account_and_security = 2131232288;

    public static final int str_agree_gonow = 2131232289;

    public static final int str_already_login_baidu_account = 2131232290;

    public static final int str_and = 2131232291;

    public static final int str_disagree = 2131232292;

    public static final int str_disp = 2131232293;

    public static final int str_download_baidu_experience_service = 2131232294;

    public static final int str_download_baidu_experience_service1 = 2131232295;

    public static final int str_download_now = 2131232296;

    public static final int str_go_download = 2131232297;

    public static final int str_go_setting = 2131232298;

    public static final int str_has_account = 2131232299;

    public static final int str_one_click_upgrade = 2131232300;

    public static final int str_other_baidu_account_login = 2131232301;

    public static final int str_please_upgrade_device = 2131232302;

    public static final int str_set_baidu_account_phone_hint = 2131232303;

    public static final int str_set_mobile_dialog_content = 2131232304;

    public static final int str_sla = 2131232305;

    public static final int str_talk_later = 2131232306;

    public static final int str_unsupporte_device = 2131232307;

    public static final int str_upgrade_account = 2131232308;

    public static final int str_upgrade_account_msg = 2131232309;

    public static final int str_upgrade_account_success = 2131232310;

    public static final int str_upgrade_device_btn = 2131232311;

    public static final int str_upgrade_device_depict = 2131232312;

    public static final int str_upgrade_device_subtitle = 2131232313;

    public static final int str_upgrade_download_subtitle = 2131232314;

    public static final int str_upgrade_login_title2 = 2131232315;

    public static final int str_upgrade_now = 2131232316;

    public static final int str_upgrade_warm_content = 2131232317;

    public static final int str_upgrade_xiaodu_content = 2131232318;

    public static final int str_upgrade_xiaodu_failed = 2131232319;

    public static final int str_upgrade_xiaodu_login_failed = 2131232320;

    public static final int str_upgrade_xiaodu_title = 2131232321;

    public static final int str_video_call_number = 2131232322;

    public static final int str_warm = 2131232323;

    public static final int str_xiaodu = 2131232324;

    public static final int str_xiaodu_app = 2131232325;

    public static final int string_selection_child = 2131231903;

    public static final int string_version_newest = 2131231904;

    public static final int string_version_upgrade = 2131231905;

    public static final int submit_voice_history_feedback_failed = 2131231906;

    public static final int sunday = 2131231907;

    public static final int sure = 2131231908;

    public static final int switch_child_protect_content = 2131232326;

    public static final int syn_nemo = 2131231909;

    public static final int system_error = 2131231910;

    public static final int take_photo_fail = 2131231911;

    public static final int take_photo_using_nemo = 2131231912;

    public static final int take_photo_using_nemo_comments = 2131231913;

    public static final int tel_reach_maxtime = 2131231914;

    public static final int tel_setting = 2131231915;

    public static final int temp_unavailable = 2131231916;

    public static final int test_name = 2131232327;

    public static final int text_area_code = 2131231917;

    public static final int text_invalid = 2131231918;

    public static final int text_invalid_time = 2131231919;

    public static final int text_invalid_today = 2131231920;

    public static final int text_new = 2131231921;

    public static final int text_placeholder = 2131231922;

    public static final int the_position_of_this_nemo = 2131231923;

    public static final int this_month = 2131231924;

    public static final int this_week = 2131231925;

    public static final int thursday = 2131231926;

    public static final int time_limit_watch_duration_holiday_desc = 2131232328;

    public static final int time_limit_watch_duration_holiday_title = 2131232329;

    public static final int time_limit_watch_duration_workday_desc = 2131232330;

    public static final int time_limit_watch_duration_workday_title = 2131232331;

    public static final int time_limit_watch_interval_content = 2131232332;

    public static final int time_limit_watch_interval_label = 2131232333;

    public static final int time_limit_watch_time_content = 2131232334;

    public static final int time_limit_watch_time_label = 2131232335;

    public static final int tip_has_been_friends = 2131231927;

    public static final int tips_for_fail_install = 2131231928;

    public static final int tips_valid_time = 2131231929;

    public static final int title = 2131231930;

    public static final int title_activity_login = 2131231931;

    public static final int title_activity_test_call_sdk = 2131231932;

    public static final int title_add_frend = 2131231933;

    public static final int title_baidu_account = 2131231934;

    public static final int title_baidu_account_tip = 2131231935;

    public static final int title_country_code = 2131231936;

    public static final int title_fill_userinfo = 2131231937;

    public static final int title_forget_pwd_failed = 2131231938;

    public static final int title_input_activation_code = 2131231939;

    public static final int title_nemo_avatar_setting = 2131231940;

    public static final int title_new_call = 2131231941;

    public static final int title_null = 2131231942;

    public static final int title_record_type = 2131231943;

    public static final int title_recover_pwd = 2131231944;

    public static final int title_register_failed = 2131231945;

    public static final int title_register_with_mobile = 2131231946;

    public static final int title_restore_nemo = 2131231947;

    public static final int title_scan_qrcode = 2131231948;

    /**
     * The sixteen toast_ entries take 2131230809 to 2131230824 from the low run. The main-run
     * neighbours title_scan_qrcode (2131231948) and too_long_to_say (2131231949) stay consecutive
     * around them.
     */
    public static final int toast_account_info_error = 2131230809;

    public static final int toast_authorize_failure = 2131230810;

    public static final int toast_bind_device_failure = 2131230811;

    public static final int toast_command_send_error = 2131230812;

    public static final int toast_create_database_failure = 2131230813;

    public static final int toast_get_bind_device_info_failure = 2131230814;

    public static final int toast_get_device_list_failure = 2131230815;

    public static final int toast_login_failure = 2131230816;

    public static final int toast_null_device_id = 2131230817;

    public static final int toast_param_error = 2131230818;

    public static final int toast_please_complete_baidu_oauth = 2131230819;

    public static final int toast_please_realize_oauthCallback = 2131230820;

    public static final int toast_please_select_a_tone = 2131230821;

    public static final int toast_request_duertoken_failure = 2131230822;

    public static final int toast_request_error = 2131230823;

    public static final int toast_transport_duertoken_failure = 2131230824;

    public static final int too_long_to_say = 2131231949;

    public static final int too_short_to_say = 2131231950;

    public static final int tuesday = 2131231951;

    /**
     * un_limit (2131232336) and child_time_un_limit (2131232163) are separate high-run fields, so
     * a name ending is not enough to tell which id is meant.
     */
    public static final int un_limit = 2131232336;

    public static final int unbind_device = 2131231952;

    public static final int unbind_device_failed = 2131231953;

    public static final int unbind_device_prompt = 2131231954;

    public static final int unbind_device_prompt2 = 2131231955;

    public static final int unbind_device_succeed = 2131231956;

    public static final int unbind_input_facename = 2131231957;

    public static final int unicom_login_fail = 2131231958;

    public static final int unicom_login_success = 2131231959;

    public static final int unicom_under_login = 2131231960;

    public static final int unicom_under_verify = 2131231961;

    public static final int unicom_verify_fail = 2131231962;

    public static final int unicom_verify_success = 2131231963;

    public static final int unknown_user = 2131231964;

    public static final int unlock_suc = 2131231965;

    public static final int unmuted_by_conf_manager = 2131231966;

    public static final int unopened = 2131231967;

    public static final int unsupport_call = 2131231968;

    public static final int update_fav_name_prompt = 2131231969;

    public static final int upgrade_guide_content = 2131232337;

    public static final int upgrade_guide_title = 2131232338;

    public static final int upload_failed = 2131231970;

    public static final int upload_failed_no_response = 2131232339;

    public static final int upload_log = 2131231971;

    public static final int upload_max_limitation = 2131231972;

    public static final int upload_ok = 2131231973;

    public static final int upload_picture_failure = 2131231974;

    public static final int upload_profile_picture = 2131231975;

    public static final int upload_result = 2131232340;

    public static final int upload_to_album = 2131231976;

    public static final int upload_your_picture = 2131231977;

    public static final int uploading = 2131231978;

    public static final int uploading_album_done = 2131231979;

    public static final int uploading_album_failed = 2131231980;

    public static final int uploading_album_failed_no_network = 2131231981;

    public static final int uploading_album_status = 2131231982;

    public static final int uploading_nemo_avatar = 2131231983;

    public static final int uploading_picture = 2131231984;

    public static final int user_guide_bind_nemo = 2131231985;

    public static final int user_guide_see_others_nemo = 2131231986;

    public static final int user_guide_start = 2131231987;

    public static final int user_myself = 2131231988;

    public static final int user_not_allowed = 2131231989;

    public static final int user_profile_base_info = 2131231990;

    public static final int user_profile_name = 2131231991;

    public static final int user_profile_password = 2131231992;

    public static final int user_profile_phone = 2131231993;

    public static final int user_profile_pic = 2131231994;

    public static final int user_profile_qrcode = 2131231995;

    public static final int using_opensles = 2131231996;

    public static final int version = 2131231997;

    public static final int version_stale_local = 2131231998;

    public static final int version_stale_remote = 2131231999;

    public static final int video = 2131232000;

    public static final int video_calling = 2131232001;

    public static final int video_capacity = 2131232002;

    public static final int video_distance_explain_tip = 2131232003;

    public static final int video_distance_tip = 2131232004;

    public static final int video_duration_explain_tip = 2131232005;

    public static final int video_duration_tip = 2131232006;

    public static final int video_layout_loading = 2131232007;

    public static final int video_remain_me = 2131232008;

    public static final int video_share_desp = 2131232009;

    public static final int video_status_as_low_local_bw = 2131232010;

    public static final int video_status_as_low_local_hardware = 2131232011;

    public static final int video_status_as_low_local_remote = 2131232012;

    public static final int video_status_local_wifi_issue = 2131232013;

    public static final int video_status_network_error = 2131232014;

    public static final int view_auto_record = 2131232015;

    public static final int view_call_log = 2131232016;

    public static final int vip_service = 2131232017;

    /**
     * vip_tab takes 2131232341 from the high run and sits between vip_service (2131232017) and
     * vod_I_can_see_only (2131232018), which stay consecutive in the main run.
     */
    public static final int vip_tab = 2131232341;

    public static final int vod_I_can_see_only = 2131232018;

    public static final int vod_already_shared = 2131232019;

    public static final int vod_duration_available = 2131232020;

    public static final int vod_duration_get_more_storage = 2131232021;

    public static final int vod_duration_storage = 2131232022;

    public static final int vod_duration_total = 2131232023;

    public static final int vod_duration_unit = 2131232024;

    public static final int vod_file_date_format = 2131232025;

    public static final int vod_file_date_format_with_day = 2131232026;

    public static final int vod_file_dateonly_format = 2131232027;

    public static final int vod_file_time_format = 2131232028;

    public static final int vod_gallery_up_load = 2131232029;

    public static final int vod_list_action_delete = 2131232030;

    public static final int vod_list_action_edit = 2131232031;

    public static final int vod_list_action_rename = 2131232032;

    public static final int vod_list_action_share = 2131232033;

    public static final int vod_list_action_update_name = 2131232034;

    /**
     * vod_list_item_2_pastdue precedes vod_list_item__day_before_yesterday because '2' (50) sorts
     * before '_' (95). That name in turn precedes vod_list_item_day because '_' sorts before 'd'.
     * The values 2131232035, 2131232036 and 2131232037 follow this same order.
     */
    public static final int vod_list_item_2_pastdue = 2131232035;

    public static final int vod_list_item__day_before_yesterday = 2131232036;

    public static final int vod_list_item_day = 2131232037;

    public static final int vod_list_item_hour_pastdue = 2131232038;

    public static final int vod_list_item_hours_ago = 2131232039;

    public static final int vod_list_item_minute_pastdue = 2131232040;

    public static final int vod_list_item_minutes_ago = 2131232041;

    public static final int vod_list_item_moment_ago = 2131232042;

    public static final int vod_list_item_month = 2131232043;

    public static final int vod_list_item_month_date = 2131232044;

    public static final int vod_list_item_no_exist = 2131232045;

    public static final int vod_list_item_pastdue = 2131232046;

    public static final int vod_list_item_please_click_recording = 2131232047;

    public static final int vod_list_item_shared = 2131232048;

    public static final int vod_list_item_today = 2131232049;

    public static final int vod_list_item_year_month = 2131232050;

    public static final int vod_list_item_year_month_date = 2131232051;

    public static final int vod_list_item_yesterday = 2131232052;

    public static final int vod_list_processing = 2131232053;

    public static final int vod_list_user_duration = 2131232054;

    public static final int vod_list_user_duration_full = 2131232055;

    public static final int vod_list_user_duration_percent = 2131232056;

    public static final int vod_share_no_weibo = 2131232057;

    public static final int vod_share_no_weixin = 2131232058;

    public static final int voice_history = 2131232059;

    public static final int voice_history_empty = 2131232060;

    public static final int voice_history_error_recovery = 2131232061;

    public static final int voice_history_hear_incorrect = 2131232062;

    public static final int voice_history_hear_incorrect_hint = 2131232063;

    public static final int voice_history_incorrect = 2131232064;

    public static final int voice_history_incorrect_hint = 2131232065;

    public static final int voice_history_load_failed = 2131232066;

    public static final int voice_history_user_hear_want = 2131232067;

    public static final int voice_history_user_understand_want = 2131232068;

    public static final int voice_history_xiaodu_hear = 2131232069;

    public static final int voice_history_xiaodu_understand = 2131232070;

    public static final int voice_skill_tab = 2131232071;

    public static final int waiting = 2131232072;

    public static final int watch_duration_control = 2131232342;

    public static final int we_can_know_each_other = 2131232073;

    /**
     * web_error_indicate_text and web_error_retry close the low run at 2131230825 and 2131230826.
     * The low run therefore ends one step before IVR_active's 2131230827, where the main run
     * begins.
     */
    public static final int web_error_indicate_text = 2131230825;

    public static final int web_error_retry = 2131230826;

    public static final int web_socket_connect = 2131232074;

    public static final int web_socket_lost = 2131232075;

    public static final int web_view_default_title = 2131232076;

    public static final int webview_close = 2131232077;

    public static final int webview_loading_content = 2131232078;

    public static final int webview_loading_title = 2131232079;

    public static final int wednesday = 2131232080;

    public static final int weibo_pic_share_desp = 2131232081;

    public static final int weibo_video_share_desp = 2131232082;

    public static final int welcom_enter_conference = 2131232083;

    public static final int who_can_see = 2131232084;

    public static final int who_is_recording = 2131232085;

    public static final int wonderful_24_hours = 2131232086;

    public static final int wonderful_24_hours_title = 2131232087;

    public static final int xiaodu_app_open = 2131232088;

    public static final int xiaodu_register_license = 2131232089;

    public static final int xiaodu_secret_title = 2131232343;

    public static final int xiaodu_service_contract = 2131232090;

    public static final int xiaodu_vip = 2131232344;

    public static final int xiaodu_vip_info = 2131232345;

    public static final int xiaodu_web = 2131232091;

    public static final int xiaomi_setting_auto_start_guide_action = 2131232346;

    public static final int xiaomi_setting_auto_start_guide_tip = 2131232347;

    public static final int xiaomi_setting_auto_start_setting_action = 2131232348;

    public static final int xiaomi_setting_auto_start_setting_text = 2131232349;

    public static final int xiaoyu_muted = 2131232092;

    public static final int xiaoyu_pwd_error = 2131232093;

    public static final int year = 2131232094;

    public static final int yes = 2131232095;

    public static final int yesterday = 2131232096;

    public static final int you_only_can_choose_9_pictures = 2131232097;

    public static final int youzan = 2131232350;

    /**
     * zip_success, at 2131232351, is the last value of the high run, which counts up in name order
     * from abc_font_family_body_1_material at 2131232100. ziping, just after it by name, holds
     * 2131232098 in the main run.
     */
    public static final int zip_success = 2131232351;

    public static final int ziping = 2131232098;

    /**
     * This name uses a non-ASCII letter. Java accepts that in identifiers, but the source must be
     * read in the encoding it was saved in for the name to compile as written. It sorts after
     * every ASCII name and so comes last. Its value, 2131232099, is the main run's final id, one
     * below the high run's first value of 2131232100.
     */
    public static final int 月 = 2131232099;
}

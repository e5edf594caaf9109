/*
 * Named int constants, 370 in all, whose distinct values fill the range 2131492864 to 2131493233
 * without a gap, held in a final class with no methods and no state. Other code refers to them by
 * name. They are static final ints with constant initializers, so javac copies each value into
 * every class that reads it, and a changed value reaches those classes only when they are
 * recompiled. Most fields rise by one per field in source order. A run of 44 fields from
 * 2131493190 upward, and one field holding 2131492864, sit outside that sequence.
 */
package com.valvirex.android;

/**
 * The annotation sits on the class, so it covers every field declared below, including any added
 * later, not just one declaration.
 */
@SuppressWarnings("ALL")
public final class ColorResources {
	/**
	 * Leading-underscore names such as _323232 are plain identifiers, and the digits in them are
	 * not the field's value. This field holds 2131492865, where the main sequence starts; it
	 * climbs by one per field, so _e9e9e9, eight fields on, holds 2131492873.
	 */
	public static final int _323232=2131492865;
	public static final int _333333=2131492866;
	public static final int _999999=2131492867;
	public static final int _CCCCCC=2131492868;
	public static final int _D8D8D8=2131492869;
	public static final int _e0e0e0=2131492870;
	public static final int _e1e1e1=2131492871;
	public static final int _e8e8e8=2131492872;
	public static final int _e9e9e9=2131492873;
	/**
	 * A second sequence starts here at 2131493190. Its 44 fields are spread through the class and
	 * take 2131493190 to 2131493233 in source order, so this field's _light twin is 2131493191.
	 * The main-sequence fields between them keep their own count:
	 * abc_input_method_navigation_guard below holds 2131492874.
	 */
	public static final int abc_background_cache_hint_selector_material_dark=2131493190;
	public static final int abc_background_cache_hint_selector_material_light=2131493191;
	public static final int abc_btn_colored_borderless_text_material=2131493192;
	public static final int abc_btn_colored_text_material=2131493193;
	public static final int abc_color_highlight_material=2131493194;
	public static final int abc_hint_foreground_material_dark=2131493195;
	public static final int abc_hint_foreground_material_light=2131493196;
	/**
	 * The value is one above _e9e9e9's 2131492873 because the seven higher-run fields declared in
	 * between draw from the other sequence.
	 */
	public static final int abc_input_method_navigation_guard=2131492874;
	public static final int abc_primary_text_disable_only_material_dark=2131493197;
	public static final int abc_primary_text_disable_only_material_light=2131493198;
	public static final int abc_primary_text_material_dark=2131493199;
	public static final int abc_primary_text_material_light=2131493200;
	/**
	 * abc_search_url_text holds 2131493201 from the higher run, yet its _normal, _pressed and
	 * _selected siblings hold 2131492875 to 2131492877. Names that share a stem therefore need not
	 * have nearby values, and code must not derive one constant from another by arithmetic.
	 */
	public static final int abc_search_url_text=2131493201;
	public static final int abc_search_url_text_normal=2131492875;
	public static final int abc_search_url_text_pressed=2131492876;
	public static final int abc_search_url_text_selected=2131492877;
	public static final int abc_secondary_text_material_dark=2131493202;
	public static final int abc_secondary_text_material_light=2131493203;
	public static final int abc_tint_btn_checkable=2131493204;
	public static final int abc_tint_default=2131493205;
	public static final int abc_tint_edittext=2131493206;
	public static final int abc_tint_seek_thumb=2131493207;
	public static final int abc_tint_spinner=2131493208;
	public static final int abc_tint_switch_track=2131493209;
	public static final int accent=2131492878;
	public static final int accent_material_dark=2131492879;
	public static final int accent_material_light=2131492880;
	public static final int action_bar_bg_color=2131492881;
	public static final int action_bar_text_color=2131492882;
	/**
	 * action_text_color takes 2131493210 from the higher run, while its neighbours
	 * action_bar_text_color at 2131492882 and actionsheet_blue at 2131492883 stay consecutive.
	 */
	public static final int action_text_color=2131493210;
	public static final int actionsheet_blue=2131492883;
	public static final int actionsheet_gray=2131492884;
	public static final int actionsheet_red=2131492885;
	/**
	 * The three valvirex_ fields continue the main sequence at 2131492886 to 2131492888 right
	 * after actionsheet_red at 2131492885. Values follow the position of the declaration, not
	 * where the name would sort.
	 */
	public static final int valvirex_red=2131492886;
	public static final int valvirex_white=2131492887;
	public static final int valvirex_whiteb3=2131492888;
	public static final int album_detail_top_bg=2131492889;
	public static final int alert_divider_color=2131492890;
	public static final int alertdialog_line=2131492891;
	public static final int app_info_bg=2131492892;
	public static final int background_floating_material_dark=2131492893;
	public static final int background_floating_material_light=2131492894;
	public static final int background_material_dark=2131492895;
	public static final int background_material_light=2131492896;
	public static final int background_tab_pressed=2131492897;
	public static final int base_background_color=2131492898;
	public static final int black=2131492899;
	/**
	 * black_20alpha, black_30alpha, black_40alpha, black_70_percent and black_alpha30 are five
	 * unrelated constants, 2131492900 to 2131492904. Their names follow different patterns, so
	 * each use has to be traced by its exact name.
	 */
	public static final int black_20alpha=2131492900;
	public static final int black_30alpha=2131492901;
	public static final int black_40alpha=2131492902;
	public static final int black_70_percent=2131492903;
	public static final int black_alpha30=2131492904;
	public static final int black_translucent=2131492905;
	public static final int bright_foreground_disabled_material_dark=2131492906;
	public static final int bright_foreground_disabled_material_light=2131492907;
	public static final int bright_foreground_inverse_material_dark=2131492908;
	public static final int bright_foreground_inverse_material_light=2131492909;
	public static final int bright_foreground_material_dark=2131492910;
	public static final int bright_foreground_material_light=2131492911;
	public static final int brown_80=2131492912;
	/**
	 * btn_remote_mic_txt_style draws 2131493211 from the higher run, between brown_80 at
	 * 2131492912 and button_material_dark at 2131492913.
	 */
	public static final int btn_remote_mic_txt_style=2131493211;
	public static final int button_material_dark=2131492913;
	public static final int button_material_light=2131492914;
	/**
	 * c282828 at 2131492915, c30282828 at 2131492916 and color_282828 at 2131492936 are distinct
	 * ints despite their alike names. Swapping one for another still compiles, so a mix-up shows
	 * only at run time.
	 */
	public static final int c282828=2131492915;
	public static final int c30282828=2131492916;
	public static final int c_7fc23a=2131492917;
	public static final int c_82a31c=2131492918;
	public static final int c_99ee33=2131492919;
	public static final int c_f64e4e=2131492920;
	public static final int camera_tip_bg=2131492921;
	public static final int cc5252=2131492922;
	public static final int cc6652=2131492923;
	public static final int chooser_orange=2131492924;
	public static final int circle_backgroud=2131492925;
	public static final int colorAccent=2131492926;
	public static final int colorDark=2131492927;
	public static final int colorListItem=2131492928;
	public static final int colorPrimary=2131492929;
	public static final int colorPrimaryDark=2131492930;
	public static final int color_101010=2131492931;
	public static final int color_13787e=2131492932;
	public static final int color_1e1e1e=2131492933;
	public static final int color_222222=2131492934;
	public static final int color_242424=2131492935;
	public static final int color_282828=2131492936;
	/**
	 * The six color_282828_ suffixed fields run from 2131492937 for _10 to 2131492942 for _75, one
	 * apart in declaration order.
	 */
	public static final int color_282828_10=2131492937;
	public static final int color_282828_20=2131492938;
	public static final int color_282828_30=2131492939;
	public static final int color_282828_40=2131492940;
	public static final int color_282828_60=2131492941;
	public static final int color_282828_75=2131492942;
	public static final int color_2fa9e6=2131492943;
	public static final int color_383838=2131492944;
	public static final int color_444444=2131492945;
	public static final int color_4a4a4a=2131492946;
	public static final int color_4b1515=2131492947;
	public static final int color_4dfa8224=2131492948;
	public static final int color_666666=2131492949;
	public static final int color_66a09ea3=2131492950;
	public static final int color_80fa8224=2131492951;
	public static final int color_945B10=2131492952;
	public static final int color_99282828=2131492953;
	public static final int color_992d2d2d=2131492954;
	public static final int color_999999=2131492955;
	public static final int color_99e7383b=2131492956;
	public static final int color_c0c0c0=2131492957;
	public static final int color_c2c2c2=2131492958;
	public static final int color_cc242424=2131492959;
	public static final int color_ccffffff=2131492960;
	public static final int color_dedede=2131492961;
	public static final int color_e5fafafa=2131492962;
	public static final int color_e7383b=2131492963;
	public static final int color_ededed=2131492964;
	public static final int color_f2f2f2=2131492965;
	public static final int color_f6f6f6=2131492966;
	public static final int color_f7901e=2131492967;
	public static final int color_f7f7f7=2131492968;
	public static final int color_fa8224=2131492969;
	public static final int color_fdbb30=2131492970;
	public static final int color_ff7201=2131492971;
	/**
	 * color_ffffff_cccccc_selector takes 2131493212 from the higher run, while color_ff7201 just
	 * above holds 2131492971 and common_action_bar_splitter just below holds 2131492972.
	 */
	public static final int color_ffffff_cccccc_selector=2131493212;
	public static final int common_action_bar_splitter=2131492972;
	public static final int common_signin_btn_dark_text_default=2131492973;
	public static final int common_signin_btn_dark_text_disabled=2131492974;
	public static final int common_signin_btn_dark_text_focused=2131492975;
	public static final int common_signin_btn_dark_text_pressed=2131492976;
	public static final int common_signin_btn_default_background=2131492977;
	public static final int common_signin_btn_light_text_default=2131492978;
	public static final int common_signin_btn_light_text_disabled=2131492979;
	public static final int common_signin_btn_light_text_focused=2131492980;
	public static final int common_signin_btn_light_text_pressed=2131492981;
	/**
	 * common_signin_btn_text_dark and _light hold 2131493213 and 2131493214, apart from the nine
	 * other common_signin_btn_ fields above, which run 2131492973 to 2131492981.
	 */
	public static final int common_signin_btn_text_dark=2131493213;
	public static final int common_signin_btn_text_light=2131493214;
	public static final int contact_button_bg_color=2131492982;
	public static final int contact_button_pressed_bg_color=2131492983;
	public static final int contact_button_text_color=2131492984;
	public static final int contact_call_button_bg_color=2131492985;
	public static final int contact_call_button_pressed_bg_color=2131492986;
	public static final int contact_list_nemo_circle_normal=2131492987;
	public static final int contact_list_nemo_circle_pressed=2131492988;
	public static final int dark_gray=2131492989;
	public static final int deep_nemo_gray=2131492990;
	public static final int default_image_color=2131492991;
	public static final int default_indicator_selected_color=2131492992;
	public static final int default_indicator_unselected_color=2131492993;
	public static final int dial_bg_color=2131492994;
	public static final int dial_panel_color_red=2131492995;
	public static final int dial_title_text_color=2131492996;
	public static final int dim_foreground_disabled_material_dark=2131492997;
	public static final int dim_foreground_disabled_material_light=2131492998;
	public static final int dim_foreground_material_dark=2131492999;
	public static final int dim_foreground_material_light=2131493000;
	public static final int divider=2131493001;
	/**
	 * The three du_ fields hold 2131493215 to 2131493217 in the higher run, so ent_name, right
	 * after them, holds 2131493002, one above divider's 2131493001.
	 */
	public static final int du_dialog_button_color=2131493215;
	public static final int du_tab_fontcolor_sel=2131493216;
	public static final int du_title_text_selector=2131493217;
	public static final int ent_name=2131493002;
	public static final int error_color_material=2131493003;
	public static final int exp_nemo_text=2131493004;
	public static final int font_black=2131493005;
	public static final int font_black20=2131493006;
	public static final int font_black80=2131493007;
	public static final int font_gray=2131493008;
	public static final int font_tab_selected_color=2131493009;
	public static final int font_tab_unselected_color=2131493010;
	public static final int foreground_material_dark=2131493011;
	public static final int foreground_material_light=2131493012;
	public static final int gray=2131493013;
	public static final int highlight_black_color=2131493014;
	public static final int highlight_blue_color=2131493015;
	public static final int highlight_gray_color=2131493016;
	public static final int highlight_lightgray_color=2131493017;
	public static final int highlight_orange_color=2131493018;
	public static final int highlight_orange_color_50=2131493019;
	public static final int highlight_white_color=2131493020;
	public static final int highlight_white_color_50=2131493021;
	public static final int highlighted_text_material_dark=2131493022;
	public static final int highlighted_text_material_light=2131493023;
	public static final int icons=2131493024;
	/**
	 * item_app_manager_text_selector holds 2131493218, which leaves icons at 2131493024 and
	 * keyevent_listitem_info_notplay at 2131493025 one apart in the main sequence.
	 */
	public static final int item_app_manager_text_selector=2131493218;
	public static final int keyevent_listitem_info_notplay=2131493025;
	public static final int keyevent_listitem_normal_bg_color=2131493026;
	public static final int keyevent_listitem_selected_bg_color=2131493027;
	public static final int keyevent_record_color=2131493028;
	public static final int light_gray=2131493029;
	public static final int line_color=2131493030;
	public static final int line_gray=2131493031;
	public static final int list_item_pressed=2131493032;
	public static final int login_button_color=2131493033;
	public static final int login_button_pressed_color=2131493034;
	public static final int main_bg=2131493035;
	public static final int main_color=2131493036;
	public static final int material_blue_grey_800=2131493037;
	public static final int material_blue_grey_900=2131493038;
	public static final int material_blue_grey_950=2131493039;
	public static final int material_deep_teal_200=2131493040;
	public static final int material_deep_teal_500=2131493041;
	public static final int material_grey_100=2131493042;
	public static final int material_grey_300=2131493043;
	public static final int material_grey_50=2131493044;
	public static final int material_grey_600=2131493045;
	public static final int material_grey_800=2131493046;
	public static final int material_grey_850=2131493047;
	public static final int material_grey_900=2131493048;
	public static final int menu_item_selector_normal=2131493049;
	public static final int menu_item_selector_pressed=2131493050;
	public static final int message_bottom_bar_background_color=2131493051;
	public static final int message_color=2131493052;
	public static final int nemo_activity_background_white=2131493053;
	public static final int nemo_bg_color=2131493054;
	/**
	 * The ten nemo_black_ fields run 2131493055 for _10 up to 2131493064 for _80. Each suffix is
	 * part of the name only and does not change the value by its own amount.
	 */
	public static final int nemo_black_10=2131493055;
	public static final int nemo_black_15=2131493056;
	public static final int nemo_black_20=2131493057;
	public static final int nemo_black_30=2131493058;
	public static final int nemo_black_40=2131493059;
	public static final int nemo_black_50=2131493060;
	public static final int nemo_black_55=2131493061;
	public static final int nemo_black_60=2131493062;
	public static final int nemo_black_70=2131493063;
	public static final int nemo_black_80=2131493064;
	public static final int nemo_cursor_color=2131493065;
	public static final int nemo_gray=2131493066;
	public static final int nemo_gray_actionbar_pressed=2131493067;
	public static final int nemo_green=2131493068;
	public static final int nemo_green_on=2131493069;
	public static final int nemo_main_color=2131493070;
	public static final int nemo_red=2131493071;
	public static final int nemo_tab_bg_color=2131493072;
	public static final int nemo_white_color=2131493073;
	public static final int nemo_white_hint_color=2131493074;
	public static final int no_nemo_text=2131493075;
	public static final int no_network_main_bg=2131493076;
	public static final int no_video_bg=2131493077;
	public static final int normal_black_color=2131493078;
	public static final int normal_blue_color=2131493079;
	public static final int normal_gray_color=2131493080;
	public static final int normal_lightgray_color=2131493081;
	public static final int normal_orange_color=2131493082;
	public static final int normal_orange_color_20=2131493083;
	public static final int normal_orange_color_40=2131493084;
	public static final int normal_orange_color_50=2131493085;
	public static final int normal_orange_color_on=2131493086;
	public static final int normal_white_color=2131493087;
	public static final int normal_white_color_50=2131493088;
	public static final int normal_white_color_80=2131493089;
	/**
	 * notification_action_color_filter holds 2131492864, the lowest value in the class and one
	 * below _323232. It is the only main-range field whose value breaks declaration order, so
	 * normal_white_color_80 at 2131493089 is followed directly by notification_icon_bg_color at
	 * 2131493090.
	 */
	public static final int notification_action_color_filter=2131492864;
	public static final int notification_icon_bg_color=2131493090;
	public static final int notification_material_background_media_default_color=2131493091;
	public static final int number_color_ff7f66=2131493092;
	public static final int orange=2131493093;
	public static final int orange_color_press=2131493094;
	public static final int partTranslucent=2131493095;
	public static final int pop_bg=2131493096;
	public static final int primary=2131493097;
	public static final int primary_dark=2131493098;
	public static final int primary_dark_material_dark=2131493099;
	public static final int primary_dark_material_light=2131493100;
	public static final int primary_light=2131493101;
	public static final int primary_material_dark=2131493102;
	public static final int primary_material_light=2131493103;
	public static final int primary_text=2131493104;
	public static final int primary_text_default_material_dark=2131493105;
	public static final int primary_text_default_material_light=2131493106;
	public static final int primary_text_disabled_material_dark=2131493107;
	public static final int primary_text_disabled_material_light=2131493108;
	public static final int promotion_text=2131493109;
	public static final int record_color=2131493110;
	public static final int recording_point=2131493111;
	public static final int ripple_material_dark=2131493112;
	public static final int ripple_material_light=2131493113;
	/**
	 * The thirty sapi_sdk_ fields form one unbroken block from 2131493114 to 2131493143. Where a
	 * _night_mode variant follows its plain form, its value is one higher:
	 * sapi_sdk_sms_edit_hint_color is 2131493132 and its night-mode twin 2131493133.
	 */
	public static final int sapi_sdk_background_color=2131493114;
	public static final int sapi_sdk_btn_text_color=2131493115;
	public static final int sapi_sdk_dialog_btn_press_color=2131493116;
	public static final int sapi_sdk_dialog_cancel_btn_color=2131493117;
	public static final int sapi_sdk_dialog_msg_text_color=2131493118;
	public static final int sapi_sdk_dialog_ok_btn_color=2131493119;
	public static final int sapi_sdk_edit_hint_color=2131493120;
	public static final int sapi_sdk_edit_neting_color=2131493121;
	public static final int sapi_sdk_edit_text_color=2131493122;
	public static final int sapi_sdk_gray_status_bar=2131493123;
	public static final int sapi_sdk_night_mode_color=2131493124;
	public static final int sapi_sdk_separate_line_color=2131493125;
	public static final int sapi_sdk_separate_line_color_night_mode=2131493126;
	public static final int sapi_sdk_sms_bg_night_mode=2131493127;
	public static final int sapi_sdk_sms_edit_check_code_hint_text_color=2131493128;
	public static final int sapi_sdk_sms_edit_check_code_hint_text_color_night_mode=2131493129;
	public static final int sapi_sdk_sms_edit_check_code_text_color=2131493130;
	public static final int sapi_sdk_sms_edit_check_code_text_color_night_mode=2131493131;
	public static final int sapi_sdk_sms_edit_hint_color=2131493132;
	public static final int sapi_sdk_sms_edit_hint_color_night_mode=2131493133;
	public static final int sapi_sdk_sms_edit_phone_text_color=2131493134;
	public static final int sapi_sdk_sms_edit_phone_text_color_night_mode=2131493135;
	public static final int sapi_sdk_sms_get_code_disable_color=2131493136;
	public static final int sapi_sdk_sms_get_code_disable_color_night_mode=2131493137;
	public static final int sapi_sdk_sms_get_code_text_color=2131493138;
	public static final int sapi_sdk_sms_get_code_text_color_night_mode=2131493139;
	public static final int sapi_sdk_sms_prompt_phone_number_error_color=2131493140;
	public static final int sapi_sdk_sms_prompt_phone_number_error_color_night_mode=2131493141;
	public static final int sapi_sdk_tip_text_color=2131493142;
	public static final int sapi_sdk_title_division_line_color=2131493143;
	public static final int secondary_text=2131493144;
	public static final int secondary_text_default_material_dark=2131493145;
	public static final int secondary_text_default_material_light=2131493146;
	public static final int secondary_text_disabled_material_dark=2131493147;
	public static final int secondary_text_disabled_material_light=2131493148;
	public static final int separator_line_color=2131493149;
	public static final int switch_thumb_disabled_material_dark=2131493150;
	public static final int switch_thumb_disabled_material_light=2131493151;
	/**
	 * switch_thumb_material_dark and _light hold 2131493219 and 2131493220 in the higher run. The
	 * switch_thumb_disabled_ and switch_thumb_normal_ pairs around them stay on the main sequence
	 * at 2131493150 to 2131493153.
	 */
	public static final int switch_thumb_material_dark=2131493219;
	public static final int switch_thumb_material_light=2131493220;
	public static final int switch_thumb_normal_material_dark=2131493152;
	public static final int switch_thumb_normal_material_light=2131493153;
	public static final int text_282832=2131493154;
	public static final int text_68686f=2131493155;
	/**
	 * The twelve text_normal_ fields all belong to the higher run, 2131493221 to 2131493232.
	 * text_282832 and text_68686f above them hold 2131493154 and 2131493155, and title_color
	 * resumes the main sequence at 2131493156.
	 */
	public static final int text_normal_black_selector=2131493221;
	public static final int text_normal_blue_selector=2131493222;
	public static final int text_normal_gray_selector=2131493223;
	public static final int text_normal_lightgray_selector=2131493224;
	public static final int text_normal_orange_20disable_selector=2131493225;
	public static final int text_normal_orange_40disable_selector=2131493226;
	public static final int text_normal_orange_50disable_selector=2131493227;
	public static final int text_normal_orange_selector=2131493228;
	public static final int text_normal_orange_style=2131493229;
	public static final int text_normal_white_50disable_selector=2131493230;
	public static final int text_normal_white_80disable_selector=2131493231;
	public static final int text_normal_white_selector=2131493232;
	public static final int title_color=2131493156;
	public static final int titlebar_color=2131493157;
	public static final int tooltip_background_dark=2131493158;
	public static final int tooltip_background_light=2131493159;
	public static final int trans=2131493160;
	public static final int transparent=2131493161;
	/**
	 * vpi__ names with two underscores and vpi_ names with one are separate fields.
	 * vpi__background_holo_dark to vpi__bright_foreground_inverse_holo_light run 2131493162 to
	 * 2131493169, and vpi_black continues at 2131493170.
	 */
	public static final int vpi__background_holo_dark=2131493162;
	public static final int vpi__background_holo_light=2131493163;
	public static final int vpi__bright_foreground_disabled_holo_dark=2131493164;
	public static final int vpi__bright_foreground_disabled_holo_light=2131493165;
	public static final int vpi__bright_foreground_holo_dark=2131493166;
	public static final int vpi__bright_foreground_holo_light=2131493167;
	public static final int vpi__bright_foreground_inverse_holo_dark=2131493168;
	public static final int vpi__bright_foreground_inverse_holo_light=2131493169;
	/**
	 * vpi__dark_theme holds 2131493233, the highest value in the class and the last of the
	 * 44-field higher run.
	 */
	public static final int vpi__dark_theme=2131493233;
	public static final int vpi_black=2131493170;
	public static final int vpi_blue=2131493171;
	public static final int vpi_light_gray=2131493172;
	public static final int vpi_white=2131493173;
	public static final int weixin_title_bg=2131493174;
	public static final int white_100=2131493175;
	public static final int white_15=2131493176;
	public static final int white_20=2131493177;
	public static final int white_30=2131493178;
	public static final int white_40=2131493179;
	public static final int white_50=2131493180;
	public static final int white_60=2131493181;
	public static final int white_80=2131493182;
	public static final int white_90=2131493183;
	/**
	 * white_91 and white_91_on are two fields, 2131493184 and 2131493185. The _on suffix names a
	 * separate constant rather than a state of the first.
	 */
	public static final int white_91=2131493184;
	public static final int white_91_on=2131493185;
	public static final int white_95=2131493186;
	public static final int white_98=2131493187;
	public static final int white_board_bg=2131493188;
	/**
	 * white_f23 holds 2131493189, the top of the main sequence and one below the higher run's
	 * first value, 2131493190, so the two ranges meet with no overlap and no gap.
	 */
	public static final int white_f23=2131493189;

}

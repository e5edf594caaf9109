/*
 * Defines a fixed table of named int constants, one per drawable name, and nothing else, so the
 * class holds no changing state and needs no call order. Most names, read in plain character
 * order, carry values that step up by one, starting at 2130837504 and ending at 2130839584. A
 * handful of names instead take values from 2130839585 to 2130839603, past the end of that run.
 * Other code reads these fields by name. Because each one is a compile-time constant, its number
 * is copied into the code that uses it.
 */
package com.valvirex.android;

/**
 * The class is final and its fields are static final ints set from literals, so javac folds each
 * value into every class that reads it. If a number here changes, any class compiled against the
 * old number keeps using it until that class is rebuilt. Constants like these can also serve as
 * switch case labels, which plain static fields could not.
 */
public final class DrawableIds {
  /**
   * Smallest value in the table; the next name in character order, ab_texture_tile_nemo, gets
   * 2130837505, and the run keeps adding one per name from here.
   */
  public static final int ab_background_textured_nemo = 2130837504;

  public static final int ab_texture_tile_nemo = 2130837505;

  public static final int abc_ab_share_pack_mtrl_alpha = 2130837506;

  public static final int abc_action_bar_item_background_material = 2130837507;

  public static final int abc_btn_borderless_material = 2130837508;

  public static final int abc_btn_check_material = 2130837509;

  /**
   * These two frames use zero-padded suffixes, so character order matches numeric order: _000 gets
   * 2130837510 and _015 gets 2130837511.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 2130837510;

  public static final int abc_btn_check_to_on_mtrl_015 = 2130837511;

  public static final int abc_btn_colored_material = 2130837512;

  public static final int abc_btn_default_mtrl_shape = 2130837513;

  public static final int abc_btn_radio_material = 2130837514;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2130837515;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2130837516;

  /**
   * Zero padding again keeps the frame order and the value order in step: _00001 is 2130837517 and
   * _00012 is 2130837518.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2130837517;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2130837518;

  public static final int abc_cab_background_internal_bg = 2130837519;

  public static final int abc_cab_background_top_material = 2130837520;

  public static final int abc_cab_background_top_mtrl_alpha = 2130837521;

  public static final int abc_control_background_material = 2130837522;

  public static final int abc_dialog_material_background = 2130837523;

  public static final int abc_edit_text_material = 2130837524;

  public static final int abc_ic_ab_back_material = 2130837525;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2130837526;

  public static final int abc_ic_clear_material = 2130837527;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2130837528;

  public static final int abc_ic_go_search_api_material = 2130837529;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2130837530;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2130837531;

  public static final int abc_ic_menu_overflow_material = 2130837532;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2130837533;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2130837534;

  public static final int abc_ic_menu_share_mtrl_alpha = 2130837535;

  public static final int abc_ic_search_api_material = 2130837536;

  public static final int abc_ic_star_black_16dp = 2130837537;

  public static final int abc_ic_star_black_36dp = 2130837538;

  public static final int abc_ic_star_black_48dp = 2130837539;

  public static final int abc_ic_star_half_black_16dp = 2130837540;

  public static final int abc_ic_star_half_black_36dp = 2130837541;

  public static final int abc_ic_star_half_black_48dp = 2130837542;

  public static final int abc_ic_voice_search_api_material = 2130837543;

  public static final int abc_item_background_holo_dark = 2130837544;

  public static final int abc_item_background_holo_light = 2130837545;

  public static final int abc_list_divider_mtrl_alpha = 2130837546;

  public static final int abc_list_focused_holo = 2130837547;

  public static final int abc_list_longpressed_holo = 2130837548;

  public static final int abc_list_pressed_holo_dark = 2130837549;

  public static final int abc_list_pressed_holo_light = 2130837550;

  public static final int abc_list_selector_background_transition_holo_dark = 2130837551;

  public static final int abc_list_selector_background_transition_holo_light = 2130837552;

  public static final int abc_list_selector_disabled_holo_dark = 2130837553;

  public static final int abc_list_selector_disabled_holo_light = 2130837554;

  public static final int abc_list_selector_holo_dark = 2130837555;

  public static final int abc_list_selector_holo_light = 2130837556;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2130837557;

  public static final int abc_popup_background_mtrl_mult = 2130837558;

  public static final int abc_ratingbar_indicator_material = 2130837559;

  public static final int abc_ratingbar_material = 2130837560;

  public static final int abc_ratingbar_small_material = 2130837561;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2130837562;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2130837563;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2130837564;

  public static final int abc_scrubber_primary_mtrl_alpha = 2130837565;

  public static final int abc_scrubber_track_mtrl_alpha = 2130837566;

  public static final int abc_seekbar_thumb_material = 2130837567;

  public static final int abc_seekbar_tick_mark_material = 2130837568;

  public static final int abc_seekbar_track_material = 2130837569;

  public static final int abc_spinner_mtrl_am_alpha = 2130837570;

  public static final int abc_spinner_textfield_background_material = 2130837571;

  public static final int abc_switch_thumb_material = 2130837572;

  public static final int abc_switch_track_mtrl_alpha = 2130837573;

  public static final int abc_tab_indicator_material = 2130837574;

  public static final int abc_tab_indicator_mtrl_alpha = 2130837575;

  public static final int abc_text_cursor_material = 2130837576;

  public static final int abc_text_select_handle_left_mtrl_dark = 2130837577;

  public static final int abc_text_select_handle_left_mtrl_light = 2130837578;

  public static final int abc_text_select_handle_middle_mtrl_dark = 2130837579;

  public static final int abc_text_select_handle_middle_mtrl_light = 2130837580;

  public static final int abc_text_select_handle_right_mtrl_dark = 2130837581;

  public static final int abc_text_select_handle_right_mtrl_light = 2130837582;

  public static final int abc_textfield_activated_mtrl_alpha = 2130837583;

  public static final int abc_textfield_default_mtrl_alpha = 2130837584;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2130837585;

  public static final int abc_textfield_search_default_mtrl_alpha = 2130837586;

  public static final int abc_textfield_search_material = 2130837587;

  public static final int abc_vector_test = 2130837588;

  /**
   * Names with a double underscore sort after the abc_ names because 's' comes after 'c' at the
   * third character, so abs__ic_ab_back_holo_dark follows abc_vector_test and gets 2130837589.
   */
  public static final int abs__ic_ab_back_holo_dark = 2130837589;

  public static final int abs__ic_menu_moreoverflow_normal_holo_light = 2130837590;

  public static final int abs__ic_menu_share_holo_dark = 2130837591;

  public static final int abs__ic_search = 2130837592;

  public static final int action_aboutnemo = 2130837593;

  public static final int action_circle_add_contact = 2130837594;

  public static final int action_circle_add_nemo = 2130837595;

  public static final int action_dail_nemo = 2130837596;

  public static final int action_featurenemo = 2130837597;

  public static final int action_item_about_nemo = 2130837598;

  public static final int action_item_add = 2130837599;

  public static final int action_item_add_contact = 2130837600;

  public static final int action_item_addnemo_ic = 2130837601;

  public static final int action_item_auto_connection = 2130837602;

  public static final int action_item_bind_nemo = 2130837603;

  public static final int action_item_buy_nemo = 2130837604;

  public static final int action_item_contact = 2130837605;

  public static final int action_item_dail_nemo_ic = 2130837606;

  public static final int action_item_delete_contact = 2130837607;

  public static final int action_item_dial_nemo = 2130837608;

  public static final int action_item_faq_ic = 2130837609;

  public static final int action_item_feedback = 2130837610;

  public static final int action_item_more = 2130837611;

  public static final int action_item_my_ic = 2130837612;

  public static final int action_item_nemo_classroom = 2130837613;

  public static final int action_item_nemo_classroom_ic = 2130837614;

  public static final int action_item_nemo_forum = 2130837615;

  public static final int action_item_nemo_setting = 2130837616;

  public static final int action_item_net_ic = 2130837617;

  public static final int action_item_notification = 2130837618;

  public static final int action_item_online_service = 2130837619;

  public static final int action_item_peiban = 2130837620;

  public static final int action_item_profile = 2130837621;

  public static final int action_item_promotion = 2130837622;

  public static final int action_item_promotion_ic = 2130837623;

  public static final int action_item_public_ic = 2130837624;

  public static final int action_item_public_nemo = 2130837625;

  public static final int action_item_qq_music_login = 2130837626;

  public static final int action_item_savenetmode = 2130837627;

  public static final int action_item_setting = 2130837628;

  public static final int action_item_setting_nemo = 2130837629;

  public static final int action_item_unbind_device = 2130837630;

  public static final int action_item_video_capacity = 2130837631;

  public static final int action_problem_feedback = 2130837632;

  public static final int actionbar_item_background = 2130837633;

  public static final int add_circle_normal = 2130837634;

  public static final int add_circle_press = 2130837635;

  public static final int add_facility_bg = 2130837636;

  public static final int add_facility_icon = 2130837637;

  public static final int add_family_guide = 2130837638;

  public static final int add_friend_guide = 2130837639;

  public static final int add_more_record_checkbox_style = 2130837640;

  public static final int add_mumber_bg = 2130837641;

  public static final int add_nemo = 2130837642;

  /**
   * Frame suffixes here are not zero-padded, so values follow character order, not frame number.
   * _1 is 2130837643, then _10 to _15 take 2130837644 to 2130837649, and only then does _2 get
   * 2130837650. The group ends at _9 with 2130837657, and _anim gets 2130837658. Code that finds
   * frame n by adding n - 1 to the value of _1 would pick the wrong frame from _2 onward.
   */
  public static final int add_nemo_dimiss_brown_1 = 2130837643;

  public static final int add_nemo_dimiss_brown_10 = 2130837644;

  public static final int add_nemo_dimiss_brown_11 = 2130837645;

  public static final int add_nemo_dimiss_brown_12 = 2130837646;

  public static final int add_nemo_dimiss_brown_13 = 2130837647;

  public static final int add_nemo_dimiss_brown_14 = 2130837648;

  public static final int add_nemo_dimiss_brown_15 = 2130837649;

  public static final int add_nemo_dimiss_brown_2 = 2130837650;

  public static final int add_nemo_dimiss_brown_3 = 2130837651;

  public static final int add_nemo_dimiss_brown_4 = 2130837652;

  public static final int add_nemo_dimiss_brown_5 = 2130837653;

  public static final int add_nemo_dimiss_brown_6 = 2130837654;

  public static final int add_nemo_dimiss_brown_7 = 2130837655;

  public static final int add_nemo_dimiss_brown_8 = 2130837656;

  public static final int add_nemo_dimiss_brown_9 = 2130837657;

  public static final int add_nemo_dimiss_brown_anim = 2130837658;

  /**
   * Same ordering as the brown set: fifteen frames, with _1 at 2130837659, _10 to _15 at
   * 2130837660 to 2130837665, _2 at 2130837666, _9 at 2130837673, and _anim at 2130837674.
   */
  public static final int add_nemo_dimiss_white_1 = 2130837659;

  public static final int add_nemo_dimiss_white_10 = 2130837660;

  public static final int add_nemo_dimiss_white_11 = 2130837661;

  public static final int add_nemo_dimiss_white_12 = 2130837662;

  public static final int add_nemo_dimiss_white_13 = 2130837663;

  public static final int add_nemo_dimiss_white_14 = 2130837664;

  public static final int add_nemo_dimiss_white_15 = 2130837665;

  public static final int add_nemo_dimiss_white_2 = 2130837666;

  public static final int add_nemo_dimiss_white_3 = 2130837667;

  public static final int add_nemo_dimiss_white_4 = 2130837668;

  public static final int add_nemo_dimiss_white_5 = 2130837669;

  public static final int add_nemo_dimiss_white_6 = 2130837670;

  public static final int add_nemo_dimiss_white_7 = 2130837671;

  public static final int add_nemo_dimiss_white_8 = 2130837672;

  public static final int add_nemo_dimiss_white_9 = 2130837673;

  public static final int add_nemo_dimiss_white_anim = 2130837674;

  public static final int add_nemo_head_pic = 2130837675;

  /**
   * Twenty-nine unpadded frames, so the tens come before the single digits that follow them. _1 is
   * 2130837676, _10 to _19 are 2130837677 to 2130837686, _2 is 2130837687, and _20 to _29 are
   * 2130837688 to 2130837697. Then _3 is 2130837698, _9 is 2130837704, and _anim is 2130837705.
   */
  public static final int add_nemo_show_brown_1 = 2130837676;

  public static final int add_nemo_show_brown_10 = 2130837677;

  public static final int add_nemo_show_brown_11 = 2130837678;

  public static final int add_nemo_show_brown_12 = 2130837679;

  public static final int add_nemo_show_brown_13 = 2130837680;

  public static final int add_nemo_show_brown_14 = 2130837681;

  public static final int add_nemo_show_brown_15 = 2130837682;

  public static final int add_nemo_show_brown_16 = 2130837683;

  public static final int add_nemo_show_brown_17 = 2130837684;

  public static final int add_nemo_show_brown_18 = 2130837685;

  public static final int add_nemo_show_brown_19 = 2130837686;

  public static final int add_nemo_show_brown_2 = 2130837687;

  public static final int add_nemo_show_brown_20 = 2130837688;

  public static final int add_nemo_show_brown_21 = 2130837689;

  public static final int add_nemo_show_brown_22 = 2130837690;

  public static final int add_nemo_show_brown_23 = 2130837691;

  public static final int add_nemo_show_brown_24 = 2130837692;

  public static final int add_nemo_show_brown_25 = 2130837693;

  public static final int add_nemo_show_brown_26 = 2130837694;

  public static final int add_nemo_show_brown_27 = 2130837695;

  public static final int add_nemo_show_brown_28 = 2130837696;

  public static final int add_nemo_show_brown_29 = 2130837697;

  public static final int add_nemo_show_brown_3 = 2130837698;

  public static final int add_nemo_show_brown_4 = 2130837699;

  public static final int add_nemo_show_brown_5 = 2130837700;

  public static final int add_nemo_show_brown_6 = 2130837701;

  public static final int add_nemo_show_brown_7 = 2130837702;

  public static final int add_nemo_show_brown_8 = 2130837703;

  public static final int add_nemo_show_brown_9 = 2130837704;

  public static final int add_nemo_show_brown_anim = 2130837705;

  /**
   * Mirrors the brown set's layout over twenty-nine frames. _1 is 2130837706, _2 is 2130837717, _3
   * is 2130837728, _9 is 2130837734, and _anim is 2130837735.
   */
  public static final int add_nemo_show_white_1 = 2130837706;

  public static final int add_nemo_show_white_10 = 2130837707;

  public static final int add_nemo_show_white_11 = 2130837708;

  public static final int add_nemo_show_white_12 = 2130837709;

  public static final int add_nemo_show_white_13 = 2130837710;

  public static final int add_nemo_show_white_14 = 2130837711;

  public static final int add_nemo_show_white_15 = 2130837712;

  public static final int add_nemo_show_white_16 = 2130837713;

  public static final int add_nemo_show_white_17 = 2130837714;

  public static final int add_nemo_show_white_18 = 2130837715;

  public static final int add_nemo_show_white_19 = 2130837716;

  public static final int add_nemo_show_white_2 = 2130837717;

  public static final int add_nemo_show_white_20 = 2130837718;

  public static final int add_nemo_show_white_21 = 2130837719;

  public static final int add_nemo_show_white_22 = 2130837720;

  public static final int add_nemo_show_white_23 = 2130837721;

  public static final int add_nemo_show_white_24 = 2130837722;

  public static final int add_nemo_show_white_25 = 2130837723;

  public static final int add_nemo_show_white_26 = 2130837724;

  public static final int add_nemo_show_white_27 = 2130837725;

  public static final int add_nemo_show_white_28 = 2130837726;

  public static final int add_nemo_show_white_29 = 2130837727;

  public static final int add_nemo_show_white_3 = 2130837728;

  public static final int add_nemo_show_white_4 = 2130837729;

  public static final int add_nemo_show_white_5 = 2130837730;

  public static final int add_nemo_show_white_6 = 2130837731;

  public static final int add_nemo_show_white_7 = 2130837732;

  public static final int add_nemo_show_white_8 = 2130837733;

  public static final int add_nemo_show_white_9 = 2130837734;

  public static final int add_nemo_show_white_anim = 2130837735;

  public static final int addconference_answer = 2130837736;

  public static final int addconference_hangup = 2130837737;

  public static final int album_list_add_photo = 2130837738;

  public static final int album_list_add_photo_new = 2130837739;

  public static final int album_list_add_photo_normal = 2130837740;

  public static final int album_list_add_photo_pressed = 2130837741;

  public static final int album_list_image_item_new = 2130837742;

  public static final int album_no_picture = 2130837743;

  /**
   * Twenty-nine frames, with no _anim entry in this group. _1 is 2130837744, _10 to _19 follow, _2
   * is 2130837755, _20 to _29 follow, and _3 is 2130837766. The last entry by character order is
   * _9 at 2130837772.
   */
  public static final int album_uploading_1 = 2130837744;

  public static final int album_uploading_10 = 2130837745;

  public static final int album_uploading_11 = 2130837746;

  public static final int album_uploading_12 = 2130837747;

  public static final int album_uploading_13 = 2130837748;

  public static final int album_uploading_14 = 2130837749;

  public static final int album_uploading_15 = 2130837750;

  public static final int album_uploading_16 = 2130837751;

  public static final int album_uploading_17 = 2130837752;

  public static final int album_uploading_18 = 2130837753;

  public static final int album_uploading_19 = 2130837754;

  public static final int album_uploading_2 = 2130837755;

  public static final int album_uploading_20 = 2130837756;

  public static final int album_uploading_21 = 2130837757;

  public static final int album_uploading_22 = 2130837758;

  public static final int album_uploading_23 = 2130837759;

  public static final int album_uploading_24 = 2130837760;

  public static final int album_uploading_25 = 2130837761;

  public static final int album_uploading_26 = 2130837762;

  public static final int album_uploading_27 = 2130837763;

  public static final int album_uploading_28 = 2130837764;

  public static final int album_uploading_29 = 2130837765;

  public static final int album_uploading_3 = 2130837766;

  public static final int album_uploading_4 = 2130837767;

  public static final int album_uploading_5 = 2130837768;

  public static final int album_uploading_6 = 2130837769;

  public static final int album_uploading_7 = 2130837770;

  public static final int album_uploading_8 = 2130837771;

  public static final int album_uploading_9 = 2130837772;

  /**
   * Thirty-eight frames. After _1 (2130837773) come _10 to _19, then _2 (2130837784), then _20 to
   * _29, then _3 (2130837795), then _30 to _38 (2130837796 to 2130837804). The group closes with
   * _4 (2130837805) through _9 (2130837810).
   */
  public static final int album_uploading_succeed_1 = 2130837773;

  public static final int album_uploading_succeed_10 = 2130837774;

  public static final int album_uploading_succeed_11 = 2130837775;

  public static final int album_uploading_succeed_12 = 2130837776;

  public static final int album_uploading_succeed_13 = 2130837777;

  public static final int album_uploading_succeed_14 = 2130837778;

  public static final int album_uploading_succeed_15 = 2130837779;

  public static final int album_uploading_succeed_16 = 2130837780;

  public static final int album_uploading_succeed_17 = 2130837781;

  public static final int album_uploading_succeed_18 = 2130837782;

  public static final int album_uploading_succeed_19 = 2130837783;

  public static final int album_uploading_succeed_2 = 2130837784;

  public static final int album_uploading_succeed_20 = 2130837785;

  public static final int album_uploading_succeed_21 = 2130837786;

  public static final int album_uploading_succeed_22 = 2130837787;

  public static final int album_uploading_succeed_23 = 2130837788;

  public static final int album_uploading_succeed_24 = 2130837789;

  public static final int album_uploading_succeed_25 = 2130837790;

  public static final int album_uploading_succeed_26 = 2130837791;

  public static final int album_uploading_succeed_27 = 2130837792;

  public static final int album_uploading_succeed_28 = 2130837793;

  public static final int album_uploading_succeed_29 = 2130837794;

  public static final int album_uploading_succeed_3 = 2130837795;

  public static final int album_uploading_succeed_30 = 2130837796;

  public static final int album_uploading_succeed_31 = 2130837797;

  public static final int album_uploading_succeed_32 = 2130837798;

  public static final int album_uploading_succeed_33 = 2130837799;

  public static final int album_uploading_succeed_34 = 2130837800;

  public static final int album_uploading_succeed_35 = 2130837801;

  public static final int album_uploading_succeed_36 = 2130837802;

  public static final int album_uploading_succeed_37 = 2130837803;

  public static final int album_uploading_succeed_38 = 2130837804;

  public static final int album_uploading_succeed_4 = 2130837805;

  public static final int album_uploading_succeed_5 = 2130837806;

  public static final int album_uploading_succeed_6 = 2130837807;

  public static final int album_uploading_succeed_7 = 2130837808;

  public static final int album_uploading_succeed_8 = 2130837809;

  public static final int album_uploading_succeed_9 = 2130837810;

  public static final int alert_bg = 2130837811;

  public static final int alert_btn_left_pressed = 2130837812;

  public static final int alert_btn_right_pressed = 2130837813;

  public static final int alert_btn_single_pressed = 2130837814;

  public static final int alertdialog_button_background = 2130837815;

  public static final int alertdialog_button_selected_background = 2130837816;

  public static final int alertdialog_left_selector = 2130837817;

  public static final int alertdialog_right_selector = 2130837818;

  public static final int alertdialog_single_selector = 2130837819;

  public static final int app_manager_banner_new = 2130837820;

  public static final int app_manager_item_default = 2130837821;

  public static final int app_manager_item_has_add_shape = 2130837822;

  public static final int app_manager_item_has_not_add_normal_shape = 2130837823;

  public static final int app_manager_item_has_not_add_press_shape = 2130837824;

  public static final int app_manager_item_has_not_add_shape = 2130837825;

  public static final int app_manager_loading_fail = 2130837826;

  public static final int app_manager_reload_normall_shape = 2130837827;

  public static final int app_panel_fav_icon = 2130837828;

  public static final int app_panel_pic_icon = 2130837829;

  public static final int app_panel_setting_icon = 2130837830;

  public static final int arrow_right = 2130837831;

  /**
   * Twelve frames. _1 is 2130837832, then _10, _11 and _12 take 2130837833 to 2130837835 before _2
   * gets 2130837836. _anim ends the group at 2130837844.
   */
  public static final int ask_mark_dimiss_1 = 2130837832;

  public static final int ask_mark_dimiss_10 = 2130837833;

  public static final int ask_mark_dimiss_11 = 2130837834;

  public static final int ask_mark_dimiss_12 = 2130837835;

  public static final int ask_mark_dimiss_2 = 2130837836;

  public static final int ask_mark_dimiss_3 = 2130837837;

  public static final int ask_mark_dimiss_4 = 2130837838;

  public static final int ask_mark_dimiss_5 = 2130837839;

  public static final int ask_mark_dimiss_6 = 2130837840;

  public static final int ask_mark_dimiss_7 = 2130837841;

  public static final int ask_mark_dimiss_8 = 2130837842;

  public static final int ask_mark_dimiss_9 = 2130837843;

  public static final int ask_mark_dimiss_anim = 2130837844;

  /**
   * Laid out like the dimiss set: _1 is 2130837845, _10 to _12 are 2130837846 to 2130837848, _2 is
   * 2130837849, and _anim is 2130837857.
   */
  public static final int ask_mark_show_1 = 2130837845;

  public static final int ask_mark_show_10 = 2130837846;

  public static final int ask_mark_show_11 = 2130837847;

  public static final int ask_mark_show_12 = 2130837848;

  public static final int ask_mark_show_2 = 2130837849;

  public static final int ask_mark_show_3 = 2130837850;

  public static final int ask_mark_show_4 = 2130837851;

  public static final int ask_mark_show_5 = 2130837852;

  public static final int ask_mark_show_6 = 2130837853;

  public static final int ask_mark_show_7 = 2130837854;

  public static final int ask_mark_show_8 = 2130837855;

  public static final int ask_mark_show_9 = 2130837856;

  public static final int ask_mark_show_anim = 2130837857;

  public static final int authority_item_shape = 2130837858;

  public static final int authority_set_normal = 2130837859;

  public static final int authority_set_pressed = 2130837860;

  public static final int auto_observer = 2130837861;

  public static final int auto_record_bg = 2130837862;

  public static final int auto_record_bg_shad = 2130837863;

  public static final int auto_record_empty_camera = 2130837864;

  public static final int auto_record_empty_line = 2130837865;

  public static final int auto_record_grid_bg = 2130837866;

  public static final int auto_record_no_prohibit = 2130837867;

  public static final int auto_record_save_bg = 2130837868;

  public static final int auto_record_while_prohibit = 2130837869;

  public static final int back_arrow_white = 2130837870;

  public static final int background_tab = 2130837871;

  public static final int bg_action_more_bg = 2130837872;

  public static final int bg_add_nemo = 2130837873;

  public static final int bg_add_nemo_no_title = 2130837874;

  public static final int bg_album = 2130837875;

  public static final int bg_auto_complete_dropdown = 2130837876;

  public static final int bg_bottom_bar = 2130837877;

  public static final int bg_cell_state_big = 2130837878;

  public static final int bg_cell_state_small = 2130837879;

  public static final int bg_click_textview = 2130837880;

  public static final int bg_cmr_album_header = 2130837881;

  public static final int bg_contact_detail_background = 2130837882;

  public static final int bg_contact_detail_background_shadow = 2130837883;

  public static final int bg_contact_picture_border = 2130837884;

  public static final int bg_contact_top_gray = 2130837885;

  public static final int bg_default_album = 2130837886;

  public static final int bg_device_list_action_button = 2130837887;

  public static final int bg_device_list_item_shadow = 2130837888;

  public static final int bg_feedback_edit = 2130837889;

  public static final int bg_green_button = 2130837890;

  public static final int bg_green_button_pressed = 2130837891;

  public static final int bg_icon_duer = 2130837892;

  public static final int bg_incoming = 2130837893;

  public static final int bg_incoming_answer_normal = 2130837894;

  public static final int bg_incoming_outer_grow = 2130837895;

  public static final int bg_incoming_turn_nemo = 2130837896;

  public static final int bg_launch_user_guide_button = 2130837897;

  public static final int bg_launch_user_guide_button_pressed = 2130837898;

  public static final int bg_layout_clickable = 2130837899;

  public static final int bg_nemo_member = 2130837900;

  public static final int bg_nemo_requestee = 2130837901;

  public static final int bg_nemo_requester = 2130837902;

  public static final int bg_nemocircle_setting = 2130837903;

  public static final int bg_new_msg = 2130837904;

  public static final int bg_outgoing_shadow = 2130837905;

  public static final int bg_p2p_toolbar_hangup = 2130837906;

  public static final int bg_player_loading = 2130837907;

  public static final int bg_profile_qrcode = 2130837908;

  public static final int bg_red_button = 2130837909;

  public static final int bg_red_button_pressed = 2130837910;

  public static final int bg_scroll_btn_h = 2130837911;

  public static final int bg_scroll_btn_v = 2130837912;

  public static final int bg_scroll_right_shadow = 2130837913;

  public static final int bg_sdunicom_account_normal = 2130837914;

  public static final int bg_sdunicom_account_selected = 2130837915;

  public static final int bg_shadow_profile_qrcode = 2130837916;

  public static final int bg_switch_off = 2130837917;

  public static final int bg_switch_on = 2130837918;

  public static final int bg_toolbar_fecc_pan_ellipse = 2130837919;

  public static final int bg_toolbar_only_white_pressed = 2130837920;

  public static final int bg_toolbar_state_recording = 2130837921;

  public static final int bg_toolbar_white = 2130837922;

  public static final int bg_toolbar_white_disabled = 2130837923;

  public static final int bg_toolbar_white_pressed = 2130837924;

  public static final int bg_toolbar_yellow = 2130837925;

  public static final int bg_toolbar_yellow_pressed = 2130837926;

  public static final int bg_user_guide_1 = 2130837927;

  public static final int bg_user_guide_2 = 2130837928;

  public static final int bg_user_guide_3 = 2130837929;

  public static final int bg_user_guide_4 = 2130837930;

  public static final int bg_user_guide_5 = 2130837931;

  public static final int bg_user_guide_6 = 2130837932;

  public static final int bg_user_guide_7 = 2130837933;

  public static final int bg_user_guide_button = 2130837934;

  public static final int bg_user_guide_button_pressed = 2130837935;

  public static final int bg_user_guide_go_main_button = 2130837936;

  public static final int bg_user_guide_go_main_button_press = 2130837937;

  public static final int bg_user_guide_login_button = 2130837938;

  public static final int bg_user_guide_login_button_press = 2130837939;

  public static final int bg_user_guide_register_button = 2130837940;

  public static final int bg_user_guide_register_button_press = 2130837941;

  public static final int bg_vod_list_duration = 2130837942;

  public static final int bg_volume_adjust = 2130837943;

  public static final int bg_xctx_btn_normal = 2130837944;

  public static final int bg_xctx_btn_pressed = 2130837945;

  public static final int bottom_gray_border = 2130837946;

  public static final int bottom_gray_border_cut = 2130837947;

  public static final int btn_accept = 2130837948;

  public static final int btn_accept_normal = 2130837949;

  public static final int btn_accept_pressed = 2130837950;

  public static final int btn_app_manager = 2130837951;

  public static final int btn_app_manager_false = 2130837952;

  public static final int btn_app_manager_true = 2130837953;

  public static final int btn_baidu_duer_web_page = 2130837954;

  public static final int btn_baidu_duer_web_page_false = 2130837955;

  public static final int btn_baidu_duer_web_page_true = 2130837956;

  public static final int btn_baidu_old_duer_web_page = 2130837957;

  public static final int btn_baidu_old_duer_web_page_false = 2130837958;

  public static final int btn_baidu_old_duer_web_page_true = 2130837959;

  public static final int btn_bind_baidu = 2130837960;

  public static final int btn_bind_baidu_true = 2130837961;

  public static final int btn_cancel = 2130837962;

  public static final int btn_cancel_normal = 2130837963;

  public static final int btn_cancel_pressed = 2130837964;

  public static final int btn_check_off_holo = 2130837965;

  public static final int btn_check_on_holo = 2130837966;

  public static final int btn_child_protection = 2130837967;

  public static final int btn_child_protection_false = 2130837968;

  public static final int btn_child_protection_true = 2130837969;

  public static final int btn_dialer_button_normal = 2130837970;

  public static final int btn_dialer_button_press = 2130837971;

  public static final int btn_exit_family_circle = 2130837972;

  public static final int btn_exit_family_circle_false = 2130837973;

  public static final int btn_exit_family_circle_true = 2130837974;

  public static final int btn_main_activity_border = 2130837975;

  public static final int btn_mute_layout_bg = 2130837976;

  public static final int btn_nemo_setting = 2130837977;

  public static final int btn_nemo_setting_false = 2130837978;

  public static final int btn_nemo_setting_true = 2130837979;

  public static final int btn_orange_half_circle_bg = 2130837980;

  public static final int btn_orange_ring_half_circle_bg = 2130837981;

  public static final int btn_quit_layout_bg = 2130837982;

  public static final int btn_remote_close = 2130837983;

  public static final int btn_remote_close_on = 2130837984;

  public static final int btn_remote_conn_normal = 2130837985;

  public static final int btn_remote_conn_pressed = 2130837986;

  public static final int btn_remote_conn_selector = 2130837987;

  public static final int btn_remote_menu = 2130837988;

  public static final int btn_remote_menu_on = 2130837989;

  public static final int btn_remote_menu_selector = 2130837990;

  public static final int btn_remote_mic_mute_close = 2130837991;

  public static final int btn_remote_mic_mute_open = 2130837992;

  public static final int btn_remote_mic_state_selector = 2130837993;

  public static final int btn_remote_quit = 2130837994;

  public static final int btn_remote_quit_pressed = 2130837995;

  public static final int btn_remote_quit_selector = 2130837996;

  public static final int btn_sdunicom_cancel = 2130837997;

  public static final int btn_sdunicom_cancel_normal = 2130837998;

  public static final int btn_sdunicom_cancel_pressed = 2130837999;

  public static final int btn_sdunicom_make_sure = 2130838000;

  public static final int btn_sdunicom_make_sure_normal = 2130838001;

  public static final int btn_sdunicom_make_sure_pressed = 2130838002;

  public static final int btn_select_white = 2130838003;

  public static final int btn_white_half_circle_orange_stroke_bg = 2130838004;

  public static final int button_close = 2130838005;

  public static final int buzzer_animation = 2130838006;

  /**
   * Out of the run: its neighbours buzzer_animation (2130838006) and
   * call_add_othor_avatar_calliing_bg (2130838007) are consecutive without it. Its value,
   * 2130839585, is one past the highest run value, the one on xiaomi_auto_start_setting_icon.
   */
  public static final int c_black30 = 2130839585;

  public static final int call_add_othor_avatar_calliing_bg = 2130838007;

  public static final int call_add_othor_button_bg = 2130838008;

  public static final int call_add_othor_button_bg_disable = 2130838009;

  public static final int call_add_othor_button_bg_normal = 2130838010;

  public static final int call_add_othor_button_bg_pressed = 2130838011;

  public static final int call_default_bg = 2130838012;

  public static final int call_duration_bg = 2130838013;

  public static final int call_handup_button_style = 2130838014;

  public static final int cancel = 2130838015;

  public static final int cancel_btn_selector = 2130838016;

  public static final int cancel_on = 2130838017;

  public static final int cancel_send_voice = 2130838018;

  public static final int change_avatar_tip = 2130838019;

  public static final int change_nemo_rect_mask = 2130838020;

  public static final int chatbot_agree = 2130838021;

  public static final int chatbot_agree_on = 2130838022;

  public static final int chatbot_agree_selector = 2130838023;

  public static final int chatbot_bg_black = 2130838024;

  public static final int chatbot_bg_white = 2130838025;

  public static final int chatbot_bg_white_new = 2130838026;

  public static final int chatbot_call_back = 2130838027;

  public static final int chatbot_call_back_on = 2130838028;

  public static final int chatbot_call_back_selector = 2130838029;

  public static final int chatbot_callback_black_nor = 2130838030;

  public static final int chatbot_callback_black_pre = 2130838031;

  public static final int chatbot_callback_black_selector = 2130838032;

  public static final int chatbot_close = 2130838033;

  public static final int chatbot_close_on = 2130838034;

  public static final int chatbot_close_selector = 2130838035;

  public static final int chatbot_detail = 2130838036;

  public static final int chatbot_detail_black = 2130838037;

  public static final int chatbot_detail_black_on = 2130838038;

  public static final int chatbot_detail_black_selector = 2130838039;

  public static final int chatbot_detail_on = 2130838040;

  public static final int chatbot_detail_selector = 2130838041;

  public static final int chatbot_invite = 2130838042;

  public static final int chatbot_invite_black = 2130838043;

  public static final int chatbot_invite_black_on = 2130838044;

  public static final int chatbot_invite_black_selector = 2130838045;

  public static final int chatbot_invite_on = 2130838046;

  public static final int chatbot_invite_selector = 2130838047;

  public static final int chatbot_know = 2130838048;

  public static final int chatbot_know_black = 2130838049;

  public static final int chatbot_know_black_on = 2130838050;

  public static final int chatbot_know_black_selector = 2130838051;

  public static final int chatbot_know_n_black = 2130838052;

  public static final int chatbot_know_n_selector = 2130838053;

  public static final int chatbot_know_on = 2130838054;

  public static final int chatbot_know_p_black = 2130838055;

  public static final int chatbot_know_selector = 2130838056;

  public static final int chatbot_lock_black = 2130838057;

  public static final int chatbot_lock_black_on = 2130838058;

  public static final int chatbot_lock_black_selector = 2130838059;

  public static final int chatbot_lock_white = 2130838060;

  public static final int chatbot_lock_white_on = 2130838061;

  public static final int chatbot_lock_white_selector = 2130838062;

  public static final int chatbot_shape = 2130838063;

  public static final int chatbot_spreed = 2130838064;

  public static final int chatbot_spreed_on = 2130838065;

  public static final int chatbot_spreed_selector = 2130838066;

  /**
   * Twelve frames, ordered as elsewhere: _1 is 2130838067, _10 to _12 are 2130838068 to
   * 2130838070, _2 is 2130838071, and _anim is 2130838079.
   */
  public static final int check_mark_dimiss_brown_1 = 2130838067;

  public static final int check_mark_dimiss_brown_10 = 2130838068;

  public static final int check_mark_dimiss_brown_11 = 2130838069;

  public static final int check_mark_dimiss_brown_12 = 2130838070;

  public static final int check_mark_dimiss_brown_2 = 2130838071;

  public static final int check_mark_dimiss_brown_3 = 2130838072;

  public static final int check_mark_dimiss_brown_4 = 2130838073;

  public static final int check_mark_dimiss_brown_5 = 2130838074;

  public static final int check_mark_dimiss_brown_6 = 2130838075;

  public static final int check_mark_dimiss_brown_7 = 2130838076;

  public static final int check_mark_dimiss_brown_8 = 2130838077;

  public static final int check_mark_dimiss_brown_9 = 2130838078;

  public static final int check_mark_dimiss_brown_anim = 2130838079;

  /**
   * Sixteen frames: _1 is 2130838080, _10 to _16 are 2130838081 to 2130838087, _2 is 2130838088,
   * _9 is 2130838095, and _anim is 2130838096.
   */
  public static final int check_mark_dimiss_white_1 = 2130838080;

  public static final int check_mark_dimiss_white_10 = 2130838081;

  public static final int check_mark_dimiss_white_11 = 2130838082;

  public static final int check_mark_dimiss_white_12 = 2130838083;

  public static final int check_mark_dimiss_white_13 = 2130838084;

  public static final int check_mark_dimiss_white_14 = 2130838085;

  public static final int check_mark_dimiss_white_15 = 2130838086;

  public static final int check_mark_dimiss_white_16 = 2130838087;

  public static final int check_mark_dimiss_white_2 = 2130838088;

  public static final int check_mark_dimiss_white_3 = 2130838089;

  public static final int check_mark_dimiss_white_4 = 2130838090;

  public static final int check_mark_dimiss_white_5 = 2130838091;

  public static final int check_mark_dimiss_white_6 = 2130838092;

  public static final int check_mark_dimiss_white_7 = 2130838093;

  public static final int check_mark_dimiss_white_8 = 2130838094;

  public static final int check_mark_dimiss_white_9 = 2130838095;

  public static final int check_mark_dimiss_white_anim = 2130838096;

  /**
   * Twenty-two frames. _1 is 2130838097, _10 to _19 are 2130838098 to 2130838107, _2 is
   * 2130838108, and _20 to _22 are 2130838109 to 2130838111. Then _3 is 2130838112, _9 is
   * 2130838118, and _anim is 2130838119.
   */
  public static final int check_mark_show_brown_1 = 2130838097;

  public static final int check_mark_show_brown_10 = 2130838098;

  public static final int check_mark_show_brown_11 = 2130838099;

  public static final int check_mark_show_brown_12 = 2130838100;

  public static final int check_mark_show_brown_13 = 2130838101;

  public static final int check_mark_show_brown_14 = 2130838102;

  public static final int check_mark_show_brown_15 = 2130838103;

  public static final int check_mark_show_brown_16 = 2130838104;

  public static final int check_mark_show_brown_17 = 2130838105;

  public static final int check_mark_show_brown_18 = 2130838106;

  public static final int check_mark_show_brown_19 = 2130838107;

  public static final int check_mark_show_brown_2 = 2130838108;

  public static final int check_mark_show_brown_20 = 2130838109;

  public static final int check_mark_show_brown_21 = 2130838110;

  public static final int check_mark_show_brown_22 = 2130838111;

  public static final int check_mark_show_brown_3 = 2130838112;

  public static final int check_mark_show_brown_4 = 2130838113;

  public static final int check_mark_show_brown_5 = 2130838114;

  public static final int check_mark_show_brown_6 = 2130838115;

  public static final int check_mark_show_brown_7 = 2130838116;

  public static final int check_mark_show_brown_8 = 2130838117;

  public static final int check_mark_show_brown_9 = 2130838118;

  public static final int check_mark_show_brown_anim = 2130838119;

  /**
   * Twenty-two frames in the same layout as the brown set. _1 is 2130838120, _2 is 2130838131, _3
   * is 2130838135, _9 is 2130838141, and _anim is 2130838142.
   */
  public static final int check_mark_show_white_1 = 2130838120;

  public static final int check_mark_show_white_10 = 2130838121;

  public static final int check_mark_show_white_11 = 2130838122;

  public static final int check_mark_show_white_12 = 2130838123;

  public static final int check_mark_show_white_13 = 2130838124;

  public static final int check_mark_show_white_14 = 2130838125;

  public static final int check_mark_show_white_15 = 2130838126;

  public static final int check_mark_show_white_16 = 2130838127;

  public static final int check_mark_show_white_17 = 2130838128;

  public static final int check_mark_show_white_18 = 2130838129;

  public static final int check_mark_show_white_19 = 2130838130;

  public static final int check_mark_show_white_2 = 2130838131;

  public static final int check_mark_show_white_20 = 2130838132;

  public static final int check_mark_show_white_21 = 2130838133;

  public static final int check_mark_show_white_22 = 2130838134;

  public static final int check_mark_show_white_3 = 2130838135;

  public static final int check_mark_show_white_4 = 2130838136;

  public static final int check_mark_show_white_5 = 2130838137;

  public static final int check_mark_show_white_6 = 2130838138;

  public static final int check_mark_show_white_7 = 2130838139;

  public static final int check_mark_show_white_8 = 2130838140;

  public static final int check_mark_show_white_9 = 2130838141;

  public static final int check_mark_show_white_anim = 2130838142;

  public static final int checkbox_style = 2130838143;

  public static final int child_protect_remind = 2130838144;

  public static final int choose_upload_image_disable = 2130838145;

  public static final int choose_upload_image_normal = 2130838146;

  public static final int choose_upload_image_pressed = 2130838147;

  public static final int combined_shape = 2130838148;

  public static final int comment_question_icon = 2130838149;

  public static final int common_full_open_on_phone = 2130838150;

  public static final int common_ic_googleplayservices = 2130838151;

  public static final int common_more_btn = 2130838152;

  public static final int common_more_btn_normal = 2130838153;

  public static final int common_more_btn_pressed = 2130838154;

  public static final int common_signin_btn_icon_dark = 2130838155;

  public static final int common_signin_btn_icon_disabled_dark = 2130838156;

  public static final int common_signin_btn_icon_disabled_focus_dark = 2130838157;

  public static final int common_signin_btn_icon_disabled_focus_light = 2130838158;

  public static final int common_signin_btn_icon_disabled_light = 2130838159;

  public static final int common_signin_btn_icon_focus_dark = 2130838160;

  public static final int common_signin_btn_icon_focus_light = 2130838161;

  public static final int common_signin_btn_icon_light = 2130838162;

  public static final int common_signin_btn_icon_normal_dark = 2130838163;

  public static final int common_signin_btn_icon_normal_light = 2130838164;

  public static final int common_signin_btn_icon_pressed_dark = 2130838165;

  public static final int common_signin_btn_icon_pressed_light = 2130838166;

  public static final int common_signin_btn_text_dark = 2130838167;

  public static final int common_signin_btn_text_disabled_dark = 2130838168;

  public static final int common_signin_btn_text_disabled_focus_dark = 2130838169;

  public static final int common_signin_btn_text_disabled_focus_light = 2130838170;

  public static final int common_signin_btn_text_disabled_light = 2130838171;

  public static final int common_signin_btn_text_focus_dark = 2130838172;

  public static final int common_signin_btn_text_focus_light = 2130838173;

  public static final int common_signin_btn_text_light = 2130838174;

  public static final int common_signin_btn_text_normal_dark = 2130838175;

  public static final int common_signin_btn_text_normal_light = 2130838176;

  public static final int common_signin_btn_text_pressed_dark = 2130838177;

  public static final int common_signin_btn_text_pressed_light = 2130838178;

  public static final int contact_detail_action_button_style = 2130838179;

  public static final int contact_detail_call_button_style = 2130838180;

  public static final int contact_light_rotate = 2130838181;

  public static final int contact_list_nemo_circle_bg_clickable = 2130838182;

  public static final int contact_nemo_flag = 2130838183;

  public static final int contact_photo_default = 2130838184;

  public static final int contact_prompt_bg = 2130838185;

  public static final int contact_round_small = 2130838186;

  public static final int context_menu_button_bg = 2130838187;

  public static final int context_menu_button_bg_true = 2130838188;

  public static final int context_menu_delete = 2130838189;

  public static final int context_menu_delete_normal = 2130838190;

  public static final int context_menu_delete_pressed = 2130838191;

  public static final int context_menu_save = 2130838192;

  public static final int context_menu_save_normal = 2130838193;

  public static final int context_menu_save_pressed = 2130838194;

  public static final int context_menu_save_to_album = 2130838195;

  public static final int context_menu_save_to_album_normal = 2130838196;

  public static final int context_menu_save_to_album_pressed = 2130838197;

  public static final int corners_white_background = 2130838198;

  public static final int cursor_color = 2130838199;

  public static final int cursor_normal_orange_color = 2130838200;

  public static final int custom_alert_dialog_background = 2130838201;

  public static final int custom_scroll_style = 2130838202;

  public static final int custom_tab_indicator = 2130838203;

  public static final int cycle_corner_gray = 2130838204;

  public static final int cycle_corner_green = 2130838205;

  public static final int cycle_corner_red = 2130838206;

  public static final int cycle_corner_white = 2130838207;

  public static final int d_baidu_icon = 2130838208;

  public static final int d_confirmation_content_bg = 2130838209;

  public static final int d_mid_icon = 2130838210;

  public static final int d_puffer_icon = 2130838211;

  public static final int daemon_notification_default_classic = 2130838212;

  public static final int daemon_notification_default_nemo = 2130838213;

  public static final int daemon_notification_default_puffer = 2130838214;

  public static final int daemon_notification_more = 2130838215;

  public static final int dailog_bottom_button_bg_selector = 2130838216;

  /**
   * Size suffixes sort as text, not as numbers, so _106 comes first: '1' sorts before '2'. That
   * gives _106 the value 2130838217 and _28 the value 2130838218, and the rest of the run goes
   * _40, _46, _50, _58, _75. The def_nemo_, def_puffer_ and def_user_ avatar groups below share
   * this order.
   */
  public static final int def_classic_avatar_106 = 2130838217;

  public static final int def_classic_avatar_28 = 2130838218;

  public static final int def_classic_avatar_40 = 2130838219;

  public static final int def_classic_avatar_46 = 2130838220;

  public static final int def_classic_avatar_50 = 2130838221;

  public static final int def_classic_avatar_58 = 2130838222;

  public static final int def_classic_avatar_75 = 2130838223;

  public static final int def_classic_image = 2130838224;

  public static final int def_customer_avatar_40 = 2130838225;

  public static final int def_customer_avatar_72 = 2130838226;

  public static final int def_nemo_avatar_106 = 2130838227;

  public static final int def_nemo_avatar_28 = 2130838228;

  public static final int def_nemo_avatar_40 = 2130838229;

  public static final int def_nemo_avatar_46 = 2130838230;

  public static final int def_nemo_avatar_50 = 2130838231;

  public static final int def_nemo_avatar_58 = 2130838232;

  public static final int def_nemo_avatar_75 = 2130838233;

  public static final int def_nemo_image = 2130838234;

  public static final int def_puffer_avatar_106 = 2130838235;

  public static final int def_puffer_avatar_28 = 2130838236;

  public static final int def_puffer_avatar_40 = 2130838237;

  public static final int def_puffer_avatar_46 = 2130838238;

  public static final int def_puffer_avatar_50 = 2130838239;

  public static final int def_puffer_avatar_58 = 2130838240;

  public static final int def_puffer_avatar_75 = 2130838241;

  public static final int def_puffer_image = 2130838242;

  public static final int def_user_avatar_106 = 2130838243;

  public static final int def_user_avatar_28 = 2130838244;

  public static final int def_user_avatar_40 = 2130838245;

  public static final int def_user_avatar_46 = 2130838246;

  public static final int def_user_avatar_50 = 2130838247;

  public static final int def_user_avatar_58 = 2130838248;

  public static final int def_user_avatar_75 = 2130838249;

  public static final int defalut_head = 2130838250;

  /**
   * Out of the run at 2130839586. defalut_head (2130838250) and default_nemo_head (2130838251) sit
   * on either side of it and are consecutive without it.
   */
  public static final int default_im_image = 2130839586;

  public static final int default_nemo_head = 2130838251;

  public static final int desk_accept = 2130838252;

  public static final int desk_accept_clicked = 2130838253;

  public static final int desk_refuse = 2130838254;

  public static final int desk_refuse_clicked = 2130838255;

  public static final int detail_album_eye = 2130838256;

  public static final int device_detail_default = 2130838257;

  public static final int device_list_action_button_bg = 2130838258;

  public static final int device_mask = 2130838259;

  public static final int device_photo_default = 2130838260;

  public static final int dial = 2130838261;

  public static final int dial_background_texture = 2130838262;

  /**
   * Single-digit suffixes sort the same way as text and as numbers, so _0 to _9 take 2130838263 to
   * 2130838272 in order. The run goes on to _period at 2130838273 and _pound at 2130838274.
   */
  public static final int dial_num_0_wht = 2130838263;

  public static final int dial_num_1_wht = 2130838264;

  public static final int dial_num_2_wht = 2130838265;

  public static final int dial_num_3_wht = 2130838266;

  public static final int dial_num_4_wht = 2130838267;

  public static final int dial_num_5_wht = 2130838268;

  public static final int dial_num_6_wht = 2130838269;

  public static final int dial_num_7_wht = 2130838270;

  public static final int dial_num_8_wht = 2130838271;

  public static final int dial_num_9_wht = 2130838272;

  public static final int dial_num_period_wht = 2130838273;

  public static final int dial_num_pound_wht = 2130838274;

  public static final int dialog_button_background = 2130838275;

  public static final int dialog_button_selected_background = 2130838276;

  public static final int dialog_close = 2130838277;

  public static final int dialog_updrade_bg = 2130838278;

  public static final int du_alert_divider_horizontal = 2130838279;

  public static final int du_alert_divider_vertical = 2130838280;

  public static final int du_alphabet_pop_bg = 2130838281;

  public static final int du_dialog_bg = 2130838282;

  public static final int du_dialog_bg_button = 2130838283;

  public static final int du_dialog_bg_content = 2130838284;

  public static final int du_popup_list_item_selector = 2130838285;

  public static final int du_progress_bar = 2130838286;

  public static final int du_progress_dialog_bar = 2130838287;

  public static final int du_progress_dialog_bg = 2130838288;

  /**
   * With only single digits, frame order holds: _1 to _3 are 2130838289 to 2130838291, followed by
   * _loading and _pulldown.
   */
  public static final int du_pull_progress_1 = 2130838289;

  public static final int du_pull_progress_2 = 2130838290;

  public static final int du_pull_progress_3 = 2130838291;

  public static final int du_pull_progress_loading = 2130838292;

  public static final int du_pull_progress_pulldown = 2130838293;

  public static final int du_tab_indicator = 2130838294;

  public static final int du_tab_indicator_bg = 2130838295;

  public static final int du_tab_lineindicator = 2130838296;

  public static final int du_title_left = 2130838297;

  public static final int du_title_left_n = 2130838298;

  public static final int du_title_left_p = 2130838299;

  public static final int du_toast_bg = 2130838300;

  public static final int du_toast_icon_success = 2130838301;

  public static final int du_toast_icon_warnning = 2130838302;

  public static final int du_web_error_retry_btn_selector = 2130838303;

  public static final int du_web_round_rect_gray = 2130838304;

  public static final int du_web_round_rect_transparent = 2130838305;

  public static final int du_web_text_btn_selector = 2130838306;

  public static final int edit_text_style = 2130838307;

  public static final int emotionstore_progresscancelbtn = 2130838308;

  public static final int empty_icon = 2130838309;

  public static final int ent_tele_tab_text_color = 2130838310;

  /**
   * _1 to _4 take 2130838311 to 2130838314 in frame order, and _mark follows at 2130838315.
   */
  public static final int face_detection_1 = 2130838311;

  public static final int face_detection_2 = 2130838312;

  public static final int face_detection_3 = 2130838313;

  public static final int face_detection_4 = 2130838314;

  public static final int face_detection_mark = 2130838315;

  public static final int face_name_btn_background_selector = 2130838316;

  public static final int face_name_btn_shape = 2130838317;

  public static final int face_name_btn_shape_on = 2130838318;

  public static final int face_name_cursor_color = 2130838319;

  public static final int face_unlock_more = 2130838320;

  public static final int family_circle_scancode_shape = 2130838321;

  public static final int family_member_head_shape = 2130838322;

  public static final int fecc_down = 2130838323;

  public static final int fecc_down_bg = 2130838324;

  public static final int fecc_fan_bg = 2130838325;

  public static final int fecc_fecc = 2130838326;

  public static final int fecc_left = 2130838327;

  public static final int fecc_left_bg = 2130838328;

  public static final int fecc_left_bg_ellipse = 2130838329;

  public static final int fecc_left_disabled = 2130838330;

  public static final int fecc_pan_bg = 2130838331;

  public static final int fecc_right = 2130838332;

  public static final int fecc_right_bg = 2130838333;

  public static final int fecc_right_bg_ellipse = 2130838334;

  public static final int fecc_right_disabled = 2130838335;

  public static final int fecc_up = 2130838336;

  public static final int fecc_up_bg = 2130838337;

  public static final int feedback_check = 2130838338;

  public static final int feedback_connect_selected = 2130838339;

  public static final int feedback_img_add = 2130838340;

  public static final int feedback_img_add_border = 2130838341;

  public static final int feedback_submit_border = 2130838342;

  public static final int feedback_submit_border_disable = 2130838343;

  public static final int feedback_uncheck = 2130838344;

  public static final int fill_userinfo_default_capture = 2130838345;

  /**
   * Suffixes sort as text here too: the plain name (2130838346) comes before _1 (2130838347), and
   * _on (2130838348) comes before _on_1 (2130838349), with _selector last at 2130838350.
   */
  public static final int full_screen_btn = 2130838346;

  public static final int full_screen_btn_1 = 2130838347;

  public static final int full_screen_btn_on = 2130838348;

  public static final int full_screen_btn_on_1 = 2130838349;

  public static final int full_screen_btn_selector = 2130838350;

  public static final int gallery_upload = 2130838351;

  public static final int gallery_upload_faled = 2130838352;

  public static final int gallery_upload_succeed = 2130838353;

  public static final int goto_xiaomi_auto_start_setting_guide_pic = 2130838354;

  public static final int gridpassword_bg = 2130838355;

  public static final int hejiaguhua = 2130838356;

  /**
   * This name and the five highlight_ names after it take values outside the run, 2130839587 to
   * 2130839592. In the run, hejiaguhua (2130838356) is followed directly by home_auto_record_new
   * (2130838357).
   */
  public static final int highlight_black_color = 2130839587;

  public static final int highlight_blue_color = 2130839588;

  public static final int highlight_gray_color = 2130839589;

  public static final int highlight_lightgray_color = 2130839590;

  public static final int highlight_orange_color = 2130839591;

  public static final int highlight_white_color = 2130839592;

  /**
   * The run picks up again right after hejiaguhua's 2130838356.
   */
  public static final int home_auto_record_new = 2130838357;

  public static final int home_down_arrow = 2130838358;

  public static final int home_down_title_arrow = 2130838359;

  public static final int home_nemo_cancel = 2130838360;

  public static final int home_observer_info_icon = 2130838361;

  public static final int home_up_title_arrow = 2130838362;

  public static final int ic_actionbar_back = 2130838363;

  public static final int ic_add_family = 2130838364;

  public static final int ic_add_family_highlighted = 2130838365;

  public static final int ic_add_family_member = 2130838366;

  public static final int ic_add_family_selector = 2130838367;

  public static final int ic_add_nemo = 2130838368;

  public static final int ic_add_nemo_by_number = 2130838369;

  public static final int ic_add_nemo_by_scan = 2130838370;

  public static final int ic_add_other_nemo_number = 2130838371;

  public static final int ic_add_phone_connector = 2130838372;

  public static final int ic_add_user_profilepic_prompt = 2130838373;

  public static final int ic_app_guide = 2130838374;

  public static final int ic_arrow_left = 2130838375;

  public static final int ic_back_nemo_number = 2130838376;

  public static final int ic_badge = 2130838377;

  public static final int ic_call_guide = 2130838378;

  public static final int ic_cancel_button = 2130838379;

  public static final int ic_cancle_addother = 2130838380;

  public static final int ic_capture = 2130838381;

  public static final int ic_cell_state_loading_small = 2130838382;

  public static final int ic_check = 2130838383;

  public static final int ic_circle_addother_check = 2130838384;

  public static final int ic_circle_operation_key = 2130838385;

  public static final int ic_circle_setting = 2130838386;

  public static final int ic_cmr_guide = 2130838387;

  public static final int ic_conference_online = 2130838388;

  public static final int ic_conference_pic = 2130838389;

  public static final int ic_contact_detail_call = 2130838390;

  public static final int ic_contact_detail_call_btn = 2130838391;

  public static final int ic_contact_detail_call_btn_pressed = 2130838392;

  public static final int ic_contact_detail_user_capture = 2130838393;

  public static final int ic_contact_user_capture_no_border = 2130838394;

  public static final int ic_contact_user_capture_sqlare = 2130838395;

  public static final int ic_default_album = 2130838396;

  public static final int ic_default_album_cmr = 2130838397;

  public static final int ic_default_head = 2130838398;

  public static final int ic_default_nemo_header = 2130838399;

  public static final int ic_device_list_action_button_no_singal = 2130838400;

  public static final int ic_device_list_action_button_seening = 2130838401;

  public static final int ic_dial_action_call_disable = 2130838402;

  public static final int ic_dial_action_call_normal = 2130838403;

  public static final int ic_dial_action_call_press = 2130838404;

  public static final int ic_dial_action_delete_disable = 2130838405;

  public static final int ic_dial_action_delete_normal = 2130838406;

  public static final int ic_dial_action_delete_press = 2130838407;

  public static final int ic_editor_down = 2130838408;

  public static final int ic_editor_right = 2130838409;

  public static final int ic_exit_watch = 2130838410;

  public static final int ic_family_checked = 2130838411;

  public static final int ic_family_checked_selector = 2130838412;

  public static final int ic_family_face_unlock_unchecked = 2130838413;

  public static final int ic_family_unchecked = 2130838414;

  public static final int ic_fish_setting_page = 2130838415;

  public static final int ic_friend_circle = 2130838416;

  public static final int ic_func_app_activity = 2130838417;

  public static final int ic_get_nemo_sn = 2130838418;

  public static final int ic_guide_video_play = 2130838419;

  public static final int ic_i = 2130838420;

  public static final int ic_i_white = 2130838421;

  public static final int ic_image_viewer_save_local = 2130838422;

  public static final int ic_image_viewer_share = 2130838423;

  public static final int ic_keyevent_info = 2130838424;

  public static final int ic_launcher = 2130838425;

  public static final int ic_launcher_app_list = 2130838426;

  public static final int ic_launcher_background = 2130838427;

  public static final int ic_launcher_foreground = 2130838428;

  /**
   * Out of the run at 2130839603, the largest value in the table. ic_launcher_foreground
   * (2130838428) and ic_list_nemo (2130838429) are consecutive without it.
   */
  public static final int ic_launcher_foreground_1 = 2130839603;

  public static final int ic_list_nemo = 2130838429;

  public static final int ic_login_pwd = 2130838430;

  public static final int ic_login_pwd_focused = 2130838431;

  public static final int ic_login_username = 2130838432;

  public static final int ic_login_username_focused = 2130838433;

  public static final int ic_logout = 2130838434;

  public static final int ic_member_video = 2130838435;

  public static final int ic_member_video_pressed = 2130838436;

  public static final int ic_menu_capture = 2130838437;

  public static final int ic_msg = 2130838438;

  public static final int ic_nemo_avatar2 = 2130838439;

  public static final int ic_nemo_circle_action_add = 2130838440;

  public static final int ic_nemo_circle_action_delete = 2130838441;

  public static final int ic_nemo_circle_nemo = 2130838442;

  public static final int ic_nemo_circle_nemo_big = 2130838443;

  public static final int ic_nemo_circle_remove = 2130838444;

  public static final int ic_nemo_circle_title = 2130838445;

  public static final int ic_nemo_connect_nemo = 2130838446;

  public static final int ic_nemo_group = 2130838447;

  public static final int ic_nemo_guide = 2130838448;

  public static final int ic_nemo_manager = 2130838449;

  public static final int ic_nemo_online = 2130838450;

  public static final int ic_nemo_picture_no_border = 2130838451;

  public static final int ic_nemo_private = 2130838452;

  public static final int ic_new_msg = 2130838453;

  public static final int ic_new_msg_contact_list = 2130838454;

  public static final int ic_no_face = 2130838455;

  public static final int ic_no_keyevent = 2130838456;

  public static final int ic_no_network = 2130838457;

  public static final int ic_operation_key = 2130838458;

  public static final int ic_outgoing_call_btn = 2130838459;

  public static final int ic_p2p_toolbar_hangup = 2130838460;

  public static final int ic_p2p_toolbar_hangup_pressed = 2130838461;

  public static final int ic_phone_btn_delete = 2130838462;

  public static final int ic_player_download = 2130838463;

  public static final int ic_player_download_pressed = 2130838464;

  public static final int ic_player_pause = 2130838465;

  public static final int ic_player_pause_pressed = 2130838466;

  public static final int ic_player_play = 2130838467;

  public static final int ic_player_play_pressed = 2130838468;

  public static final int ic_player_share = 2130838469;

  public static final int ic_player_share_pressed = 2130838470;

  public static final int ic_playing_share_weibo = 2130838471;

  public static final int ic_playing_share_weixin = 2130838472;

  public static final int ic_playing_share_weixin_circle = 2130838473;

  public static final int ic_plusone_medium_off_client = 2130838474;

  public static final int ic_plusone_small_off_client = 2130838475;

  public static final int ic_plusone_standard_off_client = 2130838476;

  public static final int ic_plusone_tall_off_client = 2130838477;

  public static final int ic_qrcode_small = 2130838478;

  public static final int ic_recommend_download = 2130838479;

  public static final int ic_remote_mute_default_profile = 2130838480;

  public static final int ic_sacn = 2130838481;

  public static final int ic_save_only = 2130838482;

  public static final int ic_scan_code = 2130838483;

  public static final int ic_scroll_monitor_prompt = 2130838484;

  public static final int ic_search = 2130838485;

  public static final int ic_search_in_edittext = 2130838486;

  public static final int ic_search_not_found_capture = 2130838487;

  public static final int ic_set_nemo_avatar = 2130838488;

  public static final int ic_set_nemo_avatar_new = 2130838489;

  public static final int ic_setting = 2130838490;

  public static final int ic_share_now = 2130838491;

  public static final int ic_share_weibo = 2130838492;

  public static final int ic_share_weixin = 2130838493;

  public static final int ic_share_weixin_circle = 2130838494;

  public static final int ic_show_dialpad_dial = 2130838495;

  public static final int ic_show_dialpad_normal = 2130838496;

  public static final int ic_show_dialpad_press = 2130838497;

  public static final int ic_soft_keyboard_disable = 2130838498;

  public static final int ic_soft_keyboard_normal = 2130838499;

  public static final int ic_soft_keyboard_press = 2130838500;

  public static final int ic_splash = 2130838501;

  public static final int ic_starting_logo = 2130838502;

  public static final int ic_svc_toolbar_switch_camera = 2130838503;

  public static final int ic_svc_toolbar_switch_speaker = 2130838504;

  public static final int ic_svc_toolbar_switch_speaker_pressed = 2130838505;

  public static final int ic_switch = 2130838506;

  public static final int ic_switch_camera = 2130838507;

  public static final int ic_toolbar_addother = 2130838508;

  public static final int ic_toolbar_audio_only = 2130838509;

  public static final int ic_toolbar_audio_only_pressed = 2130838510;

  public static final int ic_toolbar_away = 2130838511;

  public static final int ic_toolbar_battery_border = 2130838512;

  public static final int ic_toolbar_buzzer = 2130838513;

  public static final int ic_toolbar_camera = 2130838514;

  public static final int ic_toolbar_camera_muted = 2130838515;

  public static final int ic_toolbar_capture = 2130838516;

  public static final int ic_toolbar_faces = 2130838517;

  public static final int ic_toolbar_faces_ing = 2130838518;

  public static final int ic_toolbar_fecc_left = 2130838519;

  public static final int ic_toolbar_fecc_left_clicked = 2130838520;

  public static final int ic_toolbar_fecc_right = 2130838521;

  public static final int ic_toolbar_fecc_right_clicked = 2130838522;

  public static final int ic_toolbar_hand_down = 2130838523;

  public static final int ic_toolbar_hand_up = 2130838524;

  public static final int ic_toolbar_hangup = 2130838525;

  public static final int ic_toolbar_mic = 2130838526;

  public static final int ic_toolbar_mic_mute = 2130838527;

  public static final int ic_toolbar_mic_muted = 2130838528;

  public static final int ic_toolbar_notification_warn = 2130838529;

  public static final int ic_toolbar_p2p_hangup = 2130838530;

  public static final int ic_toolbar_recording = 2130838531;

  public static final int ic_toolbar_recording_ing = 2130838532;

  public static final int ic_toolbar_ring = 2130838533;

  public static final int ic_toolbar_ring_sound_close = 2130838534;

  public static final int ic_toolbar_ring_sound_control = 2130838535;

  public static final int ic_toolbar_ring_sound_high = 2130838536;

  public static final int ic_toolbar_ring_sound_low = 2130838537;

  public static final int ic_toolbar_ring_sound_mid = 2130838538;

  public static final int ic_toolbar_share_image = 2130838539;

  public static final int ic_toolbar_share_image_pressed = 2130838540;

  public static final int ic_toolbar_speaker_muted = 2130838541;

  public static final int ic_toolbar_speaker_muted_small = 2130838542;

  public static final int ic_toolbar_speaker_muted_tiny = 2130838543;

  public static final int ic_toolbar_state_recording = 2130838544;

  public static final int ic_toolbar_video_muted = 2130838545;

  public static final int ic_toolbar_video_muted_small = 2130838546;

  public static final int ic_toolbar_whiteboard = 2130838547;

  public static final int ic_toolbar_whiteboard_pressed = 2130838548;

  public static final int ic_user_capture_default_108dp = 2130838549;

  public static final int ic_user_guide_nemo = 2130838550;

  public static final int ic_user_guide_phone = 2130838551;

  public static final int ic_video_guide_cover = 2130838552;

  public static final int ic_video_muted = 2130838553;

  public static final int ic_video_share_thumb = 2130838554;

  public static final int ic_vod_list_item = 2130838555;

  public static final int ic_vod_list_item_play = 2130838556;

  public static final int ic_vod_list_item_shared = 2130838557;

  public static final int ic_vod_list_month = 2130838558;

  public static final int ic_vod_play = 2130838559;

  public static final int ic_volume_mute = 2130838560;

  public static final int ic_volume_num_bg = 2130838561;

  public static final int ic_volume_num_front = 2130838562;

  public static final int ic_volume_un_mute = 2130838563;

  public static final int ic_wx = 2130838564;

  public static final int icon_add_more_check = 2130838565;

  public static final int icon_add_more_uncheck = 2130838566;

  public static final int icon_addother_imcoming_turn = 2130838567;

  public static final int icon_app_manager_mask = 2130838568;

  public static final int icon_app_mangaer_add = 2130838569;

  public static final int icon_app_mask = 2130838570;

  public static final int icon_appinfo_delete = 2130838571;

  public static final int icon_bedroom = 2130838572;

  public static final int icon_bedroom_select = 2130838573;

  public static final int icon_bedroom_selector = 2130838574;

  public static final int icon_bind = 2130838575;

  public static final int icon_buy_nemo_plus = 2130838576;

  public static final int icon_chatbot_ball = 2130838577;

  public static final int icon_chatbot_ball_grey = 2130838578;

  public static final int icon_chatbot_empty = 2130838579;

  public static final int icon_chatbot_empty_grey = 2130838580;

  public static final int icon_device_classic = 2130838581;

  public static final int icon_device_list_action_button_connect_failed = 2130838582;

  public static final int icon_device_list_action_button_connect_failed_pressed = 2130838583;

  public static final int icon_device_nemo = 2130838584;

  public static final int icon_device_puffer = 2130838585;

  public static final int icon_device_selected_background = 2130838586;

  public static final int icon_dial_miss = 2130838587;

  public static final int icon_dial_out = 2130838588;

  public static final int icon_dialin = 2130838589;

  public static final int icon_duer = 2130838590;

  public static final int icon_favority_add_disable = 2130838591;

  public static final int icon_favority_add_disable_fullscreen = 2130838592;

  public static final int icon_fish = 2130838593;

  public static final int icon_fullscreen_watch = 2130838594;

  public static final int icon_fullscreen_watch_on = 2130838595;

  public static final int icon_fullscreen_watch_selector = 2130838596;

  public static final int icon_imcoming_turn = 2130838597;

  public static final int icon_imcoming_turn_nemo = 2130838598;

  public static final int icon_info_audio = 2130838599;

  public static final int icon_info_message = 2130838600;

  public static final int icon_info_video = 2130838601;

  public static final int icon_iot_quotation_mark = 2130838602;

  public static final int icon_key_add_favority = 2130838603;

  public static final int icon_key_add_favority_fullscreen = 2130838604;

  public static final int icon_key_favoritied = 2130838605;

  public static final int icon_key_save_or_share = 2130838606;

  public static final int icon_keyplay_pause = 2130838607;

  public static final int icon_keyplay_play = 2130838608;

  public static final int icon_keyseeker_normal = 2130838609;

  public static final int icon_keyseeker_pressed = 2130838610;

  public static final int icon_kitchen = 2130838611;

  public static final int icon_kitchen_select = 2130838612;

  public static final int icon_kitchen_selector = 2130838613;

  public static final int icon_login_button_loging = 2130838614;

  public static final int icon_login_button_normal = 2130838615;

  public static final int icon_more_setting = 2130838616;

  public static final int icon_mute_fullscreen = 2130838617;

  public static final int icon_mute_fullscreen_on = 2130838618;

  public static final int icon_mute_fullscreen_selector = 2130838619;

  public static final int icon_mute_home = 2130838620;

  public static final int icon_mute_home_on = 2130838621;

  public static final int icon_mute_home_selector = 2130838622;

  public static final int icon_nemo_call = 2130838623;

  public static final int icon_nemo_call_on = 2130838624;

  public static final int icon_nemo_circle_select_mem_check = 2130838625;

  public static final int icon_nemo_circle_select_mem_uncheck = 2130838626;

  public static final int icon_nemo_default_header = 2130838627;

  public static final int icon_nemo_default_header_pic = 2130838628;

  public static final int icon_nemo_header = 2130838629;

  public static final int icon_nemo_header_on = 2130838630;

  public static final int icon_nemo_member_header_bg = 2130838631;

  public static final int icon_no_app = 2130838632;

  public static final int icon_out_fullscreen_watch = 2130838633;

  public static final int icon_out_fullscreen_watch_on = 2130838634;

  public static final int icon_permission_auto_record = 2130838635;

  public static final int icon_permission_call = 2130838636;

  public static final int icon_permission_check = 2130838637;

  public static final int icon_permission_no_auto_record = 2130838638;

  public static final int icon_permission_no_call = 2130838639;

  public static final int icon_permissson_check = 2130838640;

  public static final int icon_play_dots = 2130838641;

  public static final int icon_play_pause = 2130838642;

  public static final int icon_play_pause_on = 2130838643;

  public static final int icon_play_pause_selector = 2130838644;

  public static final int icon_play_pause_white = 2130838645;

  public static final int icon_play_pause_white_on = 2130838646;

  public static final int icon_play_pause_white_selector = 2130838647;

  public static final int icon_play_video = 2130838648;

  public static final int icon_play_video_on = 2130838649;

  public static final int icon_play_video_selector = 2130838650;

  public static final int icon_play_video_white = 2130838651;

  public static final int icon_play_video_white_on = 2130838652;

  public static final int icon_play_video_white_selector = 2130838653;

  /**
   * Eighteen frames. _1 is 2130838654, _10 to _18 are 2130838655 to 2130838663, _2 is 2130838664,
   * _9 is 2130838671, and _anim is 2130838672.
   */
  public static final int icon_position_dimiss_brown_1 = 2130838654;

  public static final int icon_position_dimiss_brown_10 = 2130838655;

  public static final int icon_position_dimiss_brown_11 = 2130838656;

  public static final int icon_position_dimiss_brown_12 = 2130838657;

  public static final int icon_position_dimiss_brown_13 = 2130838658;

  public static final int icon_position_dimiss_brown_14 = 2130838659;

  public static final int icon_position_dimiss_brown_15 = 2130838660;

  public static final int icon_position_dimiss_brown_16 = 2130838661;

  public static final int icon_position_dimiss_brown_17 = 2130838662;

  public static final int icon_position_dimiss_brown_18 = 2130838663;

  public static final int icon_position_dimiss_brown_2 = 2130838664;

  public static final int icon_position_dimiss_brown_3 = 2130838665;

  public static final int icon_position_dimiss_brown_4 = 2130838666;

  public static final int icon_position_dimiss_brown_5 = 2130838667;

  public static final int icon_position_dimiss_brown_6 = 2130838668;

  public static final int icon_position_dimiss_brown_7 = 2130838669;

  public static final int icon_position_dimiss_brown_8 = 2130838670;

  public static final int icon_position_dimiss_brown_9 = 2130838671;

  public static final int icon_position_dimiss_brown_anim = 2130838672;

  /**
   * Eighteen frames laid out like the brown set: _1 is 2130838673, _2 is 2130838683, _9 is
   * 2130838690, and _anim is 2130838691.
   */
  public static final int icon_position_dimiss_white_1 = 2130838673;

  public static final int icon_position_dimiss_white_10 = 2130838674;

  public static final int icon_position_dimiss_white_11 = 2130838675;

  public static final int icon_position_dimiss_white_12 = 2130838676;

  public static final int icon_position_dimiss_white_13 = 2130838677;

  public static final int icon_position_dimiss_white_14 = 2130838678;

  public static final int icon_position_dimiss_white_15 = 2130838679;

  public static final int icon_position_dimiss_white_16 = 2130838680;

  public static final int icon_position_dimiss_white_17 = 2130838681;

  public static final int icon_position_dimiss_white_18 = 2130838682;

  public static final int icon_position_dimiss_white_2 = 2130838683;

  public static final int icon_position_dimiss_white_3 = 2130838684;

  public static final int icon_position_dimiss_white_4 = 2130838685;

  public static final int icon_position_dimiss_white_5 = 2130838686;

  public static final int icon_position_dimiss_white_6 = 2130838687;

  public static final int icon_position_dimiss_white_7 = 2130838688;

  public static final int icon_position_dimiss_white_8 = 2130838689;

  public static final int icon_position_dimiss_white_9 = 2130838690;

  public static final int icon_position_dimiss_white_anim = 2130838691;

  /**
   * Twenty-nine frames. _1 is 2130838692, _2 is 2130838703, and _3 is 2130838714, each coming
   * after the block of two-digit frames that begins with the same digit. _9 is 2130838720 and
   * _anim is 2130838721.
   */
  public static final int icon_position_show_brown_1 = 2130838692;

  public static final int icon_position_show_brown_10 = 2130838693;

  public static final int icon_position_show_brown_11 = 2130838694;

  public static final int icon_position_show_brown_12 = 2130838695;

  public static final int icon_position_show_brown_13 = 2130838696;

  public static final int icon_position_show_brown_14 = 2130838697;

  public static final int icon_position_show_brown_15 = 2130838698;

  public static final int icon_position_show_brown_16 = 2130838699;

  public static final int icon_position_show_brown_17 = 2130838700;

  public static final int icon_position_show_brown_18 = 2130838701;

  public static final int icon_position_show_brown_19 = 2130838702;

  public static final int icon_position_show_brown_2 = 2130838703;

  public static final int icon_position_show_brown_20 = 2130838704;

  public static final int icon_position_show_brown_21 = 2130838705;

  public static final int icon_position_show_brown_22 = 2130838706;

  public static final int icon_position_show_brown_23 = 2130838707;

  public static final int icon_position_show_brown_24 = 2130838708;

  public static final int icon_position_show_brown_25 = 2130838709;

  public static final int icon_position_show_brown_26 = 2130838710;

  public static final int icon_position_show_brown_27 = 2130838711;

  public static final int icon_position_show_brown_28 = 2130838712;

  public static final int icon_position_show_brown_29 = 2130838713;

  public static final int icon_position_show_brown_3 = 2130838714;

  public static final int icon_position_show_brown_4 = 2130838715;

  public static final int icon_position_show_brown_5 = 2130838716;

  public static final int icon_position_show_brown_6 = 2130838717;

  public static final int icon_position_show_brown_7 = 2130838718;

  public static final int icon_position_show_brown_8 = 2130838719;

  public static final int icon_position_show_brown_9 = 2130838720;

  public static final int icon_position_show_brown_anim = 2130838721;

  /**
   * Twenty-nine frames in the brown set's layout: _1 is 2130838722, _2 is 2130838733, _3 is
   * 2130838744, _9 is 2130838750, and _anim is 2130838751.
   */
  public static final int icon_position_show_white_1 = 2130838722;

  public static final int icon_position_show_white_10 = 2130838723;

  public static final int icon_position_show_white_11 = 2130838724;

  public static final int icon_position_show_white_12 = 2130838725;

  public static final int icon_position_show_white_13 = 2130838726;

  public static final int icon_position_show_white_14 = 2130838727;

  public static final int icon_position_show_white_15 = 2130838728;

  public static final int icon_position_show_white_16 = 2130838729;

  public static final int icon_position_show_white_17 = 2130838730;

  public static final int icon_position_show_white_18 = 2130838731;

  public static final int icon_position_show_white_19 = 2130838732;

  public static final int icon_position_show_white_2 = 2130838733;

  public static final int icon_position_show_white_20 = 2130838734;

  public static final int icon_position_show_white_21 = 2130838735;

  public static final int icon_position_show_white_22 = 2130838736;

  public static final int icon_position_show_white_23 = 2130838737;

  public static final int icon_position_show_white_24 = 2130838738;

  public static final int icon_position_show_white_25 = 2130838739;

  public static final int icon_position_show_white_26 = 2130838740;

  public static final int icon_position_show_white_27 = 2130838741;

  public static final int icon_position_show_white_28 = 2130838742;

  public static final int icon_position_show_white_29 = 2130838743;

  public static final int icon_position_show_white_3 = 2130838744;

  public static final int icon_position_show_white_4 = 2130838745;

  public static final int icon_position_show_white_5 = 2130838746;

  public static final int icon_position_show_white_6 = 2130838747;

  public static final int icon_position_show_white_7 = 2130838748;

  public static final int icon_position_show_white_8 = 2130838749;

  public static final int icon_position_show_white_9 = 2130838750;

  public static final int icon_position_show_white_anim = 2130838751;

  /**
   * Twelve frames: _1 is 2130838752, _10 to _12 are 2130838753 to 2130838755, _2 is 2130838756,
   * and _anim is 2130838764.
   */
  public static final int icon_profile_dimiss_1 = 2130838752;

  public static final int icon_profile_dimiss_10 = 2130838753;

  public static final int icon_profile_dimiss_11 = 2130838754;

  public static final int icon_profile_dimiss_12 = 2130838755;

  public static final int icon_profile_dimiss_2 = 2130838756;

  public static final int icon_profile_dimiss_3 = 2130838757;

  public static final int icon_profile_dimiss_4 = 2130838758;

  public static final int icon_profile_dimiss_5 = 2130838759;

  public static final int icon_profile_dimiss_6 = 2130838760;

  public static final int icon_profile_dimiss_7 = 2130838761;

  public static final int icon_profile_dimiss_8 = 2130838762;

  public static final int icon_profile_dimiss_9 = 2130838763;

  public static final int icon_profile_dimiss_anim = 2130838764;

  /**
   * Thirty-four frames. _1 is 2130838765, _2 is 2130838776, _3 is 2130838787, _30 to _34 are
   * 2130838788 to 2130838792, and _4 is 2130838793. _9 is 2130838798 and _anim ends the group at
   * 2130838799.
   */
  public static final int icon_profile_show_1 = 2130838765;

  public static final int icon_profile_show_10 = 2130838766;

  public static final int icon_profile_show_11 = 2130838767;

  public static final int icon_profile_show_12 = 2130838768;

  public static final int icon_profile_show_13 = 2130838769;

  public static final int icon_profile_show_14 = 2130838770;

  public static final int icon_profile_show_15 = 2130838771;

  public static final int icon_profile_show_16 = 2130838772;

  public static final int icon_profile_show_17 = 2130838773;

  public static final int icon_profile_show_18 = 2130838774;

  public static final int icon_profile_show_19 = 2130838775;

  public static final int icon_profile_show_2 = 2130838776;

  public static final int icon_profile_show_20 = 2130838777;

  public static final int icon_profile_show_21 = 2130838778;

  public static final int icon_profile_show_22 = 2130838779;

  public static final int icon_profile_show_23 = 2130838780;

  public static final int icon_profile_show_24 = 2130838781;

  public static final int icon_profile_show_25 = 2130838782;

  public static final int icon_profile_show_26 = 2130838783;

  public static final int icon_profile_show_27 = 2130838784;

  public static final int icon_profile_show_28 = 2130838785;

  public static final int icon_profile_show_29 = 2130838786;

  public static final int icon_profile_show_3 = 2130838787;

  public static final int icon_profile_show_30 = 2130838788;

  public static final int icon_profile_show_31 = 2130838789;

  public static final int icon_profile_show_32 = 2130838790;

  public static final int icon_profile_show_33 = 2130838791;

  public static final int icon_profile_show_34 = 2130838792;

  public static final int icon_profile_show_4 = 2130838793;

  public static final int icon_profile_show_5 = 2130838794;

  public static final int icon_profile_show_6 = 2130838795;

  public static final int icon_profile_show_7 = 2130838796;

  public static final int icon_profile_show_8 = 2130838797;

  public static final int icon_profile_show_9 = 2130838798;

  public static final int icon_profile_show_anim = 2130838799;

  public static final int icon_puffer_default = 2130838800;

  public static final int icon_puffer_default_header = 2130838801;

  public static final int icon_remote_app_manager = 2130838802;

  public static final int icon_remote_begin = 2130838803;

  public static final int icon_remote_cover = 2130838804;

  public static final int icon_restaurant = 2130838805;

  public static final int icon_restaurant_select = 2130838806;

  public static final int icon_restaurant_selector = 2130838807;

  public static final int icon_scroll_left = 2130838808;

  public static final int icon_scroll_right = 2130838809;

  public static final int icon_setting_appstore = 2130838810;

  public static final int icon_setting_childprotect = 2130838811;

  public static final int icon_setting_iot = 2130838812;

  public static final int icon_setting_remote = 2130838813;

  public static final int icon_setting_setting = 2130838814;

  public static final int icon_share = 2130838815;

  public static final int icon_share_on = 2130838816;

  public static final int icon_share_selector = 2130838817;

  public static final int icon_share_white = 2130838818;

  public static final int icon_share_white_on = 2130838819;

  public static final int icon_share_white_selector = 2130838820;

  public static final int icon_sms = 2130838821;

  public static final int icon_strict_app_adding = 2130838822;

  public static final int icon_strict_app_download = 2130838823;

  public static final int icon_study = 2130838824;

  public static final int icon_study_select = 2130838825;

  public static final int icon_study_selector = 2130838826;

  public static final int icon_tea_table = 2130838827;

  public static final int icon_tea_table_select = 2130838828;

  public static final int icon_tea_table_selector = 2130838829;

  public static final int icon_transparent = 2130838830;

  public static final int icon_tv_cabinet = 2130838831;

  public static final int icon_tv_cabinet_select = 2130838832;

  public static final int icon_tv_cabinet_selector = 2130838833;

  public static final int icon_unmute_fullscreen = 2130838834;

  public static final int icon_unmute_fullscreen_on = 2130838835;

  public static final int icon_unmute_fullscreen_selector = 2130838836;

  public static final int icon_unmute_home = 2130838837;

  public static final int icon_unmute_home_on = 2130838838;

  public static final int icon_unmute_home_selector = 2130838839;

  public static final int icon_unselect_saveto_album = 2130838840;

  public static final int icon_video_connect = 2130838841;

  public static final int icon_video_status_prompt = 2130838842;

  public static final int icon_vod_list_item_video = 2130838843;

  public static final int icon_watch_horizontal = 2130838844;

  public static final int icon_watch_vertical = 2130838845;

  public static final int icon_wechat = 2130838846;

  public static final int im_default_nemo = 2130838847;

  public static final int img_key_event = 2130838848;

  public static final int incoming_button_voice_answer = 2130838849;

  public static final int input_corner_bg = 2130838850;

  public static final int input_dialog_edittext_background = 2130838851;

  public static final int input_nemo_number = 2130838852;

  public static final int input_nemo_number_on = 2130838853;

  public static final int input_nemo_number_style = 2130838854;

  public static final int invitation_pop_background = 2130838855;

  public static final int invite_ignore = 2130838856;

  public static final int invite_ignore_on = 2130838857;

  public static final int invite_ignore_style = 2130838858;

  public static final int invite_sure = 2130838859;

  public static final int invite_sure_on = 2130838860;

  public static final int invite_sure_style = 2130838861;

  public static final int iot_add = 2130838862;

  public static final int iot_icon_air_cleaner = 2130838863;

  public static final int iot_icon_air_conditioner = 2130838864;

  public static final int iot_icon_combination = 2130838865;

  public static final int iot_icon_curtains = 2130838866;

  public static final int iot_icon_gas_stove = 2130838867;

  public static final int iot_icon_induction_cooker = 2130838868;

  public static final int iot_icon_light = 2130838869;

  public static final int iot_icon_range_hood = 2130838870;

  public static final int iot_icon_socket = 2130838871;

  public static final int iot_icon_tv = 2130838872;

  public static final int iot_icon_universal = 2130838873;

  public static final int iot_icon_washing_machine = 2130838874;

  public static final int iot_icon_water_heater = 2130838875;

  public static final int iot_light = 2130838876;

  public static final int iot_status_new_bg = 2130838877;

  public static final int item_app_manager_reload_selector = 2130838878;

  public static final int item_app_manager_selector = 2130838879;

  public static final int key_event_info = 2130838880;

  public static final int key_event_screen_mark = 2130838881;

  public static final int keynemoevent_listitem_selector = 2130838882;

  public static final int keyseeker_drawable = 2130838883;

  public static final int keyseeker_scrubber_drawable = 2130838884;

  public static final int layout_forum = 2130838885;

  /**
   * Twenty-nine frames with no _anim entry. _1 is 2130838886, _2 is 2130838897, _3 is 2130838908,
   * and _9 is 2130838914.
   */
  public static final int list_album_uploading_1 = 2130838886;

  public static final int list_album_uploading_10 = 2130838887;

  public static final int list_album_uploading_11 = 2130838888;

  public static final int list_album_uploading_12 = 2130838889;

  public static final int list_album_uploading_13 = 2130838890;

  public static final int list_album_uploading_14 = 2130838891;

  public static final int list_album_uploading_15 = 2130838892;

  public static final int list_album_uploading_16 = 2130838893;

  public static final int list_album_uploading_17 = 2130838894;

  public static final int list_album_uploading_18 = 2130838895;

  public static final int list_album_uploading_19 = 2130838896;

  public static final int list_album_uploading_2 = 2130838897;

  public static final int list_album_uploading_20 = 2130838898;

  public static final int list_album_uploading_21 = 2130838899;

  public static final int list_album_uploading_22 = 2130838900;

  public static final int list_album_uploading_23 = 2130838901;

  public static final int list_album_uploading_24 = 2130838902;

  public static final int list_album_uploading_25 = 2130838903;

  public static final int list_album_uploading_26 = 2130838904;

  public static final int list_album_uploading_27 = 2130838905;

  public static final int list_album_uploading_28 = 2130838906;

  public static final int list_album_uploading_29 = 2130838907;

  public static final int list_album_uploading_3 = 2130838908;

  public static final int list_album_uploading_4 = 2130838909;

  public static final int list_album_uploading_5 = 2130838910;

  public static final int list_album_uploading_6 = 2130838911;

  public static final int list_album_uploading_7 = 2130838912;

  public static final int list_album_uploading_8 = 2130838913;

  public static final int list_album_uploading_9 = 2130838914;

  /**
   * Thirty-eight frames. _1 is 2130838915, _2 is 2130838926, _3 is 2130838937, _30 to _38 are
   * 2130838938 to 2130838946, _4 is 2130838947, and _9 is 2130838952.
   */
  public static final int list_album_uploading_succeed_1 = 2130838915;

  public static final int list_album_uploading_succeed_10 = 2130838916;

  public static final int list_album_uploading_succeed_11 = 2130838917;

  public static final int list_album_uploading_succeed_12 = 2130838918;

  public static final int list_album_uploading_succeed_13 = 2130838919;

  public static final int list_album_uploading_succeed_14 = 2130838920;

  public static final int list_album_uploading_succeed_15 = 2130838921;

  public static final int list_album_uploading_succeed_16 = 2130838922;

  public static final int list_album_uploading_succeed_17 = 2130838923;

  public static final int list_album_uploading_succeed_18 = 2130838924;

  public static final int list_album_uploading_succeed_19 = 2130838925;

  public static final int list_album_uploading_succeed_2 = 2130838926;

  public static final int list_album_uploading_succeed_20 = 2130838927;

  public static final int list_album_uploading_succeed_21 = 2130838928;

  public static final int list_album_uploading_succeed_22 = 2130838929;

  public static final int list_album_uploading_succeed_23 = 2130838930;

  public static final int list_album_uploading_succeed_24 = 2130838931;

  public static final int list_album_uploading_succeed_25 = 2130838932;

  public static final int list_album_uploading_succeed_26 = 2130838933;

  public static final int list_album_uploading_succeed_27 = 2130838934;

  public static final int list_album_uploading_succeed_28 = 2130838935;

  public static final int list_album_uploading_succeed_29 = 2130838936;

  public static final int list_album_uploading_succeed_3 = 2130838937;

  public static final int list_album_uploading_succeed_30 = 2130838938;

  public static final int list_album_uploading_succeed_31 = 2130838939;

  public static final int list_album_uploading_succeed_32 = 2130838940;

  public static final int list_album_uploading_succeed_33 = 2130838941;

  public static final int list_album_uploading_succeed_34 = 2130838942;

  public static final int list_album_uploading_succeed_35 = 2130838943;

  public static final int list_album_uploading_succeed_36 = 2130838944;

  public static final int list_album_uploading_succeed_37 = 2130838945;

  public static final int list_album_uploading_succeed_38 = 2130838946;

  public static final int list_album_uploading_succeed_4 = 2130838947;

  public static final int list_album_uploading_succeed_5 = 2130838948;

  public static final int list_album_uploading_succeed_6 = 2130838949;

  public static final int list_album_uploading_succeed_7 = 2130838950;

  public static final int list_album_uploading_succeed_8 = 2130838951;

  public static final int list_album_uploading_succeed_9 = 2130838952;

  public static final int list_gallery_upload = 2130838953;

  public static final int list_gallery_upload_faled = 2130838954;

  public static final int list_gallery_upload_succeed = 2130838955;

  public static final int list_linear_bg = 2130838956;

  public static final int load_image_failed = 2130838957;

  public static final int loading_image_background = 2130838958;

  public static final int loading_img = 2130838959;

  public static final int loading_small_ball = 2130838960;

  public static final int login_back_btn = 2130838961;

  public static final int login_btn = 2130838962;

  public static final int login_btn_on = 2130838963;

  public static final int login_btn_selector = 2130838964;

  public static final int login_button_style = 2130838965;

  public static final int login_input_bg_bottom = 2130838966;

  public static final int login_input_bg_medium = 2130838967;

  public static final int login_input_bg_top = 2130838968;

  public static final int login_regist_icon = 2130838969;

  public static final int login_theme_edit_text_holo_light = 2130838970;

  public static final int main_album_add_photo = 2130838971;

  public static final int main_album_add_photo_normal = 2130838972;

  public static final int main_album_add_photo_pressed = 2130838973;

  public static final int main_album_expand_more = 2130838974;

  public static final int main_album_expand_more_normal = 2130838975;

  public static final int main_album_expand_more_pressed = 2130838976;

  public static final int main_album_gallery_tv_add_photo = 2130838977;

  public static final int main_album_no_picture = 2130838978;

  public static final int main_album_no_picture_line = 2130838979;

  public static final int main_album_no_picture_line_normal = 2130838980;

  public static final int main_album_no_picture_line_pressed = 2130838981;

  public static final int main_album_no_picture_normal = 2130838982;

  public static final int main_album_no_picture_pressed = 2130838983;

  public static final int main_album_uploading_arrow = 2130838984;

  public static final int main_album_uploading_clound = 2130838985;

  public static final int main_album_uploading_done = 2130838986;

  public static final int main_album_uploading_failed = 2130838987;

  public static final int main_album_video_mask_background = 2130838988;

  public static final int main_bg = 2130838989;

  public static final int main_chatbox_helper = 2130838990;

  public static final int main_chatbox_msg_background = 2130838991;

  public static final int main_family_tab_center_bg = 2130838992;

  public static final int main_family_tab_left_bg = 2130838993;

  public static final int main_family_tab_right_bg = 2130838994;

  public static final int main_family_tab_text_selector = 2130838995;

  public static final int main_member_group = 2130838996;

  public static final int main_menu = 2130838997;

  public static final int main_nemo_picture_frame_normal = 2130838998;

  public static final int main_nemo_picture_frame_pressed = 2130838999;

  public static final int main_pager_guide_fingler = 2130839000;

  public static final int main_tab_discover = 2130839001;

  public static final int main_tab_discover_focus = 2130839002;

  public static final int main_tab_discover_selector = 2130839003;

  public static final int main_tab_family = 2130839004;

  public static final int main_tab_family_focus = 2130839005;

  public static final int main_tab_family_selector = 2130839006;

  public static final int main_tab_mall = 2130839007;

  public static final int main_tab_mall_focus = 2130839008;

  public static final int main_tab_mall_selector = 2130839009;

  public static final int main_tab_skill = 2130839010;

  public static final int main_tab_skill_focus = 2130839011;

  public static final int main_tab_skill_selector = 2130839012;

  public static final int main_tab_vip = 2130839013;

  public static final int main_tab_vip_focus = 2130839014;

  public static final int main_tab_vip_selector = 2130839015;

  public static final int main_tab_vip_text_selector = 2130839016;

  public static final int main_titlebar_current_device = 2130839017;

  public static final int main_titlebar_other_device = 2130839018;

  public static final int main_titlebar_public_nemo_flag_background = 2130839019;

  public static final int main_titlebar_public_nemo_flag_smallball = 2130839020;

  public static final int main_titlebar_water_drop = 2130839021;

  public static final int main_video_icon = 2130839022;

  public static final int main_video_preview_mask_background = 2130839023;

  public static final int mall_index_bankcard_bind = 2130839024;

  public static final int menu_dropdown_panel_stylingactionbar = 2130839025;

  public static final int menu_moreoverflow_holo_light = 2130839026;

  public static final int message_cancel_send_voice = 2130839027;

  public static final int message_choose_icon = 2130839028;

  public static final int message_choose_red_point = 2130839029;

  public static final int message_default_nemo_head = 2130839030;

  public static final int message_down_arrow = 2130839031;

  public static final int message_down_arrow_on = 2130839032;

  public static final int message_down_arrow_selector = 2130839033;

  public static final int message_gallery_choose_selector = 2130839034;

  public static final int message_input_background = 2130839035;

  public static final int message_line_shadow = 2130839036;

  public static final int message_media_loading = 2130839037;

  public static final int message_navigation_call = 2130839038;

  public static final int message_navigation_call_on = 2130839039;

  public static final int message_navigation_call_selector = 2130839040;

  public static final int message_navigation_nemo = 2130839041;

  public static final int message_navigation_phone = 2130839042;

  public static final int message_no_picture = 2130839043;

  public static final int message_picture = 2130839044;

  public static final int message_picture_on = 2130839045;

  public static final int message_picture_selector = 2130839046;

  public static final int message_receive_image_bubble = 2130839047;

  public static final int message_receive_text_bubble = 2130839048;

  public static final int message_resend_btn = 2130839049;

  public static final int message_save_to_album = 2130839050;

  public static final int message_save_to_album_bg = 2130839051;

  public static final int message_save_to_album_on = 2130839052;

  public static final int message_save_to_album_selector = 2130839053;

  public static final int message_send_btn = 2130839054;

  public static final int message_send_btn_disable = 2130839055;

  public static final int message_send_btn_on = 2130839056;

  public static final int message_send_btn_selector = 2130839057;

  public static final int message_send_image_bubble = 2130839058;

  public static final int message_send_image_mask_bubble = 2130839059;

  /**
   * _1 to _3 take 2130839060 to 2130839062 in frame order, and _animation follows at 2130839063.
   */
  public static final int message_send_voice_1 = 2130839060;

  public static final int message_send_voice_2 = 2130839061;

  public static final int message_send_voice_3 = 2130839062;

  public static final int message_send_voice_animation = 2130839063;

  public static final int message_send_voice_bubble = 2130839064;

  public static final int message_sending = 2130839065;

  public static final int message_sound_wave_line = 2130839066;

  public static final int message_text = 2130839067;

  public static final int message_text_on = 2130839068;

  public static final int message_text_selector = 2130839069;

  public static final int message_unchoose_icon = 2130839070;

  public static final int message_unread_red_point = 2130839071;

  public static final int message_up_arrow = 2130839072;

  public static final int message_up_arrow_on = 2130839073;

  public static final int message_up_arrow_selector = 2130839074;

  public static final int message_video_mask = 2130839075;

  public static final int message_video_play = 2130839076;

  public static final int message_video_play_on = 2130839077;

  public static final int message_video_play_selector = 2130839078;

  public static final int message_voice = 2130839079;

  /**
   * The digit sits in the middle of these names, but with one digit each the order still holds:
   * _1_read to _3_read are 2130839080 to 2130839082.
   */
  public static final int message_voice_1_read = 2130839080;

  public static final int message_voice_2_read = 2130839081;

  public static final int message_voice_3_read = 2130839082;

  public static final int message_voice_background = 2130839083;

  public static final int message_voice_read_animation = 2130839084;

  public static final int message_voice_read_animation_black = 2130839085;

  public static final int message_voice_small = 2130839086;

  public static final int mic_off = 2130839087;

  public static final int mic_off_small = 2130839088;

  public static final int mm_listitem = 2130839089;

  public static final int my_add_and_tell = 2130839090;

  public static final int my_add_nemo_icon = 2130839091;

  public static final int my_tell_icon = 2130839092;

  public static final int navigation_back = 2130839093;

  public static final int navigation_back_black = 2130839094;

  public static final int navigation_back_black_new = 2130839095;

  public static final int navigation_back_black_on = 2130839096;

  public static final int navigation_back_black_selector = 2130839097;

  public static final int navigation_back_on = 2130839098;

  public static final int navigation_back_selector = 2130839099;

  public static final int navigation_back_white = 2130839100;

  public static final int navigation_back_white_new = 2130839101;

  public static final int navigation_back_white_on = 2130839102;

  public static final int navigation_back_white_selector = 2130839103;

  public static final int navigation_go = 2130839104;

  public static final int navigation_go_on = 2130839105;

  public static final int navigation_go_selector = 2130839106;

  public static final int navigation_top_shadow = 2130839107;

  public static final int navigation_top_shadow_1 = 2130839108;

  public static final int nemo2phone_icon = 2130839109;

  public static final int nemo_add = 2130839110;

  public static final int nemo_add_button = 2130839111;

  public static final int nemo_add_pressed = 2130839112;

  public static final int nemo_call_bg_selector = 2130839113;

  public static final int nemo_call_selector = 2130839114;

  public static final int nemo_call_shape = 2130839115;

  public static final int nemo_call_shape_on = 2130839116;

  public static final int nemo_default_header_big = 2130839117;

  public static final int nemo_exp = 2130839118;

  public static final int nemo_exp_button = 2130839119;

  public static final int nemo_exp_pressed = 2130839120;

  public static final int nemo_header_default_90 = 2130839121;

  public static final int nemo_header_frame_90 = 2130839122;

  public static final int nemo_helper_bg = 2130839123;

  public static final int nemo_helper_mark = 2130839124;

  public static final int nemo_helper_ring = 2130839125;

  public static final int nemo_ic_login = 2130839126;

  public static final int nemo_invite_shape = 2130839127;

  public static final int nemo_member_add = 2130839128;

  public static final int nemo_member_authority_text_shape = 2130839129;

  public static final int nemo_member_default_header = 2130839130;

  public static final int nemo_member_default_header_small = 2130839131;

  public static final int nemo_member_del = 2130839132;

  public static final int nemo_member_font_selector = 2130839133;

  public static final int nemo_member_oneself_text_shape = 2130839134;

  public static final int nemo_member_private_text_shape = 2130839135;

  public static final int nemo_member_trash = 2130839136;

  public static final int nemo_member_trash_bg_selector = 2130839137;

  public static final int nemo_member_trash_on = 2130839138;

  public static final int nemo_member_trash_selector = 2130839139;

  public static final int nemo_member_trash_shape = 2130839140;

  public static final int nemo_member_trash_shape_on = 2130839141;

  public static final int nemo_member_video_selector = 2130839142;

  public static final int nemo_op_btn = 2130839143;

  public static final int nemo_theme_activated_background_holo_light = 2130839144;

  public static final int nemo_theme_btn_check_holo_light = 2130839145;

  public static final int nemo_theme_btn_check_off_holo_light = 2130839146;

  public static final int nemo_theme_btn_check_on_holo_light = 2130839147;

  public static final int nemo_theme_btn_default_disabled_holo_light = 2130839148;

  public static final int nemo_theme_btn_default_holo_light = 2130839149;

  public static final int nemo_theme_btn_default_normal_holo_light = 2130839150;

  public static final int nemo_theme_btn_default_pressed_holo_light = 2130839151;

  public static final int nemo_theme_btn_launch_user_guide = 2130839152;

  public static final int nemo_theme_btn_radio_holo_light = 2130839153;

  public static final int nemo_theme_btn_radio_off_disabled_focused_holo_light = 2130839154;

  public static final int nemo_theme_btn_radio_off_disabled_holo_light = 2130839155;

  public static final int nemo_theme_btn_radio_off_focused_holo_light = 2130839156;

  public static final int nemo_theme_btn_radio_off_holo_light = 2130839157;

  public static final int nemo_theme_btn_radio_off_pressed_holo_light = 2130839158;

  public static final int nemo_theme_btn_radio_on_disabled_focused_holo_light = 2130839159;

  public static final int nemo_theme_btn_radio_on_disabled_holo_light = 2130839160;

  public static final int nemo_theme_btn_radio_on_focused_holo_light = 2130839161;

  public static final int nemo_theme_btn_radio_on_holo_light = 2130839162;

  public static final int nemo_theme_btn_radio_on_pressed_holo_light = 2130839163;

  public static final int nemo_theme_btn_rating_star_off_focused_holo_light = 2130839164;

  public static final int nemo_theme_btn_rating_star_off_normal_holo_light = 2130839165;

  public static final int nemo_theme_btn_rating_star_off_pressed_holo_light = 2130839166;

  public static final int nemo_theme_btn_rating_star_on_focused_holo_light = 2130839167;

  public static final int nemo_theme_btn_rating_star_on_normal_holo_light = 2130839168;

  public static final int nemo_theme_btn_rating_star_on_pressed_holo_light = 2130839169;

  public static final int nemo_theme_btn_toggle_holo_light = 2130839170;

  public static final int nemo_theme_btn_toggle_off_disabled_focused_holo_light = 2130839171;

  public static final int nemo_theme_btn_toggle_off_disabled_holo_light = 2130839172;

  public static final int nemo_theme_btn_toggle_off_focused_holo_light = 2130839173;

  public static final int nemo_theme_btn_toggle_off_normal_holo_light = 2130839174;

  public static final int nemo_theme_btn_toggle_off_pressed_holo_light = 2130839175;

  public static final int nemo_theme_btn_toggle_on_disabled_focused_holo_light = 2130839176;

  public static final int nemo_theme_btn_toggle_on_disabled_holo_light = 2130839177;

  public static final int nemo_theme_btn_toggle_on_focused_holo_light = 2130839178;

  public static final int nemo_theme_btn_toggle_on_normal_holo_light = 2130839179;

  public static final int nemo_theme_btn_toggle_on_pressed_holo_light = 2130839180;

  public static final int nemo_theme_btn_user_guide = 2130839181;

  public static final int nemo_theme_edit_text_holo_light = 2130839182;

  public static final int nemo_theme_edit_text_login_light = 2130839183;

  public static final int nemo_theme_fastscroll_thumb_default_holo = 2130839184;

  public static final int nemo_theme_fastscroll_thumb_holo = 2130839185;

  public static final int nemo_theme_fastscroll_thumb_pressed_holo = 2130839186;

  public static final int nemo_theme_ic_navigation_drawer = 2130839187;

  public static final int nemo_theme_item_background_holo_light = 2130839188;

  public static final int nemo_theme_list_activated_holo = 2130839189;

  public static final int nemo_theme_list_focused_holo = 2130839190;

  public static final int nemo_theme_list_longpressed_holo = 2130839191;

  public static final int nemo_theme_list_pressed_holo_light = 2130839192;

  public static final int nemo_theme_list_selector_background_transition_holo_light = 2130839193;

  public static final int nemo_theme_list_selector_disabled_holo_light = 2130839194;

  public static final int nemo_theme_list_selector_holo_light = 2130839195;

  public static final int nemo_theme_player_btn_download = 2130839196;

  public static final int nemo_theme_player_btn_pause = 2130839197;

  public static final int nemo_theme_player_btn_play = 2130839198;

  public static final int nemo_theme_player_btn_share = 2130839199;

  public static final int nemo_theme_progress_bg_holo_light = 2130839200;

  public static final int nemo_theme_progress_horizontal_holo_light = 2130839201;

  public static final int nemo_theme_progress_indeterminate_horizontal_holo_light = 2130839202;

  public static final int nemo_theme_progress_primary_holo_light = 2130839203;

  public static final int nemo_theme_progress_secondary_holo_light = 2130839204;

  /**
   * Suffixes holo1 to holo8 are single digits, so they take 2130839205 to 2130839212 in frame
   * order.
   */
  public static final int nemo_theme_progressbar_indeterminate_holo1 = 2130839205;

  public static final int nemo_theme_progressbar_indeterminate_holo2 = 2130839206;

  public static final int nemo_theme_progressbar_indeterminate_holo3 = 2130839207;

  public static final int nemo_theme_progressbar_indeterminate_holo4 = 2130839208;

  public static final int nemo_theme_progressbar_indeterminate_holo5 = 2130839209;

  public static final int nemo_theme_progressbar_indeterminate_holo6 = 2130839210;

  public static final int nemo_theme_progressbar_indeterminate_holo7 = 2130839211;

  public static final int nemo_theme_progressbar_indeterminate_holo8 = 2130839212;

  public static final int nemo_theme_rate_star_big_half_holo_light = 2130839213;

  public static final int nemo_theme_rate_star_big_off_holo_light = 2130839214;

  public static final int nemo_theme_rate_star_big_on_holo_light = 2130839215;

  public static final int nemo_theme_rate_star_small_half_holo_light = 2130839216;

  public static final int nemo_theme_rate_star_small_off_holo_light = 2130839217;

  public static final int nemo_theme_rate_star_small_on_holo_light = 2130839218;

  public static final int nemo_theme_ratingbar_full_empty_holo_light = 2130839219;

  public static final int nemo_theme_ratingbar_full_filled_holo_light = 2130839220;

  public static final int nemo_theme_ratingbar_full_holo_light = 2130839221;

  public static final int nemo_theme_ratingbar_holo_light = 2130839222;

  public static final int nemo_theme_ratingbar_small_holo_light = 2130839223;

  public static final int nemo_theme_scrubber_control_disabled_holo = 2130839224;

  public static final int nemo_theme_scrubber_control_focused_holo = 2130839225;

  public static final int nemo_theme_scrubber_control_normal_holo = 2130839226;

  public static final int nemo_theme_scrubber_control_pressed_holo = 2130839227;

  public static final int nemo_theme_scrubber_control_selector_holo_light = 2130839228;

  public static final int nemo_theme_scrubber_primary_holo = 2130839229;

  public static final int nemo_theme_scrubber_progress_horizontal_holo_light = 2130839230;

  public static final int nemo_theme_scrubber_secondary_holo = 2130839231;

  public static final int nemo_theme_scrubber_track_holo_light = 2130839232;

  public static final int nemo_theme_spinner_background_holo_light = 2130839233;

  public static final int nemo_theme_spinner_default_holo_light = 2130839234;

  public static final int nemo_theme_spinner_disabled_holo_light = 2130839235;

  public static final int nemo_theme_spinner_focused_holo_light = 2130839236;

  public static final int nemo_theme_spinner_pressed_holo_light = 2130839237;

  public static final int nemo_theme_switch_bg_disabled_holo_light = 2130839238;

  public static final int nemo_theme_switch_bg_focused_holo_light = 2130839239;

  public static final int nemo_theme_switch_bg_holo_light = 2130839240;

  public static final int nemo_theme_switch_inner_holo_light = 2130839241;

  public static final int nemo_theme_switch_thumb_activated_holo_light = 2130839242;

  public static final int nemo_theme_switch_thumb_disabled_holo_light = 2130839243;

  public static final int nemo_theme_switch_thumb_holo_light = 2130839244;

  public static final int nemo_theme_switch_thumb_pressed_holo_light = 2130839245;

  public static final int nemo_theme_switch_track_holo_light = 2130839246;

  public static final int nemo_theme_tab_indicator_holo = 2130839247;

  public static final int nemo_theme_tab_selected_focused_holo = 2130839248;

  public static final int nemo_theme_tab_selected_holo = 2130839249;

  public static final int nemo_theme_tab_selected_pressed_holo = 2130839250;

  public static final int nemo_theme_tab_unselected_focused_holo = 2130839251;

  public static final int nemo_theme_tab_unselected_holo = 2130839252;

  public static final int nemo_theme_tab_unselected_pressed_holo = 2130839253;

  public static final int nemo_theme_text_select_handle_left = 2130839254;

  public static final int nemo_theme_text_select_handle_middle = 2130839255;

  public static final int nemo_theme_text_select_handle_right = 2130839256;

  public static final int nemo_theme_textfield_default_holo_light = 2130839257;

  public static final int nemo_theme_textfield_focused_holo_light = 2130839258;

  public static final int network_info_number = 2130839259;

  public static final int network_loading = 2130839260;

  public static final int network_retry_button_bg_default = 2130839261;

  public static final int network_retry_button_bg_selected = 2130839262;

  public static final int network_retry_button_bg_selector = 2130839263;

  public static final int new_feature_xctx = 2130839264;

  public static final int new_tips_bg = 2130839265;

  public static final int newfeature_xctx_button_style = 2130839266;

  public static final int no_nemo_image = 2130839267;

  public static final int no_record_image = 2130839268;

  /**
   * This name and the five normal_ names after it sit outside the run at 2130839593 to 2130839598.
   * In the run, no_record_image (2130839268) is followed directly by
   * notification_action_background (2130839269).
   */
  public static final int normal_black_color = 2130839593;

  public static final int normal_blue_color = 2130839594;

  public static final int normal_gray_color = 2130839595;

  public static final int normal_lightgray_color = 2130839596;

  public static final int normal_orange_color = 2130839597;

  public static final int normal_white_color = 2130839598;

  /**
   * The run resumes one past no_record_image's 2130839268.
   */
  public static final int notification_action_background = 2130839269;

  public static final int notification_bg = 2130839270;

  public static final int notification_bg_low = 2130839271;

  public static final int notification_bg_low_normal = 2130839272;

  public static final int notification_bg_low_pressed = 2130839273;

  public static final int notification_bg_normal = 2130839274;

  public static final int notification_bg_normal_pressed = 2130839275;

  public static final int notification_icon_background = 2130839276;

  public static final int notification_small_icon = 2130839277;

  /**
   * Both notification_template names sit outside the run, at 2130839599 and 2130839600.
   * notification_small_icon (2130839277) is followed in the run by notification_tile_bg
   * (2130839278).
   */
  public static final int notification_template_icon_bg = 2130839599;

  public static final int notification_template_icon_low_bg = 2130839600;

  public static final int notification_tile_bg = 2130839278;

  public static final int notify_panel_notification_icon_bg = 2130839279;

  public static final int ofm_add_icon = 2130839280;

  public static final int ofm_card_icon = 2130839281;

  public static final int ofm_collect_icon = 2130839282;

  public static final int ofm_qrcode_icon = 2130839283;

  public static final int ofm_setting_icon = 2130839284;

  public static final int orange_corner_button_bg = 2130839285;

  public static final int orange_corner_button_bg_enabled = 2130839286;

  public static final int orange_corner_button_bg_pressed = 2130839287;

  public static final int orange_corner_button_bg_selector = 2130839288;

  public static final int phone2nemo_icon = 2130839289;

  public static final int phone_btn_call = 2130839290;

  public static final int phone_btn_delete = 2130839291;

  public static final int phone_btn_pads = 2130839292;

  public static final int phone_btn_softboard = 2130839293;

  public static final int phone_dial_num_0 = 2130839294;

  public static final int phone_dial_num_1 = 2130839295;

  public static final int phone_dial_num_2 = 2130839296;

  public static final int phone_dial_num_3 = 2130839297;

  public static final int phone_dial_num_4 = 2130839298;

  public static final int phone_dial_num_5 = 2130839299;

  public static final int phone_dial_num_6 = 2130839300;

  public static final int phone_dial_num_7 = 2130839301;

  public static final int phone_dial_num_8 = 2130839302;

  public static final int phone_dial_num_9 = 2130839303;

  public static final int phone_dial_num_period = 2130839304;

  public static final int phone_dial_num_pound = 2130839305;

  public static final int phone_dialpad_background = 2130839306;

  public static final int photo_list_uploading_arrow = 2130839307;

  public static final int photo_list_uploading_clound = 2130839308;

  public static final int photo_list_uploading_done = 2130839309;

  public static final int photo_list_uploading_failed = 2130839310;

  public static final int pressed_background_stylingactionbar = 2130839311;

  public static final int progress_bg_holo_light = 2130839312;

  public static final int progress_horizontal_holo_light = 2130839313;

  public static final int progress_indeterminate_horizontal_holo = 2130839314;

  public static final int progress_primary_holo_light = 2130839315;

  public static final int progress_secondary_holo_light = 2130839316;

  public static final int progressbar_indeterminate_holo1 = 2130839317;

  public static final int qa_icon = 2130839318;

  public static final int qplay_account_back_icon = 2130839319;

  public static final int qplay_account_change_icon = 2130839320;

  public static final int qplay_login_guide_custom = 2130839321;

  public static final int qplay_login_guide_logo = 2130839322;

  public static final int qplay_login_guide_resource = 2130839323;

  public static final int qplay_login_guide_sync = 2130839324;

  public static final int qq_login_button_bg = 2130839325;

  public static final int qq_music_cancel_login = 2130839326;

  public static final int qq_music_icon = 2130839327;

  public static final int qq_music_login_alert_dialog_bg = 2130839328;

  public static final int qq_music_login_bg_view1_bg = 2130839329;

  public static final int qq_music_login_bg_view2_bg = 2130839330;

  public static final int qq_music_login_button_bg = 2130839331;

  public static final int qq_music_login_massage_bg = 2130839332;

  public static final int qq_music_skip_login_icon = 2130839333;

  public static final int qqmusic_arrow_right = 2130839334;

  public static final int qqmusic_login_fail_icon = 2130839335;

  public static final int qqmusic_login_success_icon = 2130839336;

  public static final int qr_scan_clickable_style = 2130839337;

  public static final int quick_qa_selector = 2130839338;

  public static final int red_clickable_button_style = 2130839339;

  public static final int redtip = 2130839340;

  public static final int register_btn = 2130839341;

  public static final int register_btn_on = 2130839342;

  public static final int register_btn_selector = 2130839343;

  public static final int register_btn_shape = 2130839344;

  public static final int register_btn_shape_on = 2130839345;

  public static final int register_btn_shape_unable = 2130839346;

  /**
   * _1 to _4 are single digits and take 2130839347 to 2130839350 in order.
   */
  public static final int register_input_bg_1 = 2130839347;

  public static final int register_input_bg_2 = 2130839348;

  public static final int register_input_bg_3 = 2130839349;

  public static final int register_input_bg_4 = 2130839350;

  public static final int rel_youzan = 2130839351;

  public static final int remote_control_ask = 2130839352;

  public static final int remote_control_ask_normal = 2130839353;

  public static final int remote_control_ask_pressed = 2130839354;

  public static final int remote_control_bg = 2130839355;

  public static final int remote_control_big_ball = 2130839356;

  public static final int remote_control_btn_bg = 2130839357;

  public static final int remote_control_exist = 2130839358;

  public static final int remote_control_exist_normal = 2130839359;

  public static final int remote_control_exist_pressed = 2130839360;

  public static final int remote_control_mark = 2130839361;

  public static final int remote_control_receive_center_pic = 2130839362;

  public static final int remote_control_request_center_pic = 2130839363;

  public static final int remote_control_running_arrow = 2130839364;

  public static final int remote_control_small_ball = 2130839365;

  public static final int remoting_arrow_bg = 2130839366;

  public static final int remoting_arrow_icon = 2130839367;

  public static final int remoting_control_panel_icon = 2130839368;

  public static final int remoting_disconnect_icon = 2130839369;

  public static final int remoting_mute_icon = 2130839370;

  public static final int remoting_muted_icon = 2130839371;

  public static final int return_to_main = 2130839372;

  public static final int round_image_mask = 2130839373;

  public static final int sapi_sdk_bottom_back = 2130839374;

  public static final int sapi_sdk_btn_back = 2130839375;

  public static final int sapi_sdk_btn_blue = 2130839376;

  public static final int sapi_sdk_btn_sms_login_countdown = 2130839377;

  public static final int sapi_sdk_dialog_background_opaque = 2130839378;

  public static final int sapi_sdk_dialog_btn_selector = 2130839379;

  public static final int sapi_sdk_dialog_loading = 2130839380;

  public static final int sapi_sdk_dialog_loading_img = 2130839381;

  public static final int sapi_sdk_fingerprint = 2130839382;

  public static final int sapi_sdk_fingerprint_dialog = 2130839383;

  public static final int sapi_sdk_icon_connection_failed = 2130839384;

  public static final int sapi_sdk_icon_network_unavailable = 2130839385;

  public static final int sapi_sdk_loading_dialog_bg = 2130839386;

  public static final int sapi_sdk_sms_login_color_cursor = 2130839387;

  public static final int sapi_sdk_sweep_light = 2130839388;

  public static final int sapi_sdk_sweep_light_logo = 2130839389;

  public static final int sapi_sdk_title_close = 2130839390;

  public static final int save_vod_guide = 2130839391;

  public static final int scan_qrcode = 2130839392;

  public static final int scan_qrcode_on = 2130839393;

  public static final int scan_qrcode_style = 2130839394;

  public static final int scroll_talk_btn = 2130839395;

  public static final int scrubber_buffered = 2130839396;

  public static final int scrubber_pending = 2130839397;

  public static final int scrubber_played = 2130839398;

  public static final int sdunicom_chosed_icon = 2130839399;

  public static final int sdunicom_nemo_icon = 2130839400;

  public static final int search_bar_icon_normal = 2130839401;

  public static final int search_in_search_number = 2130839402;

  public static final int select_from_album = 2130839403;

  public static final int select_from_album_on = 2130839404;

  public static final int select_from_album_style = 2130839405;

  public static final int selectable_background_stylingactionbar = 2130839406;

  public static final int send_btn_selector = 2130839407;

  public static final int setting_bg_switch_off = 2130839408;

  public static final int setting_bg_switch_on = 2130839409;

  public static final int setting_black_selector = 2130839410;

  public static final int setting_ic_switch_off = 2130839411;

  public static final int setting_ic_switch_on = 2130839412;

  public static final int setting_logo = 2130839413;

  public static final int setting_right_arrow = 2130839414;

  public static final int shape_corner_restore_nemo = 2130839415;

  public static final int shape_current_index_background = 2130839416;

  public static final int shape_device_close_background = 2130839417;

  public static final int shape_device_unselected_background = 2130839418;

  public static final int shape_dialog_bottom_button_background = 2130839419;

  public static final int shape_dialog_bottom_button_background_pressed = 2130839420;

  public static final int shape_divider_restore_nemo = 2130839421;

  public static final int shape_gray_oval = 2130839422;

  public static final int shape_message_unread_background = 2130839423;

  public static final int shape_more_setting_background = 2130839424;

  public static final int shape_orange_half_oval = 2130839425;

  public static final int shape_orange_ring = 2130839426;

  public static final int shape_other_index_background = 2130839427;

  public static final int shape_privacy = 2130839428;

  public static final int shape_voice_history_understand = 2130839429;

  public static final int shape_voice_history_understand_clicked = 2130839430;

  public static final int shape_white_rectangle = 2130839431;

  public static final int share_dialog_background = 2130839432;

  public static final int share_to_weibo = 2130839433;

  public static final int share_to_weibo_normal = 2130839434;

  public static final int share_to_weibo_pressed = 2130839435;

  public static final int share_to_weixin_circle = 2130839436;

  public static final int share_to_weixin_circle_normal = 2130839437;

  public static final int share_to_weixin_circle_pressed = 2130839438;

  public static final int share_to_weixin_friend = 2130839439;

  public static final int share_to_weixin_friend_normal = 2130839440;

  public static final int share_to_weixin_friend_pressed = 2130839441;

  public static final int shop = 2130839442;

  public static final int show_hide_dialpads = 2130839443;

  public static final int shrink_screen_btn = 2130839444;

  public static final int shrink_screen_btn_1 = 2130839445;

  public static final int shrink_screen_btn_on = 2130839446;

  public static final int shrink_screen_btn_on_1 = 2130839447;

  public static final int shrink_screen_btn_selector = 2130839448;

  public static final int side_bar_note_bg = 2130839449;

  public static final int sidebar_background = 2130839450;

  public static final int sms_invite = 2130839451;

  public static final int solid_shadow_holo = 2130839452;

  public static final int squrere = 2130839453;

  public static final int start_splash = 2130839454;

  public static final int start_splash_blur = 2130839455;

  public static final int statistics_left_bg = 2130839456;

  public static final int statistics_left_sel_bg = 2130839457;

  public static final int statistics_left_unsel_bg = 2130839458;

  public static final int statistics_middle_bg = 2130839459;

  public static final int statistics_middle_sel_bg = 2130839460;

  public static final int statistics_middle_unsel_bg = 2130839461;

  public static final int statistics_right_bg = 2130839462;

  public static final int statistics_right_sel_bg = 2130839463;

  public static final int statistics_right_unsel_bg = 2130839464;

  public static final int stub = 2130839465;

  public static final int sure = 2130839466;

  public static final int sure_btn_selector = 2130839467;

  public static final int sure_on = 2130839468;

  public static final int svc_bg = 2130839469;

  public static final int tab_device_normal = 2130839470;

  public static final int tab_device_pressed = 2130839471;

  public static final int tab_myself_normal = 2130839472;

  public static final int tab_myself_pressed = 2130839473;

  public static final int tab_nemophone_normal = 2130839474;

  public static final int tab_nemophone_pressed = 2130839475;

  public static final int tab_selected_example = 2130839476;

  public static final int tab_selected_focused_example = 2130839477;

  public static final int tab_selected_pressed_example = 2130839478;

  public static final int tab_sharecenter_normal = 2130839479;

  public static final int tab_sharecenter_pressed = 2130839480;

  public static final int tab_unselected_focused_example = 2130839481;

  public static final int tab_unselected_pressed_example = 2130839482;

  public static final int take_pic = 2130839483;

  public static final int take_pic_on = 2130839484;

  public static final int take_pic_style = 2130839485;

  public static final int test3 = 2130839486;

  public static final int test_mask = 2130839487;

  public static final int text_album_list = 2130839488;

  public static final int text_blue_selector = 2130839489;

  public static final int text_color_white_selector = 2130839490;

  public static final int text_select_white = 2130839491;

  public static final int text_tab_indicator = 2130839492;

  public static final int toast_view_background = 2130839493;

  public static final int toast_view_bg = 2130839494;

  public static final int toolbar_battery_in = 2130839495;

  public static final int toolbar_battery_in_half = 2130839496;

  public static final int toolbar_button_bg_style = 2130839497;

  public static final int toolbar_button_fecc_left_style = 2130839498;

  public static final int toolbar_button_fecc_right_style = 2130839499;

  public static final int toolbar_connect_hangup_bg = 2130839500;

  public static final int toolbar_fecc_pan = 2130839501;

  public static final int toolbar_fecc_pan_disable = 2130839502;

  public static final int toolbar_notification_echo_background = 2130839503;

  public static final int toolbar_notification_open_voice_normal = 2130839504;

  public static final int toolbar_notification_open_voice_press = 2130839505;

  public static final int toolbar_notification_open_voice_selector = 2130839506;

  public static final int toolbar_recording_bg = 2130839507;

  public static final int toolbar_recording_state_point = 2130839508;

  public static final int toolbar_ring_gray = 2130839509;

  public static final int toolbar_ring_gray_content = 2130839510;

  public static final int toolbar_ring_green = 2130839511;

  public static final int toolbar_ring_red = 2130839512;

  public static final int toolbar_top_layout_bg = 2130839513;

  public static final int tooltip_frame_dark = 2130839514;

  public static final int tooltip_frame_light = 2130839515;

  public static final int trans_bg = 2130839516;

  /**
   * Out of the run at 2130839601, and unable_gray_color below takes 2130839602. In the run,
   * trans_bg (2130839516) is followed directly by update_choose_off (2130839517).
   */
  public static final int translucent = 2130839601;

  public static final int unable_gray_color = 2130839602;

  /**
   * The run resumes one past trans_bg's 2130839516.
   */
  public static final int update_choose_off = 2130839517;

  public static final int update_choose_on = 2130839518;

  public static final int update_decive = 2130839519;

  public static final int update_icon_xiaodu = 2130839520;

  public static final int update_icon_xiaoyu = 2130839521;

  public static final int update_login = 2130839522;

  public static final int update_number_card = 2130839523;

  public static final int update_number_icon = 2130839524;

  public static final int update_pic = 2130839525;

  public static final int updrade_guide_checkbox_style = 2130839526;

  public static final int upload_pic_mark = 2130839527;

  public static final int upload_status_bar_button_bg = 2130839528;

  public static final int uploading_staus_item_bg = 2130839529;

  public static final int user_guide_go_main_action_button_style = 2130839530;

  public static final int user_guide_login_action_button_style = 2130839531;

  public static final int user_guide_point = 2130839532;

  public static final int user_guide_point_on = 2130839533;

  public static final int user_guide_point_style = 2130839534;

  public static final int user_guide_register_action_button_style = 2130839535;

  public static final int user_guide_start = 2130839536;

  public static final int video_controller_pause = 2130839537;

  public static final int video_controller_pause_normal = 2130839538;

  public static final int video_controller_pause_pressed = 2130839539;

  public static final int video_controller_play = 2130839540;

  public static final int video_controller_play_full = 2130839541;

  public static final int video_controller_play_full_normal = 2130839542;

  public static final int video_controller_play_full_pressed = 2130839543;

  public static final int video_controller_play_normal = 2130839544;

  public static final int video_controller_play_pressed = 2130839545;

  public static final int video_controller_seekbak_button = 2130839546;

  public static final int video_controller_seekbak_progress = 2130839547;

  public static final int video_state_audio_bg_small = 2130839548;

  public static final int video_state_observer_bg_small = 2130839549;

  public static final int video_suspend = 2130839550;

  public static final int vip_background = 2130839551;

  public static final int vip_go_icon = 2130839552;

  public static final int vip_icon = 2130839553;

  public static final int vod_auto_play = 2130839554;

  public static final int vod_list_item_preview_mark = 2130839555;

  /**
   * _1 to _3 take 2130839556 to 2130839558 in frame order.
   */
  public static final int voice_read_voice_1 = 2130839556;

  public static final int voice_read_voice_2 = 2130839557;

  public static final int voice_read_voice_3 = 2130839558;

  public static final int voip_toast_bg = 2130839559;

  public static final int water_mark_360 = 2130839560;

  public static final int web_error_retry_btn_selector = 2130839561;

  public static final int web_round_rect_gray = 2130839562;

  public static final int web_round_rect_transparent = 2130839563;

  public static final int web_text_btn_selector = 2130839564;

  public static final int weixin_invite = 2130839565;

  public static final int white_board_clear_cancel = 2130839566;

  public static final int white_board_clear_confirm = 2130839567;

  public static final int whiteboard_actionbar_background = 2130839568;

  public static final int whiteboard_black = 2130839569;

  public static final int whiteboard_blue = 2130839570;

  public static final int whiteboard_clear_all = 2130839571;

  public static final int whiteboard_colorselect_back = 2130839572;

  public static final int whiteboard_eraser = 2130839573;

  public static final int whiteboard_eraser_selected = 2130839574;

  public static final int whiteboard_marker = 2130839575;

  public static final int whiteboard_marker_selected = 2130839576;

  public static final int whiteboard_pencil = 2130839577;

  public static final int whiteboard_pencil_selected = 2130839578;

  public static final int whiteboard_red = 2130839579;

  public static final int whiteboard_yellow = 2130839580;

  public static final int wonderful_time_tag_played_bg = 2130839581;

  public static final int wonderful_time_tag_unplay_bg = 2130839582;

  public static final int xiaodu = 2130839583;

  /**
   * The last name in character order and the top of the run at 2130839584. The values placed
   * outside the run begin one above it, at 2130839585 for c_black30.
   */
  public static final int xiaomi_auto_start_setting_icon = 2130839584;
}

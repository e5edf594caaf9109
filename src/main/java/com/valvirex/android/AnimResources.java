/*
 * Collects int constants under fixed names so that other code can refer to each value by name
 * instead of by number. The values rise by exactly one per declaration, from 2131034112 to
 * 2131034176, giving 65 distinct entries whose names are in alphabetical order. There is no state
 * and no call order; the class is only read through its static fields.
 */
package com.valvirex.android;

/**
 * The class is final, so it cannot be subclassed, and every member is static, so callers reach the
 * values through the class name and never need an instance.
 */
public final class AnimResources {
    /**
     * Each field is a compile-time constant, so javac copies its value into any class that reads
     * it, and a changed number here takes effect elsewhere only after those classes are
     * recompiled. For example, code that reads rotate holds 2131034166 itself, not a link to this
     * field.
     */
    public static final int abc_fade_in = 2131034112;
    public static final int abc_fade_out = 2131034113;
    public static final int abc_grow_fade_in_from_bottom = 2131034114;
    public static final int abc_popup_enter = 2131034115;
    public static final int abc_popup_exit = 2131034116;
    public static final int abc_shrink_fade_out_from_bottom = 2131034117;
    public static final int abc_slide_in_bottom = 2131034118;
    public static final int abc_slide_in_top = 2131034119;
    public static final int abc_slide_out_bottom = 2131034120;
    public static final int abc_slide_out_top = 2131034121;
    public static final int acitivty_alpha_in = 2131034122;
    public static final int activity_close_to_up = 2131034123;
    public static final int activity_fade_in = 2131034124;
    public static final int activity_fade_in_low = 2131034125;
    public static final int activity_fade_out = 2131034126;
    public static final int activity_fade_out_low = 2131034127;
    public static final int activity_main_to_fade = 2131034128;
    public static final int activity_main_to_hold = 2131034129;
    public static final int activity_open_from_up = 2131034130;
    public static final int alpha_min_max = 2131034131;
    public static final int chatbot_flotation = 2131034132;
    public static final int chatbot_receive = 2131034133;
    public static final int chatbot_receive2 = 2131034134;
    /**
     * The 22 du_ entries take 2131034135 through 2131034156. Inserting a name into this run while
     * keeping both alphabetical order and consecutive numbering would shift every later value up
     * by one.
     */
    public static final int du_anim_static = 2131034135;
    public static final int du_grow_from_b_l_to_t_r = 2131034136;
    public static final int du_grow_from_b_r_to_t_l = 2131034137;
    public static final int du_grow_from_bottom = 2131034138;
    public static final int du_grow_from_t_l_to_b_r = 2131034139;
    public static final int du_grow_from_t_r_to_b_l = 2131034140;
    public static final int du_grow_from_t_to_b = 2131034141;
    public static final int du_grow_from_top = 2131034142;
    public static final int du_in_from_right = 2131034143;
    public static final int du_out_to_right = 2131034144;
    public static final int du_pop_disappear = 2131034145;
    public static final int du_popup_hidden_anim = 2131034146;
    public static final int du_popup_show_anim = 2131034147;
    public static final int du_pump_bottom = 2131034148;
    public static final int du_pump_top = 2131034149;
    public static final int du_shrink_from_b_l_to_t_r = 2131034150;
    public static final int du_shrink_from_b_r_to_t_l = 2131034151;
    public static final int du_shrink_from_b_to_t = 2131034152;
    public static final int du_shrink_from_bottom = 2131034153;
    public static final int du_shrink_from_t_l_to_b_r = 2131034154;
    public static final int du_shrink_from_t_r_to_b_l = 2131034155;
    public static final int du_shrink_from_top = 2131034156;
    public static final int duer_pop_fade_in = 2131034157;
    public static final int duer_pop_fade_out = 2131034158;
    public static final int loading_rotate_animation = 2131034159;
    public static final int notification_arrow_to_down = 2131034160;
    public static final int notification_arrow_to_up = 2131034161;
    public static final int notification_close_to_up = 2131034162;
    public static final int notification_open_from_up = 2131034163;
    public static final int popwindow_hide_translate = 2131034164;
    public static final int popwindow_show_translate = 2131034165;
    public static final int rotate = 2131034166;
    public static final int rotate_right = 2131034167;
    public static final int sapi_sdk_hold = 2131034168;
    public static final int sapi_sdk_push_bottom_in = 2131034169;
    public static final int sapi_sdk_push_bottom_out = 2131034170;
    public static final int sapi_sdk_slide_right_in = 2131034171;
    public static final int sapi_sdk_slide_right_out = 2131034172;
    public static final int slide_in_right = 2131034173;
    public static final int text_anim = 2131034174;
    public static final int tooltip_enter = 2131034175;
    /**
     * This is the last and highest entry: 2131034112 plus 64, as the 65th declaration counting
     * from abc_fade_in.
     */
    public static final int tooltip_exit = 2131034176;
}

/*
 * Integer constants named after color resources, declared in alphabetical order of name, most of
 * them in _dark/_light pairs. As static final ints they are compile-time constants, so code that
 * reads them gets the value copied in when it is compiled and must be recompiled if a value here
 * changes.
 */
package com.valvirex.res;

public final class ResColor {
    /**
     * Values do not follow declaration order. They climb by one from here to
     * abc_hint_foreground_material_light, and then abc_input_method_navigation_guard drops to a
     * much lower value. So no constant should be computed from a neighbour by offset.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131493190;
    public static final int abc_background_cache_hint_selector_material_light = 2131493191;
    public static final int abc_btn_colored_borderless_text_material = 2131493192;
    public static final int abc_btn_colored_text_material = 2131493193;
    public static final int abc_color_highlight_material = 2131493194;
    public static final int abc_hint_foreground_material_dark = 2131493195;
    public static final int abc_hint_foreground_material_light = 2131493196;
    public static final int abc_input_method_navigation_guard = 2131492874;
    /**
     * The higher run picks up again here, one above abc_hint_foreground_material_light, and
     * continues through abc_search_url_text.
     */
    public static final int abc_primary_text_disable_only_material_dark = 2131493197;
    public static final int abc_primary_text_disable_only_material_light = 2131493198;
    public static final int abc_primary_text_material_dark = 2131493199;
    public static final int abc_primary_text_material_light = 2131493200;
    public static final int abc_search_url_text = 2131493201;
    /**
     * These three consecutive values sit in the lower range, away from abc_search_url_text, even
     * though the names share that prefix.
     */
    public static final int abc_search_url_text_normal = 2131492875;
    public static final int abc_search_url_text_pressed = 2131492876;
    public static final int abc_search_url_text_selected = 2131492877;
    public static final int abc_secondary_text_material_dark = 2131493202;
    public static final int abc_secondary_text_material_light = 2131493203;
    public static final int abc_tint_btn_checkable = 2131493204;
    public static final int abc_tint_default = 2131493205;
    public static final int abc_tint_edittext = 2131493206;
    public static final int abc_tint_seek_thumb = 2131493207;
    public static final int abc_tint_spinner = 2131493208;
    public static final int abc_tint_switch_track = 2131493209;
    /**
     * In every _dark/_light pair in this class, the _light value is exactly one above the _dark
     * value; here 2131492879 and 2131492880.
     */
    public static final int accent_material_dark = 2131492879;
    public static final int accent_material_light = 2131492880;
    public static final int background_floating_material_dark = 2131492893;
    public static final int background_floating_material_light = 2131492894;
    public static final int background_material_dark = 2131492895;
    public static final int background_material_light = 2131492896;
    public static final int bright_foreground_disabled_material_dark = 2131492906;
    public static final int bright_foreground_disabled_material_light = 2131492907;
    public static final int bright_foreground_inverse_material_dark = 2131492908;
    public static final int bright_foreground_inverse_material_light = 2131492909;
    public static final int bright_foreground_material_dark = 2131492910;
    public static final int bright_foreground_material_light = 2131492911;
    public static final int button_material_dark = 2131492913;
    public static final int button_material_light = 2131492914;
    /**
     * These three names have no _dark/_light partner. Their values are not consecutive:
     * colorAccent is three below colorPrimary, which is one below colorPrimaryDark.
     */
    public static final int colorAccent = 2131492926;
    public static final int colorPrimary = 2131492929;
    public static final int colorPrimaryDark = 2131492930;
    public static final int dim_foreground_disabled_material_dark = 2131492997;
    public static final int dim_foreground_disabled_material_light = 2131492998;
    public static final int dim_foreground_material_dark = 2131492999;
    public static final int dim_foreground_material_light = 2131493000;
    public static final int error_color_material = 2131493003;
    public static final int foreground_material_dark = 2131493011;
    public static final int foreground_material_light = 2131493012;
    public static final int highlighted_text_material_dark = 2131493022;
    public static final int highlighted_text_material_light = 2131493023;
    /**
     * Shade suffixes sort as text, so material_grey_50 follows material_grey_300. The values
     * follow that same text order, rising by one from material_grey_100 to material_grey_900.
     */
    public static final int material_blue_grey_800 = 2131493037;
    public static final int material_blue_grey_900 = 2131493038;
    public static final int material_blue_grey_950 = 2131493039;
    public static final int material_deep_teal_200 = 2131493040;
    public static final int material_deep_teal_500 = 2131493041;
    public static final int material_grey_100 = 2131493042;
    public static final int material_grey_300 = 2131493043;
    public static final int material_grey_50 = 2131493044;
    public static final int material_grey_600 = 2131493045;
    public static final int material_grey_800 = 2131493046;
    public static final int material_grey_850 = 2131493047;
    public static final int material_grey_900 = 2131493048;
    /**
     * Holds 2131492864, the lowest value in this class, although it is declared near the end.
     */
    public static final int notification_action_color_filter = 2131492864;
    public static final int notification_icon_bg_color = 2131493090;
    public static final int notification_material_background_media_default_color = 2131493091;
    public static final int primary_dark_material_dark = 2131493099;
    public static final int primary_dark_material_light = 2131493100;
    public static final int primary_material_dark = 2131493102;
    public static final int primary_material_light = 2131493103;
    public static final int primary_text_default_material_dark = 2131493105;
    public static final int primary_text_default_material_light = 2131493106;
    public static final int primary_text_disabled_material_dark = 2131493107;
    public static final int primary_text_disabled_material_light = 2131493108;
    public static final int ripple_material_dark = 2131493112;
    public static final int ripple_material_light = 2131493113;
    public static final int secondary_text_default_material_dark = 2131493145;
    public static final int secondary_text_default_material_light = 2131493146;
    public static final int secondary_text_disabled_material_dark = 2131493147;
    public static final int secondary_text_disabled_material_light = 2131493148;
    public static final int switch_thumb_disabled_material_dark = 2131493150;
    public static final int switch_thumb_disabled_material_light = 2131493151;
    /**
     * This pair jumps above the neighbouring switch_thumb constants, whose values run from
     * 2131493150 to 2131493153.
     */
    public static final int switch_thumb_material_dark = 2131493219;
    public static final int switch_thumb_material_light = 2131493220;
    public static final int switch_thumb_normal_material_dark = 2131493152;
    public static final int switch_thumb_normal_material_light = 2131493153;
    /**
     * The last pair, again with the _light value one above the _dark value.
     */
    public static final int tooltip_background_dark = 2131493158;
    public static final int tooltip_background_light = 2131493159;
}

/*
 * Declares integer constants named for color resources, mostly sign-in button text colors in dark
 * and light themes for default, focused, pressed and disabled states, plus one action bar splitter
 * color.
 */
package com.google.android.gms.plus;

/**
 * Each field is a static final int with a constant initializer, so Java copies its value into any
 * class that reads it. Changing a number here does not reach callers until they are recompiled.
 */
public final class CommonColors {
    public static final int common_signin_btn_light_text_default = 2131492978;
    public static final int common_signin_btn_text_dark = 2131493213;
    public static final int common_signin_btn_default_background = 2131492977;
    public static final int common_signin_btn_light_text_disabled = 2131492979;
    public static final int common_signin_btn_light_text_pressed = 2131492981;
    public static final int common_signin_btn_text_light = 2131493214;
    public static final int common_signin_btn_dark_text_disabled = 2131492974;
    public static final int common_signin_btn_dark_text_pressed = 2131492976;
    public static final int common_signin_btn_light_text_focused = 2131492980;
    public static final int common_action_bar_splitter = 2131492972;
    public static final int common_signin_btn_dark_text_focused = 2131492975;
    public static final int common_signin_btn_dark_text_default = 2131492973;
}

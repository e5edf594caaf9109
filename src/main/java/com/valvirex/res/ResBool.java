/*
 * Integer constants named after boolean resources. As static final ints they are compile-time
 * constants, inlined into any code that reads them.
 */
package com.valvirex.res;

public final class ResBool {
    public static final int abc_action_bar_embed_tabs = 2131427328;
    public static final int abc_allow_stacked_button_bar = 2131427329;
    public static final int abc_config_actionMenuItemAllCaps = 2131427330;
    public static final int abc_config_closeDialogWhenTouchOutside = 2131427331;
    public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 2131427332;
}

/*
 * Six named int constants holding 2131427328 to 2131427333, one higher per field in source order;
 * javac copies these compile-time constants into every class that uses them.
 */
package com.valvirex.android;

@SuppressWarnings("ALL")
public final class BooleanResources {
	public static final int abc_action_bar_embed_tabs=2131427328;
	public static final int abc_allow_stacked_button_bar=2131427329;
	public static final int abc_config_actionMenuItemAllCaps=2131427330;
	public static final int abc_config_closeDialogWhenTouchOutside=2131427331;
	public static final int abc_config_showMenuShortcutsWhenKeyboardPresent=2131427332;
	public static final int default_indicator_centered=2131427333;

}

/*
 * Declares integer constants named for string resources: Google Play services status messages,
 * Android Wear update messages, sign-in button labels and two display names.
 */
package com.google.android.gms.plus;

/**
 * All thirty-four values are distinct. Thirty form one unbroken run, and the other four, the
 * display names and the button labels, lie outside it. As compile-time constants they are inlined
 * into callers, so a change here needs those callers recompiled.
 */
public final class CommonStrings {
    public static final int common_signin_button_text_long = 2131232169;
    public static final int common_google_play_services_invalid_account_text = 2131230751;
    public static final int auth_google_play_services_client_facebook_display_name = 2131232135;
    /**
     * Install text has phone and tablet variants, so a caller must choose between this entry and
     * the tablet one. There is no single install text.
     */
    public static final int common_google_play_services_install_text_phone = 2131230748;
    public static final int common_google_play_services_enable_text = 2131230744;
    public static final int common_google_play_services_updating_text = 2131230766;
    public static final int common_android_wear_notification_needs_update_text = 2131230739;
    public static final int common_google_play_services_update_text = 2131230764;
    public static final int common_google_play_services_install_button = 2131230747;
    /**
     * Enable, install and update each have a button, a title and a text entry. Code that shows one
     * of these messages needs all three for its case.
     */
    public static final int common_google_play_services_enable_button = 2131230743;
    public static final int common_google_play_services_update_button = 2131230763;
    public static final int common_google_play_services_update_title = 2131230765;
    public static final int common_google_play_services_network_error_title = 2131230755;
    public static final int common_google_play_services_sign_in_failed_text = 2131230758;
    public static final int common_google_play_services_unknown_issue = 2131230760;
    public static final int common_google_play_services_invalid_account_title = 2131230752;
    public static final int common_android_wear_update_text = 2131230740;
    public static final int common_open_on_phone = 2131230768;
    public static final int common_google_play_services_enable_title = 2131230745;
    public static final int common_android_wear_update_title = 2131230741;
    public static final int auth_google_play_services_client_google_display_name = 2131232136;
    public static final int common_google_play_services_error_notification_requested_by_msg = 2131230746;
    public static final int common_google_play_services_network_error_text = 2131230754;
    /**
     * A short and a long label exist for the sign-in button. They are separate resources, not one
     * string with a length option.
     */
    public static final int common_signin_button_text = 2131232168;
    public static final int common_google_play_services_updating_title = 2131230767;
    public static final int common_google_play_services_sign_in_failed_title = 2131230759;
    public static final int common_google_play_services_api_unavailable_text = 2131230742;
    public static final int common_google_play_services_notification_ticker = 2131230757;
    public static final int common_google_play_services_needs_enabling_title = 2131230753;
    public static final int common_google_play_services_notification_needs_update_title = 2131230756;
    public static final int common_google_play_services_unsupported_title = 2131230762;
    public static final int common_google_play_services_install_title = 2131230750;
    public static final int common_google_play_services_install_text_tablet = 2131230749;
    public static final int common_google_play_services_unsupported_text = 2131230761;
}

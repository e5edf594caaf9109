/*
 * Collects six int compile-time constants, which Java copies into any class that reads them.
 */
package com.valvirex.android;

public final class IntegerRes {
    /**
     * If a value changes, every class that read it must be recompiled, because the old number
     * stays copied into that class.
     */
    public static final int abc_config_activityDefaultDur = 2131689472;
    public static final int abc_config_activityShortDur = 2131689473;
    public static final int cancel_button_image_alpha = 2131689474;
    public static final int config_tooltipAnimTime = 2131689475;
    public static final int google_play_services_version = 2131689476;
    public static final int status_bar_notification_info_maxnum = 2131689477;
}

/*
 * String keys for main screen events such as tab changes, quitting, title bar clicks, device
 * switching, camera status, notification permission and guide video state.
 */
package com.valvirex.android.events;

public interface MainEvents {

    String MainTabChange = "main_tab_change";

    String QuitApp = "QUIT_APP";

    String MainClickTitlebar = "main_click_titlebar";

    String NemoCameraStatusChange = "NEMO_CAMERA_STATUS_CHANGE";

    String MainSwitchOutDevice = "main_switch_out_device";

    String MainSwitchInDevice = "main_switch_in_device";

    String NotificationPermissionGranted = "IS_NOTIFICATION_PERMISSION_GRANTED";

    String GuideVideoState = "GUIDE_VIDEO_STATE";

}

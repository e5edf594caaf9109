package com.valvirex.vulture.activity.main;

/**
 * What the preview in {@link VideoPreView} shows for the current device.
 */
public enum DevicePreviewState {
    DEFAULT,
    LOADING,
    CONNECTED,
    BUSY,
    NO_NETWORK,
    CONNECT_FAILED,
    CONNECT_MANUAL,
    CAMERA_DISABLED,
    BOOT_INCOMPLETE,
    REST_MODE,
    ENTERPRISE_MODE,
    EXPIRED,
    IN_REMOTE_CONTROLLING,
    LOCAL_RECORDING,
    ON_STATE_0FFLINE,
    ON_STATE_DND,
    PEAR_NOT_FOUND
}

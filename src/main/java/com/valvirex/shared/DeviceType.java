package com.valvirex.shared;

/**
 * @ClassName DeviceType
 * @Describe 设备的类型
 */

public enum DeviceType{
    /**
     * Device kinds reported by DragoonAppInterface.getDeviceType(); the order follows declaration.
     */
    SOFT,
    HARD,
    BROWSER,
    NEMONO,
    CONFNO,
    H323,
    BRUCE,
    TVBOX,
    DESK,
}

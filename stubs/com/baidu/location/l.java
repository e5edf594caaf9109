package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK (not served): the location mode.
 */
public enum l {
    Hight_Accuracy,
    Battery_Saving,
    Device_Sensors
}

/*
 * Plain holder for the screen metrics and identifying details of one device.
 */
package com.iqiyi.passportsdk.model;

public class DeviceInfo {
    public int screenWidth;
    public int screenHeight;
    public int dpi;
    public String brand;
    public String model;
    public String deviceId;
    public String osVersion;
}

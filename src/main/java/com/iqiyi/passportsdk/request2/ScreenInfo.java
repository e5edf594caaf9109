/*
 * Holds device model, brand and OS name with screen width, height and density.
 */
package com.iqiyi.passportsdk.request2;

public class ScreenInfo {
    public String model;
    public String brand;
    public String osName;
    public int width;
    public int height;
    public int density;
}

/*
 * Plain holder for one area entry, with its names and phone code.
 */
package com.iqiyi.passportsdk.model;

public class AreaCode {
    public String code;
    public String name;
    public String shortName;
    public String phoneCode;
}

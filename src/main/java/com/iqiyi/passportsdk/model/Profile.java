/*
 * Plain holder for a display name and an avatar.
 */
package com.iqiyi.passportsdk.model;

public class Profile {
    public String name;
    public String avatar;
}

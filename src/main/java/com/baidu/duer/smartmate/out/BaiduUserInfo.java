/*
 * Holds a user's profile values. The dumiUid, user name and portrait are fixed at construction,
 * while email and phone start as null and can only be filled in later through their setters.
 */
package com.baidu.duer.smartmate.out;

import com.baidu.duer.smartmate.base.NotProguard;

@NotProguard
public class BaiduUserInfo {
    private String dumiUid;
    private String userName;
    private String portrait;
    private String email;
    private String phone;

    /**
     * No argument is checked, so null values are stored as given.
     */
    public BaiduUserInfo(String dumiUid, String userName, String portrait) {
        this.dumiUid = dumiUid;
        this.userName = userName;
        this.portrait = portrait;
    }

    public String getDumiUid() {
        return dumiUid;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getUserName() {
        return userName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}

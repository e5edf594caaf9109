package com.baidu.duer.smartmate.user.bean;

import java.io.Serializable;

/**
 * The logged-in user as Util.saveUserInfo keeps it (Java-serialized).
 */
public class UserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String uid;
    private String userName;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}

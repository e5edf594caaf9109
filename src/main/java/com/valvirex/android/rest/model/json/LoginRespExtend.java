/*
 * Serializable extra login data: a new-user flag and a login count, both public and printed by
 * toString for logging.
 */
package com.valvirex.android.rest.model.json;

import java.io.Serializable;

public class LoginRespExtend implements Serializable{
    public boolean newuser;//是否是新用户登录
    public int loginnum;//用户登录次数，如为0为新用户
    @Override
    public String toString() {
        return "LoginRespExtend{" +
                "newuser=" + newuser +
                ", loginnum=" + loginnum +
                '}';
    }
}

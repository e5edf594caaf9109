/*
 * Holds a parsed account-lookup reply: status code, log id and message, plus an inner user record
 * with name, phone, avatar and gender.
 */
package com.valvirex.vulture.business.upgradeDuer.bean;

/**
 * 获取百度用户信息
 *
 */

public class GetBaiduAccountInfoBean {

    public int status;
    public DataBean data;
    public String logid;
    public String msg;

    public class DataBean {

        public String user_id;
        public String user_name;
        public String phone;
        public String head_img;
        public int gender;
    }
}

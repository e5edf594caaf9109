package com.valvirex.vulture.qqmusic.bean;

import java.util.List;

/**
 * A device's QQ Music account as the music server returns it: code "0" means the request
 * succeeded, and then data holds the user and the hints shown to a logged-in user.
 */
public class QQUserInfoBean {
    public String code;
    public Data data;

    public static class Data {
        public UserInfo userInfo;
        public HintInfo hintInfo;
    }

    public static class UserInfo {
        /** True when the device plays with the default account, i.e. nobody has logged in. */
        public boolean isDefault;
        public String nickname;
        public String subtitle;
        public String headImage;
    }

    public static class HintInfo {
        public String title;
        public List<String> list;
    }
}

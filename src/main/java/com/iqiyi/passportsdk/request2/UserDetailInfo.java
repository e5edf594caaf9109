/*
 * Holds a user's full profile as returned data: identity, contact details, address, timestamps as
 * strings, verification times and tokens, settings, wallet, status, password info, level, locale
 * fields, age and a nested UserProfile2. It has no behaviour. gender, level and age are ints and
 * default to 0 when unset.
 */
package com.iqiyi.passportsdk.request2;

import com.iqiyi.passportsdk.model.Address;
import com.iqiyi.passportsdk.model.AuthRequest;
import com.iqiyi.passportsdk.model.PasswordInfo;
import com.iqiyi.passportsdk.model.UserProfile2;
import com.iqiyi.passportsdk.model.WalletInfo;

public class UserDetailInfo {
    public String uid;              ///< 用户的唯一标识
    public String nickname;         ///< 用户的名称
    public String avatarUrl;        ///< 用户头像
    public int gender;
    public String phone;            ///< 联系电话号码
    public String email;            ///< 电子邮箱地址
    public String timezone;
    public Address address;         ///< 用户的地址信息
    public String createdAt;        ///< 账号创建日期
    public String updatedAt;        ///< 账号更新日期
    public String lastSeenAt;
    public String lastEmailVerifyAt;
    public String lastEmailVerifyToken;
    public String lastPhoneVerifyAt;
    public String lastPhoneVerifyToken;
    public AuthRequest settings;
    public WalletInfo wallet;
    public String tag;
    public String status;
    public PasswordInfo passwordInfo;
    public int level;


    public String note;
    public String language;
    public String region;
    public int age;
    public UserProfile2 profile;

}

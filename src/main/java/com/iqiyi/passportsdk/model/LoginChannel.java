/*
 * Enumerates login channels, each mapped to a fixed integer from 0 to 8 that value() returns.
 */
package com.iqiyi.passportsdk.model;

public enum LoginChannel {
    /**
     * 短信验证码登录
     */
    SMS(0),
    /**
     * 扫码登录
     */
    QRCode(1),
    /**
     * 手机号登录
     */
    Phone(2),
    /**
     * 邮箱登录
     */
    Email(3),
    /**
     * QQ登录
     */
    QQ(4),
    /**
     * 微信登录
     */
    Wechat(5),
    /**
     * 指纹登录
     */
    FingerPrint(6),
    IQIYI(7),
    Verify(8);

    private int value;
    private int channel;
    LoginChannel(int value) {
        this.value = value;
    }

    /**
     * Returns the number given to the constructor, not the ordinal, although the two currently
     * match for every constant.
     */
    public int value() {
        return value;
    }
}

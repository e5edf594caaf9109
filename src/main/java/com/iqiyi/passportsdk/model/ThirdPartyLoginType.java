package com.iqiyi.passportsdk.model;

/**
 * Third-party login channels; getValue() is the number sent as the request type.
 */
public enum ThirdPartyLoginType {
    wechat(LoginChannel.Wechat.value());

    private final int value;

    ThirdPartyLoginType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

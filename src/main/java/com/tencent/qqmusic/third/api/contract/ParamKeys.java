/*
 * Collects string constants for parameter names such as version, nonce, openId, sign, code, data,
 * playMode and expireTime. Any code that reads or writes these names must use these exact strings,
 * because a key that differs even in case will not match.
 */
package com.tencent.qqmusic.third.api.contract;

public class ParamKeys {
    public static final String versionKey = "version";

    public static final String nonceKey = "nonce";

    public static final String openIdKey = "openId";

    public static final String encryptStringKey = "encryptString";

    public static final String playStateKey = "playState";

    public static final String m0Key = "m0";

    public static final String m1Key = "m1";

    public static final String m2Key = "m2";


    public static final String mbKey = "mb";

    public static final String signKey = "sign";

    public static final String errorKey = "error";

    public static final String codeKey = "code";

    public static final String actionKey = "action";

    public static final String callbackUrlKey = "callbackUrl";

    public static final String songKey = "song";

    public static final String dataKey = "data";

    public static final String hasMoreKey = "hasMore";

    public static final String sdkVersionCodeKey = "sdkVersionCode";

    public static final String platformTypeKey = "platformType";

    /**
     * The value is search_key with an underscore, unlike the camelCase keys around it, so it must
     * be matched exactly.
     */
    public static final String searchKeyKey = "search_key";

    public static final String playModeKey = "playMode";

    public static final String appIdKey = "appId";

    public static final String openTokenKey = "openToken";

    public static final String expireTimeKey = "expireTime";

    public static final String isFavoriteKey = "isFavorite";

    public static final String playSongKey = "playSong";

    public static final String playListSizeKey = "playListSize";

    /**
     * Also uses the underscore form, pull_from, rather than camelCase.
     */
    public static final String pullFromKey = "pull_from";
}

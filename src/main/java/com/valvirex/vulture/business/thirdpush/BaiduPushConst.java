/*
 * Two process-wide mutable strings, a channel id and an access token, both empty until something
 * assigns them.
 */
package com.valvirex.vulture.business.thirdpush;

public class BaiduPushConst {

    public static String channelId ="";
    public static String accessToken  = "";
}

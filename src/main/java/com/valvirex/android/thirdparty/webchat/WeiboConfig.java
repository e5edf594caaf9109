/*
 * Weibo share settings: an app key chosen per product, and the cover size ShareHelper uses when
 * scaling a Weibo image.
 */
package com.valvirex.android.thirdparty.webchat;

import com.valvirex.android.utils.CommonConfig;

public class WeiboConfig {
    // 新浪微博分享
    public static final String WEIBO_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    public static final String PLACEHOLDER = "";

    /**
     * ShareHelper scales a local Weibo cover to exactly 260 by 146 pixels, whatever its original
     * aspect ratio.
     */
    public static final int SHARE_IMAGE_WIDTH = 260;
    public static final int SHARE_IMAGE_HEIGHT = 146;

    public static String getWeiboAppKey() {
        // The Xiaodu product gets the first key; the family product and any other product both get
        // the second.
        if(CommonConfig.isXiaoduProduct()){
            return "YOUR_WEIBO_APP_KEY_1";
        } else if(CommonConfig.isFamilyProduct()){
            //家用版APPkey
            return "YOUR_WEIBO_APP_KEY_2";
        }
        return "YOUR_WEIBO_APP_KEY_2";
    }

    // 微信分享
    private static final String WEIXIN_KEY_1 = "YOUR_WEIXIN_APP_ID_1";
    private static final String WEIXIN_KEY_2 = "YOUR_WEIXIN_APP_ID_2";
    private static final String WEIXIN_KEY_3 = "YOUR_WEIXIN_APP_ID_3";
    private static final String WEIXIN_KEY_4 = "YOUR_WEIXIN_APP_ID_4";


}

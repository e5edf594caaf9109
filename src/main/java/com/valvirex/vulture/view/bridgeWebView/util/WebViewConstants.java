/*
 * Key names, integer codes, fixed page addresses and a second set of bridge action names for the
 * bridge WebView screens. Every value is a plain constant with nothing computed, so changing a key
 * here changes it for every place that stores or reads it.
 */
package com.valvirex.vulture.view.bridgeWebView.util;

public class WebViewConstants {

    public static final String OPERATE_PAGE_URL = "https://app.vendor.example/saiya/superapp/operate.html#/";

    public static final String BILL_PAGE_URL = "  https://app.vendor.example/saiya/superapp/bill.html";
    public static final String HISTORY_PAGE_URL = "https://app.vendor.example/saiya/superapp/unicast.html#/history";
    
    /**
     * webview返回的类型：默认，返回键可返回，返回键时关闭webview，返回键时跳转操作页
     */
    public static final int TYPE_NONE = 0;
    /**
     * The numbers do not follow declaration order: TYPE_CLOSE is 3 and TYPE_HOME is 2, so compare
     * against the constants, not their position.
     */
    public static final int TYPE_BACK = 1;
    public static final int TYPE_CLOSE = 3;
    public static final int TYPE_HOME = 2;
    public static final String BACK_TYPE_KEY = "webview_back_type";

    /**
     * 原生页面跳H5页面来源标识
     */
    public static final String PAGE_SOURCE_KEY = "type_page_source";
    /**
     * The two codes declared alongside PAGE_SOURCE_KEY: 0 for native and 1 for H5.
     */
    public static final int SOURCE_NATIVE = 0;
    public static final int SOURCE_H5 = 1;

    public static final String APP_NAME = "XiaoDuApp";
    /**
     * TOKEN_KEY and SN_KEY share the "web_" prefix with the other lower-case key names.
     */
    public static final String TOKEN_KEY = "web_token";
    public static final String SN_KEY = "web_sn";

    public static final String MUSIC_PACK_URL = "https://app.vendor.example/saiya/unicast/index.html#/musicpack";

    public static final String WEB_URL = "web_url";
    public static final String WEBVIEW_TYPE_KEY = "webview_type";
    public static final String TITLE_KEY = "webview_title";
    public static final String AUDIO_TYPE_KEY = "audio_type";


    public static final String REFRESH_UI = "refreshUI";
    /**
     * Both prefixes end with an open query parameter ("id=" and "category="), so the value is
     * appended directly.
     */
    public static final String DETAIL_URL_PREFIX = "https://app.vendor.example/saiya/superapp/unicast.html#/detail?id=";
    public static final String TAG_URL_PREFIX = "https://app.vendor.example/saiya/superapp/unicast.html#/tag?category=";

    public static final String MALL_URL  = "https://mall.vendor.example?utm_source=app&utm_medium=agather-tab01";

    /**
     * From here on the values are action names rather than keys or addresses.
     */
    public static final String SEND_DATA = "sendData";
    public static final String SEND_COMMAND = "sendCommand";
    public static final String RELOAD = "reload";
    /**
     * "closeWebView" differs in case from JsMethodNames.CLOSE_WEBVIEW ("closeWebview"), so the two
     * are different strings.
     */
    public static final String CLOSE_WEB_VIEW = "closeWebView";
    /**
     * Same value, "openurl", as JsMethodNames.OPEN_URL.
     */
    public static final String OPEN_URL = "openurl";
    public static final String GET_USER_INFO = "getUserInfo";
    public static final String CALL_LOGIN = "callLogin";
    public static final String CLEAR_WEB_HISTORY = "clearWebHistory";
    public static final String GO_BACK_HOME = "goBackHome";
    public static final String OPEN_WEB_VIEW = "openWebView";
    public static final String H5_BAIDU_MOB_STATE = "h5BaiduMobState";

    /**
     * Four more camel-case action names.
     */
    public static final String UPDATE_MAX = "updateMax";
    public static final String NOTIFY_LIST_GRAY = "notifyListGray";
    public static final String NOTIFY_AUDIO_INDEX = "notifyAudioIndex";
    public static final String NOTIFY_CURRENT_AUDIO_ID = "notifyCurrentAudioId";

    // playlist url
    public static final String PLAYLIST_URL = "https://app.vendor.example/saiya/unicast/index.html#/playlist/oneapp";

    // 音乐详情页面
    public static final String MUSIC_DETAIL_URL_PREFIX = "https://app.vendor.example/saiya/superapp/music.html#/detail?";

    // 音乐资源页
    public static final String MUSIC_RESOURCE_URL = "https://app.vendor.example/saiya/unicast/index.html#/musicresource";

    /**
     * A key in lower-case snake case, like the other keys near the top.
     */
    public static final String IS_SHOW_FLOATING_BTN = "is_show_floating_btn";
}
